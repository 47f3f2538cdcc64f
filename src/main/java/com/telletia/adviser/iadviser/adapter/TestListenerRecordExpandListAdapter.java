/*
 * Groups record entries under a time heading for an ExpandableListView. Each group supplies a
 * time, a count and a child list `data`. A group row shows the time and count with an arrow that
 * depends on whether the group is expanded. A child row shows the avatar, a display name from
 * NIMClientUtil and its own time. onRefresh replaces the whole list, and onLoadMore appends to
 * whatever list is current.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.TestListenerRecordBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

public class TestListenerRecordExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty so the view reports zero groups before the first refresh.
     */
    private List<TestListenerRecordBean.DataBeanGroup> recordList =  new ArrayList<>();

    public void onRefresh(List<TestListenerRecordBean.DataBeanGroup> data) {
        // Keeps the caller's list object itself, so a later onLoadMore appends into that same
        // list.
        recordList = data;
        notifyDataSetChanged();
    }

    public void onLoadMore(List<TestListenerRecordBean.DataBeanGroup> data) {
        recordList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return recordList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's data list must be non-null, because its size is the child count.
        return recordList.get(groupPosition).data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return recordList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return recordList.get(groupPosition).data.get(childPosition);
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
        // Ids are positional, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_testlistener_group,null);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupHolder) convertView.getTag();
        }
        String recordTime = recordList.get(groupPosition).time;
        int recordSum = recordList.get(groupPosition).sum;
        // For example, time "T" with sum 3 shows "T(3次)".
        groupHolder.tvRecordGroupTime.setText(recordTime+"("+recordSum+"次)");
        // Sets the arrow image on every bind, so a recycled group view never keeps the previous
        // group's arrow.
        if(isExpanded){
            groupHolder.imgJiao.setImageResource(R.mipmap.guwenliebiaoxia_guwen);
        }else {
            groupHolder.imgJiao.setImageResource(R.mipmap.guwenliebiao_guwen);
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChidrenHolder chidrenHolder;
        if(convertView ==null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_testlistener_chidren,null);
            chidrenHolder = new ChidrenHolder(convertView);
            convertView.setTag(chidrenHolder);
        }else{
            chidrenHolder = (ChidrenHolder) convertView.getTag();
        }
        String headImg = recordList.get(groupPosition).data.get(childPosition).headimg;
        String userName = recordList.get(groupPosition).data.get(childPosition).username;
        String recordTime = recordList.get(groupPosition).data.get(childPosition).ctime;
        String number = recordList.get(groupPosition).data.get(childPosition).number;
        // The image address is Finals.IMAGE_URL followed by the child's headimg value.
        Glide.with(parent.getContext()).load(Finals.IMAGE_URL+headImg).into(chidrenHolder.imgUserPicture);
        // The shown name is whatever getUserRemarks returns for the username and number, not the
        // raw username.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(userName,number);
        chidrenHolder.tvUserName.setText(userRemarks);
        chidrenHolder.tvUserRecordTime.setText(recordTime);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected.
        return false;
    }

    /**
     * Caches the group row's views so they are looked up only once per inflated view.
     */
    class GroupHolder{

        TextView tvRecordGroupTime;
        ImageView imgJiao;
        public GroupHolder(View v){
            tvRecordGroupTime = (TextView) v.findViewById(R.id.tv_record_group_time);
            imgJiao = (ImageView) v.findViewById(R.id.img_jiao);
        }
    }

    /**
     * Caches the child row's avatar, name and time views.
     */
    class ChidrenHolder{
        CircleImageView imgUserPicture;
        TextView tvUserName;
        TextView tvUserRecordTime;

        public ChidrenHolder(View v){
            imgUserPicture = (CircleImageView) v.findViewById(R.id.img_user_picture);
            tvUserName = (TextView) v.findViewById(R.id.tv_user_name);
            tvUserRecordTime = (TextView) v.findViewById(R.id.tv_user_record_time);
        }
    }
}
