package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.SwipeItemLayout;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.MsgSetContentUtils;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;
import com.telletia.adviser.iadviser.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent-conversation list. Each row is a SwipeItemLayout whose hidden panel holds pin and delete.
 * Pin and delete change the recents list in place.
 */
public class MessageListAdapter extends BaseAdapter {
    List<RecentContact> recents;
    Context context;

    public MessageListAdapter(List<RecentContact> recents, Context context) {
        this.recents = recents;//会话
        this.context = context;
    }

    //重载notifyDataSetChanged方法，替换会话列表后刷新
    public void notifyDataSetChanged(List<RecentContact> recents) {
        // Takes the new list by reference. Later pin and delete calls modify this list.
        this.recents = recents;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recents.size();
    }

    @Override
    public Object getItem(int position) {
        return recents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // r is final so the pin and delete listeners act on the contact bound to this row.
        final RecentContact r = recents.get(position);
        MyViewHodler myViewHolder = null;
        // Rows are recycled. Any view state set below for one case must also be reset for the
        // other cases.
        if (convertView == null) {
            //绑定侧滑视图的listview上
            myViewHolder = new MyViewHodler();
            final View fudviews = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            View hidden = LayoutInflater.from(context).inflate(R.layout.item_delect, null);
            convertView = new SwipeItemLayout(fudviews, hidden, null, null);
            myViewHolder.item_message_sid = convertView.findViewById(R.id.item_message_sid);
            myViewHolder.item_message_content = convertView.findViewById(R.id.item_message_content);
            myViewHolder.item_message_time = convertView.findViewById(R.id.item_message_time);
            //未读消息个数
            myViewHolder.msg_text_weibu = convertView.findViewById(R.id.msg_text_weibu);
            //置顶
            myViewHolder.item_msg_zhiding = convertView.findViewById(R.id.item_msg_zhiding);
            //删除
            myViewHolder.item_msg_del = convertView.findViewById(R.id.item_msg_del);
            myViewHolder.item_message_image_pic = convertView.findViewById(R.id.item_message_image_pic);
            myViewHolder.item_message_image_mengban = convertView.findViewById(R.id.item_message_image_mengban);
            myViewHolder.msg_image_zhiding = convertView.findViewById(R.id.msg_image_zhiding);
            //绑定到convertView
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHodler) convertView.getTag();
        }
        //置顶状态
        if (r.getTag() == 1) {
            //显示置顶图标
            myViewHolder.msg_image_zhiding.setVisibility(View.VISIBLE);
            myViewHolder.item_msg_zhiding.setText("取消置顶");
        }
        if (r.getTag() == 0) {
            //隐藏置顶图标
            myViewHolder.msg_image_zhiding.setVisibility(View.GONE);
            myViewHolder.item_msg_zhiding.setText("置顶");
        }
        //自定义消息单独解析内容
        if (r.getMsgType() == MsgTypeEnum.custom) {
            String msgSetContent = MsgSetContentUtils.getMsgSetContent(r.getRecentMessageId());
            myViewHolder.item_message_content.setText(msgSetContent);
        } else {
            myViewHolder.item_message_content.setText(r.getContent());
        }
        //未读消息个数
        if (r.getUnreadCount() != 0) {
            myViewHolder.msg_text_weibu.setVisibility(View.VISIBLE);
            if (r.getUnreadCount() > 99) {
                myViewHolder.msg_text_weibu.setText("99+");
            } else {
                myViewHolder.msg_text_weibu.setText("" + r.getUnreadCount());
            }
        } else {
            myViewHolder.msg_text_weibu.setVisibility(View.GONE);
        }

        myViewHolder.item_message_time.setText(TimeUtils.getTime("" + r.getTime()));

        List<String> accounts = new ArrayList<>();
        accounts.add(r.getContactId());
        final MyViewHodler finalMyViewHolder = myViewHolder;
        if (r.getSessionType() == SessionTypeEnum.Team) {
            //设置群头像、昵称
            getGroundImage(r.getContactId(), convertView, parent.getContext());
        } else {
            //设置用户头像、昵称
            getUserImage(r.getContactId(), convertView, context);
            //按在线状态设置头像蒙版
            myViewHolder.item_message_image_mengban.setVisibility(View.VISIBLE);
            switch (OnlineStateEventManager.getOnlineState(r.getContactId()).getOnlineType()) {
                case 1:
                    myViewHolder.item_message_image_mengban.setVisibility(View.GONE);
                    break;
                case 2:
                    myViewHolder.item_message_image_mengban.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    myViewHolder.item_message_image_mengban.setVisibility(View.GONE);
                    break;
                default:break;
            }
            //该账号不显示蒙版
            if (r.getContactId().equals("t12094754")) {
                myViewHolder.item_message_image_mengban.setVisibility(View.GONE);
            }
        }
        // Pinning sets tag 1 and moves the contact to index 0. Unpinning only sets tag 0 and keeps
        // the current order. Both changes are stored through updateRecent and then the list is
        // refreshed.
        myViewHolder.item_msg_zhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the pin state, so it must read exactly "置顶" or "取消置顶".
                if (finalMyViewHolder.item_msg_zhiding.getText().toString().trim().equals("置顶")) {
                    finalMyViewHolder.item_msg_zhiding.setText("取消置顶");
                    r.setTag(1);
                    // position is the one captured at the last bind. The listener is set again on
                    // every bind, so it matches the row as last drawn.
                    recents.remove(position);
                    recents.add(0, r);
                } else {
                    finalMyViewHolder.item_msg_zhiding.setText("置顶");
                    r.setTag(0);
                }
                NIMClient.getService(MsgService.class).updateRecent(r);
                shuaixn();
            }
        });
        // Removes the contact from the local list and refreshes the list, then asks the SDK to
        // delete the recent contact.
        myViewHolder.item_msg_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recents.remove(position);
                shuaixn();
                NIMClient.getService(MsgService.class).deleteRecentContact(r);
            }
        });
        return convertView;
    }

    public void shuaixn() {
        this.notifyDataSetChanged();
    }

    /**
     * Sets avatar and name for a personal account through NIMClientUtil.
     */
    private void getUserImage(String accic, View v, Context context) {
        CircleImageView circleImageView = v.findViewById(R.id.item_message_image_pic);
        TextView textview = v.findViewById(R.id.item_message_sid);
        NIMClientUtil.getInstance().setUserData(context, NIMClientUtil.SETIMAGE, accic, circleImageView);
        NIMClientUtil.getInstance().setUserData(context, NIMClientUtil.SETNAME, accic, textview);
    }

    private void getGroundImage(final String accic, View v, final Context context) {
        final CircleImageView circleImageView = v.findViewById(R.id.item_message_image_pic);
        final TextView textview = v.findViewById(R.id.item_message_sid);
        // queryTeam is asynchronous. The callback writes into the views found at call time. On
        // failure or exception the avatar and name keep whatever they showed before.
        NIMClient.getService(TeamService.class).queryTeam(accic).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(final Team param) {
                Glide.with(context).load(Finals.IMAGE_URL + param.getIcon()).into(circleImageView);
                String userRemarks = NIMClientUtil.getInstance().getUserRemarks(param.getName(), accic);
                textview.setText(userRemarks);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    class MyViewHodler {
        CircleImageView item_message_image_pic, item_message_image_mengban;
        ImageView msg_image_zhiding;
        TextView item_message_sid, item_message_content, item_message_time, msg_text_weibu, item_msg_zhiding, item_msg_del;

    }

}
