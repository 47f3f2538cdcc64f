/*
 * Shows team-related system messages in a list and lets the user accept or reject pending ones.
 * getView reuses or creates a row holder, loads the sender's name and picture, starts an
 * asynchronous team-name lookup, and sets the controls from the message status. Each reject or
 * pass click disables both buttons and sends the TeamService request. The request's result goes
 * through statusCallback, which records the new status locally, then through the shared callback,
 * which shows a toast, calls the listener and re-enables the buttons. The listener is called
 * without a null check, so setOnSuaXinClickListener must run before any click.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {
    /**
     * Set from the parent on every getView call and read later by getUserImage.
     */
    Context context;
    List<SystemMessage> systemMessageList;
    OnSuaXinClickListener onSuaXinClickListener;

    public SystemMsgAdapter(List<SystemMessage> systemMessageList) {
        this.systemMessageList = systemMessageList;
    }

    /**
     * Swaps in a new list reference and redraws; getCount and the click handlers read whichever
     * list is current.
     */
    public void MyNotifyDataSetChanged(List<SystemMessage> systemMessageList) {
        this.systemMessageList = systemMessageList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return systemMessageList.size();
    }

    @Override
    public Object getItem(int i) {
        return systemMessageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Must be set before getUserImage below, which passes this context to NIMClientUtil.
        context = viewGroup.getContext();
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_systemmsg, null);
            // Binding runs once per inflated row; recycled rows get their holder back from the
            // tag.
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        getUserImage(systemMessageList.get(position).getFromAccount(), view);
        // Clearing the text and tag stops a recycled row from keeping the previous message's team
        // text. It also makes any still-pending team query for that row drop its result. Message
        // types other than the two cases below leave the content empty.
        viewHolder.SysMsgContent.setText("");
        viewHolder.SysMsgContent.setTag(null);
        switch (systemMessageList.get(position).getType()) {
            case ApplyJoinTeam:
                getTeamNmaeById(systemMessageList.get(position).getTargetId(), view, "申请加入    ");
                break;
            case DeclineTeamInvite:
                getTeamNmaeById(systemMessageList.get(position).getTargetId(), view, "被邀请加入    ");
                break;

        }
        // Only init shows weichuliLay and hides the status label. The other three cases hide
        // weichuliLay and show a fixed status text.
        switch (systemMessageList.get(position).getStatus()) {
            case init:
                Log.e("11111", "11111111");
                viewHolder.weichuliLay.setVisibility(View.VISIBLE);
                viewHolder.SysMsgType.setVisibility(View.GONE);
                break;
            case passed:
                Log.e("2222222", "22222222222");
                viewHolder.weichuliLay.setVisibility(View.GONE);
                viewHolder.SysMsgType.setVisibility(View.VISIBLE);
                viewHolder.SysMsgType.setText("已通过");
                break;
            case declined:
                Log.e("3333333333", "333333333");
                viewHolder.weichuliLay.setVisibility(View.GONE);
                viewHolder.SysMsgType.setVisibility(View.VISIBLE);
                viewHolder.SysMsgType.setText("已拒绝");
                break;
            case expired:
                Log.e("444444444444", "4444444444444");
                viewHolder.weichuliLay.setVisibility(View.GONE);
                viewHolder.SysMsgType.setVisibility(View.VISIBLE);
                viewHolder.SysMsgType.setText("已过期");
                break;
        }

        final ViewHolder finalViewHolder = viewHolder;
        // One callback is shared by both buttons of this row. Only onSuccess re-enables them;
        // onFailed and onException leave both disabled.
        final RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtils.showLongToast("操作成功~");
                onSuaXinClickListener.shuaxin();
                finalViewHolder.SysMsgJujue.setEnabled(true);
                finalViewHolder.SysMsgTongti.setEnabled(true);
            }

            @Override
            public void onFailed(int i) {
                ToastUtils.showLongToast("操作失败~" + i);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        };
        // 拒绝
        viewHolder.SysMsgJujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled before the request so a second tap cannot send another
                // request for the same message.
                finalViewHolder.SysMsgJujue.setEnabled(false);
                finalViewHolder.SysMsgTongti.setEnabled(false);
                SystemMessageStatus messageStatus = SystemMessageStatus.declined;
                // The message is read from the list at click time using the captured position. The
                // reject reason is sent as an empty string.
                NIMClient.getService(TeamService.class).rejectApply(systemMessageList.get(position).getTargetId(), systemMessageList.get(position).getFromAccount(), "").setCallback(statusCallback(systemMessageList.get(position).getMessageId(), messageStatus, callback));
                // The local status is written only when the request succeeds. The listener runs
                // now and again on success.
                onSuaXinClickListener.shuaxin();
            }
        });
        //通过
        viewHolder.SysMsgTongti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalViewHolder.SysMsgJujue.setEnabled(false);
                finalViewHolder.SysMsgTongti.setEnabled(false);
                // Same order as the other button: disable, send, then notify the listener. The
                // message is marked passed locally when the request succeeds.
                SystemMessageStatus messageStatus = SystemMessageStatus.passed;
                // passApply takes the same team id and applicant account as rejectApply, but no
                // reason.
                NIMClient.getService(TeamService.class).passApply(systemMessageList.get(position).getTargetId(), systemMessageList.get(position).getFromAccount()).setCallback(statusCallback(systemMessageList.get(position).getMessageId(), messageStatus, callback));
                onSuaXinClickListener.shuaxin();
            }
        });


        return view;
    }

    /**
     * Wraps a caller's callback so the local status change happens only on success, and before the
     * caller's onSuccess. Failures and exceptions are passed through unchanged.
     */
    private RequestCallback<Void> statusCallback(final long messageId, final SystemMessageStatus status, final RequestCallback<Void> callback) {
        return new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(messageId, status);
                callback.onSuccess(aVoid);
            }

            @Override
            public void onFailed(int i) {
                callback.onFailed(i);
            }

            @Override
            public void onException(Throwable throwable) {
                callback.onException(throwable);
            }
        };
    }

    /**
     * Looks up the name and picture views by id in the row, then lets NIMClientUtil fill both for
     * account s.
     */
    private void getUserImage(String s, View view) {
        CircleImageView sysMsgUserPic = (CircleImageView) view.findViewById(R.id.SysMsgUserPic);
        TextView sysMsgUserName = (TextView) view.findViewById(R.id.SysMsgUserName);
        NIMClientUtil.getInstance().setUserData(context, NIMClientUtil.SETNAME, s, sysMsgUserName);
        NIMClientUtil.getInstance().setUserData(context, NIMClientUtil.SETIMAGE, s, sysMsgUserPic);
    }

    /**
     * Each call stores a fresh token in the content view's tag. For example, a row bound to item 3
     * starts query A; the row is then reused for item 9, which sets token B. When A returns, the
     * tag is B, so A's text is discarded.
     */
    private void getTeamNmaeById(String s, View view, final String s1) {
        final TextView sysMsgContent = (TextView) view.findViewById(R.id.SysMsgContent);
        final Object token = new Object();
        sysMsgContent.setTag(token);
        NIMClient.getService(TeamService.class).queryTeam(s)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team param) {
                        if (sysMsgContent.getTag() != token) {
                            return;
                        }
                        // If the team has no name, the text falls back to its id, so the result is
                        // the prefix s1 followed by the id.
                        if (param.getName() == null) {
                            sysMsgContent.setText(s1 + param.getId());
                        } else {
                            sysMsgContent.setText(s1 + param.getName());
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Holds the row's views, filled by ButterKnife so getView avoids repeated lookups.
     */
    static
    class ViewHolder {
        @BindView(R.id.SysMsgUserPic)
        CircleImageView SysMsgUserPic;
        @BindView(R.id.SysMsgUserName)
        TextView SysMsgUserName;
        @BindView(R.id.SysMsgContent)
        TextView SysMsgContent;
        @BindView(R.id.SysMsgType)
        TextView SysMsgType;
        @BindView(R.id.SysMsgJujue)
        TextView SysMsgJujue;
        @BindView(R.id.SysMsgTongti)
        TextView SysMsgTongti;
        @BindView(R.id.weichuliLay)
        LinearLayout weichuliLay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called right after each click and again when a request succeeds.
     */
    public interface OnSuaXinClickListener {
        void shuaxin();

    }


    public void setOnSuaXinClickListener(OnSuaXinClickListener onSuaXinClickListener) {
        this.onSuaXinClickListener = onSuaXinClickListener;
    }
}
