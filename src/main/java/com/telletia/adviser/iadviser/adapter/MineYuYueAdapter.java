/*
 * Shows a list of appointments, one row per entry in the bean's data list, each with an avatar, a
 * display name, a day and a time. getView reuses a recycled row when the list view hands one back,
 * keeping its ViewHolder in the row's tag. On every call it rebinds all four views for the current
 * position. ButterKnife fills the holder's fields through the matching ViewHolder_ViewBinding
 * class.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MineYuYueBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

public class MineYuYueAdapter extends BaseAdapter {


    MineYuYueBean mineYuYueBean;

    public MineYuYueAdapter(MineYuYueBean mineYuYueBean) {
        super();
        this.mineYuYueBean = mineYuYueBean;
    }

    @Override
    public int getCount() {
        // Row count and item lookups read the bean's data list on each call, so changes to that
        // list appear once the list view redraws.
        return mineYuYueBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return mineYuYueBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever entries are added or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. Its holder rides in the
        // tag, so later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mineyuyue, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The entry's avatar path is appended to the shared image base URL and loaded
        // asynchronously into the circular image view.
        Glide.with(parent.getContext()).load(Finals.IMAGE_URL + mineYuYueBean.getData().get(position).getHeadimg()).into(holder.yuyueUserpic);
        // The shown name comes from NIMClientUtil, which is given both the entry's username and
        // its number.
        String name = NIMClientUtil.getInstance().getUserRemarks(mineYuYueBean.getData().get(position).getUsername(), mineYuYueBean.getData().get(position).getNumber());
        holder.yuyueUserName.setText(name);
        holder.yuyueUserTime.setText(mineYuYueBean.getData().get(position).getDtime());
        holder.yuyueUserRiqi.setText(mineYuYueBean.getData().get(position).getAday());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.yuyue_userpic)
        CircleImageView yuyueUserpic;
        @BindView(R.id.yuyue_userName)
        TextView yuyueUserName;
        @BindView(R.id.yuyue_userRiqi)
        TextView yuyueUserRiqi;
        @BindView(R.id.yuyue_userTime)
        TextView yuyueUserTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
