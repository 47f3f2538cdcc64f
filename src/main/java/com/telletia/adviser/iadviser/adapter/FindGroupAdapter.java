/*
 * Lists chat groups with an icon, a display name and an intro, recycling rows through
 * MyViewHolder. onRefresh swaps in a new list and onLoad appends a further page to whatever list
 * is current. The name shown is the remark that NIMClientUtil returns for the group's tname and
 * tid.
 */
package com.telletia.adviser.iadviser.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.FindInformationBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 发现页分组列表
 */

public class FindGroupAdapter extends BaseAdapter {

    /**
     * Starts empty so the list shows nothing before the first onRefresh, and onLoad can append
     * even if onRefresh was never called.
     */
    private List<FindInformationBean.DataBean.ChatGroupBean> list = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so a later onLoad adds items into that same
     * caller-owned list.
     */
    public void onRefresh(List<FindInformationBean.DataBean.ChatGroupBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and redraws. For example, 10 items followed by onLoad with 10 more gives
     * getCount 20.
     */
    public void onLoad(List<FindInformationBean.DataBean.ChatGroupBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_find_group, null);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.tv_class_content = (TextView) view.findViewById(R.id.tv_class_content);
            // The name text field is bound to the view with id tv_isCollection.
            holder.tv_class_name = (TextView) view.findViewById(R.id.tv_isCollection);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // The icon URL is Finals.IMAGE_URL joined directly to the group's icon path.
        // pic_jiazaishibai_icon is shown when loading fails.
        Glide.with(viewGroup.getContext()).setDefaultRequestOptions(new RequestOptions().
                error(R.mipmap.pic_jiazaishibai_icon)).load(Finals.IMAGE_URL + list.get(i).icon).into(holder.image);
        Log.e("1111111111111111",Finals.IMAGE_URL + list.get(i).icon);
        // The remark lookup gets both the group name and id, and whatever it returns is used as
        // the shown name.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(list.get(i).tname, list.get(i).tid);
        holder.tv_class_name.setText(userRemarks);
        holder.tv_class_content.setText(list.get(i).intro);
        return view;
    }

    class MyViewHolder {
        ImageView image;
        TextView tv_class_name;
        TextView tv_class_content;
    }
}
