/*
 * Shows one NetEase NIM chat session, one-to-one or team, whose id and type come from the
 * launching intent, and keeps msgBeanList as the single list that ChatMsgListAdapter draws. Peer
 * or team info is fetched first, and only its callbacks call showHistory, which builds the adapter
 * and loads up to 100 stored messages. Two SDK observers registered in initData add new messages
 * to the same list. Text the user sends is appended directly, while audio, video, location and
 * card messages enter the list through the status observer. The input bar switches between
 * keyboard, hold-to-record button, emoji panel and "more" panel, tracked by isText, isSendE and
 * isShowMore.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.umeng.socialize.utils.DeviceConfig;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ChatMsgListAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.CustomMessageBean;
import com.telletia.adviser.iadviser.bean.MingPianBean;
import com.telletia.adviser.iadviser.ui.weight.AudioRecorderview.AudioRecorderButton;
import com.telletia.adviser.iadviser.ui.weight.ChatListView;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */

public class ChatActivity extends BaseActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @BindView(R.id.chat_button_add)
    ImageView chat_button_add;
    @BindView(R.id.chat_listview)
    ChatListView chat_listview;
    @BindView(R.id.chat_button_sendAudio)
    AudioRecorderButton chat_button_sendAudio;
    @BindView(R.id.chat_edit_inputmsg)
    EmojiconEditText chat_edit_inputmsg;
    @BindView(R.id.chat_liner_more)
    LinearLayout chat_liner_more;
    @BindView(R.id.chat_username)
    TextView chat_username;
    @BindView(R.id.chat_image_xiangqing)
    ImageView chat_image_xiangqing;
    @BindView(R.id.chat_button_sendmsg)
    Button chat_button_sendmsg;
    @BindView(R.id.msg_chat_yuntotext)
    ImageView msg_chat_yuntotext;
    @BindView(R.id.chat_frist_lay)
    LinearLayout chat_frist_lay;
    @BindView(R.id.chat_bootemLay)
    LinearLayout chat_bootemLay;
    @BindView(R.id.emojicons)
    FrameLayout emojicons;
    @BindView(R.id.imageView2)
    ImageView biaoqing_send;
    @BindView(R.id.shuru_xian)
    View shuruXian;
    @BindView(R.id.tv_space)
    TextView tv_space;

    //相册
    @BindView(R.id.chat_more_zp)
    TextView chat_more_zp;
    //拍照
    @BindView(R.id.chat_more_pz)
    TextView chat_more_pz;

    /**
     * True while the "more" panel is visible; showMoreSend flips it, and tapping the input field,
     * opening the emoji panel or pressing back clears it.
     */
    boolean isShowMore = false;
    /**
     * True while the text field is shown and false while the hold-to-record button replaces it;
     * only the voice/keyboard toggle in onClick changes it.
     */
    boolean isText = true;
    ChatMsgListAdapter chatMsgListAdapter;
    String sessionId;//聊天用户帐号ID
    SessionTypeEnum sessionTypeEnum;//聊天类型：个人or群组
    String userName;
    double minutes;
    /**
     * The adapter is given this same list instance, so the display changes only by mutating this
     * list and then calling notifyDataSetChanged; replacing the reference would leave the adapter
     * on the old list.
     */
    List<IMMessage> msgBeanList;//存储聊天消息（布局展示的数据）
    /**
     * Both receivers are registered in setListviewData and unregistered in onDestroy, so those two
     * calls must stay paired.
     */
    FinishActivity finishActivity;
    Chatjilu chatjilu;
    /**
     * Filled from the "message" extra in onNewIntent and compared by content inside getMsgList
     * once the history arrives.
     */
    IMMessage message = null;

    //更多布局:直播，转照片，位置,名片
    @BindView(R.id.chat_more_zb)
    TextView chat_more_zb;
    @BindView(R.id.chat_more_wz)
    TextView chat_more_wz;
    @BindView(R.id.chat_more_mp)
    TextView chat_more_mp;

    /**
     * Both heights are set in initData; keyHeight is a third of the screen, e.g. 1920 px gives 640
     * px.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//软件盘弹起后所占高度
    /**
     * True while the emoji panel is visible; it and isShowMore are kept exclusive because each
     * toggle closes the other panel.
     */
    private boolean isSendE = false;//表情

    //输入框监听
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is trimmed, so input made only of spaces still shows the add button and
            // hides the send button. Clearing the field after sending also runs through here and
            // swaps the buttons back.
            if (chat_edit_inputmsg.getText().toString().trim().length() == 0) {
                chat_button_sendmsg.setVisibility(View.GONE);
                chat_button_add.setVisibility(View.VISIBLE);
            } else {
                chat_button_sendmsg.setVisibility(View.VISIBLE);
                chat_button_add.setVisibility(View.GONE);
            }
        }
    };

    Observer<List<IMMessage>> incomingMessageObserver;
    Observer<IMMessage> statusObserver;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void getIntents() {
        // A missing extra leaves sessionTypeEnum null and sessionId null; initView dereferences
        // sessionId, so callers must supply both.
        sessionTypeEnum = (SessionTypeEnum) getIntent().getSerializableExtra("sessionTypeEnum");
        sessionId = getIntent().getStringExtra("sessionId");
    }

    @Override
    protected void setListener() {
        chat_button_sendmsg.setOnClickListener(this);//发送文本
        msg_chat_yuntotext.setOnClickListener(this);//录音
        chat_button_add.setOnClickListener(this);//显示更多

        chat_more_zb.setOnClickListener(this);//直播
        chat_more_zp.setOnClickListener(this);//照片
        chat_more_pz.setOnClickListener(this);//拍照
        chat_more_wz.setOnClickListener(this);//位置
        chat_more_mp.setOnClickListener(this);//名片

        biaoqing_send.setOnClickListener(this);//表情
        chat_edit_inputmsg.setOnClickListener(this);//输入框点击事件
        chat_image_xiangqing.setOnClickListener(this);//详情设置
        chat_edit_inputmsg.addTextChangedListener(textWatcher);//输入框监听
        //语音录音发送监听
        chat_button_sendAudio.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // Seconds are turned into whole milliseconds by truncation, e.g. 2.75 s becomes
                // 2750 ms, as createAudioMessage expects the length in ms.
                sendAudioMsg(new File(filePath), (long) (seconds*1000));
            }
        });
    }

    @Override
    protected void initView() {
        // Registers the receivers and the size listener; the size callback reads msgBeanList only
        // when it fires, not at registration.
        setListviewData();
        // The list must exist before either info callback can call showHistory, since the adapter
        // and getMsgList both use this instance.
        msgBeanList = new ArrayList<IMMessage>();
        //初始化布局
        if (sessionTypeEnum == SessionTypeEnum.P2P) {
            getHeInfo(sessionId);
        }
        // Team chats hide the live/call entry and its spacer, then query the team so the title can
        // be set before the history is shown.
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            chat_more_zb.setVisibility(View.GONE);
            tv_space.setVisibility(View.GONE);
            getQunXinXi(sessionId);
        }
        // For this one fixed session id the details button and the whole bottom input bar are
        // hidden, so the screen only displays messages.
        if (sessionId.equals("t12094754")) {
            //群id的处理
            chat_image_xiangqing.setVisibility(View.GONE);
            chat_bootemLay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Derived from the display height read just above, e.g. a 2400 px screen gives 800 px.
        keyHeight = screenHeight / 3;
        // Observers are registered here and removed in onDestroy using the same object references,
        // so those fields must not be reassigned in between.
        messageObserver();//消息监听
        setXingQingImage();//设置详情按钮图片
        biaoqing();//加载表情
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_image_xiangqing://详情设置
                setXingQingOnClink();
                break;
            // Each tap flips isText and swaps the icon, the input field with its underline, and
            // the record button in one step.
            case R.id.msg_chat_yuntotext:
                //切换语音、键盘
                isText = !isText;
                if (isText) {
                    msg_chat_yuntotext.setImageResource(R.mipmap.yuyin_icon);
                    chat_button_sendAudio.setVisibility(View.GONE);
                    chat_edit_inputmsg.setVisibility(View.VISIBLE);
                    shuruXian.setVisibility(View.VISIBLE);
                } else {
                    msg_chat_yuntotext.setImageResource(R.mipmap.jianpan_icon);
                    chat_edit_inputmsg.setVisibility(View.GONE);
                    chat_button_sendAudio.setVisibility(View.VISIBLE);
                    shuruXian.setVisibility(View.GONE);
                }
                break;
            // Tapping the text field closes the more and emoji panels so the soft keyboard takes
            // their place at the bottom.
            case R.id.chat_edit_inputmsg:
                if (isShowMore) {
                    isShowMore = false;
                    chat_liner_more.setVisibility(View.GONE);
                }
                if (isSendE) {
                    isSendE = false;
                    emojicons.setVisibility(View.GONE);
                }
                break;
            // The keyboard is hidden first when the input method reports active, the more panel is
            // closed, and then the emoji panel toggles, so at most one bottom panel is open at a
            // time.
            case R.id.imageView2:
                if (jianpanshow())
                    GoneKeyView();
                if (isShowMore) {
                    isShowMore = false;
                    chat_liner_more.setVisibility(View.GONE);
                }
                //切换表情
                if (!isSendE) {
                    isSendE = true;
                    emojicons.setVisibility(View.VISIBLE);
                } else {
                    isSendE = false;
                    emojicons.setVisibility(View.GONE);
                }
                break;
            // sendTextMsg rejects blank text itself, so the button needs no check of its own.
            case R.id.chat_button_sendmsg://发送文字消息
                sendTextMsg(chat_edit_inputmsg.getText().toString());
                break;
            case R.id.chat_button_add://显示更多
                showMoreSend();
                break;
            case R.id.chat_more_zb://直播
                sendVideoCall();
                break;
            case R.id.chat_more_pz://拍照
                // Request code 3333 is what onActivityResult matches to pick up the recorded video
                // path from the "videoUrl" extra.
                Intent intent2 = new Intent(ChatActivity.this, CameraVideoActivity.class);
                intent2.putExtra("sessionId", sessionId);
                intent2.putExtra("sessionTypeEnum", sessionTypeEnum);
                startActivityForResult(intent2, 3333);
                break;
            case R.id.chat_more_zp:
                //照片发送
                Intent intent1 = new Intent(ChatActivity.this, AlbumsAndVideosActivity.class);
                intent1.putExtra("sessionTypeEnum", sessionTypeEnum);
                intent1.putExtra("sessionId", sessionId);
                startActivityForResult(intent1, 6666);
                break;
            case R.id.chat_more_wz:
                //定位发送
                Intent intent = new Intent(ChatActivity.this, MapActivity.class);
                intent.putExtra("jingdu", Finals.Map_jingdu);
                intent.putExtra("weidu", Finals.Map_weidu);
                startActivityForResult(intent, 10017);
                chat_liner_more.setVisibility(View.GONE);
                break;
            case R.id.chat_more_mp://名片发送
                // The card picker returns a MingPianBean.DataBean under "data", matched by request
                // code 20010.
                startActivityForResult(new Intent(this, GuWenActivity.class),20010);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置当前聊天账号
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionTypeEnum);
    }

    //聊天界面退出设置成"无聊天界面"
    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false with the same observer objects used at registration removes them; a new
        // instance would not match.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, false);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, false);
        unregisterReceiver(finishActivity);
        unregisterReceiver(chatjilu);
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发送位置
        if (requestCode == 10017 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("address") != null) {
                    if (data.getStringExtra("address").length() != 0) {
                        sendWeiZhi(data.getStringExtra("address"));
                    }
                }
            }
        }
        // The chosen card is not sent at once; mDualog asks for confirmation and an optional note
        // first.
        if (requestCode==20010&&resultCode==RESULT_OK){
            //名片发送
            if (data!=null){
                if (data.getSerializableExtra("data")!=null){
                    final MingPianBean.DataBean dataBean = (MingPianBean.DataBean) data.getSerializableExtra("data");
                    //抽取弹出框
                    mDualog(dataBean);
                }
            }
        }
        //拍摄的视频
        if (requestCode == 3333 && resultCode == RESULT_OK && data != null) {
            String videoUrl = data.getStringExtra("videoUrl");
            Log.e("在activity的回调中获取到视频的地址为",videoUrl+"?");
            sendVideo(videoUrl);
        } else if (chatMsgListAdapter != null) {
            chatMsgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the card confirmation dialog showing the card's avatar, remark name and signature,
     * plus the current chat title as receiver; confirming sends the card and then the note, if
     * any.
     */
    private void mDualog(final MingPianBean.DataBean dataBean) {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_mingpian, null);
        final MyDialog myDialog = new MyDialog(this, 0, 0, layout, R.style.dialog);
        myDialog.show();
        CircleImageView send_userpic = (CircleImageView) layout.findViewById(R.id.send_userpic);
        final EditText send_liuyan = (EditText) layout.findViewById(R.id.send_liuyan);
        final TextView jieshou_name = (TextView) layout.findViewById(R.id.jieshou_name);
        final TextView send_username = (TextView) layout.findViewById(R.id.send_username);
        final TextView send_usersign = (TextView) layout.findViewById(R.id.send_usersign);
        final TextView send_quxiao = (TextView) layout.findViewById(R.id.send_quxiao);
        final TextView send_ok = (TextView) layout.findViewById(R.id.send_ok);
        //名片头像加载
        Glide.with(this)
                .load(Finals.IMAGE_URL+dataBean.getHeadimg())
                .into(send_userpic);
        //收名片的人的昵称
        jieshou_name.setText(chat_username.getText().toString());
        // The displayed name comes from NIMClientUtil using the card's username and number rather
        // than the raw username.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(dataBean.getUsername(), dataBean.getNumber());
        send_username.setText(userRemarks);
        send_usersign.setText(dataBean.getUsign());
        //取消
        send_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        //确定
        send_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is sent before the note, so the note follows the card in the session.
                myDialog.dismiss();
                sendMyCard(dataBean);
                // The note is trimmed and sent only when something remains, e.g. "  " sends the
                // card alone.
                if (send_liuyan.getText().toString().trim().toString().length()!=0){
                    sendTextMsg(send_liuyan.getText().toString().trim().toString());
                }
            }
        });
    }

    /**
     * 设置详情设置按钮的图片
     */
    private void setXingQingImage() {
        if (sessionTypeEnum == SessionTypeEnum.P2P) {
            chat_image_xiangqing.setImageResource(R.mipmap.user_xiaoxi_set);
        } else {
            chat_image_xiangqing.setImageResource(R.mipmap.qunzu_user_xiaoxi_set);
        }
    }

    /**
     * 设置详情设置的跳转
     */
    private void setXingQingOnClink() {
        // Only P2P and Team open a details screen; any other session type does nothing on tap.
        switch (sessionTypeEnum) {
            case P2P:
                Intent intent = new Intent(ChatActivity.this, ChatP2P_Info_Activity.class);
                intent.putExtra("sessionId", sessionId);
                startActivity(intent);
                break;
            case Team:
                Intent intent02 = new Intent(ChatActivity.this, ChatRoomInfoActivity.class);
                intent02.putExtra("sessionId", sessionId);
                startActivity(intent02);
                break;
        }
    }

    /**
     * 显示或隐藏更多布局
     */
    private void showMoreSend() {
        // Hides the keyboard and closes the emoji panel before toggling, keeping a single bottom
        // panel open, then scrolls the list to its end.
        if (jianpanshow()) {
            GoneKeyView();
        }
        if (isSendE) {
            isSendE = false;
            emojicons.setVisibility(View.GONE);
        }
        isShowMore = !isShowMore;
        if (isShowMore) {
            chat_liner_more.setVisibility(View.VISIBLE);
        } else {
            chat_liner_more.setVisibility(View.GONE);
        }
        chat_listview.setSelection(msgBeanList.size());
        Log.e("0000000000", msgBeanList.size() + "```````");
    }

    //判断键盘是否显示
    private boolean jianpanshow() {
        // Returns what isActive reports for the input method, which is what both callers use as
        // "keyboard is shown".
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    //隐藏键盘
    private void GoneKeyView() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取本地数据库的消息记录
     */
    private void getMsgList() {
        // Queries the local store with offset 0 and limit 100 for this session. The loop walks the
        // result from its last element to its first, so msgBeanList receives the messages in
        // reverse of the returned order, and each is marked read locally before it is added.
        NIMClient.getService(MsgService.class).queryMessageList(sessionId,
                sessionTypeEnum, 0, 100).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                chat_listview.setSelection(param.size());
                for (int i = param.size() - 1; i >= 0; i--) {
                    IMMessage imMessage = param.get(i);
                    imMessage.setStatus(MsgStatusEnum.read);
                    msgBeanList.add(imMessage);
                }
                chatMsgListAdapter.notifyDataSetChanged();
                if (message != null) {
                    for (int i = 0; i < msgBeanList.size(); i++) {
                        if (msgBeanList.get(i).getContent().equals(message.getContent())) {

                            i = msgBeanList.size() + 2;
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                Log.e("ChatActivity", "聊天记录长度获取异常" + exception.getMessage());
            }
        });
    }

    /**
     * 消息监听
     */
    private void messageObserver() {
        incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    @Override
                    public void onEvent(List<IMMessage> messages) {
                        // Every message of the batch is looked at. Its sender must be the open
                        // session's account.
                        for (IMMessage imMessage : messages) {
                            if (imMessage.getFromAccount().equals(sessionId)) {
                                // Messages with attachments are not added here; only their
                                // attachment download is requested, and the status observer below
                                // adds non-text messages of this session when their status events
                                // arrive.
                                if (imMessage.getMsgType() != MsgTypeEnum.text && imMessage.getMsgType() != MsgTypeEnum.custom && imMessage.getMsgType() != MsgTypeEnum.location) {
                                    NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true);
                                } else {
                                    // The session id must also match, so a message from this
                                    // account in another session is not shown here. Before the
                                    // adapter exists, the history load still to come brings it.
                                    if (imMessage.getSessionId().equals(sessionId) && chatMsgListAdapter != null) {
                                        msgBeanList.add(imMessage);
                                        chatMsgListAdapter.notifyDataSetChanged();
                                        // Scrolls past the last index to land on the newest
                                        // message.
                                        chat_listview.setSelection(msgBeanList.size() + 2);
                                    }
                                }
                            }
                        }
                    }
                };
        // A one-element array lets the anonymous observer update the uuid of the last message it
        // added; only repeats of that same uuid in a row are skipped, e.g. two status events for
        // message X add X once.
        final String[] msguuid = {""};
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);

        // Receives status changes for messages, and is how sent audio, video, location and card
        // messages, as well as incoming attachment messages, enter the list.
        statusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage msg) {
                // Audio, location, card and video messages are not added to the list where they
                // are sent; they enter it here when their status changes. Text is skipped because
                // sendTextMsg adds it directly. Before the adapter exists, the history load still
                // to come brings it.
                if (msg.getMsgType() != MsgTypeEnum.text && chatMsgListAdapter != null) {
                    // Only messages of the open session are added, since status events arrive for
                    // every session.
                    if (msg.getSessionId().equals(sessionId)) {
                        if (!msguuid[0].equals(msg.getUuid())) {
                            msguuid[0] = msg.getUuid();
                            msgBeanList.add(msg);
                            chatMsgListAdapter.notifyDataSetChanged();
                            if (chat_listview != null) {
                                chat_listview.setSelection(msgBeanList.size() + 2);
                            }
                        }
                    }
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
    }

    Observer<List<Team>> teamUpdateObserver;
    Observer<Team> teamRemoveObserver;

    /**
     * 群组改变监听
     */
    private void QunHuihuaBiangeng() {
        //群组改变
        teamUpdateObserver = new Observer<List<Team>>() {
            @Override
            public void onEvent(List<Team> teams) {
            }
        };
        //退出某群组
        teamRemoveObserver = new Observer<Team>() {
            @Override
            public void onEvent(Team team) {

            }
        };
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, true);
    }

    /**
     * 发送文本消息
     *
     * @param msg
     */
    private void sendTextMsg(String msg) {
        // Blank or whitespace-only text shows a toast and sends nothing.
        if (msg.trim().length() == 0) {
            ToastUtils.showSingleToast("请输入聊天内容~");
        } else {
            sendTipMsg();
            // Text is the one type added to the list right after sending; the status observer
            // skips text, so it is not added twice.
            IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionTypeEnum, msg);
            NIMClient.getService(MsgService.class).sendMessage(message, true);
            msgBeanList.add(message);
            chatMsgListAdapter.notifyDataSetChanged();
            // Clearing the field fires the TextWatcher, which swaps the send button back to the
            // add button.
            chat_edit_inputmsg.setText("");
            chat_listview.setSelection(msgBeanList.size() + 1);
            Log.e("444444444444444", msgBeanList.size() + "```````");
        }
    }

    /**
     * 发送图片消息
     */
    private void sendImageMsg(View v) {
        // choosePic and getCameraPic come from BaseActivity; the callback receives the chosen
        // file, and the image message is appended to the list directly like text.
        choosePic(this, v);
        getCameraPic(new GetPic() {
            @Override
            public void getPic(Bitmap bitmap, File file) {
                Log.e("相片路径", file.getAbsolutePath());
                sendTipMsg();
                IMMessage message = MessageBuilder.createImageMessage(sessionId, sessionTypeEnum, file, null);
                NIMClient.getService(MsgService.class).sendMessage(message, true);
                msgBeanList.add(message);
                chatMsgListAdapter.notifyDataSetChanged();
                chat_listview.setSelection(msgBeanList.size());
                Log.e("0000000000", msgBeanList.size() + "```````");
            }
        });
    }

    /**
     * 发送语音消息
     */
    private void sendAudioMsg(File audioFile, long audioLength) {
        sendTipMsg();
        // The audio message is not added here; it appears once the status observer sees its status
        // change.
        IMMessage message = MessageBuilder.createAudioMessage(sessionId, sessionTypeEnum, audioFile, audioLength);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    /**
     * 发送视频
     */
    private void sendVideo(String url) {
        // A MediaPlayer is created only to read duration and video size; if creation throws or
        // returns null, zeros are sent, e.g. duration 0 and 0×0 size.
        final File file = new File(url);
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(DeviceConfig.context, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        IMMessage message = null;
        long duration = mediaPlayer == null ? 0L : mediaPlayer.getDuration();
        int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
        int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
        message = MessageBuilder.createVideoMessage(sessionId, sessionTypeEnum, file, duration, width, height, null);
        InvocationFuture<Void> voidInvocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, true);
        voidInvocationFuture.setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // After a successful send the local file is deleted, so the path is not used again
                // after this point.
                if (file.exists()) {
                    boolean delete = file.delete();
                    Log.e("清除视频缓存=", delete + "????");
                }
                Log.e("视频发送", "onSuccess");
            }

            @Override
            public void onFailed(int code) {
                Log.e("视频发送", "onFailed code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("视频发送", "onException");
            }
        });
    }

    /**
     * Set from the "id" field of the peer's extension JSON in getHeInfo and passed to the call
     * screen; it stays "" when there is no extension or the field is missing.
     */
    String uiserid = "";

    /**
     * 音视频通话
     */
    private void sendVideoCall() {
        sendTipMsg();
        Intent intent = new Intent(this, ChatCallActivity_z.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("uiserid", uiserid);
        startActivity(intent);
    }

    //发送位置信息
    private void sendWeiZhi(String address) {
        sendTipMsg();
        // Uses the Finals coordinates that were also given to the map picker, together with the
        // address the picker returned.
        IMMessage message = MessageBuilder.createLocationMessage(sessionId, sessionTypeEnum, Finals.Map_weidu, Finals.Map_jingdu, address);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    //发送名片信息
    private void sendMyCard(MingPianBean.DataBean dataBean) {
        // Builds content
        // {"type":"1","data":{"type":"0","userName",…,"userPic",…,"userid",…,"tnumber",…}} and
        // uses the same string both as the message content and as the CustomMessageBean
        // attachment. The push text is fixed, and the message enters the list through the status
        // observer. A JSONException drops the card without a message.
        sendTipMsg();
        try {
            CustomMessageBean customMessageBean;
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("type", "0");
            jsonObject2.put("userName", dataBean.getUsername());
            jsonObject2.put("userPic", dataBean.getHeadimg());
            jsonObject2.put("userid", dataBean.getId());
            jsonObject2.put("tnumber", dataBean.getNumber());
            jsonObject.put("data", jsonObject2);
            jsonObject.put("type", "1");
            customMessageBean = new CustomMessageBean(jsonObject.toString());
            IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, jsonObject.toString(), customMessageBean);
            message.setAttachment(customMessageBean);
            message.setPushContent("个人名片");
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            NIMClient.getService(MsgService.class).sendMessage(message, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendTipMsg() {
    }

    /** Loads the stored history and shows the list under the title as it stands now. */
    private void showHistory() {
        // getMsgList is asynchronous; its callback fills msgBeanList later and notifies the
        // adapter created just below, which shares the same list.
        getMsgList();
        // The adapter captures the title text at this moment, which is why showHistory runs only
        // after the team name or peer name has been set.
        chatMsgListAdapter = new ChatMsgListAdapter(msgBeanList, ChatActivity.this, chat_username.getText().toString());
        chat_listview.setAdapter(chatMsgListAdapter);
    }

    /**
     * 获取群信息
     */
    private void getQunXinXi(String account) {
        NIMClient.getService(TeamService.class).queryTeam(account).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                // On success the team name becomes the title before the history loads; on failure
                // or exception the history still loads, keeping whatever title is already shown.
                chat_username.setText(param.getName());
                showHistory();
            }

            @Override
            public void onFailed(int code) {
                showHistory();
            }

            @Override
            public void onException(Throwable exception) {
                showHistory();
            }
        });
    }

    /**
     * 获取单个信息
     */
    private void getHeInfo(String account) {
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        // Fetches info for the single peer account. A non-empty result sets uiserid and the title,
        // then the avatar load triggers the history; a failure or exception loads the history
        // straight away.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(
                new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        if (param.size() != 0) {
                            if (param.get(0).getExtension() != null) {
                                JSONObject jsonObject = null;
                                try {
                                    // The extension is parsed as JSON; a parse error or missing
                                    // "id" is only printed and leaves uiserid unchanged.
                                    jsonObject = new JSONObject(param.get(0).getExtension());
                                    uiserid = jsonObject.getString("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            UserInfoProvider.UserInfo userInfo = param.get(0);
                            // The title text is set through NIMClientUtil from the peer's account
                            // before the adapter reads it in showHistory.
                            NIMClientUtil.getInstance().setUserData(ChatActivity.this, NIMClientUtil.SETNAME, userInfo.getAccount(), chat_username);
                            Glide.with(ChatActivity.this)
                                    .asBitmap()
                                    .load(Finals.IMAGE_URL + userInfo.getAvatar())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // The history load and the adapter wait until the
                                            // avatar bitmap has loaded or failed to load.
                                            showHistory();
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            // A failed avatar load is routed to the success path
                                            // with nulls, so the history loads either way.
                                            onResourceReady(null, null);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        showHistory();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        showHistory();
                    }
                });
    }

    /**
     * 重写onNewIntent接收Intent传来的数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, but sessionId and sessionTypeEnum are not read
        // again, so the reload below is for the session already open.
        setIntent(intent);
        message = (IMMessage) getIntent().getSerializableExtra("message");
        // The list is emptied and the adapter refreshed before reloading, so the reloaded history
        // does not double up on messages already shown.
        msgBeanList.clear();
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.notifyDataSetChanged();
        }
        getMsgList();
    }


    /*表情加载*/
    private void biaoqing() {
        // Passes false as useSystemDefault to the emoji fragment placed in the emojicons
        // container.
        setEmojiconFragment(false);
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into the text field, which in turn fires the TextWatcher and
        // shows the send button.
        EmojiconsFragment.input(chat_edit_inputmsg, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes from the text field as the emoji panel's backspace key.
        EmojiconsFragment.backspace(chat_edit_inputmsg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // One back press closes one layer: first the more panel, else the emoji panel, and only
        // when neither is open does it finish the activity. When a panel was closed, false is
        // returned.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//处理返回才处理事件
            if (isShowMore) {
                isShowMore = false;
                chat_liner_more.setVisibility(View.GONE);
            } else if (isSendE) {
                isSendE = false;
                emojicons.setVisibility(View.GONE);
            } else {
                finish();
                flag = super.onKeyDown(keyCode, event);
            }
        }
        return flag;
    }

    /**
     * Registers both broadcast receivers and the list size listener; onDestroy unregisters the
     * receivers.
     */
    private void setListviewData() {
        finishActivity = new FinishActivity();
        IntentFilter intentFilter_finish = new IntentFilter();
        intentFilter_finish.addAction(Finals.FINISHACTIVITY);
        registerReceiver(finishActivity, intentFilter_finish);

        //收到广播时隐藏消息列表
        chatjilu = new Chatjilu();
        IntentFilter intentFilter_chatjilu = new IntentFilter();
        intentFilter_chatjilu.addAction(Finals.CHATJILU);
        registerReceiver(chatjilu, intentFilter_chatjilu);

        //列表尺寸变化时滚动到底部
        chat_listview.setOnSizeChangedLisener(new ChatListView.OnSizeChangedLisener() {
            @Override
            public void onSize() {
                chat_listview.setSelection(msgBeanList.size());
            }
        });
    }

    /**
     * Any broadcast with the FINISHACTIVITY action closes this chat screen.
     */
    class FinishActivity extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * A CHATJILU broadcast empties the shown messages and refreshes the adapter; the adapter is
     * expected to exist by the time this broadcast arrives.
     */
    class Chatjilu extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            msgBeanList.clear();
            chatMsgListAdapter.notifyDataSetChanged();
        }
    }
}
