/*
 * Lists buyers with a circular avatar and one text line made of the remark name from NIMClientUtil
 * followed by the phone. Data enters in pages: onRefresh replaces the list, onLoadMore appends the
 * next page, and both redraw.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.NumberOfBuyerBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 购买人数弹窗: avatar, name and phone of each buyer.
 */
public class NumberOfBuyerAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before the first page arrives.
     */
    private List<NumberOfBuyerBean.DataBean> list = new ArrayList<>();

    public void onRefresh(List<NumberOfBuyerBean.DataBean> data) {
        // A null page clears the list instead of storing null, so getCount never meets a null
        // list. A non-null page is used as given, and later pages are added into that same list.
        list = data == null ? new ArrayList<NumberOfBuyerBean.DataBean>() : data;
        notifyDataSetChanged();
    }

    public void onLoadMore(List<NumberOfBuyerBean.DataBean> data) {
        // A null page adds nothing but still triggers a redraw.
        if (data != null) list.addAll(data);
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_list, parent, false);
        }
        NumberOfBuyerBean.DataBean buyer = list.get(position);
        // The image URL is Finals.IMAGE_URL followed by headimg. In the text, two spaces separate
        // name and phone, and a null phone leaves the name followed by just those spaces.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().circleCrop())
                .load(Finals.IMAGE_URL + buyer.headimg).into((ImageView) convertView.findViewById(R.id.img_student));
        ((TextView) convertView.findViewById(R.id.tv_student_name)).setText(
                NIMClientUtil.getInstance().getUserRemarks(buyer.username, buyer.number) + "  " + (buyer.phone == null ? "" : buyer.phone));
        return convertView;
    }
}
