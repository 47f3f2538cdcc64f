/*
 * Binds each top-level comment into a freshly inflated row, ignoring convertView, so no view state
 * carries over between rows. A row shows the avatar, the display name from NIMClientUtil's remark
 * lookup, the time and the content. It also holds a nested list of sub-comments fed by
 * DongTaiErJiAdpater. Tapping the row or a sub-comment sends a "dongtai_erjipinglun" broadcast
 * carrying a name, a sender value and the comment id. Tapping the avatar starts one of two detail
 * activities chosen from the sender string.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.DongTaiAllPingLunBean;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.List;

public class DongtaiPingLunAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so changes the caller makes show up on the next redraw;
     * getCount and getView read it directly.
     */
    List<DongTaiAllPingLunBean> dongTaiAllPingLunBeanList;
    /**
     * Used to inflate rows, load images, send broadcasts and start activities, so it must stay
     * valid while the list is shown.
     */
    Context context;

    public DongtaiPingLunAdapter(List<DongTaiAllPingLunBean> dongTaiAllPingLunBeanList, Context context) {
        this.dongTaiAllPingLunBeanList = dongTaiAllPingLunBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dongTaiAllPingLunBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dongTaiAllPingLunBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //获取bean
        final DongTaiAllPingLunBean bean = dongTaiAllPingLunBeanList.get(position);
        //获取视图
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dongtaiping, null);
        //获取控件
        CircleImageView item_pinglun_image_userpic = inflate.findViewById(R.id.item_pinglun_image_userpic);
        // Each view is looked up on the new inflate, because getView never reuses convertView.
        TextView item_pinglun_text_username = inflate.findViewById(R.id.item_pinglun_text_username);
        TextView item_pinglun_text_time = inflate.findViewById(R.id.item_pinglun_text_time);
        TextView item_pinglun_text_content = inflate.findViewById(R.id.item_pinglun_text_content);
        // The nested list gets its own DongTaiErJiAdpater over the comment's sublist. It is hidden
        // when that sublist is empty, which would throw if getSublist() returned null.
        ListView item_dongtai_pinglunerji_listview = (ListViewForScrollView) inflate.findViewById(R.id.item_dongtai_pinglunerji_listview);
        //用户头像
        Glide.with(context).load(Finals.IMAGE_URL+bean.getSenderhead()).into(item_pinglun_image_userpic);
        //获取用户的remarkname
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(bean.getSendername(), bean.getSenderid());
        //用户名字
        item_pinglun_text_username.setText(userRemarks);
        //评论时间
        item_pinglun_text_time.setText(bean.getSendtime());
        //评论的内容（评论二级评论）
        item_pinglun_text_content.setText(bean.getContent());
        //判断是否有二级评论
        if (bean.getSublist().size()==0){
            //没有二级评论不需要显示
            item_dongtai_pinglunerji_listview.setVisibility(View.GONE);
        }
        //如果有的话设置二级评论
        //适配器
        DongTaiErJiAdpater dongTaiErJiAdpater = new DongTaiErJiAdpater(bean.getSublist(),context);
        //设置
        item_dongtai_pinglunerji_listview.setAdapter(dongTaiErJiAdpater);
        //点击二级评论显示对话框(传参全)
        item_dongtai_pinglunerji_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // This position shadows the outer row position and indexes the sub-comment inside
            // bean.getSublist(), not the outer list.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent("dongtai_erjipinglun");
                intent.putExtra("dongTaiAllPingLunBean_sendername",bean.getSublist().get(position).getSendername());//对方的名字
                intent.putExtra("dongTaiAllPingLunBean_sender",bean.getSublist().get(position).getSender()+"");//对方的类型   userId userType
                // The id is always the top-level comment's id, even when a sub-comment was tapped,
                // so both tap paths point at the same parent comment.
                intent.putExtra("dongTaiAllPingLunBean_id",bean.getId()+"");//评论id
                context.sendBroadcast(intent);
            }
        });
        //点击 显示对话框
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row sends the same broadcast action and extra keys as a
                // sub-comment tap. Here the name and sender come from the top-level comment
                // itself, so a receiver handles both cases with one code path.
                Intent intent = new Intent("dongtai_erjipinglun");
                intent.putExtra("dongTaiAllPingLunBean_sendername",bean.getSendername());//对方的名字
                intent.putExtra("dongTaiAllPingLunBean_sender",bean.getSender()+"");//对方的类型   userId userType
                intent.putExtra("dongTaiAllPingLunBean_id",bean.getId()+"");//评论id
                context.sendBroadcast(intent);
            }
        });
        // Tapping the avatar starts an activity directly instead of broadcasting, with the target
        // activity picked by the sender string.
        item_pinglun_image_userpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // If the sender string contains a "t" anywhere, GuWenDetailsActivity opens with
                // the extra key "id". Otherwise UserDetailsActivity opens with "userId". In both
                // cases senderid is turned into a String by appending "".
                if (bean.getSender().indexOf("t") != -1){
                    intent.setClass(context, GuWenDetailsActivity.class);
                    intent.putExtra("id", bean.getSenderid()+"");
                }else {
                    intent.setClass(context, UserDetailsActivity.class);
                    intent.putExtra("userId", bean.getSenderid()+"");
                }
                context.startActivity(intent);
            }
        });
        //返回视图
        return inflate;
    }
}
