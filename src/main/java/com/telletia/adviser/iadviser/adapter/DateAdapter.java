/*
 * A RecyclerView adapter for date labels, where at most one position is drawn as selected. Taps
 * report their position through OnItemClickListenner, but they do not change the selection. The
 * caller marks a row by calling setOnSelecte, usually from that callback. onRefreshDate replaces
 * the labels, and both methods trigger a full rebind.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 时间
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder>{

    private List<String> listDate;
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setOnSelecte is called.
     */
    private int selectePsition = -1;
    private OnItemClickListenner onItemClickListenner;

    public DateAdapter(Context context){
        this.context = context;
        // Starts empty, so getItemCount is 0 before onRefreshDate.
        listDate = new ArrayList<>();
    }
    public void onRefreshDate(List<String> listDate){
        // The caller's list is kept by reference, and selectePsition is not reset, so the same
        // index stays highlighted over the new data.
        this.listDate = listDate;
        notifyDataSetChanged();
    }
    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date_adapter,null);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, final int position) {
        // The background and the text colour are set in both cases, so a recycled holder loses any
        // old highlight.
        holder.linDateItem.setBackgroundResource(selectePsition == position? R.drawable.hongse_bian_quanjiao_3 : R.color.white);
        holder.tvMonthItem.setTextColor(selectePsition == position? Color.parseColor("#f35757") : Color.parseColor("#666666"));
        holder.tvMonthItem.setText(listDate.get(position));
        holder.linDateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. Every data or selection change calls
                // notifyDataSetChanged, which rebinds the rows and refreshes the captured value.
                if (onItemClickListenner != null)
                    onItemClickListenner.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listDate.size();
    }

    class  DateViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_month_item) TextView tvMonthItem;
        @BindView(R.id.lin_date_item) RelativeLayout linDateItem;

        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    public interface  OnItemClickListenner{
        void  onItemClick(int psition);
    }

    /**
     * All rows are rebound, so the old row returns to white. For example, setOnSelecte(2)
     * highlights only row 2, and -1 or an out-of-range value clears every highlight.
     */
    public void setOnSelecte(int psition){
        this.selectePsition = psition;
        notifyDataSetChanged();
    }
}
