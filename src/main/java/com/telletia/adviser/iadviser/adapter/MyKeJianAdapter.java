/*
 * Lists uploaded course files, one swipeable row each, showing the file name and upload time with
 * rename and delete actions. Rows are recycled through a ViewHolder kept in the view tag. Each
 * bind reattaches the two action handlers, which report the item's id to the listener set with
 * setOnSideSlipListener. The list itself is replaced through onRefresh.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyKeJianBean;
import com.telletia.adviser.iadviser.ui.weight.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class MyKeJianAdapter extends BaseAdapter {
    List<MyKeJianBean> myKeJianBeens = new ArrayList<>();


    /**
     * Only swaps in the caller's list and notifies nothing, so the caller must call
     * notifyDataSetChanged for the new items to show.
     */
    public void onRefresh(List<MyKeJianBean> myKeJianBeans) {
        this.myKeJianBeens = myKeJianBeans;
    }

    @Override
    public int getCount() {
        return myKeJianBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return myKeJianBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row combines two inflated layouts, the file item and the rename and delete
            // actions, into one SwipeItemLayout. The holder is then bound against that combined
            // view, so its lookups must find ids from both layouts.
            View item1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mykejian, null);
            View item2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delecte_and_rename, null);
            convertView = new SwipeItemLayout(item1, item2, null, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.wenjainName.setText(myKeJianBeens.get(position).getFilepname());
        holder.wenjainTime.setText(myKeJianBeens.get(position).getUptime());

        // Each handler looks the item up by the captured position when tapped and passes its
        // string id on. The listener is called without a null check, so it must be set before rows
        // are tapped.
        holder.tvKeJianReName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReNameKeJian(myKeJianBeens.get(position).getId());
            }
        });

        holder.tvKeJianDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteKeJian(myKeJianBeens.get(position).getId());
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.wenjain_name)
        TextView wenjainName;
        @BindView(R.id.wenjain_time)
        TextView wenjainTime;
        @BindView(R.id.lin_kejian_item)
        LinearLayout linKeJianItem;
        @BindView(R.id.tv_kejian_rename)
        TextView tvKeJianReName;
        @BindView(R.id.tv_kejian_del)
        TextView tvKeJianDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives rename and delete requests by item id.
     */
    private onSideSlipListener listener;

    public void setOnSideSlipListener(onSideSlipListener listener) {
        this.listener = listener;
    }

    public interface onSideSlipListener {
        void onReNameKeJian(String id);

        void onDeleteKeJian(String id);
    }
}
