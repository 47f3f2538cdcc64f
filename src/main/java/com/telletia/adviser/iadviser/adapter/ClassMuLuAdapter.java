/*
 * Read-only list of chapters, each row a single text line of number and title. The list is held as
 * given and never changed here.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletia.adviser.iadviser.bean.CourseCatalog;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 课程目录: the chapters left in a room, one per row.
 */
public class ClassMuLuAdapter extends BaseAdapter {
    private List<CourseCatalog.DataBean> list;

    /**
     * null becomes an empty list, so getCount returns 0 instead of throwing.
     */
    public ClassMuLuAdapter(List<CourseCatalog.DataBean> list) {
        this.list = list == null ? new ArrayList<CourseCatalog.DataBean>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows read, for example, "第3节  Title" for subnumber 3; a recycled view only gets new
            // text.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText("第" + list.get(position).subnumber + "节  " + list.get(position).title);
        return convertView;
    }
}
