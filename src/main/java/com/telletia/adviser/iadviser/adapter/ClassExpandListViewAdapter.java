/*
 * Feeds an ExpandableListView with course groups: each group has a heading string and a list of
 * course beans. groupList and childList are parallel, so the entry at index i of childList holds
 * the courses under heading i, and both lists need the same size. Group rows show the heading and
 * an arrow image that follows the expansion state. Child rows fill a course card with title,
 * image, struck-through old price, current price, buyer count, tag grid and a buy button. Buy taps
 * go to the listener set through setOnViewClickListener, if one is set.
 */
package com.telletia.adviser.iadviser.adapter;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.ClassBean;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.List;

/**
 * @desc 课程中心 课程adpter
 */


public class ClassExpandListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Outer index matches groupList, and each inner list holds one group's courses. Both lists are
     * kept by reference, so a caller's edits show after notifyDataSetChanged.
     */
    private List<List<ClassBean.Beans>> childList;
    private List<String> groupList;
    private onViewClickListener listener;


    public ClassExpandListViewAdapter(List<String> groupList, List<List<ClassBean.Beans>> classBean) {
        this.childList = classBean;
        this.groupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childList needs an entry at every group index, or this lookup throws
        // IndexOutOfBoundsException.
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not count on ids
        // surviving data changes; child ids repeat across groups, for example child 0 of every
        // group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and looks its views up again, whatever convertView holds.
        GroupHolder groupHolder = new GroupHolder();
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_group, null);
        groupHolder.tv_class_name= (TextView) convertView.findViewById(R.id.tv_week_time);
        groupHolder.imagecalss= (ImageView) convertView.findViewById(R.id.img_stateclass);

        convertView.setTag(groupHolder);



        // isExpanded is passed in again each time a group is redrawn after a toggle, so the arrow
        // stays in step with the list.
        if (isExpanded) {
            groupHolder.imagecalss.setImageResource(R.mipmap.img_arrown_down);
        } else {
            groupHolder.imagecalss.setImageResource(R.mipmap.faxian_guwen_weizhankai);
        }
        groupHolder.tv_class_name.setText(groupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // The holder is stored as the tag on first inflation, so a recycled row reuses its
        // looked-up views instead of searching again.
        if (convertView == null) {
            childHolder=new ChildHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_child02, null);
            childHolder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            childHolder.tv_isCollection = (TextView) convertView.findViewById(R.id.tv_isCollection);
            childHolder.tv_class_buy_num = (TextView) convertView.findViewById(R.id.tv_class_buy_num);
            childHolder.tv_course_perprice = (TextView) convertView.findViewById(R.id.tv_course_perprice);
            childHolder.tv_public_course_time = (TextView) convertView.findViewById(R.id.tv_public_course_time);
            childHolder.tv_class_price = (TextView) convertView.findViewById(R.id.tv_class_price);
            childHolder.img_class = (ImageView) convertView.findViewById(R.id.img_class);
            childHolder.grid_tag = (GridView) convertView.findViewById(R.id.grid_tag);
            childHolder.line_child = (LinearLayout) convertView.findViewById(R.id.line_child);
            childHolder.tv_class_buy_keshi = (TextView) convertView.findViewById(R.id.tv_class_buy_keshi);
            childHolder.bt_buy = (Button) convertView.findViewById(R.id.bt_buy);
            convertView.setTag(childHolder);
        }else {
            childHolder= (ChildHolder) convertView.getTag();
        }

        // This runs on every bind, so a recycled row always shows the old price struck through.
        childHolder.tv_course_perprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
        childHolder.tv_course_perprice.setText(childList.get(groupPosition).get(childPosition).beforeprice + "个豆");

        // A new tag adapter is made per bind from this course's vlabel, so a recycled grid cannot
        // keep tags from the course it showed before.
        GuWenDetailsSummaryTagAdapter tagAdapter = new GuWenDetailsSummaryTagAdapter();   //标签
        childHolder.grid_tag.setAdapter(tagAdapter);
        tagAdapter.onRefresh(childList.get(groupPosition).get(childPosition).vlabel);


        if (childList == null || childList.size() == 0) {
            childHolder.tv_class_buy_keshi.setVisibility(View.GONE);
        } else {
            if (childList.get(groupPosition) == null || childList.get(groupPosition).size() == 0) {

            } else {
                if (childList.get(groupPosition).get(childPosition) == null || childList.get(groupPosition).size() == 0) {
                } else {
                    childHolder.tv_class_buy_keshi.setVisibility(View.VISIBLE);
                    // videotype must be non-null here. With "1" the text shows percoursetime
                    // followed by "min" (45 gives "...45min"); any other value shows coursesum
                    // instead.
                    if (childList.get(groupPosition).get(childPosition).videotype.equals("1")) {
                        childHolder.tv_class_buy_keshi.setText("时长:" + childList.get(groupPosition).get(childPosition).percoursetime+"min");
                    } else {
                        childHolder.tv_class_buy_keshi.setText("课时总数×"+childList.get(groupPosition).get(childPosition).coursesum);

                    }
                }
            }

        }

        // The image address is Finals.IMAGE_URL followed by picurl, so picurl is a path under that
        // base.
        Glide.with(parent.getContext())
                .load(Finals.IMAGE_URL + childList.get(groupPosition).get(childPosition).picurl)
                .into(childHolder.img_class);
        Log.e("`````````",Finals.IMAGE_URL + childList.get(groupPosition).get(childPosition).picurl);

        childHolder.tv_class_name.setText(childList.get(groupPosition).get(childPosition).title);
        // The buy listener is replaced on every bind, so a recycled row reports the course it
        // currently shows, and bean is final so the anonymous handler can capture it.
        final ClassBean.Beans bean = childList.get(groupPosition).get(childPosition);
        childHolder.bt_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuyClick(bean.id, bean.title, bean.price, groupPosition, childPosition);
                }
            }
        });
        childHolder.tv_class_price.setText(childList.get(groupPosition).get(childPosition).price+"个豆");
        // Both branches set the visibility of the start time, because a recycled row may come from
        // a course of the other type.
        if (childList.get(groupPosition).get(childPosition).videotype.equals("1")){
            childHolder.tv_class_buy_num.setText("已报名:" + childList.get(groupPosition).get(childPosition).buyers+"人");
            childHolder.tv_public_course_time.setVisibility(View.VISIBLE);
            childHolder.tv_public_course_time.setText(childList.get(groupPosition).get(childPosition).starttime);
        }else {
            childHolder.tv_public_course_time.setVisibility(View.GONE);
            childHolder.tv_class_buy_num.setText("已购买:" + childList.get(groupPosition).get(childPosition).buyers+"人");

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows themselves unselectable, so the buy button is the only
        // action on a course row.
        return false;
    }

    //一级列表控件
    class GroupHolder {
        TextView tv_class_name;
        ImageView imagecalss;
    }

    //二级列表控件
    class  ChildHolder{
        LinearLayout line_child;
        ImageView img_class;
        TextView tv_class_name;
        TextView tv_isCollection;
        TextView tv_public_course_time;
        TextView tv_class_buy_num;
        TextView tv_course_perprice;
        TextView tv_class_price;
        TextView tv_class_buy_keshi;
        GridView grid_tag;
        Button bt_buy;
    }


    //接口回调
    public interface onViewClickListener {
        /**
         * id, title and price are passed straight from the bean, along with the row's group and
         * child positions.
         */
        void onBuyClick(String id, String title, String price, int groupPosition, int childPosition);
    }

    /**
     * Passing null switches buy callbacks off, since onClick checks for null before calling.
     */
    public void setOnViewClickListener(onViewClickListener listener) {
        this.listener = listener;
    }
}
