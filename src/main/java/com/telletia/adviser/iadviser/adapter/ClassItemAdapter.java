/*
 * Flattens the day schedule into an expandable list. The constructor walks each day's time slots
 * and copies every lesson into a per-day list, and puts the slot's time at the same index of a
 * parallel list. Groups are days and children are the flattened lessons; the views only read these
 * lists. Data is read once, at construction, so a new schedule needs a new adapter.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telletia.adviser.iadviser.bean.ClassTableBean;
import com.telletia.adviser.iadviser.ui.class_table.YueKeDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 课表: one group per day, one child per booked lesson of that day; a lesson opens YueKeDetailsActivity.
 */
public class ClassItemAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, and null becomes an empty list. lessons and times are built from it only
     * in the constructor, so later edits to it do not change child counts.
     */
    private List<ClassTableBean.DataBean> days;
    /**
     * Together with times, index g matches days, and lessons.get(g).get(c) and times.get(g).get(c)
     * describe the same lesson; each pair of inner lists has equal length.
     */
    private List<List<ClassTableBean.DataBean.DayscheduleBean.TitleBean>> lessons = new ArrayList<>();
    private List<List<String>> times = new ArrayList<>();

    public ClassItemAdapter(List<ClassTableBean.DataBean> data) {
        days = data == null ? new ArrayList<ClassTableBean.DataBean>() : data;
        for (ClassTableBean.DataBean day : days) {
            List<ClassTableBean.DataBean.DayscheduleBean.TitleBean> dayLessons = new ArrayList<>();
            List<String> dayTimes = new ArrayList<>();
            // A day without dayschedule still gets empty lists, so indices keep lining up with
            // days.
            if (day.dayschedule != null) {
                for (ClassTableBean.DataBean.DayscheduleBean slot : day.dayschedule) {
                    // A slot with no title list is skipped and adds no child.
                    if (slot.title == null) continue;
                    for (ClassTableBean.DataBean.DayscheduleBean.TitleBean lesson : slot.title) {
                        dayLessons.add(lesson);
                        // A slot with two lessons adds its time twice. For example, slot "9:00"
                        // with lessons A and B gives the children ("9:00", A) and ("9:00", B).
                        dayTimes.add(slot.time);
                    }
                }
            }
            lessons.add(dayLessons);
            times.add(dayTimes);
        }
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return lessons.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lessons.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // false because ids are plain positions, which change when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header reads the date plus the lesson count; a day with 3 flattened lessons shows
        // "date  (3节课)".
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(days.get(groupPosition).date + "  (" + getChildrenCount(groupPosition) + "节课)");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The student count is the size of stuimgs, with null counted as 0.
        final ClassTableBean.DataBean.DayscheduleBean.TitleBean lesson = lessons.get(groupPosition).get(childPosition);
        // A lesson without videodetail shows only its time.
        String title = lesson.videodetail == null ? "" : lesson.videodetail.title;
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(times.get(groupPosition).get(childPosition) + "  " + title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("学生" + (lesson.stuimgs == null ? 0 : lesson.stuimgs.size())
                + "人  剩余课时×" + lesson.videolastsum);
        // Rebound every time, so a recycled row opens its current lesson.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lesson itself goes into the Intent extra, so TitleBean must be Serializable
                // or Parcelable for this putExtra to compile.
                parent.getContext().startActivity(new Intent(parent.getContext(), YueKeDetailsActivity.class).putExtra("message", lesson));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
