/*
 * Shows the class-hour consumption records of one MyStudentClassxiaohaoBean, one row per element
 * of getData(). Each row shows the record's time and its subs list joined into one block, one
 * entry per line. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyStudentClassxiaohaoBean;

public class MyStudentClassTimexiaohaoAdapter extends BaseAdapter {
    MyStudentClassxiaohaoBean myStudentClassxiaohaoBean;
    public MyStudentClassTimexiaohaoAdapter(MyStudentClassxiaohaoBean myStudentClassxiaohaoBean) {
        this.myStudentClassxiaohaoBean = myStudentClassxiaohaoBean;
    }

    @Override
    public int getCount() {
        return myStudentClassxiaohaoBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return myStudentClassxiaohaoBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mystudentclasstimexiaohao, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled row never keeps the previous record's time.
        holder.classtiemTime.setText(myStudentClassxiaohaoBean.getData().get(position).getTime());

        // Joins the subs with a newline after every entry but the last: subs a, b, c give
        // "a\nb\nc". An empty list leaves the text empty, which also clears a recycled row.
        String data="";
        for (int i = 0; i <myStudentClassxiaohaoBean.getData().get(position).getSubs().size() ; i++) {
            if(i==(myStudentClassxiaohaoBean.getData().get(position).getSubs().size()-1)){
                data=data+""+myStudentClassxiaohaoBean.getData().get(position).getSubs().get(i);
            }else {
                data=data+""+myStudentClassxiaohaoBean.getData().get(position).getSubs().get(i)+"\n";
            }
        }
        holder.classtiem_data.setText(data);
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.classtiem_time)
        TextView classtiemTime;
        @BindView(R.id.classtiem_data)
        TextView classtiem_data;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
