/*
 * Builds the reply rows under a comment: each row reads "sender回复:receiver:content" with the
 * sender and receiver names colored red. It inflates a new row on every getView call rather than
 * reusing convertView.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.DongTaiAllPingLunBean;

import java.util.List;

public class DongTaiErJiAdpater extends BaseAdapter {
    List<DongTaiAllPingLunBean.SublistBean> sublistBeanList;
    Context context;

    public DongTaiErJiAdpater(List<DongTaiAllPingLunBean.SublistBean> sublistBeanList, Context context) {
        this.sublistBeanList = sublistBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sublistBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return sublistBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_dongtaierjipinglun, null);
        TextView erji_text = (TextView) convertView.findViewById(R.id.erji_text);
        // The fixed layout of this text is what the index math below relies on.
        erji_text.setText(sublistBeanList.get(position).getSendername() + "回复:"
                + sublistBeanList.get(position).getReceivername() + ":" + sublistBeanList.get(position).getContent());


        // 发送者和接收者的名字标红
        String data = erji_text.getText().toString();
        // For "Li回复:Wang:hi", i01 is 2, the receiver starts at i01+3 = 5, and the search from 6
        // finds the colon at 9, so "Li" and "Wang" are the red ranges.
        int i01 = data.indexOf("回复:");
        int i02 = data.indexOf(":", i01 + 4);
        SpannableStringBuilder builder = new SpannableStringBuilder(data);
        ForegroundColorSpan redSpan01 = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan redSpan02 = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan01, 0, i01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan02, i01 + 3, i02, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        erji_text.setText(builder);
        return convertView;
    }


    class ViewHoder {
        TextView erji_text;
    }
}
