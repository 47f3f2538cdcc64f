/*
 * Shows the groups held in a FindGroupBean, each row with an icon, a display name and an intro
 * line. Views are recycled through a ViewHolder that ButterKnife fills using the matching binding
 * class. Every read goes through findGroupBean.getData(), so the rows reflect whatever list that
 * bean holds when the list redraws.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.FindGroupBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

public class FindGroupAdapter02 extends BaseAdapter {
    /**
     * The whole bean is kept, and getCount, getItem and getView each call getData() again instead
     * of caching the list.
     */
    FindGroupBean findGroupBean;

    public FindGroupAdapter02(FindGroupBean findGroupBean) {
        this.findGroupBean = findGroupBean;
    }

    @Override
    public int getCount() {
        return findGroupBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return findGroupBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_findfrouplay, null);
            // Building the holder runs ButterKnife.bind, which fills groupImage, groupName and
            // groupJianjie from the new row view.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

       // The icon URL is Finals.IMAGE_URL joined directly to the group's icon path.
       Glide.with(parent.getContext()).load(Finals.IMAGE_URL+ findGroupBean.getData().get(position).getIcon()).into(viewHolder.groupImage);
        // The name shown is the remark NIMClientUtil returns for the group's tname and tid.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(findGroupBean.getData().get(position).getTname(), findGroupBean.getData().get(position).getTid());
        viewHolder.groupName.setText(userRemarks);
        // A non-null intro is prefixed with "简介:", so "abc" shows as "简介:abc". A null intro clears
        // the text so a recycled row doesn't keep the previous group's intro.
        if (findGroupBean.getData().get(position).getIntro()!=null){
            viewHolder.groupJianjie.setText("简介:"+findGroupBean.getData().get(position).getIntro());
        } else {
            viewHolder.groupJianjie.setText("");
        }

        return convertView;
    }

    /**
     * Static so it holds no reference to the adapter, with fields left package-visible so the
     * binding class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.groupImage)
        CircleImageView groupImage;
        @BindView(R.id.groupName)
        TextView groupName;
        @BindView(R.id.groupJianjie)
        TextView groupJianjie;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
