/*
 * Shows a list of strings as text cells, one per label. onRefresh swaps in the caller's list and
 * redraws.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 标签网格: one text cell per label.
 */
public class GuWenDetailsSummaryTagAdapter extends BaseAdapter {
    /**
     * Starts empty and is never null, so the count is 0 before the first onRefresh.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Subclasses such as FindClassifyChildGridAdapter call this from their constructor.
     */
    public void onRefresh(List<String> tags) {
        this.tags = tags == null ? new ArrayList<String>() : tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_grid_text must be a TextView, because binding casts convertView
            // directly.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_text, parent, false);
        }
        ((TextView) convertView).setText(tags.get(position));
        return convertView;
    }
}
