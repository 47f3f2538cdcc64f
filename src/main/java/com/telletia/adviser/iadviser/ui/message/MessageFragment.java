/*
 * Drives a screen with two switchable panes: a list of IM recent conversations headed by a row
 * showing the latest system message, and a paged list of posts fetched over HTTP from
 * msg/queryBlog, with a comment bar and notification-driven reminders. initData wires everything
 * once: SDK observers for recent contacts, deletions, system messages, unread counts, custom
 * notifications, login status and subscribed online-state events, plus two broadcast receivers,
 * all of which onDestroy unregisters. Recent-contact changes and the setTag broadcast funnel into
 * getYunXinSessionList, which requeries contacts and rebuilds the adapter in setRecentContactData.
 * Post requests go out as request type 0 and come back through onSuccess into handler, which
 * parses the JSON, advances the page and attaches the adapter; comments go out as request type 4.
 */
package com.telletia.adviser.iadviser.ui.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.DongTaiAdapter;
import com.telletia.adviser.iadviser.adapter.MessageListAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.DongTaiBean;
import com.telletia.adviser.iadviser.ui.chat.AllLuceneActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatRoomAddActivity;
import com.telletia.adviser.iadviser.ui.chat.SystemMessagwActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.SwipeListView;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.TimeUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click and item-click listener: onClick dispatches on the clicked view's id,
 * and onItemClick handles rows of the conversation list.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.msg_text_xiaoxi)
    TextView msg_text_xiaoxi;
    @BindView(R.id.msg_text_dongtai)
    TextView msg_text_dongtai;
    @BindView(R.id.linear_msg)
    LinearLayout linear_msg;
    @BindView(R.id.im_messageList)
    SwipeListView im_messageList;
    @BindView(R.id.im_dongtaiList)
    ListView im_dongtaiList;
    @BindView(R.id.suosou_test)
    ImageView suosou_test;
    @BindView(R.id.zhimin_text)
    ImageView zhimin_text;
    @BindView(R.id.chaunyonghuLay)
    LinearLayout chaunyonghuLay;
    @BindView(R.id.imageNewDongTai)
    ImageView imageNewDongTai;//新动态提醒
    @BindView(R.id.edittext_body)
    EditText mEditTextBody;//评论输入框
    @BindView(R.id.bt_send_comment)
    Button btSendComment;//发送评论
    @BindView(R.id.msg_refresh)
    SwipeRefreshLayout msg_refresh;
    @BindView(R.id.lin_comment)
    LinearLayout linComment;
    @BindView(R.id.zhimin_ceshi_edit)
    EditText zhimin_ceshi_edit;
    @BindView(R.id.dongtai_tixing_layout)
    LinearLayout dongtai_tixing_layout;
    @BindView(R.id.dongtai_tixing_userpic)
    CircleImageView dongtai_tixing_userpic;
    @BindView(R.id.dongtai_tixing_text)
    TextView dongtai_tixing_text;

    /**
     * 消息列表头
     */
    View HandView;//消息列表头部
    /**
     * 消息列表头图片
     */
    CircleImageView item_message_image_pic;
    /**
     * 未读提醒
     */
    TextView msgTextWeibu;
    /**
     * 云信id
     */
    TextView itemMessageSid;
    /**
     * 系统消息内容
     */
    TextView itemMessageContent;
    /**
     * 系统消息时间
     */
    TextView itemMessageTime;
    /**
     * 最新系统消息
     */
    SystemMessage NewSystemMessage;
    /**
     * Raw recent contacts as last returned by queryRecentContacts; setRecentContactData copies
     * them into recentContacts in display order.
     */
    List<RecentContact> RecentContactData;
    /**
     * 会话列表刷新广播
     */
    MsgReceiver msgReceiver;
    DonTaiShuanxin donTaiShuanxin;
    /**
     * 消息列表页
     */
    MessageListAdapter messageListAdapter;
    /**
     * 动态集合
     */
    List<DongTaiBean> dongTaiBeanList;
    /**
     * 动态列表
     */
    DongTaiAdapter dongTaiAdapter;
    /**
     * Display-ordered contacts behind the conversation list; index 0 here matches list position 1
     * because HandView takes position 0.
     */
    List<RecentContact> recentContacts;

    View footerView;
    /**
     * True while no footer is attached; listViewAddMore flips it so the footer is added at most
     * once per attach and remove cycle.
     */
    boolean isAddTail = true;
    /**
     * listview的头
     */
    boolean isHaveTou = false;
    /**
     * 是否订阅了用户的在线状态
     */
    boolean isDingYue = false;

    /**
     * 当前listview的页码
     */
    int page = 0;
    /**
     * 动态推送数量
     */
    int dongtaituisongNum = 0;
    /**
     * Post chosen through the adapter's comment callback; bt_send_comment reads its sender, id and
     * pid, so it must be assigned before the send button is used.
     */
    private DongTaiBean dongTaiCommentBean;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        // Both lists are created once here; later code clears and refills them in place rather
        // than assigning new lists.
        recentContacts = new ArrayList<>();
        dongTaiBeanList = new ArrayList<>();
        NIMClient.toggleNotification(true);   // 开启通知栏
        // The header row is inflated without a parent and its child views are cached in fields;
        // setRecentContactData adds it to im_messageList at most once, and the system-message code
        // writes into these cached views.
        HandView = LayoutInflater.from(getActivity()).inflate(R.layout.item_message, null);
        item_message_image_pic = (CircleImageView) HandView.findViewById(R.id.item_message_image_pic);
        msgTextWeibu = (TextView) HandView.findViewById(R.id.msg_text_weibu);

        itemMessageSid = (TextView) HandView.findViewById(R.id.item_message_sid);
        itemMessageContent = (TextView) HandView.findViewById(R.id.item_message_content);
        itemMessageTime = (TextView) HandView.findViewById(R.id.item_message_time);
    }

    @Override
    protected void setListener() {
        zhimin_text.setOnClickListener(this);
        msg_text_xiaoxi.setOnClickListener(this);
        msg_text_dongtai.setOnClickListener(this);
        chaunyonghuLay.setOnClickListener(this);
        dongtai_tixing_layout.setOnClickListener(this);
        suosou_test.setOnClickListener(this);
        btSendComment.setOnClickListener(this);
        im_messageList.setOnItemClickListener(this);
        msg_refresh.setOnRefreshListener(onRefreshListener);
        // Opens the system-message screen with the last message delivered through observer, then
        // clears the unread badge locally; NewSystemMessage is assigned only in that observer, so
        // before any delivery the extra carries null.
        HandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SystemMessagwActivity.class);
                intent.putExtra("NewSystemMessage", NewSystemMessage);
                startActivity(intent);
                msgTextWeibu.setText("");
                msgTextWeibu.setVisibility(View.GONE);
            }
        });
        // Any touch on the posts list hides the comment bar and the keyboard; returning false
        // leaves the event to the list, so scrolling and item clicks still work.
        im_dongtaiList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                linComment.setVisibility(View.GONE);
                AppUtils.GoneKeyView(getActivity());
                return false;
            }
        });

    }


    @Override
    protected void initData() {
        // Prefills the test field with the stored account id; the zhimin_text button later opens a
        // P2P chat with whatever text the field holds, so editing it targets another account.
        zhimin_ceshi_edit.setText("我的sid(云信id):" + SPUtils.getString("yunAccount"));
        /**
         * 注册最近会话监听
         */
        messageObserver();
        /**
         * 注册会话删除监听
         */
        observeRecentContactDeleted();
        /**
         * 获取系统消息和消息列表
         */
        getYunXinSessionList();
        /**
         * 动态列表
         */
        getDongTaiList(0, true);
        /**
         * 动态广播
         */
        registerBroadcastReceiver();
        /**
         * 列表下滑
         */
        listviewAswip();
        /**
         * 设置动态红点显示
         */
        setHongDian();
        /**
         * 自定义通知监听
         */
        guanhcazhe();
        // Login-status and online-state observers are registered last; the online-state
        // subscription that feeds the second one is requested from setRecentContactData once
        // contacts load.
        registerOnlineStatusObserver();
        registerEventObserver();
    }

    private void setHongDian() {
        // Restores the red dot from the stored flag: "1" shows it, while any other value or a
        // missing key (default "0") hides it.
        if (SPUtils.getString("NewDongTai", "0").equals("1")) {
            imageNewDongTai.setVisibility(View.VISIBLE);
        } else {
            imageNewDongTai.setVisibility(View.GONE);
        }

    }

    private void pinglunD(String blogid, String receiver, String pid) {
        // Sends the comment as form fields: the typed text is URL-encoded before being added, and
        // blogid, receiver and pid come from the post picked in onItemComment.
        RequestBody formBody = new FormBody.Builder().
                add("token", SPUtils.getString("userToken"))
                .add("content", Finals.toURLEncoded(mEditTextBody.getText().toString()))
                .add("blogid", blogid)
                .add("receiver", receiver)
                .add("pid", pid)
                .build();
        Log.e("biaoqing", Finals.toURLEncoded(mEditTextBody.getText().toString()));
        // Request type 4 routes the response to the comment branch of onSuccess; the keyboard is
        // hidden right away, without waiting for that response.
        postAsynHttp(4, Finals.HTTP_URL + "msg/commentBlog", formBody);
        AppUtils.GoneKeyView(getActivity());
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        // requestTyep tells which call answered: 0 is the post list from getDongTaiList, 4 the
        // comment from pinglunD; other types are ignored.
        switch (requestTyep) {
            case 0:
                // The URL-decoded body is passed to handler as msg.obj, so parsing and list
                // updates run on the Looper thread that handler was created on.
                Message msg = new Message();
                msg.obj = Finals.toURLDecoded(data);
                handler.sendMessage(msg);
                break;
            case 4:
                // Clears the input and hides the comment bar only on success; a failed comment
                // reaches onFail, which does nothing for type 4, so the text stays and can be sent
                // again.
                mEditTextBody.setText("");
                ToastUtils.showSingleLongToast("评论成功");
                linComment.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onFail(int requestTyep) {
        // Stops the pull-to-refresh spinner when the post-list request fails, since handler, which
        // otherwise stops it, is not reached.
        if (requestTyep == 0) {
            msg_refresh.setRefreshing(false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chaunyonghuLay:
                startActivity(new Intent(getActivity(), AllLuceneActivity.class));
                break;

            case R.id.suosou_test:
                // Starts the publish screen with request code 10010; onActivityResult switches to
                // the posts pane and reloads page 0 when it returns RESULT_OK.
                startActivityForResult(new Intent(getActivity(),
                        FaBuZhuangTaiActivity.class), 10010);
                break;
            case R.id.bt_send_comment:
                String receiver = dongTaiCommentBean.getSender();
                String pblogid = dongTaiCommentBean.getId();
                String pid = dongTaiCommentBean.getPid();
                pinglunD(pblogid, receiver, pid);
                break;
            case R.id.zhimin_text:
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("sessionId", zhimin_ceshi_edit.getText().toString());
                intent.putExtra("sessionTypeEnum", SessionTypeEnum.P2P);
                startActivity(intent);
                break;
            case R.id.msg_text_xiaoxi:
                MsgToDT(0);
                break;
            case R.id.msg_text_dongtai:
                MsgToDT(1);
                break;
            case R.id.dongtai_tixing_layout:
                // Resets the reminder count that getPingLun increments, so the next reminder text
                // starts again at 1.
                dongtaituisongNum = 0;
                dongtai_tixing_layout.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), DongTaiPushActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
        // Position 0 is the HandView header, handled by its own click listener, so rows start at 1
        // and map to recentContacts[i - 1]; e.g. tapping position 3 opens recentContacts.get(2).
        if (i != 0) {
            if (recentContacts.get(i - 1).getSessionType() == SessionTypeEnum.Team) {
                // Team sessions need a lookup first: isMyTeam chooses between the chat screen and
                // the join screen, and on failure or exception nothing opens.
                NIMClient.getService(TeamService.class).queryTeam(recentContacts.get(i - 1).getContactId()).setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team param) {
                        if (param.isMyTeam()) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("sessionId", recentContacts.get(i - 1).getContactId());
                            intent.putExtra("sessionTypeEnum", SessionTypeEnum.Team);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ChatRoomAddActivity.class);
                            intent.putExtra("sessionId", recentContacts.get(i - 1).getContactId());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            } else {
                // Non-team sessions open the chat directly, passing the contact's own session
                // type.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("sessionId", recentContacts.get(i - 1).getContactId());
                intent.putExtra("sessionTypeEnum", recentContacts.get(i - 1).getSessionType());
                startActivity(intent);
            }
        }
    }

    /****************************************************************************************************
     *                                        listView 滑动事件                                          *
     ***************************************************************************************************/
    private void listviewAswip() {

        im_dongtaiList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                // Enables pull-to-refresh only when the list is scrolled fully to the top: first
                // visible position 0 and that row's top at 0. E.g. with row 0 showing but its top
                // at -12 pixels, enable stays false and the drag scrolls the list; an empty list
                // with no children also leaves it disabled.
                if (im_dongtaiList != null && im_dongtaiList.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = im_dongtaiList.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = im_dongtaiList.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                msg_refresh.setEnabled(enable);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result refreshes the conversation adapter, whatever its request code; the
        // null check covers a result arriving before setRecentContactData built the adapter.
        if (messageListAdapter != null) {
            messageListAdapter.notifyDataSetChanged();
        }
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            MsgToDT(1);
            getDongTaiList(0,true);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         *  接收未读消息，并清除，暂时离开会话框，默认在最近联系人界面,在离开的时候clear
         *  如果相应的会话发出消息，将会重新从数据库拉取的。
         */
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面切走后接收全部消息，为通知栏准备
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * listview添加footerview
     * <p/>
     * 判断是否需要添加到foot
     */
    private void listViewAddMore() {
        // Ten matches the pagesize sent by getDongTaiList: with 10 or more loaded posts the
        // load-more footer is attached once, below that it is removed and isAddTail reset. E.g. a
        // refresh returning 3 posts removes the footer, one returning 10 adds it.
        if (dongTaiBeanList.size() >= 10) {
            if (isAddTail) {
                isAddTail = false;
                footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footerview, null);
                im_dongtaiList.addFooterView(footerView);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Requests the page number handler has already advanced, with isClear
                        // false so the response appends instead of replacing. E.g. after the first
                        // page, page is 1, so pageindex=1 is sent and 10 more posts bring the list
                        // to 20.
                        getDongTaiList(page, false);
                    }
                });
            }
        } else {
            im_dongtaiList.removeFooterView(footerView);
            isAddTail = true;
        }
    }

    /**
     * 消息页和动态页切换
     */
    private void MsgToDT(int i) {
        // 0 shows the conversation pane; any other value shows the posts pane, the publish button
        // and the refresh layout, and clears the new-post dot together with its stored flag.
        if (i == 0) {
            linear_msg.setVisibility(View.VISIBLE);
            im_dongtaiList.setVisibility(View.GONE);
            msg_text_xiaoxi.setTextColor(getResources().getColor(R.color.white));
            msg_text_xiaoxi.setBackgroundResource(R.drawable.hongse_banjiao_3);
            msg_text_dongtai.setTextColor(getResources().getColor(R.color.c_333333));
            msg_text_dongtai.setBackgroundResource(0);
            suosou_test.setVisibility(View.GONE);
            msg_refresh.setVisibility(View.GONE);
        } else {
            linear_msg.setVisibility(View.GONE);
            im_dongtaiList.setVisibility(View.VISIBLE);
            msg_text_dongtai.setTextColor(getResources().getColor(R.color.white));
            msg_text_dongtai.setBackgroundResource(R.drawable.hongse_banjiao_r_3);
            msg_text_xiaoxi.setTextColor(getResources().getColor(R.color.c_333333));
            msg_text_xiaoxi.setBackgroundResource(0);
            suosou_test.setVisibility(View.VISIBLE);
            msg_refresh.setVisibility(View.VISIBLE);
            imageNewDongTai.setVisibility(View.GONE);
            SPUtils.saveString("NewDongTai", "0");

        }
    }


    /**
     * 获取最新一条系统消息
     */
    private void getweiduSysMsg() {
        // Reads up to 20 system messages from offset 0 synchronously and uses only the first for
        // the header row; with none returned, the header keeps what it showed before.
        List<SystemMessage> systemMessages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 20);
        if (systemMessages.size() != 0) {
            SystemMessage systemMessage = systemMessages.get(0);
            itemMessageTime.setText(TimeUtils.getTime(systemMessage.getTime() + ""));
            // The time is set before the asynchronous team lookup, so it shows even if the lookup
            // fails; the message's target id is queried as a team id.
            getTeamName(systemMessage.getTargetId(), systemMessage);
        }
    }

    public void getTeamName(String accid, final SystemMessage systemMessage) {
        NIMClient.getService(TeamService.class).queryTeam(accid).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                // Only the four team-related types set the content; any other type leaves the
                // previous text in place, as do onFailed and onException.
                switch (systemMessage.getType()) {
                    case ApplyJoinTeam:
                        itemMessageContent.setText(OnlineStateEventManager.getUserName(systemMessage.getFromAccount()) + "  申请加入  " + param.getName());
                        break;
                    case RejectTeamApply:
                        itemMessageContent.setText("您申请加入" + param.getName() + "被管理员拒绝");
                        break;
                    case TeamInvite:
                        itemMessageContent.setText("入群邀请");
                        break;
                    case DeclineTeamInvite:
                        itemMessageContent.setText(OnlineStateEventManager.getUserName(systemMessage.getFromAccount()) + "  拒绝加入  " + param.getName());
                        break;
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
     * 获取系统消息和最近会话
     */
    private void getYunXinSessionList() {
        // Refreshes the header first, then registers the system-message and unread-count
        // observers; this method runs again on every recent-contact change and setTag broadcast,
        // so these registrations repeat with the same observer objects.
        getweiduSysMsg();
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(observer, true);
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(observerInteger, true);
        // The query is asynchronous: RecentContactData is replaced only when onResult fires, and
        // setRecentContactData then rebuilds the displayed list from it; code and e are not
        // checked.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                /**
                 * 从数据库拉去的最近联系人会话经过按发送/接收到时间降序排列
                 */
                RecentContactData = recents;
                setRecentContactData();

            }
        });

    }

    /**
     * 系统消息
     */
    Observer<SystemMessage> observer = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage systemMessage) {
            // Keeps the newest delivered message for the header click and shows a short fixed
            // label per type, rather than the team-name text getTeamName builds for the stored
            // message.
            NewSystemMessage = systemMessage;
            itemMessageTime.setText(TimeUtils.getTime(systemMessage.getTime() + ""));
            switch (systemMessage.getType()) {
                case ApplyJoinTeam:
                    itemMessageContent.setText("入群申请");
                    break;
                case RejectTeamApply:
                    itemMessageContent.setText("入群申请被拒绝");
                    break;
                case TeamInvite:
                    itemMessageContent.setText("入群邀请");
                    break;
                case DeclineTeamInvite:
                    itemMessageContent.setText("您已拒绝入群申请");
                    break;

            }
        }
    };
    Observer<Integer> observerInteger = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // Shows the unread system-message count as the badge text, e.g. 3 shows "3"; a count
            // of 0 hides the badge.
            if (integer != 0) {
                msgTextWeibu.setVisibility(View.VISIBLE);
                msgTextWeibu.setText(integer + "");
            } else {
                msgTextWeibu.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 获取新消息
     */
    Observer<List<RecentContact>> messageObserver;

    private void messageObserver() {
        messageObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> messages) {
                // The changed contacts passed in are not used; any change triggers a full requery
                // through getYunXinSessionList.
                getYunXinSessionList();
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);

    }

    /**
     * 注册会话删除监听
     */
    Observer<RecentContact> observeRecentContactDeleted;

    private void observeRecentContactDeleted() {
        observeRecentContactDeleted = new Observer<RecentContact>() {
            @Override
            public void onEvent(RecentContact recentContact) {
                // Deletes the contact through MsgService as well, then drops local entries with
                // the same contact id and hands the list to the adapter.
                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                for (int i = 0; i < recentContacts.size(); i++) {
                    if (recentContacts.get(i).getContactId().equals(recentContact.getContactId())) {
                        recentContacts.remove(i);
                    }
                }
                messageListAdapter.notifyDataSetChanged(recentContacts);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(observeRecentContactDeleted, true);
    }

    /**
     * 需要重新设置数据
     */
    boolean isRefreshAdapter = false;

    private void setRecentContactData() {
        List<String> accounts = new ArrayList<>();
        // recentContacts is cleared and refilled in place, and accounts collects the ids to
        // subscribe for online state.
        recentContacts.clear();
        if (RecentContactData != null) {
            for (int i = 0; i < RecentContactData.size(); i++) {
                // Contacts with tag 1 are inserted at the front and the rest appended, so tagged
                // ones come first in reverse of query order. E.g. query order A(tag 0), B(tag 1),
                // C(tag 1) gives [C, B, A].
                if (RecentContactData.get(i).getTag() == 1) {
                    recentContacts.add(0, RecentContactData.get(i));
                } else {
                    recentContacts.add(RecentContactData.get(i));
                }
                // Only non-team contact ids are collected as publishers for the online-state
                // subscription.
                if (RecentContactData.get(i).getSessionType() != SessionTypeEnum.Team) {
                    accounts.add(RecentContactData.get(i).getContactId());
                }

            }
            // Subscribes on the first load with non-null contacts only; contacts that appear later
            // are not added, since isDingYue stays true for the fragment's life.
            if (!isDingYue) {
                isDingYue = true;
                subscribeOnlineStateEvent(accounts);//在线状态订阅
            }
            // With isRefreshAdapter false, a new MessageListAdapter is built over recentContacts
            // on each load; when im_messageList is null the method returns before the header step.
            if (isRefreshAdapter) {
                messageListAdapter.notifyDataSetChanged(RecentContactData);
            } else {
                messageListAdapter = null;
                messageListAdapter = new MessageListAdapter(recentContacts, getActivity());
                if (im_messageList == null)
                    return;
                im_messageList.setAdapter(messageListAdapter);
            }
            // isHaveTou keeps the header to a single add, because this method runs on every
            // contact change.
            if (!isHaveTou) {
                im_messageList.addHeaderView(HandView);
                isHaveTou = true;
            }
        }

    }

    /**
     * 动态***************************************************************************************************
     */

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getDongTaiList(0, true);
            page = 0;
        }
    };

    boolean isClear;//刷新
    /**
     * Parses the post-list response: code 1 means success with a data array, any other code shows
     * msg as a toast. An empty data array changes nothing, so page is not advanced and the list
     * and footer stay as they were.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.getInt("code") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        // page counts pages received; it is advanced before the items are added,
                        // so the footer's next request asks for the following page.
                        page++;
                        // isClear comes from the most recent getDongTaiList call, so overlapping
                        // requests share it: a refresh response replaces the list and adapter, a
                        // load-more response appends to the existing adapter.
                        if (isClear) {
                            dongTaiBeanList.clear();
                            dongTaiAdapter = null;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DongTaiBean dongTaiBean = new Gson().fromJson(jsonArray.getString(i), DongTaiBean.class);
                            dongTaiBeanList.add(dongTaiBean);
                            // The spinner is stopped once any item parses; a JSON error falls to
                            // the catch and only prints the trace.
                            if (msg_refresh.isRefreshing()) {
                                msg_refresh.setRefreshing(false);
                            }
                        }
                        listViewAddMore();
                        // A replacement adapter needs setDongtaiListener again, because the
                        // comment callback is set on the adapter instance; appends keep the old
                        // adapter and its listener.
                        if (isClear) {
                            dongTaiAdapter = new DongTaiAdapter(dongTaiBeanList, getActivity());
                            im_dongtaiList.setAdapter(dongTaiAdapter);
                            setDongtaiListener();
                        } else {
                            dongTaiAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.showSingleLongToastOnThread(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取动态列表
     */
    private void getDongTaiList(int page, boolean isClear) {
        // The parameter page shadows the field: this.page is reset to 0 on a refresh, while the
        // parameter value is what goes out as pageindex.
        if (isClear)
            this.page = 0;
        this.isClear = isClear;
        RequestBody formBody = new FormBody.Builder().
                add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", page + "")
                .build();
        // Request type 0, sent without a dialog; the answer reaches onSuccess or onFail, and
        // pagesize 10 is what listViewAddMore compares against.
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "msg/queryBlog", formBody);
    }

    /**
     * 动态列表评论
     */
    private void setDongtaiListener() {
        dongTaiAdapter.setOnItemCommentClickListener(new DongTaiAdapter.OnItemCommentClickListener() {
            @Override
            public void onItemComment(int position, DongTaiBean dongTaiBean) {
                // Remembers the post to comment on, shows the comment bar and focuses the input;
                // toggleSoftInput then flips the keyboard, which opens it when it is closed.
                dongTaiCommentBean = dongTaiBean;
                linComment.setVisibility(View.VISIBLE);
                mEditTextBody.setFocusable(true);
                mEditTextBody.setFocusableInTouchMode(true);
                mEditTextBody.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEditTextBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
    }

    /**
     * 广播
     */

    class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A com.IYouWen.setTag broadcast triggers a full reload of the system-message header
            // and recent contacts, which reapplies the tag-1 ordering.
            getYunXinSessionList();
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.IYouWen.setTag");
        msgReceiver = new MsgReceiver();
        // Registered on the host activity, so onDestroy unregisters through getActivity as well;
        // msgReceiver and donTaiShuanxin are the two receivers registered here.
        getActivity().registerReceiver(msgReceiver, intentFilter);

        IntentFilter intentFilter_dpinglun = new IntentFilter();
        intentFilter_dpinglun.addAction("com.telletia.iadviser.NewPingLun");
        IntentFilter intentFilter_dsuaxin = new IntentFilter();
        intentFilter_dsuaxin.addAction(Finals.DONGTAISHUAXIN);
        donTaiShuanxin = new DonTaiShuanxin();
        getActivity().registerReceiver(donTaiShuanxin, intentFilter_dsuaxin);

        IntentFilter intentFilter_NewDongTai = new IntentFilter();
        intentFilter_NewDongTai.addAction(Finals.NewDongTai);
    }

    class DonTaiShuanxin extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with action Finals.DONGTAISHUAXIN reloads the posts from page 0,
            // replacing the list.
            getDongTaiList(0, true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the two broadcast receivers and the observers that are kept in fields.
        // The receivers are registered in initData, so this assumes initData ran.
        getActivity().unregisterReceiver(msgReceiver);
        getActivity().unregisterReceiver(donTaiShuanxin);
        // Each false call matches a true registration made from initData or getYunXinSessionList,
        // using the same observer fields, which must still hold those instances.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(observeRecentContactDeleted, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(observer, false);
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(observerInteger, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        super.onDestroy();
    }

    Observer<CustomNotification> customNotificationObserver;

    private void guanhcazhe() {
        customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification message) {
                // The notification content is parsed as JSON; a parse error in setDataSP is caught
                // here and only printed, and the observer stays registered for later
                // notifications.
                Log.e("CustomNotification`````", message.getContent());
                try {
                    setDataSP(message.getContent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    private void setDataSP(String string) throws JSONException {
        JSONObject jsonObject = new JSONObject(string);
        // Dispatches on msgtype: "0" and "2" both go to getPingLun, "1" stores the new-post flag
        // and refreshes the dot; any other value is ignored, and a missing msgtype throws
        // JSONException to the caller.
        switch (jsonObject.getString("msgtype")) {
            case "0"://   收到评论消息
                getPingLun(jsonObject);
                break;
            case "1"://    收到我关注的人动态
                SPUtils.saveString(Finals.NewDongTai, "1");
                myguanzhu();
                break;
            case "2"://    收到针对自己的评论消息
                getPingLun(jsonObject);
                break;

        }
    }

    private void getPingLun(JSONObject jsonObject) throws JSONException {
        // Skips everything when the bound view is null; notifications whose sendernumber equals
        // the stored own account are ignored.
        if (dongtai_tixing_layout != null)
            if (!jsonObject.getString("sendernumber").equals(SPUtils.getString("yunAccount"))) {
                // Appends the JSON to the stored history joined by Finals.fengefu, which is also
                // the default: with nothing stored the first JSON is saved alone, later ones give
                // first + Finals.fengefu + second.
                String data = SPUtils.getString("bendidongtai", Finals.fengefu);
                if (data.equals(Finals.fengefu)) {
                    data = jsonObject.toString();
                } else {
                    data = data + Finals.fengefu + jsonObject.toString();
                }
                SPUtils.saveString("bendidongtai", data);
                dongtai_tixing_layout.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(Finals.IMAGE_URL + jsonObject.getString("senderhead")).into(dongtai_tixing_userpic);
                // Counts reminders since the reminder row was last clicked, e.g. a third
                // notification shows 3 in the text, and then reloads posts from page 0.
                dongtaituisongNum++;
                dongtai_tixing_text.setText(dongtaituisongNum + "条新消息");
                getDongTaiList(0, true);
            }

    }

    private void myguanzhu() {
        if (imageNewDongTai != null) {
            // Reads back the flag setDataSP just stored, so the dot follows the stored value; the
            // null check skips this when the view is not bound.
            String isMyguanzu = SPUtils.getString(Finals.NewDongTai, "0");
            if (isMyguanzu.equals("1")) {
                imageNewDongTai.setVisibility(View.VISIBLE);
            } else {
                imageNewDongTai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用户登录其他端被踢掉
     */
    Observer<StatusCode> onlineStatusObserver;

    private void registerOnlineStatusObserver() {
        onlineStatusObserver =
                new Observer<StatusCode>() {
                    public void onEvent(StatusCode status) {
                        switch (status) {
                            // Only a kick by another client is reported with a toast; other status
                            // codes are ignored.
                            case KICK_BY_OTHER_CLIENT:
                                ToastUtils.showLongToast("被同时在线的其他端主动踢掉");
                                break;
                            default:
                                break;
                        }
                    }
                };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    /*
    * 在线状态
    * */

    Observer<List<Event>> observerOnline;

    /**
     * 订阅指定账号的在线状态事件
     */
    public void subscribeOnlineStateEvent(List<String> accounts) {
        Log.e("订阅指定账号的在线状态事件", accounts.toString());
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(NimOnlineStateEvent.EVENT_TYPE);
        request.setPublishers(accounts);
        // 60 * 60 * 24 * 7 evaluates to 604800 seconds.
        request.setExpiry(60 * 60 * 24 * 7); // 订阅有效期一周
        request.setSyncCurrentValue(true);
        NIMClient.getService(EventSubscribeService.class).subscribeEvent(request).setCallback(new RequestCallbackWrapper<List<String>>() {
            @Override
            public void onResult(int code, List<String> result, Throwable exception) {
                // The callback ignores code and logs the returned list whenever it is non-null,
                // including an empty one.
                if (result != null) {
                    Log.e("部分账号订阅失败", result.toString());
                }
            }
        });
    }

    /**
     * 注册在线状态监听
     */
    private void registerEventObserver() {
        observerOnline = new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> events) {
                // The events themselves are not read; the adapter is simply redrawn, and the null
                // check covers events arriving before contacts have loaded.
                if (messageListAdapter != null) {
                    messageListAdapter.notifyDataSetChanged();
                }
            }
        };
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, true);
    }

}
