/*
 * Feeds a RecyclerView with per-grade class statistics, showing each DataBean's total hours,
 * monthly consumption and grade name. onRefresh swaps in the caller's list. onLoadMore appends to
 * whatever list is current, so after an onRefresh it grows the caller's own list object. A tap on
 * a row goes to the listener set with setOnItemClickListener, with the row's bound position. That
 * listener must be set before the first tap.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.ClassCountBean;

import java.util.ArrayList;
import java.util.List;

public class ClassCountAdapter extends RecyclerView.Adapter<ClassCountAdapter.ClassCountViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before any data and onLoadMore can append without an
     * earlier onRefresh.
     */
    private List<ClassCountBean.DataBean> list = new ArrayList<>();

    private onItemClickListener listener;

    public void onRefresh(List<ClassCountBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ClassCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, as RecyclerView requires, so the item
        // layout's own params are kept.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_count, parent, false);
        return new ClassCountViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ClassCountViewHolder holder, final int position) {
        //总课时数
        holder.tvClassTatol.setText(list.get(position).allsum + "");
        //本月消耗
        holder.tvMonthOfAllNum.setText(list.get(position).monthsum + "");
        //下属年级
        holder.tvClassLeftName.setText(list.get(position).grade);

        //条目添加点击事件
        holder.linClassCountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time; every data change here calls
                // notifyDataSetChanged, which rebinds rows, so it matches the current list, but a
                // null listener throws here.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every row in list; a null list passed to onRefresh makes this throw.
        return list.size();
    }

    class ClassCountViewHolder extends RecyclerView.ViewHolder {
        //总课时
        TextView tvClassTatol;
        //下属年级
        TextView tvClassLeftName;
        //本月消耗总量
        TextView tvMonthOfAllNum;

        //条目
        LinearLayout linClassCountItem;
        public ClassCountViewHolder(View itemView) {
            super(itemView);
            tvClassTatol = (TextView) itemView.findViewById(R.id.tv_class_tatol);
            tvClassLeftName = (TextView) itemView.findViewById(R.id.tv_class_left_name);
            tvMonthOfAllNum = (TextView) itemView.findViewById(R.id.tv_month_of_all_num);
            linClassCountItem = (LinearLayout) itemView.findViewById(R.id.lin_class_count_item);
        }
    }
    //加载
    public void onLoadMore(List<ClassCountBean.DataBean> list) {
        // addAll changes the current list in place; a null argument throws NullPointerException.
        this.list.addAll(list);
        // The whole list is redrawn, not only the appended range, so every click listener is
        // rebound with a fresh position.
        notifyDataSetChanged();
    }

    //点击回调
    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    //定义接口
    public interface onItemClickListener{
        //获取点击位置
        void onItemClick(int position);
    }
}
