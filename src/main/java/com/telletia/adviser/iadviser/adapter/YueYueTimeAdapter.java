/*
 * Shows bookable time slots in a grid, each cell with its time and an open or not-open label, and
 * draws selected slots white on red. The slots come from the TimeXuanzeBean given once; the
 * selection is replaced through shuanxin, which redraws.
 */
package com.telletia.adviser.iadviser.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.TimeXuanzeBean;

import java.util.List;

/**
 * @desc 可预约时间段: each slot with its state (onoff "0" open, "1" closed); selected slots are highlighted.
 */
public class YueYueTimeAdapter extends BaseAdapter {
    private TimeXuanzeBean timeXuanzeBean;
    /**
     * Must be non-null whenever rows are drawn, since getView calls contains on it. Matching uses
     * DataBean's equals.
     */
    private List<TimeXuanzeBean.DataBean> selected;

    public YueYueTimeAdapter(TimeXuanzeBean timeXuanzeBean, List<TimeXuanzeBean.DataBean> selected) {
        this.timeXuanzeBean = timeXuanzeBean;
        this.selected = selected;
    }

    public void shuanxin(List<TimeXuanzeBean.DataBean> selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A reply without data shows zero cells instead of failing.
        return timeXuanzeBean.getData() == null ? 0 : timeXuanzeBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return timeXuanzeBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_text, parent, false);
        }
        TimeXuanzeBean.DataBean slot = timeXuanzeBean.getData().get(position);
        boolean isSelect = selected.contains(slot);
        // The item layout's root must itself be a TextView, because convertView is cast directly.
        TextView tvSlot = (TextView) convertView;
        tvSlot.setText(slot.getDtime() + "\n" + ("0".equals(slot.getOnoff()) ? "已开放" : "未开放"));
        tvSlot.setBackgroundColor(isSelect ? Color.parseColor("#f35757") : Color.WHITE);
        // Unselected text is #333333 when onoff is "0" and #999999 for any other value, including
        // null; selected cells are always white on #f35757.
        tvSlot.setTextColor(isSelect ? Color.WHITE : Color.parseColor("0".equals(slot.getOnoff()) ? "#333333" : "#999999"));
        return convertView;
    }
}
