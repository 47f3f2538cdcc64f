/*
 * Left-hand pane of the classification picker: it lists top-level entries and highlights the one
 * at selecetPosition. Drawing the highlighted row also calls onLeftChangeListener with that
 * entry's sub list and name, so the right-hand pane is refreshed as a side effect of getView. That
 * call is not null-checked, so setOnLeftChangeListener must run before the list is first drawn.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.TypeBean;

import java.util.List;

/**
 * Desc 发现页分类-左侧列表
 */

public class FindClassifyGroupAdapter extends BaseAdapter {

    private List<TypeBean.DataBean> list;
    /**
     * Defaults to 0, so the first entry is highlighted, and reported to the listener, before any
     * setSelecet call.
     */
    private int selecetPosition;

    public FindClassifyGroupAdapter(List<TypeBean.DataBean> data) {
        list = data;
    }

    /**
     * 选中的背景
     *
     * @param position
     */
    public void setSelecet(int position) {
        // Stores the index and triggers a redraw. The redraw of that row fires onLeftChange, so
        // selecting and refreshing the right pane happen through this one call.
        selecetPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classify_group, null);
            holder.linBg = (LinearLayout) view.findViewById(R.id.linBg);
            holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // The selected row gets a white background and #f35757 text, and every other row gets
        // c_FAFAFA and #666666. Both branches set both properties so a recycled row never keeps
        // the old highlight. The listener can fire more than once for one selection, because
        // getView runs whenever the list redraws.
        Resources res = viewGroup.getContext().getResources();
        //背景选中效果
        if (selecetPosition == position) {
            //更新右侧
            listener.onLeftChange(position, list.get(selecetPosition).sub, list.get(position).paramtext);
            Drawable drawable = res.getDrawable(R.color.white);
            holder.linBg.setBackgroundDrawable(drawable);
            holder.tv_group_name.setTextColor(Color.parseColor("#f35757"));
        } else {
            Drawable drawable = res.getDrawable(R.color.c_FAFAFA);
            holder.linBg.setBackgroundDrawable(drawable);
            holder.tv_group_name.setTextColor(Color.parseColor("#666666"));
        }
        holder.tv_group_name.setText(list.get(position).paramtext);
        return view;
    }

    private onLeftChangeListener listener;

    public void setOnLeftChangeListener(onLeftChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments are the selected index, that entry's sub list and its paramtext, which the
     * right-hand pane takes as data and stage name.
     */
    public interface onLeftChangeListener {
        void onLeftChange(int position, List<TypeBean.DataBean.SubBeanX> data, String stageName);
    }

    class MyViewHolder {
        TextView tv_group_name;
        LinearLayout linBg;
    }
}
