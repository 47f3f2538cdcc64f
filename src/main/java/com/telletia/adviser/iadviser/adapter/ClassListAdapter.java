/*
 * A ListView adapter for course catalog entries. Each row shows title, image, tags, price, course
 * count and a button whose taps go to OnYuYueClickListener. onRefresh swaps in a new backing list
 * and onLoad appends to the current one; both then notify the list so it redraws. Row views are
 * held in MyViewHolder and filled by ButterKnife.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.CourseCatalog;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 公开课  课程  指导
 */

public class ClassListAdapter extends BaseAdapter{
    OnYuYueClickListener listener;
    /**
     * Starts empty, so getCount returns 0 before the first onRefresh.
     */
    private List<CourseCatalog.DataBean> list = new ArrayList<>();
    public void onRefresh(List<CourseCatalog.DataBean> list){
        // The caller's list is kept by reference, so a later onLoad adds items into that same list
        // object.
        this.list = list;
        notifyDataSetChanged();
    }
    public void onLoad(List<CourseCatalog.DataBean> list){
        // Appends after the current items, so positions already shown keep their entries.
        this.list.addAll(list);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_list, null);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        }else {
            myViewHolder= (MyViewHolder) convertView.getTag();
        }
        myViewHolder.tvClassName.setText(list.get(position).title);
        Glide.with(parent.getContext())
                .load(Finals.IMAGE_URL + list.get(position).picurl)
                .into(myViewHolder.imgClass);
        // Every label is followed by a tab, so ["A","B"] gives "A\tB\t", and an empty vlabel
        // leaves the text empty.
        String biaoqian = "";
        for (String name : list.get(position).vlabel) {
            biaoqian += name +"\t";
        }
        myViewHolder.tv_tag.setText(biaoqian);
        myViewHolder.tvClassPrice.setText(list.get(position).price + "个豆");
        myViewHolder.tvClassBuyNum.setText("课程总数 X"  + list.get(position).coursesum);
        myViewHolder.btYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is used without a null check, so setOnYuYueCLickListener must be called
                // before any tap. The id becomes a String by concatenation, and the flat list
                // position is passed as groupPosition.
                listener.onYuYueClick(list.get(position).id + "",list.get(position).title ,list.get(position).percoursetime,position);
            }
        });
        return convertView;
    }
    class  MyViewHolder {
        @BindView(R.id.img_class)  ImageView imgClass;
        @BindView(R.id.tv_class_name) TextView tvClassName;
        @BindView(R.id.tv_tag) TextView tv_tag;
        @BindView(R.id.tv_class_price)  TextView tvClassPrice;
        @BindView(R.id.tv_class_buy_num) TextView tvClassBuyNum;
        @BindView(R.id.bt_yue) Button btYue;
        /**
         * ButterKnife fills the annotated fields from view, so the row layout must contain all six
         * ids.
         */
        MyViewHolder(View view){ ButterKnife.bind(this, view);
        }

    }
    public interface  OnYuYueClickListener{
        void onYuYueClick(String id, String ending, int percourseTime, int groupPosition);

    }

    /**
     * The listener set here receives taps from every row, including rows bound earlier.
     */
    public void setOnYuYueCLickListener(OnYuYueClickListener listener){
        this.listener = listener;
    }
}
