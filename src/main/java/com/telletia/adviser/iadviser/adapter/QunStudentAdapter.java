/*
 * Lists group members from NIM user info with avatar and remark name, and supports a delete mode.
 * setVisibility switches the mode and clears all marks, and isDels toggles the mark on one row.
 * getView shows the mark icon only in delete mode, choosing the selected or unselected image from
 * the marked positions.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 群成员列表; in delete mode (setVisibility(true)) each row shows a mark that isDels toggles.
 */
public class QunStudentAdapter extends BaseAdapter {
    private List<NimUserInfo> list;
    private boolean isDelMode;
    /**
     * Marks are row positions, not accounts, so a mark refers to whichever user is at that
     * position in the current list.
     */
    private List<Integer> marked = new ArrayList<>();

    public QunStudentAdapter(List<NimUserInfo> list) {
        this.list = list == null ? new ArrayList<NimUserInfo>() : list;
    }

    public void shuaxin(List<NimUserInfo> list) {
        this.list = list == null ? new ArrayList<NimUserInfo>() : list;
        notifyDataSetChanged();
    }

    public void setVisibility(boolean isDelMode) {
        this.isDelMode = isDelMode;
        marked.clear();
        notifyDataSetChanged();
    }

    /**
     * The string must hold a decimal integer, or valueOf throws NumberFormatException.
     */
    public void isDels(String position) {
        Integer index = Integer.valueOf(position);
        // index is an Integer, so this calls remove(Object), which removes the value and returns
        // false when it was absent. An int here would call remove(int) and drop an element by slot
        // instead. Calling twice with "3" first adds 3, then removes it.
        if (!marked.remove(index)) {
            marked.add(index);
        }
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qun_student, parent, false);
        }
        NimUserInfo user = list.get(position);
        Glide.with(parent.getContext()).load(Finals.IMAGE_URL + user.getAvatar()).into((ImageView) convertView.findViewById(R.id.img_qun_student));
        ((TextView) convertView.findViewById(R.id.tv_qun_student_name)).setText(NIMClientUtil.getInstance().getUserRemarks(user.getName(), user.getAccount()));
        ImageView del = (ImageView) convertView.findViewById(R.id.img_qun_student_del);
        del.setVisibility(isDelMode ? View.VISIBLE : View.GONE);
        // contains boxes position and compares by value, which matches what isDels stored.
        del.setImageResource(marked.contains(position) ? R.mipmap.xuanzhong_icon : R.mipmap.weixuanzhong_icon);
        return convertView;
    }
}
