/*
 * Exposes DateAdapter's setOnSelecte as onSelecte and adds nothing else.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;

/**
 * @desc 通话白板选择课件时的月份条 (DateAdapter, highlighted through onSelecte)
 */
public class AvchatDateAdapter extends DateAdapter {

    public AvchatDateAdapter(Context context) {
        super(context);
    }

    /**
     * Forwards the position unchanged.
     */
    public void onSelecte(int position) {
        setOnSelecte(position);
    }
}
