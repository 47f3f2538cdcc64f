/*
 * Renders chat-room messages as rows of sender name and message text. onRefresh replaces the whole
 * backing list with the caller's list and redraws. getView takes the sender nick from each
 * message's remote extension map and asks NIMClientUtil for a remark name keyed by that nick and
 * the sender account. A row is hidden when the nick or content is empty, or when the content
 * equals Finals.OUT_CHAT_ROOM or Finals.OVER_COURSE. Hidden rows still count in getCount, so
 * positions always match the list given to onRefresh.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AvChatListAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before the first onRefresh.
     */
    private List<ChatRoomMessage> list = new ArrayList<>();

    //添加最新消息  刷新列表
    public void onRefresh(List<ChatRoomMessage> list) {
        // Stores the caller's list by reference; passing null makes the next getCount throw.
        this.list = list;
        //执行刷新
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolders holders ;
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_avchat_list, null);
            holders = new ViewHolders(convertView);
            convertView.setTag(holders);
        }else {
            holders = (ViewHolders) convertView.getTag();
        }

        //取出扩展字段
        Map<String, Object> remoteExtension = list.get(position).getRemoteExtension();
        //取出昵称
        String teacherName = "";
        if (remoteExtension != null) {
            // The cast expects the nick value to be a String; a missing key gives null, which
            // TextUtils.isEmpty below treats as empty and hides the row.
            teacherName = (String) remoteExtension.get("nick");
        }
        //消息内容
        String content = list.get(position).getContent();
        //判断不为空消息内容不为 出课堂和下课  显示
        if (!TextUtils.isEmpty(teacherName) && !TextUtils.isEmpty(content)
                && !content.equals(Finals.OUT_CHAT_ROOM) && !content.equals(Finals.OVER_COURSE)){
            // Visibility is set in both branches because a reused row may still be hidden from an
            // earlier filtered message.
            holders.linAvchatItem.setVisibility(View.VISIBLE);
            //获取昵称 备注优先
            String userRemarks = NIMClientUtil.getInstance().getUserRemarks(teacherName, list.get(position).getFromAccount());
            //设置老师名
            holders.tvAvchatTeacherName.setText(userRemarks);
            //设置消息内容
            holders.tvAvchatContent.setText(content);
        }else {
            // Only the inner LinearLayout is collapsed; the row itself is still returned and keeps
            // its position in the list.
            holders.linAvchatItem.setVisibility(View.GONE);
        }

        return convertView;
    }
    class ViewHolders {
        //老师名
        TextView tvAvchatTeacherName;
        //消息内容
        TextView tvAvchatContent;
        //隐藏背景的条目
        LinearLayout linAvchatItem;


        public ViewHolders(View itemView) {
            tvAvchatTeacherName = (TextView) itemView.findViewById(R.id.tv_avchat_teacher_name);
            tvAvchatContent = (TextView) itemView.findViewById(R.id.tv_avchat_content);
            linAvchatItem = (LinearLayout) itemView.findViewById(R.id.lin_avchat_item);
        }
    }
}
