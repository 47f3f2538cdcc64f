/*
 * Shows the settings page for a one-to-one chat with the peer whose account arrives as the
 * "sessionId" extra, and sends every action through NIM SDK services. Loading fetches the peer's
 * profile to fill the avatar, the display name and the do-not-disturb icon. It also pulls a user
 * id out of the profile's JSON extension into uiserid, and fires a direct add-friend request.
 * Clicks then open the peer's detail screen, toggle message notifications, set an alias, open the
 * record search screen, or clear history after a confirmation. All these calls share sessionId, so
 * it must be filled by getIntents before initData or any click uses it.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatP2P_Info_Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.chat_info_p2p_userpic)
    CircleImageView chat_info_p2p_userpic;
    @BindView(R.id.chat_info_p2p_username)
    TextView chat_info_p2p_username;
    @BindView(R.id.chat_info_p2p_msgmiandarao)
    ImageView chat_info_p2p_msgmiandarao;
    @BindView(R.id.chat_info_p2p_chakanjilu)
    TextView chat_info_p2p_chakanjilu;
    @BindView(R.id.chat_info_p2p_qingkongjilu)
    TextView chat_info_p2p_qingkongjilu;
    @BindView(R.id.tv_set_remarks)
    TextView tvSetRemarks;

    /**
     * Peer account id; each SDK call in this class passes it as the friend or session key.
     */
    String sessionId;
    /**
     * Holds the opposite of the SDK's isNeedMessageNotify for the peer, so true means
     * notifications are off; getUserInfo sets it from the SDK and onClick flips it.
     */
    boolean isdarao = false;
    /**
     * Value of the "id" key in the peer's profile extension JSON; it stays null until getUserInfo
     * parses it, and the avatar click does nothing while it is null.
     */
    String uiserid;
    NimUserInfo userInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_p2pchat_info;
    }

    @Override
    protected void getIntents() {
        // initData and every click handler depend on this value; a missing extra leaves it null.
        sessionId = getIntent().getStringExtra("sessionId");
        Log.e("sessionId", sessionId);
    }

    @Override
    protected void setListener() {
        chat_info_p2p_msgmiandarao.setOnClickListener(this);
        chat_info_p2p_chakanjilu.setOnClickListener(this);
        chat_info_p2p_qingkongjilu.setOnClickListener(this);
        chat_info_p2p_userpic.setOnClickListener(this);
        tvSetRemarks.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Both requests are asynchronous and independent of each other; the friend request's
        // outcome is never looked at.
        getUserInfo(sessionId);

        addFriend(sessionId);
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_info_p2p_userpic:
                if (uiserid != null) {
                    Intent intent = new Intent();
                    // The target screen depends only on whether the session id contains the letter
                    // t. For example, "t42" opens GuWenDetailsActivity with extra "id", while "42"
                    // opens UserDetailsActivity with extra "userId"; both carry uiserid, not the
                    // session id.
                    if (sessionId.indexOf("t") == -1) {

                        intent.setClass(this, UserDetailsActivity.class);
                        intent.putExtra("userId", uiserid);
                        startActivity(intent);
                    } else {
                        intent.setClass(this, GuWenDetailsActivity.class);
                        intent.putExtra("id", uiserid);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_set_remarks:
                showDialogSetAlias();
                break;
            case R.id.chat_info_p2p_msgmiandarao:
                // The icon and the flag change at once, before the SDK replies. GBTX receives the
                // new notify value, so leaving do-not-disturb (isdarao going from true to false)
                // passes true.
                if (isdarao) {
                    isdarao = false;
                    chat_info_p2p_msgmiandarao.setImageResource(R.mipmap.qunxiaoxi_miandarao_guan);
                    GBTX(true);
                } else {
                    isdarao = true;
                    chat_info_p2p_msgmiandarao.setImageResource(R.mipmap.xiaoximiandarao_btn);
                    GBTX(false);
                }
                break;
            case R.id.chat_info_p2p_chakanjilu:
                Intent in = new Intent(this, ChatFindRecordActivity.class);
                in.putExtra("sessionId", sessionId);
                startActivity(in);
                break;
            case R.id.chat_info_p2p_qingkongjilu:
                delChatRecord();
                break;
        }
    }

    /**
     * Sends a DIRECT_ADD friend request with an empty message for the given account; success,
     * failure and exception are all ignored, so the screen behaves the same whether or not the add
     * worked.
     */
    public void addFriend(String sessionId) {
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(sessionId, VerifyType.DIRECT_ADD,
                "")).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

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
     * Builds the alias dialog from dialog_setalias: the clear icon empties the field, cancel
     * closes the dialog, and OK hands the text to setALIAS. OK closes the dialog in every case,
     * even when setALIAS rejects empty text.
     */
    private void showDialogSetAlias() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_setalias, null);

        TextView exitOk = view.findViewById(R.id.exitOk);
        TextView exitOn = view.findViewById(R.id.exitOn);
        final EditText dialogEditAlias = view.findViewById(R.id.dialogEditAlias);
        ImageView dialogClearEdit = view.findViewById(R.id.dialogClearEdit);

        final MyDialog myDialog = new MyDialog(this, 0, 0,
                view, R.style.dialog);
        myDialog.show();

        exitOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setALIAS(dialogEditAlias.getText().toString());
                myDialog.dismiss();
            }
        });
        exitOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        dialogClearEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEditAlias.setText("");
            }
        });
    }

    /**
     * Rejects a null or empty alias with a toast and sends no request; otherwise it updates only
     * the ALIAS field of the friend entry for sessionId. A whitespace-only alias such as " "
     * passes the length check and is sent.
     */
    public void setALIAS(final String Alias) {
        if (Alias == null || Alias.length()==0) {
            ToastUtils.showToast("备注名不可为空");
        } else {
            Map<FriendFieldEnum, Object> map = new HashMap<>();
            map.put(FriendFieldEnum.ALIAS, Alias);
            NIMClient.getService(FriendService.class).
                    updateFriendFields(sessionId, map).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // Refetches the profile so the name label is computed again after the change.
                    getUserInfo(sessionId);
                    ToastUtils.showToast("备注设置成功~");
                }

                @Override
                public void onFailed(int code) {
                    ToastUtils.showToast("备注设置失败~" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtils.showToast("备注设置异常~" + exception.getMessage());
                }
            });

        }
    }

    /**
     * Fetches the profile for a single account from the server and applies the first result to the
     * views; failures and exceptions are ignored, which leaves the views as they were.
     */
    private void getUserInfo(String account) {
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // The callback can arrive after the activity is gone; returning here keeps Glide
                // and the views from being used on a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                if (param == null) {

                    ToastUtils.showSingleLongToast("param==null");
                    return;
                } else {
                    Log.e("param", param.size() + "");
                }
                if (param.isEmpty()) {
                    return;
                }
                // When there is no extension, when parsing fails, or when the JSON lacks "id",
                // uiserid keeps whatever value it had before.
                if (param.get(0).getExtension() != null) {
                    Log.e("id!!!!", param.get(0).getExtension().toString());
                    try {
                        JSONObject jsonObject = new JSONObject(param.get(0).getExtension());
                        uiserid = jsonObject.getString("id");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                // The avatar field is treated as a path and appended to Finals.IMAGE_URL.
                Glide.with(ChatP2P_Info_Activity.this).load(Finals.IMAGE_URL + param.get(0).getAvatar()).into
                        (chat_info_p2p_userpic);

                // The label text comes from NIMClientUtil, which is given both the nickname and
                // the account.
                String userRemarks = NIMClientUtil.getInstance().getUserRemarks(param.get(0).getName(), param.get(0)
                        .getAccount());

                chat_info_p2p_username.setText(userRemarks);
                // Reads the notify setting for the peer and uses it to set isdarao and the icon,
                // so both match what onClick later toggles.
                if (NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId)) {
                    chat_info_p2p_msgmiandarao.setImageResource(R.mipmap.qunxiaoxi_miandarao_guan);
                    isdarao = false;
                } else {
                    chat_info_p2p_msgmiandarao.setImageResource(R.mipmap.xiaoximiandarao_btn);
                    isdarao = true;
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
     * Asks for confirmation first. Only the positive button clears the P2P history for sessionId,
     * shows a toast and then broadcasts Finals.CHATJILU, so receivers registered for that action
     * can react.
     */
    private void delChatRecord() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除聊天记录");
        builder.setMessage("您确定要删除与此人的聊天记录吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, SessionTypeEnum.P2P);
                ToastUtils.showSingleLongToast("删除成功!");
                sendBroadcast(new Intent(Finals.CHATJILU));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Sends notify setting b for the peer to the SDK; the result is ignored, so the icon and
     * isdarao keep the requested state whatever the reply.
     */
    private void GBTX(boolean b) {
        NIMClient.getService(FriendService.class).setMessageNotify(sessionId, b).setCallback(new RequestCallback
                <Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }
}
