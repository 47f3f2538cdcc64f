/*
 * Row holder whose setText finds a child by id, casts it to TextView and returns the holder, so
 * several setText calls chain.
 */
package com.telletia.adviser.iadviser.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * BaseAdapter 的条目 holder,按 id 设置文字。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(@IdRes int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
