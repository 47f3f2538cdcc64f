/*
 * Right-hand pane of a classification picker: each row is a grade entry with a grid of subject
 * cells. onRefresh takes the same sub list and stage name that FindClassifyGroupAdapter's listener
 * reports, along with a stage position string. Tapping a cell packs stage, grade and subject
 * values and names into a result Intent, then finishes the hosting Activity. Rows are recycled
 * through MyViewHolder, so every bind resets the header visibility.
 */
package com.telletia.adviser.iadviser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.TypeBean;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  发现页分类-右侧列表
 */

public class FindClassifyChildAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 and getView is not called before the first onRefresh. That
     * matters because stagePosition is still null until then.
     */
    private List<TypeBean.DataBean.SubBeanX> list = new ArrayList<>();
    /**
     * Compared against "0" in getView and sent back unchanged as the "stage" extra.
     */
    private String stagePosition;
    private String stageName;
    private boolean isMoreGuwen;

    public FindClassifyChildAdapter(boolean isMoreGuwen) {
        this.isMoreGuwen = isMoreGuwen;
    }

    /**
     * Replaces the list reference instead of copying it. It stores the stage name and position
     * before notifyDataSetChanged so the redraw and later clicks read the new values.
     */
    public void onRefresh(List<TypeBean.DataBean.SubBeanX> data, String stageName, String stagePosition) {
        list = data;
        this.stageName = stageName;
        this.stagePosition = stagePosition;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Standard holder pattern: the view ids are looked up only when a row is first inflated,
        // and recycled rows reuse the tagged holder.
        MyViewHolder holder;
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_find_classify_child, null);
            holder.tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.gridView = (MyGrideView) view.findViewById(R.id.gridView);
            holder.lin_title = (LinearLayout) view.findViewById(R.id.lin_title);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }


        // A new grid adapter is built on every bind because the row view may be recycled from a
        // different grade.
        FindClassifyChildGridAdapter gridAdapter = new FindClassifyChildGridAdapter(list.get(position).sub);
        holder.gridView.setAdapter(gridAdapter);
        holder.tv_name.setText(list.get(position).paramtext);


        //小学同步培优
        if (position == 0 && stagePosition.equals("0")) {
            // A section header appears at position 0 only when stagePosition is "0". It appears at
            // positions 5 and 9 for any stage; every other row hides it. For example, with
            // stagePosition "1", position 0 falls through to the last branch and shows no header.
            // Each branch sets lin_title explicitly so a recycled row never keeps a stale header.
            holder.lin_title.setVisibility(View.VISIBLE);
            holder.tv_title_name.setText("小学同步培优");
            holder.tv_name.setVisibility(View.VISIBLE);
        } else if (position == 5) {
            holder.lin_title.setVisibility(View.VISIBLE);
            holder.tv_title_name.setText("初中同步培优");
            holder.tv_name.setVisibility(View.VISIBLE);
        } else if (position == 9) {
            holder.lin_title.setVisibility(View.VISIBLE);
            holder.tv_title_name.setText("高中同步培优");
            holder.tv_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.lin_title.setVisibility(View.GONE);
        }


        // position is the grade row captured from getView, and childPosition is the tapped subject
        // cell within that row's grid.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long l) {

                // The value fields get "" appended so every extra is put as a String.
                String stage = stagePosition + "";
                String grade = list.get(position).paramvalue + "";
                String subject = list.get(position).sub.get(childPosition).paramvalue + "";
                Log.e("看看是不是100多",stage+"---------"+grade+"----------"+subject);

                //分类名称
                String subjectName = list.get(position).sub.get(childPosition).paramtext;
                String gradeName = list.get(position).paramtext;


                Intent intent = new Intent();
                intent.putExtra("subject", subject);
                intent.putExtra("grade", grade);
                intent.putExtra("stage", stage);
                intent.putExtra("subjectName", subjectName);
                intent.putExtra("gradeName", gradeName);
                intent.putExtra("stageName",stageName);
                // The list's context is cast to Activity, so this adapter only works in a ListView
                // hosted directly by an Activity. The selection is returned through setResult with
                // RESULT_OK before the Activity finishes.
                Activity activity = (Activity) (viewGroup.getContext());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            }
        });

        return view;
    }

    class MyViewHolder {
        MyGrideView gridView;
        LinearLayout lin_title;
        TextView tv_title_name;
        TextView tv_name;
    }
}
