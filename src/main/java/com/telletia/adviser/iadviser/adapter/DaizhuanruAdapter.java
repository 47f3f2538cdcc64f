/*
 * A ListView adapter for DaizhuanruBean entries, showing image, video type, title, purchase time
 * and amount in each row. The list is given once in the constructor and kept by reference, and no
 * method replaces it. To change the rows, the caller edits that list and then calls
 * notifyDataSetChanged. Row views are held in a ButterKnife-bound ViewHolder.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.DaizhuanruBean;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.List;

/**
 * @desc 待转入
 */


public class DaizhuanruAdapter extends BaseAdapter {
    /**
     * Shared with the caller, so getCount reflects whatever the caller's list holds at the time it
     * is called.
     */
    List<DaizhuanruBean> daizhuanruBeanList;
    public DaizhuanruAdapter(List<DaizhuanruBean> daizhuanruBeanList) {
        this.daizhuanruBeanList = daizhuanruBeanList;
    }
    @Override
    public int getCount() {
        return daizhuanruBeanList.size();
    }
    @Override
    public Object getItem(int position) {
        return daizhuanruBeanList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is attached as the tag on first inflation and read back when the row is
        // recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daizhuanru, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ClassName.setText(daizhuanruBeanList.get(position).getTitle());
        // The video type is shown as its raw string value.
        viewHolder.ClassType.setText(daizhuanruBeanList.get(position).getVideotype());
        viewHolder.ClassTime.setText("购买时间:" + daizhuanruBeanList.get(position).getDtime());
        // Appending "" turns the amount into a String, so setText receives text; an int passed
        // directly would be read as a resource id.
        viewHolder.ClassDmoney.setText(daizhuanruBeanList.get(position).getDmoney() + "");
        // The image address is Finals.IMAGE_URL followed by the bean's picurl.
        Glide.with(parent.getContext())
                .load(Finals.IMAGE_URL + daizhuanruBeanList.get(position).getPicurl())
                .into(viewHolder.ClassPic);
        return convertView;
    }


    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        @BindView(R.id.ClassPic)
        ImageView ClassPic;
        @BindView(R.id.ClassType)
        TextView ClassType;
        @BindView(R.id.ClassName)
        TextView ClassName;
        @BindView(R.id.ClassTime)
        TextView ClassTime;
        @BindView(R.id.ClassDmoney)
        TextView ClassDmoney;
        ViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
