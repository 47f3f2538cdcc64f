/*
 * Courseware folder list. Each row shows the file name and upload time, and a tap passes the
 * folder's fileurl string to OnSelecterListener. onRefresh replaces the list and onLoadMoreData
 * appends to it; both redraw.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyKeJianBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择课件: one row per courseware folder; a tap hands its page list ("a.png,b.png,") to the listener.
 */
public class KeJianAdapter extends BaseAdapter {
    /**
     * Never null. onLoadMoreData appends into the object last given to onRefresh, so the caller's
     * list grows too.
     */
    private List<MyKeJianBean> list = new ArrayList<>();
    private OnSelecterListener onSelecterListener;

    public void onRefresh(List<MyKeJianBean> data) {
        list = data == null ? new ArrayList<MyKeJianBean>() : data;
        notifyDataSetChanged();
    }

    public void onLoadMoreData(List<MyKeJianBean> data) {
        // A null page adds nothing but still redraws.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnSelecterListener(OnSelecterListener onSelecterListener) {
        this.onSelecterListener = onSelecterListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mykejian, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.wenjain_name)).setText(list.get(position).getFilepname());
        ((TextView) convertView.findViewById(R.id.wenjain_time)).setText(list.get(position).getUptime());
        // Reset on every bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelecterListener != null) {
                    // Read at tap time, not bind time; if the list changed since the bind,
                    // position points at whatever item is there now.
                    String fileurl = list.get(position).getFileurl();
                    // A null fileurl is sent as an empty string, so listeners never receive null.
                    onSelecterListener.onSelecte(fileurl == null ? "" : fileurl);
                }
            }
        });
        return convertView;
    }

    public interface OnSelecterListener {
        void onSelecte(String kejian);
    }
}
