/*
 * Backs an expandable list with five fixed groups, each paired by index with one list taken from
 * the `GuWenBean` passed to the constructor. Group rows show the label, an arrow icon for the
 * expanded state and the child count. Child rows show an avatar, a remark name from
 * `NIMClientUtil` and the signature. For the first three groups, child rows also show a status
 * prefix and an overlay driven by `OnlineStateEventManager`. Both view methods inflate a new view
 * on every call instead of reusing `convertView`.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.GuWenBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;

import java.util.ArrayList;
import java.util.List;

public class GuWenListviewAdapter extends BaseExpandableListAdapter {
    /**
     * `groupName` and `listList` must stay the same length and in matching order. `getGroupCount`
     * counts labels, but the child methods index `listList` with the same position.
     */
    List<String> groupName = new ArrayList<String>();
    List<List<GuWenBean.MytecherBean>> listList = new ArrayList<>();

    public GuWenListviewAdapter(GuWenBean dataBean){
        groupName.add("我的客户");
        groupName.add("我的预约");
        groupName.add("我的关注");
        groupName.add("我的小组");
        groupName.add("智能顾问");
        // The add order fixes the mapping: group 0 holds `getMytecher`, 1 `getMyappoint`, 2
        // `getMyfollow`, 3 `getXiaozu` and 4 `getMyorder`. The lists are stored as returned, so
        // any of them may be null.
        listList.add(dataBean.getMytecher());
        listList.add(dataBean.getMyappoint());
        listList.add(dataBean.getMyfollow());
        listList.add(dataBean.getXiaozu());
        listList.add(dataBean.getMyorder());
    }
    @Override
    public int getGroupCount() {
        return groupName.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes the group's list is non-null, since `size()` on a null list throws. The view
        // methods check for null separately.
        return listList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupName.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so ids repeat across groups. This is consistent
        // with `hasStableIds` returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view is inflated each time, so no text or visibility carries over from another
        // group's row. That is why the count below only needs setting when there are children.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_expandablelist_group,null);
        TextView expandable_groupname = (TextView) view.findViewById(R.id.expandable_groupname);
        TextView expandable_group_num = (TextView) view.findViewById(R.id.expandable_group_num);
        View viewGrpupView = view.findViewById(R.id.viewGrpupView);
        ImageView img = view.findViewById(R.id.img);
        expandable_groupname.setText(groupName.get(groupPosition));
        // Only the first group hides `viewGrpupView`; the other groups keep the layout's default
        // visibility.
        if(groupPosition==0){
            viewGrpupView.setVisibility(View.GONE);
        }
        // A collapsed group shows one icon and an expanded group shows the other, so the arrow
        // follows the `isExpanded` flag on every redraw.
        if (!isExpanded){
            img.setImageResource(R.mipmap.guwenliebiao_guwen);
        }else {
            img.setImageResource(R.mipmap.guwenliebiaoxia_guwen);
        }
        // A null or empty list leaves the count text at the layout default. A list of 3 children
        // sets the text to "3".
        if(listList.get(groupPosition)==null || listList.get(groupPosition).size() == 0 ){

        }else{
            expandable_group_num.setText(""+listList.get(groupPosition).size());
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expandablelist_child,null);
        CircleImageView child_image_userPic = (CircleImageView) view.findViewById(R.id.child_image_userPic);
        CircleImageView child_image_mengban = (CircleImageView) view.findViewById(R.id.child_image_mengban);
        TextView child_text_userName = (TextView) view.findViewById(R.id.child_text_userName);
        TextView child_text_userJianjie = (TextView) view.findViewById(R.id.child_text_userJianjie);
        if(listList.get(groupPosition)==null || listList.get(groupPosition).size() == 0 ){

        }else{
            // The avatar is requested at 160x160 from `Finals.IMAGE_URL` plus `headimg`, with a
            // fallback drawable if loading fails.
            Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().override(160,160).error(R.mipmap.pic_jiazaishibai_icon)).load(Finals.IMAGE_URL+listList.get(groupPosition).get(childPosition).getHeadimg()).into(child_image_userPic);
            child_text_userJianjie.setText(listList.get(groupPosition).get(childPosition).getUsign());
            // The displayed name comes from `getUserRemarks`, keyed by the child's username and
            // number.
            String userRemarks = NIMClientUtil.getInstance().getUserRemarks(listList.get(groupPosition).get(childPosition).getUsername(), listList.get(groupPosition).get(childPosition).getNumber());
            child_text_userName.setText(userRemarks);
            // Online state is only shown for the first three groups
            if(groupPosition==0||groupPosition==1||groupPosition==2){
                // The state is looked up by the child's number. Type 1 hides the overlay, type 2
                // shows it and type 3 hides it, and each prefixes the signature with its own
                // bracketed label. Any other type keeps the plain signature set above and the
                // overlay at its layout default.
                switch (OnlineStateEventManager.getOnlineState(listList.get(groupPosition).get(childPosition).getNumber()).getOnlineType()){
                    case 1:
                        child_image_mengban.setVisibility(View.GONE);
                        child_text_userJianjie.setText("[在线]"+listList.get(groupPosition).get(childPosition).getUsign());
                        break;
                    case 2:
                        child_image_mengban.setVisibility(View.VISIBLE);
                        child_text_userJianjie.setText("[离线]"+listList.get(groupPosition).get(childPosition).getUsign());
                        break;
                    case 3:
                        child_image_mengban.setVisibility(View.GONE);
                        child_text_userJianjie.setText("[上课中]"+listList.get(groupPosition).get(childPosition).getUsign());
                        break;
                }
            }else{
                // Groups 3 and 4 fetch the same remark name again and always hide the overlay.
                String name = NIMClientUtil.getInstance().getUserRemarks(listList.get(groupPosition).get(childPosition).getUsername(), listList.get(groupPosition).get(childPosition).getNumber());
                child_text_userName.setText(name);
                child_image_mengban.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
