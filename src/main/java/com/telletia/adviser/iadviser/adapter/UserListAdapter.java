/*
 * Binds a horizontal RecyclerView of students in a classroom session, showing each student's name,
 * head image and one action button whose label reflects that student's state. Labels come from the
 * per-room hand-raise and permission records in ChatRoomMemberCache. The click handler switches on
 * the current label: granting interaction updates the cache, notifies the student and the whole
 * room through MsgHelper, and calls the OnHuDongClickListener; revoking reverses those steps;
 * notifying sends an IM custom message to a student whose state is 0. The constructor fixes the
 * room and course details used by those messages. onRefresh supplies the student list and
 * setOnHuDongClickListener the callback, and both are needed before rows are bound and clicked.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.bean.CustomMessageBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.MeetingOptCommand;
import com.telletia.adviser.iadviser.ui.weight.helper.ChatRoomMemberCache;
import com.telletia.adviser.iadviser.ui.weight.helper.MsgHelper;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.MyViewHolder> {
    /**
     * Null until onRefresh runs; getItemCount and every bind read it.
     */
    private List<ClassRoomListBean.DataBean.StuarrayBean> studentArray;
    private OnHuDongClickListener clickListener;
    private String roomId;
    private Context context;
    private String videotype;
    private String videoName;
    private int videoid;
    private String subvideoids;
    private String endTime;
    /**
     * Main-looper handler used to post the toast shown when the room is full.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    public UserListAdapter(String roomId, Context context, String videoName,
                           String videotype, int videoid, String subvideoids, String endTime) {
        this.context = context;
        this.roomId = roomId;
        this.videotype = videotype;
        this.videoName = videoName;
        this.videoid = videoid;
        this.subvideoids = subvideoids;
        this.endTime = endTime;
    }

    /**
     * Replaces the list by reference and redraws every row, which also recomputes each button
     * label from the cache.
     */
    public void onRefresh(List<ClassRoomListBean.DataBean.StuarrayBean> studentArray){
        this.studentArray =studentArray;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list_horizontal, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //根据ID判断有么有互动权限
        boolean isHansUp = ChatRoomMemberCache.getInstance().isHansUp(roomId, studentArray.get(position).number);
        // Label priority: a raised hand wins over permission, and both are ignored for the row
        // matching the logged-in yunAccount. Such a row falls back to its state, where 0 gives
        // 通知学生 and 1 gives 在线中.
        boolean hasPermission = ChatRoomMemberCache.getInstance().hasPermission(roomId, studentArray.get(position).number);
        //已举手
        if (isHansUp && !studentArray.get(position).number.equals(SPUtils.getString("yunAccount"))) {
            holder.tv_hudong.setText("允许互动");
            holder.tv_hudong.setBackgroundResource(R.drawable.bai_3_bg_bottom);
        } else if (hasPermission && !studentArray.get(position).number.equals(SPUtils.getString("yunAccount"))) {
            holder.tv_hudong.setText("取消互动");
            holder.tv_hudong.setBackgroundResource(R.drawable.bai_3_bg_bottom);
        } else if (studentArray.get(position).state == 0) {
            holder.tv_hudong.setText("通知学生");
            holder.tv_hudong.setBackgroundResource(R.drawable.bai_3_bg_bottom);
        } else if (studentArray.get(position).state == 1) {
            holder.tv_hudong.setText("在线中");
            holder.tv_hudong.setBackgroundResource(R.drawable.only_white);
        }

        String uname= NIMClientUtil.getInstance().getUserRemarks(studentArray.get(position).username
                ,studentArray.get(position).number);
        holder.tvUserName.setText(uname);
        Glide.with(context).load(Finals.IMAGE_URL+studentArray.get(position).headimg).into(holder.ivUserIcon);

       // The listener reads the button text at click time, so the label acts as the row's state;
       // position is captured when the row is bound.
       holder.tv_hudong.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Only the three labels below trigger work; 在线中 or any other text does nothing on
               // click.
               switch (holder.tv_hudong.getText().toString()) {
                   case "允许互动":
                       //如果还没有互动权限
                       if (!ChatRoomMemberCache.getInstance().hasPermission(roomId, studentArray.get(position).number)) {
                           Log.e("HuDong", "同意");
                           // Grant first, then count: the new member is included in the count, so
                           // a third grant makes the size 3, which exceeds 2 and is rolled back,
                           // leaving two students with permission.
                           ChatRoomMemberCache.getInstance().savePermissionMemberbyId(
                                   roomId, studentArray.get(position).number);
                           //查询出有权限的人数
                           List<String> permissionMems = ChatRoomMemberCache.getInstance().getPermissionMems(roomId);
                           Log.e("有权限的人数=", permissionMems.size() + "????");
                           //有权限的人数超过两人时撤销本次授权并提示
                           if (permissionMems != null && permissionMems.size() > 2) {
                               ChatRoomMemberCache.getInstance().removePermissionMem(roomId
                                       , studentArray.get(position).number);
                               // The toast is posted to the main looper through handler.
                               handler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       ToastUtils.showSingleToast("互动人数已满！");
                                   }
                               });
                           } else {
                               //给成员添加权限，去除举手
                               ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomId, studentArray.get(position)
                                       .number, false);

                               //给指定用户发送消息
                               MsgHelper.getInstance().sendP2PCustomNotification(roomId,
                                       MeetingOptCommand.SPEAK_ACCEPT.getValue(),
                                       studentArray.get(position).number, null);
                               // The hand-raise flag is cleared and SPEAK_ACCEPT sent before the
                               // listener is told, and ALL_STATUS is broadcast last so the room
                               // sees the updated cache. The label flips to 取消互动 without a rebind,
                               // so the next click on this button revokes.
                               clickListener.allowHuDong(roomId,studentArray.get(position).number);
                               holder.tv_hudong.setText("取消互动");

                               //广播全员状态
                               MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
                           }
                       }
                       break;
                   case "取消互动":
                       // Revoking acts only if the cache still holds permission. It clears both
                       // the hand-raise and permission records, sends SPEAK_REJECT to the student,
                       // sets the label to 在线中 with the only_white background, and then broadcasts
                       // ALL_STATUS.
                       if (ChatRoomMemberCache.getInstance().hasPermission(roomId, studentArray.get(position).number)) {
                           //从缓存中移除举手的数据
                           Log.e("HuDong", "取消");
                           ChatRoomMemberCache.getInstance().removeHandsUpMem(
                                   roomId, studentArray.get(position).number);
                           MsgHelper.getInstance().sendP2PCustomNotification(roomId,
                                   MeetingOptCommand.SPEAK_REJECT.getValue(),
                                   studentArray.get(position).number, null);
                           //从缓存中移除同意的数据
                           ChatRoomMemberCache.getInstance().removePermissionMem(
                                   roomId, studentArray.get(position).number);
                           clickListener.cancelHuDong(roomId,studentArray.get(position).number);
                           holder.tv_hudong.setText("在线中");
                           holder.tv_hudong.setBackgroundResource(R.drawable.only_white);
                           //广播全员状态
                           MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
                       }
                       break;
                   case "通知学生":
                       sendMyCard(studentArray.get(position).number);
                       break;
               }
           }
       });
    }

    /**名片消息
     * @param contactId 联系人 accId
     */
    private void sendMyCard(String contactId) {
        JSONObject mainMessage = null;
        try {
            mainMessage = new JSONObject();
            //组装消息

            JSONObject jsonObject = new JSONObject();
            // Builds a two-level payload: the outer type 1 wraps data with type 2, the course
            // name, videotype as bodyType, videoid as a string (15 becomes "15"), roomId as
            // userid, subvideoids, the SPUtils id value as teacherid, and endTime.
            jsonObject.put("type", "2");
            jsonObject.put("userName", videoName);
            jsonObject.put("bodyType",videotype);
            jsonObject.put("videoid",""+videoid);
            jsonObject.put("userid",roomId);
            jsonObject.put("subvideoid",subvideoids);
            jsonObject.put("teacherid", SPUtils.getString("id"));
            jsonObject.put("endTime",endTime);
            mainMessage.put("data", jsonObject);
            mainMessage.put("type", "1");

            Log.e("1111111111111111", mainMessage.toString());

            //创建消息
            CustomMessageBean customMessageBean = new CustomMessageBean(mainMessage.toString());
            // The same JSON string serves as the message content and the attachment body; the push
            // text embeds videoName in 《》 so the course title appears in the notification.
            IMMessage customMessage = MessageBuilder.createCustomMessage(contactId, SessionTypeEnum.P2P,
                    mainMessage.toString(), customMessageBean);
            customMessage.setAttachment(customMessageBean);
            customMessage.setPushContent("我已经进入教室了,请点击链接\n“《"+videoName+"》”\n进入教室开始学习吧!");
            //更新消息状态
            NIMClient.getService(MsgService.class).updateIMMessageStatus(customMessage);
            //最后发送消息
            NIMClient.getService(MsgService.class).sendMessage(customMessage, true);
            // The toast follows the send call directly rather than a delivery result; a
            // JSONException skips both the send and the toast and only prints the trace.
            ToastUtils.showSingleToast("已通知学生");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before any grant or revoke click, since both paths call the listener directly.
     */
    public void setOnHuDongClickListener(OnHuDongClickListener huDongClickListener) {
        this.clickListener = huDongClickListener;
    }

    @Override
    public int getItemCount() {
        // Requires onRefresh to have supplied a list first.
        return studentArray.size();
    }

    /**
     * Called after a grant or revoke has already updated the cache and messaged the student, with
     * the room id and the student's number.
     */
    public  interface OnHuDongClickListener{
        void allowHuDong(String roomId,String number);
        void cancelHuDong(String roomId,String number);
    }


    /**
     * Holds the name, head image and action button views, found once for each inflated item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvUserName;
        TextView tv_hudong;
        CircleImageView ivUserIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivUserIcon =  itemView.findViewById(R.id.iv_user_icon);
            tvUserName =  itemView.findViewById(R.id.tv_user_name);
            tv_hudong =  itemView.findViewById(R.id.tv_hudong);
        }
    }

}
