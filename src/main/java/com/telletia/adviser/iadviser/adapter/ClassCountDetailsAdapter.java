/*
 * Shows one class-usage record per row: name, grade, course title, total and used lesson counts,
 * and a time range. onRefresh replaces the list and the grade flag, onLoadMore appends to the same
 * list, and both rebind every row.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.ClassCountDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail rows of class usage. The grade column is shown only while isShowGrade is true.
 */
public class ClassCountDetailsAdapter extends RecyclerView.Adapter<ClassCountDetailsAdapter.ClassCountViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before the first onRefresh.
     */
    private List<ClassCountDetailsBean.DataBean> list = new ArrayList<>();
    //是否显示下属年级
    private boolean isShowGrade;
    private Context context;


    /**
     * Replaces the list with the one given and keeps it by reference. A later onLoadMore appends
     * into that same object, so the list must be mutable and not null.
     */
    public void onRefresh(List<ClassCountDetailsBean.DataBean> list ,boolean isShowGrade) {
        this.list = list;
        this.isShowGrade = isShowGrade;
        // Full rebind, which also applies the new isShowGrade to every visible row.
        notifyDataSetChanged();
    }

    @Override
    public ClassCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout's params apply.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_count_details, parent, false);
        return new ClassCountViewHolder(inflate);
    }

    /**
     * Visibility of the grade is set on every bind because ViewHolders are recycled between rows
     * with different flags.
     */
    @Override
    public void onBindViewHolder(ClassCountViewHolder holder, int position) {
        //姓名
        holder.tvClassCountDetailsName.setText(list.get(position).tname);
        //下属年级
        holder.tvClassCountDetailsGrade.setText(list.get(position).grade);
        //课程名
        holder.tvClassCountDetailsCourseName.setText(list.get(position).title);
        //总课时
        holder.tvClassCountDetailsAllCourse.setText("课时总数×" + list.get(position).coursesum);
        //消耗课时
        holder.tvClassCountDetailsUsesCourse.setText("消耗课时×" + list.get(position).cutcoursesum);
        //是否显示年级
        holder.tvClassCountDetailsGrade.setVisibility(isShowGrade ? View.VISIBLE : View.GONE);
        //课程开始时间
        String start = list.get(position).logtime;
        //课程结束时间
        String end = list.get(position).logendtime;
        // Only the second space-separated token of logendtime is kept. For example, "day 10:30"
        // becomes "10:30". Without a space, all of logendtime is kept.
        if (!TextUtils.isEmpty(end)){
            // Spaces in a row give empty tokens. For example, " 10:30" splits into "" and "10:30"
            // and keeps "10:30", but "day  10:30" has an empty second token, so nothing shows
            // after the dash.
            String[] split = end.split(" ");
            end = split.length > 1 ? split[1] : end;
        }
        // Start is shown whole. For example, start "S" with end "day 10:30" gives "S-10:30".
        String time = start + "-" + end;
        // String concatenation turns a null logtime or logendtime into the text "null". For
        // example, a null end gives "S-null", and an empty end leaves a trailing dash.
        holder.tvClassCountDetailsTime.setText("" + time);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six text views once per inflated row, so binding does no findViewById.
     */
    class ClassCountViewHolder extends RecyclerView.ViewHolder {
        //姓名
        TextView tvClassCountDetailsName;
        //下属年级
        TextView tvClassCountDetailsGrade;
        //课程名
        TextView tvClassCountDetailsCourseName;
        //课时时间
        TextView tvClassCountDetailsTime;
        //总课时
        TextView tvClassCountDetailsAllCourse;
        //消耗课时
        TextView tvClassCountDetailsUsesCourse;
        public ClassCountViewHolder(View itemView) {
            super(itemView);
            //姓名
            tvClassCountDetailsName = (TextView) itemView.findViewById(R.id.tv_class_count_details_name);
            //课程名
            tvClassCountDetailsCourseName = (TextView) itemView.findViewById(R.id.tv_class_count_course_details_name);
            //下属年级
            tvClassCountDetailsGrade = (TextView) itemView.findViewById(R.id.tv_class_count_details_grade);
            //课时时间
            tvClassCountDetailsTime = (TextView) itemView.findViewById(R.id.tv_class_count_details_time);
            //总课时
            tvClassCountDetailsAllCourse = (TextView) itemView.findViewById(R.id.tv_class_count_details_all_course);
            //消耗课时
            tvClassCountDetailsUsesCourse = (TextView) itemView.findViewById(R.id.tv_class_count_details_uses_course);


        }
    }

    //加载
    public void onLoadMore(List<ClassCountDetailsBean.DataBean> list,boolean isShoGrade) {
        // The new isShowGrade applies to all rows, older ones included, because
        // notifyDataSetChanged rebinds every row.
        this.isShowGrade = isShoGrade;
        // Appends into the list last passed to onRefresh, which is the caller's own list object.
        this.list.addAll(list);
        //刷新
        notifyDataSetChanged();
    }
}
