/*
 * Multi-select chapter list. Each row is a CheckedTextView bound to a DataBean's isSelect flag.
 * The adapter holds the caller's list by reference, so flags flipped here are visible through
 * getMessage. A tap toggles one flag, while selectAll and selectFanAll set every flag at once
 * without calling the listener. The listener fires only when a tap moves the list into or out of
 * the all-selected state.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.telletia.adviser.iadviser.bean.ClassChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 课程章节多选: a tap toggles DataBean.isSelect; the listener hears when "all selected" turns on or off.
 */
public class ClassChapterAdapter extends BaseAdapter {
    /**
     * Never null, because onRefresh swaps in an empty list for null.
     */
    private List<ClassChapterBean.DataBean> list = new ArrayList<>();
    private onSelectAllListener onSelectAllListener;

    public void onRefresh(List<ClassChapterBean.DataBean> data) {
        list = data == null ? new ArrayList<ClassChapterBean.DataBean>() : data;
        notifyDataSetChanged();
    }

    public List<ClassChapterBean.DataBean> getMessage() {
        return list;
    }

    public boolean isSelectAll() {
        for (ClassChapterBean.DataBean bean : list) {
            if (!bean.isSelect) return false;
        }
        // An empty list never counts as all selected, while isFanSelectAll returns true for it.
        return list.size() > 0;
    }

    /**
     * 是否全部未选
     */
    public boolean isFanSelectAll() {
        for (ClassChapterBean.DataBean bean : list) {
            if (bean.isSelect) return false;
        }
        return true;
    }

    public void selectAll() {
        setAll(true);
    }

    public void selectFanAll() {
        setAll(false);
    }

    /**
     * Changes flags and redraws only; onSelectAllListener is not called here, so callers update
     * their own select-all control.
     */
    private void setAll(boolean select) {
        for (ClassChapterBean.DataBean bean : list) {
            bean.isSelect = select;
        }
        notifyDataSetChanged();
    }

    public void setOnSelectAllListener(onSelectAllListener onSelectAllListener) {
        this.onSelectAllListener = onSelectAllListener;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final ClassChapterBean.DataBean bean = list.get(position);
        CheckedTextView tvChapter = (CheckedTextView) convertView;
        tvChapter.setText("第" + bean.subnumber + "节  " + bean.title);
        tvChapter.setChecked(bean.isSelect);
        // A new listener on every bind captures this row's bean, so a recycled view acts on its
        // current row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the state before the toggle so it can be compared with the state after.
                // For example, with 3 rows and 2 selected, tapping the third gives wasAll false
                // and then true, so onSelectAll(true) is called.
                boolean wasAll = isSelectAll();
                bean.isSelect = !bean.isSelect;
                notifyDataSetChanged();
                if (onSelectAllListener != null && wasAll != isSelectAll()) {
                    onSelectAllListener.onSelectAll(!wasAll);
                }
            }
        });
        return convertView;
    }

    public interface onSelectAllListener {
        void onSelectAll(boolean isSelect);
    }
}
