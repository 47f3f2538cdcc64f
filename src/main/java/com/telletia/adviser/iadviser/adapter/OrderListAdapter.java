/*
 * Backs a list of orders: onRefreshData replaces the rows and onLoadMoreData appends a page, and
 * getView binds each order to a recycled row. For each row, ostatus and iscomments choose the
 * state label and whether the action button shows. Clicks on the action button go to the
 * onItemViewClickListener. A tap on the row starts OrderDetailsActivity for a result from the
 * hosting Activity.
 */
package com.telletia.adviser.iadviser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.OrderListBean;
import com.telletia.adviser.iadviser.ui.my.order.OrderDetailsActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 订单列表: a row opens OrderDetailsActivity; its button reminds to pay (ostatus "0") or rates (finished, not yet rated).
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before any load. onRefreshData stores the caller's list
     * itself rather than a copy, so onLoadMoreData appends into that same list.
     */
    private List<OrderListBean.DataBean> list = new ArrayList<>();
    private onItemViewClickListener listener;

    /**
     * Replaces every row. A null list becomes an empty one, so the list shows nothing instead of
     * failing in getCount.
     */
    public void onRefreshData(List<OrderListBean.DataBean> data) {
        list = data == null ? new ArrayList<OrderListBean.DataBean>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends a page. A null page adds nothing, but the list is still redrawn.
     */
    public void onLoadMoreData(List<OrderListBean.DataBean> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(onItemViewClickListener listener) {
        this.listener = listener;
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Rows are recycled, so every view state set below, including visibility and both click
        // listeners, is set again for each position; nothing should carry over from the order the
        // row showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        }
        final OrderListBean.DataBean order = list.get(position);
        // Both images load Finals.IMAGE_URL followed by the path stored on the order.
        Glide.with(parent.getContext()).load(Finals.IMAGE_URL + order.headimg).into((ImageView) convertView.findViewById(R.id.img_order_head));
        Glide.with(parent.getContext()).load(Finals.IMAGE_URL + order.picurl).into((ImageView) convertView.findViewById(R.id.img_order_pic));
        // The name shown is not a field of the order: NIMClientUtil fills this TextView from
        // order.number.
        NIMClientUtil.getInstance().setUserData(parent.getContext(), NIMClientUtil.SETNAME, order.number, convertView.findViewById(R.id.tv_order_name));
        ((TextView) convertView.findViewById(R.id.tv_order_title)).setText(order.title);
        ((TextView) convertView.findViewById(R.id.tv_order_price)).setText(order.price + "个豆");
        TextView tvState = (TextView) convertView.findViewById(R.id.tv_order_state);
        TextView tvAction = (TextView) convertView.findViewById(R.id.tv_order_action);
        // Hidden first so that a recycled row that showed the button for an earlier order loses
        // it; only the two branches below make it visible again.
        tvAction.setVisibility(View.GONE);
        // ostatus is checked before iscomments: "0" awaits payment and "1" is in progress. Only
        // for any other ostatus does iscomments "0" mean awaiting a rating. For example, ostatus
        // "2" with iscomments "1" falls through to finished.
        if ("0".equals(order.ostatus)) {
            tvState.setText("待支付");
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("提醒支付");
        } else if ("1".equals(order.ostatus)) {
            tvState.setText("进行中");
        } else if ("0".equals(order.iscomments)) {
            tvState.setText("待评价");
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("进行评价");
        } else {
            tvState.setText("已完成");
        }
        // The button is visible only in the unpaid and to-rate cases, so the else branch below
        // serves the rating case. With no listener set, a click does nothing.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                if ("0".equals(order.ostatus)) {
                    listener.remindPay(order.vorder, order.videoid);
                } else {
                    listener.jingXingComment(order.videoid, order.userid);
                }
            }
        });
        // parent.getContext() is cast to Activity, so the list must be inflated with an Activity
        // context. The order goes along as the "message" extra, with request code 110.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a result, so that the list reloads once the order is rated there.
                ((Activity) parent.getContext()).startActivityForResult(new Intent(parent.getContext(), OrderDetailsActivity.class).putExtra("message", order), 110);
            }
        });
        return convertView;
    }

    /**
     * Implemented by the screen hosting the list to act on the row button: remindPay gets the
     * order number and video id, jingXingComment gets the video and user ids.
     */
    public interface onItemViewClickListener {
        void remindPay(String vorder, String videoid);

        void jingXingComment(String videoid, String userid);
    }
}
