/*
 * Feeds a list of comment records to a ListView: onRefresh replaces the whole list and onLoadMore
 * appends a page, each then telling the list to redraw. getView fills one row per record from its
 * fields, reusing a recycled row when the list offers one.
 */
package com.telletia.adviser.iadviser.ui.my.video.pingjia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 课程评价: avatar, name, time and text of each comment.
 */
public class PingJiaFragmentAdapter extends BaseAdapter {
    private List<PingJiaBean.DataBean> list = new ArrayList<>();

    public void onRefresh(List<PingJiaBean.DataBean> data) {
        // A null page gives an empty list, so getCount returns 0 rather than throwing.
        list = data == null ? new ArrayList<PingJiaBean.DataBean>() : data;
        notifyDataSetChanged();
    }

    public void onLoadMore(List<PingJiaBean.DataBean> data) {
        // A null page adds nothing but the list is still notified.
        if (data != null) {
            list.addAll(data);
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
        // Ids are positions, not tied to a record, so after onRefresh the same id may name a
        // different comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row; otherwise the old row's views are
            // overwritten below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guwen_summary_comment, parent, false);
        }
        PingJiaBean.DataBean comment = list.get(position);
        // The avatar address is Finals.IMAGE_URL followed by sponorhead, drawn cropped to a
        // circle.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().circleCrop())
                .load(Finals.IMAGE_URL + comment.sponorhead).into((ImageView) convertView.findViewById(R.id.img_comment));
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(NIMClientUtil.getInstance().getUserRemarks(comment.sponorname, comment.sponorid));
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.commentstime);
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.content);
        return convertView;
    }
}
