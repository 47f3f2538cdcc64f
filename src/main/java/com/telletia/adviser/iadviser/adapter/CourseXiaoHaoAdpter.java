/*
 * Shows course consumption entries, one row per DataBean, with a time text and a block of chapter
 * names. The project's BaseAdapter provides the ViewHolder and getItem used in onBindViewHolder.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseAdapter;
import com.telletia.adviser.iadviser.base.ViewHolder;
import com.telletia.adviser.iadviser.bean.CourseXiaoHaoBean;

import java.util.List;

/**
 * @desc 课表消耗
 */


public class CourseXiaoHaoAdpter extends BaseAdapter<CourseXiaoHaoBean.DataBean> {


    public CourseXiaoHaoAdpter(Context context, @LayoutRes int layoutId, List<CourseXiaoHaoBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseXiaoHaoBean.DataBean dataBean = getItem(position);
        holder.setText(R.id.tv_course_time, dataBean.time);
        List<String> subs = dataBean.subs;
        // subs must be non-null. Every entry is followed by a newline, so ["Ch1","Ch2"] gives
        // "Ch1\nCh2\n", and an empty list shows empty text.
        String zhangjie = "";
        for (String str : subs) {
            zhangjie += str +"\n";
        }
        holder.setText(R.id.tv_course_zhangjie, zhangjie);


    }

}
