/*
 * Lists chapter ids through the base RecyclerView adapter in one-line rows, numbered by position.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.v7.widget.RecyclerView;

import com.telletia.adviser.iadviser.base.BaseAdapter;
import com.telletia.adviser.iadviser.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 约课详情的章节列表 (chapter ids of the booked lesson)
 */
public class ClassZhangJieAdapter extends BaseAdapter<String> {

    public ClassZhangJieAdapter(List<String> subvideoids) {
        // The context argument is null here; mContext is filled in onAttachedToRecyclerView
        // instead. A null id list becomes an empty one.
        super(null, android.R.layout.simple_list_item_1, subvideoids == null ? new ArrayList<String>() : subvideoids);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Takes the context from the RecyclerView once the adapter is attached.
        mContext = recyclerView.getContext();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Numbering starts at 1, so position 0 shows "第1节".
        holder.setText(android.R.id.text1, "第" + (position + 1) + "节  章节编号: " + getItem(position));
    }
}
