/*
 * Runs a live classroom screen on the NetEase IM SDK. initView reads the intent extras, picks a
 * one-to-one or group slot layout and enters the chat room; on success the whiteboard session and
 * the multi-person video room are started. AVChatStateObserver callbacks keep userJoinedList and
 * the per-room slot map in ChatRoomMemberCache in step, and onVideoOn and onVideoOff place or
 * remove SurfaceView renderers in viewLayouts by slot index. Meeting-control callbacks change
 * which accounts hold video permission, and EventBus messages start or stop recording, leave the
 * room or end the course, with goOut tearing every session down. A background thread polls once a
 * second and posts message 2 to MyHandler so a toast shows fifteen minutes before endTime.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.sina.weibo.sdk.utils.LogUtil;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.bean.VideoPlayBackBean;
import com.telletia.adviser.iadviser.eventbus.AppEventBus;
import com.telletia.adviser.iadviser.ui.my.classroom.AvchatFrgment.AvchatFragment;
import com.telletia.adviser.iadviser.ui.my.classroom.MemberFrgment.MemberFragment;
import com.telletia.adviser.iadviser.ui.my.classroom.RTSFragment.RTSFragment;
import com.telletia.adviser.iadviser.ui.my.order.OrderPingjiaActivity;
import com.telletia.adviser.iadviser.ui.weight.MeetingOptCommand;
import com.telletia.adviser.iadviser.ui.weight.doodle.OnlineStatusObserver;
import com.telletia.adviser.iadviser.ui.weight.doodle.TransactionCenter;
import com.telletia.adviser.iadviser.ui.weight.helper.ChatRoomMemberCache;
import com.telletia.adviser.iadviser.ui.weight.helper.MsgHelper;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.MySQLiteHelper;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;
import com.telletia.adviser.iadviser.utils.PopuUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ScreenUtil;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.utils.YunXinFailedUtils;
import com.telletia.adviser.iadviser.utils.record.RecordMediator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云信的聊天
 **/

public class ClassRoom_V2_Acctivity extends BaseActivity implements View.OnClickListener,
        AVChatStateObserver,
        ClassRoomContract.View {
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Built with the activity, unlike avchatFragment (built in initView) and memberFragment (built
     * only after the chat room is entered), so changeFragmet can hide it without a null check.
     */
    RTSFragment rtsFragment = new RTSFragment();
    AvchatFragment avchatFragment;
    MemberFragment memberFragment;
    /**
     * Created in initView before enterRoom, because the chat-room success callback and the AV
     * callbacks all call into it.
     */
    private ClassRoomPresenter presenter;
    /**
     * Assigned only in initAVChatManager, which runs once the chat room has been entered; the
     * switch-camera tap depends on it being set by then.
     */
    private AVChatCameraCapturer cameraCapturer;
    /**
     * Renderer for the creator's video in one-to-one mode, created lazily in onMasterJoin or
     * doFullScreen and moved between the master slot and the full-screen layout.
     */
    AVChatSurfaceViewRenderer masterRender;
    @BindView(R.id.first_video_layout)
    ViewGroup firstRightVideoLayout;
    @BindView(R.id.img_classroom_back)
    ImageView imgClassroomBack;
    @BindView(R.id.img_classroom_set)
    ImageView imgClassroomSet;
    @BindView(R.id.img_classroom_swicth_camera)
    ImageView imgClassroomSwicthCamera;
    @BindView(R.id.tv_classroom_name)
    TextView tvClassroomName;
    /**
     * One slot layout in one-to-one mode, three in group mode, set in initView.
     */
    private ViewGroup[] viewLayouts;
    @BindView(R.id.full_screen_layout)
    ViewGroup full_screen_layout;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.radio_group_classroom_tab)
    RadioGroup radioGroupClassroomTab;
    private final String TAG = ClassRoom_V2_Acctivity.class.getSimpleName();
    private String audioPath;
    private ChatRoomInfo roomInfo;
    private PopupWindow setPopu;
    @BindView(R.id.rela_group)
    RelativeLayout relaGroup;
    @BindView(R.id.master_video_layout)
    ViewGroup masterVideoLayout;
    /**
     * Starts true, turns false when the creator leaves and true again on the creator's first video
     * frame; the master tap only goes full screen while it is true.
     */
    private boolean masterIsCanShow = true;
    /**
     * Starts false and turns true only when the account at studentArray index 1 delivers its first
     * frame, so the student tap does nothing until then.
     */
    private boolean studentIsCanShow = false;
    /**
     * Accounts currently in the video room; every add checks contains first, so there are no
     * duplicates. showView and onMasterJoin act only on accounts listed here, and both full-screen
     * paths read its last entry.
     */
    private List<String> userJoinedList = new ArrayList<>();
    @BindView(R.id.lin_one_to_one)
    LinearLayout linVideoOne;
    @BindView(R.id.lin_small_or_public)
    LinearLayout linSmallOrPublic;
    /**
     * Tracks whether full_screen_layout is showing; the master tap and the full-screen exit tap
     * both check it so each runs at most once per state.
     */
    private boolean isFullScreen = false;
    /**
     * The three request codes tell onRequestPermissionsResult which permissions were asked for and
     * so how to read grantResults.
     */
    private static final int RECORD_AUDIO_AND_WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 100;
    private static final int WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 1515;
    private static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 1516;
    /**
     * Path of the screen recording, set from stopRecord and later saved in the local playback
     * record and passed to the evaluation screen.
     */
    private String videoPath = "";
    /**
     * Created only after the capture consent arrives and both storage and audio permissions are
     * granted; while null, stopRecord returns an empty path.
     */
    private RecordMediator mRecordMediator;
    private MediaProjection mediaProjection;
    private static final int SCREEN_CAPTURE_REQUEST_CODE = 15;
    /**
     * Permission flags set in onActivityResult and updated in onRequestPermissionsResult;
     * recording starts only when both are true.
     */
    private boolean mAudioRecordEnable = false;
    private boolean mWriteExternalEnable = false;
    private boolean isOnevsOne = false;
    private int user_id;// 用户ID
    private int videoid;// 课程ID
    /**
     * Stays empty until the whiteboard join succeeds, then holds the room id; chat messages and
     * the session leaves in goOut are addressed with it.
     */
    private String sessionId = "";
    private String roomId = "";
    private String videThumbnail = "";
    private String videoTime = "";
    private String endTime = "";
    private String startTime = "";
    private String videotype;
    private String title = "";
    private String subvideoids = "";
    private String userids = "";
    private List<ClassRoomListBean.DataBean.StuarrayBean> studentArray;
    private boolean isHaveNewMessage = false;
    private List<String> subIdsList;
    /**
     * Created on the thread that constructs the activity, so messages from the timer thread are
     * handled on that thread's looper.
     */
    private MyHandler handler = new MyHandler(this);
    @BindView(R.id.img_have_new_message)
    ImageView imgHaveNewMessage;
    /**
     * Cleared by the timer thread after it posts its message, which ends its loop so the toast is
     * shown only once.
     */
    private boolean isLoopTime = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_classroom_v2;
    }

    @Override
    protected void getIntents() {
        // Missing int extras fall back to -1; missing string extras leave the fields null,
        // replacing their empty-string initial values.
        isOnevsOne = getIntent().getBooleanExtra("isOnevsOne", false);
        roomId = getIntent().getStringExtra("roomid");
        user_id = getIntent().getIntExtra("user_id", -1);
        videoid = getIntent().getIntExtra("videoid", -1);
        title = getIntent().getStringExtra("title");
        subvideoids = getIntent().getStringExtra("subvideoids");
        videotype = getIntent().getStringExtra("videotype");
        userids = getIntent().getStringExtra("userids");
        videThumbnail = getIntent().getStringExtra("videThumbnail");
        endTime = getIntent().getStringExtra("endTime");
        subIdsList = getIntent().getStringArrayListExtra("subIdsList");
        startTime = getIntent().getStringExtra("startTime");
        // Unchecked cast of the serialized student list; the frame and leave callbacks read its
        // index 1, so it must hold at least two entries.
        studentArray = (List<ClassRoomListBean.DataBean.StuarrayBean>) getIntent().getSerializableExtra("studentInfo");
        Log.e("subvideoids=", subvideoids + "?");
    }

    @Override
    protected void setListener() {
        // Every tap goes through onClick, and tab changes go through changeFragmet.
        full_screen_layout.setOnClickListener(this);
        imgClassroomBack.setOnClickListener(this);
        imgClassroomSwicthCamera.setOnClickListener(this);
        firstRightVideoLayout.setOnClickListener(this);
        masterVideoLayout.setOnClickListener(this);
        imgClassroomSet.setOnClickListener(this);
        radioGroupClassroomTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                changeFragmet(checkedId);
            }
        });
    }

    @Override
    protected void initView() {
        // viewLayouts is filled before enterRoom, because the callbacks started from the chat-room
        // entry place renderers into it by slot index.
        ScreenUtil.init(this);
        tvClassroomName.setText(title);

        // The slot key stored in the image map indexes this array: one-to-one mode has only
        // firstRightVideoLayout, group mode three small layouts.
        if (isOnevsOne) {
            linVideoOne.setVisibility(View.VISIBLE);
            viewLayouts = new ViewGroup[1];
            viewLayouts[0] = firstRightVideoLayout;
        } else {
            linSmallOrPublic.setVisibility(View.VISIBLE);
            viewLayouts = new ViewGroup[3];
            viewLayouts[0] = smallFirstVideoLayout;
            viewLayouts[1] = smallTwoVideoLayout;
            viewLayouts[2] = smallFourVideoLayout;
        }
        // avchatFragment must exist before the first changeFragmet call, which always hides or
        // shows it.
        avchatFragment = AvchatFragment.getAvChat(roomId);

        presenter = new ClassRoomPresenter(this);
        presenter.attachView(this);
        // The timer starts before the room is entered, so the fifteen-minute toast does not depend
        // on the chat room connecting.
        time15Listener();
        enterRoom();
    }

    @Override
    protected void initData() {
        // Registration here is paired with unregister in onDestroy, so onMessageEventBus receives
        // only while the activity lives.
        EventBus.getDefault().register(this);
    }

    //判断结束前15分钟开始的线程
    private void time15Listener() {
        // Runs off the main thread, so it cannot show the toast itself and posts message 2 to
        // handler instead.
        new Thread() {
            @Override
            public void run() {
                while (isLoopTime) {
                    try {
                        sleep(1 * 1000);
                        long nowTime = System.currentTimeMillis() / 1000;
                        // nowTime is in epoch seconds, so the parsed end time must be in seconds
                        // too. With an end of 1,000,000, the match happens from 999,100, which is 15
                        // × 60 = 900 seconds earlier (a late wake-up can skip that exact second).
                        if (nowTime >= Long.parseLong(DateUtils.dataToTimeStamp(endTime)) - 15 * 60) {
                            isLoopTime = false;
                            // Clearing isLoopTime first ends the loop after this pass, so only one
                            // message 2 is ever posted.
                            handler.sendEmptyMessage(2);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.start();
    }

    //显示15分钟的Toast
    private void show15View() {
        // Any exception while showing the toast is ignored.
        try {
            Toast.makeText(ClassRoom_V2_Acctivity.this, "距离课程结束还剩15分钟", Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    /**
     * Each call builds one transaction that adds the chosen fragment on first use, hides the
     * others and shows it; the member tab with memberFragment still null breaks out before commit,
     * so nothing changes.
     */
    private void changeFragmet(int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (id) {
            case R.id.radio_classroom_rts:/*互动白板*/
                if (!rtsFragment.isAdded()) {
                    // Arguments are set only on first add, before the fragment is attached; by
                    // then joinRTSSession has set sessionId, since it is what first selects this
                    // tab.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("sessionId", sessionId);
                    rtsFragment.setArguments(bundle);
                    transaction.add(R.id.frameLayout, rtsFragment);
                }
                transaction.hide(avchatFragment);
                if (memberFragment != null) {
                    transaction.hide(memberFragment);
                }
                transaction.show(rtsFragment).commit();
                break;
            case R.id.radio_classroom_avchat:/*视频互动*/
                if (!avchatFragment.isAdded()) {
                    transaction.add(R.id.frameLayout, avchatFragment);
                }
                transaction.hide(rtsFragment);
                if (memberFragment != null) {
                    transaction.hide(memberFragment);
                }
                transaction.show(avchatFragment).commit();
                break;
            case R.id.radio_classroom_member:/*成员列表*/
                if (memberFragment == null) {
                    break;
                }
                // Selecting the member tab hides the hands-up marker set by onHandsUp.
                if (isHaveNewMessage) {
                    imgHaveNewMessage.setVisibility(View.GONE);
                }
                if (!memberFragment.isAdded()) {
                    transaction.add(R.id.frameLayout, memberFragment);
                }
                transaction.hide(rtsFragment);
                transaction.hide(avchatFragment);
                transaction.show(memberFragment).commit();
                break;
        }
    }

    //进入聊天室
    private void enterRoom() {
        // Enters the chat room for roomId; everything else (presenter data, member fragment,
        // whiteboard and video room) starts only in onSuccess.
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        AbortableFuture<EnterChatRoomResultData> enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                Log.e("聊天室--", "登录聊天室成功");
                roomInfo = result.getRoomInfo();
                // The presenter is given the room info before the online count is requested for
                // the same room id.
                presenter.initData(roomInfo, title, studentArray, videotype, videoid, subvideoids, endTime);
                presenter.getLineUserNum(roomInfo.getRoomId());
                memberFragment = MemberFragment.getInstence(roomInfo, title, studentArray, videotype, videoid, subvideoids, endTime);
                ToastUtils.showSingleToast("登录聊天室成功");
                ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
                update.setNick(SPUtils.getString("username"));
                // Updates the current user's nick in the room with no result callback.
                NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomInfo.getRoomId(), update, true, null).setCallback(null);
                ChatRoomMember member = result.getMember();
                member.setRoomId(roomInfo.getRoomId());
                // The saved member keeps the SDK nick when the stored username is empty.
                if (!TextUtils.isEmpty(SPUtils.getString("username"))) {
                    member.setNick(SPUtils.getString("username"));
                }
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                // The whiteboard and the video room are started one after the other without
                // waiting for each other, so either may finish first.
                initRTSSession();
                joinAVChatRoom();
            }

            @Override
            public void onFailed(int code) {
                Log.e("聊天室--", "登录聊天室失败" + code);
                // Failures show a message built from the code; exceptions are only logged.
                YunXinFailedUtils.showFailedMessage(ClassRoom_V2_Acctivity.this, "登录聊天室失败", code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("聊天室--", "登录聊天室异常" + exception.getMessage());
            }
        });
    }

    //创建多人通话房间
    private void createRoom() {
        // On success it calls joinAVChatRoom again; failure and exception are only logged, so the
        // room stays unjoined.
        AVChatManager.getInstance().createRoom(roomId, "多人会话测试", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                joinAVChatRoom();
                Log.e("创建多人会话房间", "onSuccess");
            }

            @Override
            public void onFailed(int code) {
                Log.e("创建多人会话房间", "onFailed/code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("创建多人会话房间", "onException");
            }
        });
    }

    //初始化AVChatManager
    public void initAVChatManager() {

        // RTC is enabled before the capturer and parameters are set up, and preview and video
        // start last; each join attempt, including retries, repeats this whole setup.
        AVChatManager.getInstance().enableRtc();

        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);

        cameraCapturer.setAutoFocus(true);
        AVChatManager.getInstance().setVideoQualityStrategy(false);

        //视频多人会议
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        // Exceptions from the noise, echo, rotation and quality settings are swallowed, so the DTX
        // setting and the preview below still run.
        try {

            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");

            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");

            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, 3);
            AVChatParameters params2 = new AVChatParameters();
            // Quality 1 is the same value the settings panel uses for its standard-definition
            // choice.
            params2.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
            AVChatManager.getInstance().setParameters(params2);
        } catch (Exception e) {

        }


        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_DTX_ENABLE, true);

        AVChatManager.getInstance().startVideoPreview();
        AVChatManager.getInstance().enableVideo();
    }

    //加入多人会话房间
    private void joinAVChatRoom() {
        initAVChatManager();

        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // The creator is stored as a permitted member, and onVideoOn with the creator's
                // account places no view, because showView rejects the creator, but it still saves
                // a slot map for the room.
                ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, roomInfo.getCreator());
                onVideoOn(roomInfo.getCreator());
                Log.e("加入多人会话", "onSuccess");
            }

            @Override
            public void onFailed(int code) {

                // Code 404 goes to createRoom, which joins again on success; code 417 repeats this
                // join, including initAVChatManager, with no retry limit. Other codes are only
                // logged.
                if (code == 404) {
                    createRoom();
                } else if (code == 417) {
                    joinAVChatRoom();
                }
                Log.e("加入多人会话", "onFailed=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("加入多人会话", "onException");
            }
        });
    }

    //登录多人白板
    private void initRTSSession() {
        // When the current account is the room creator (compared case-insensitively) it first
        // creates the whiteboard session and then joins; a 417 on creation also leads to a join.
        // Other users join directly.
        if (roomInfo.getCreator().equalsIgnoreCase(SPUtils.getString("yunAccount"))) {
            RTSManager2.getInstance().createSession(roomInfo.getRoomId(), "test", new RTSCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e(TAG, "创建多人白板房间成功");
                    joinRTSSession();
                }

                @Override
                public void onFailed(int i) {
                    Log.e("1111", "onFailed");
                    if (i == 417) {
                        Log.e(TAG, "多人白板房间已经被预定");
                        joinRTSSession();
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    Log.e("1111", "onException");

                }
            });
        } else {
            joinRTSSession();
        }

    }

    private void joinRTSSession() {
        boolean isOpen = true;
        // Joins the whiteboard session named by the room id, passing true for the flag.
        RTSManager2.getInstance().joinSession(roomInfo.getRoomId()
                , isOpen
                , new RTSCallback<RTSData>() {
                    @Override
                    public void onSuccess(RTSData rtsData) {
                        // sessionId is set before the observers are registered and before the
                        // whiteboard tab is shown, since both use it.
                        sessionId = roomInfo.getRoomId();
                        // The AV state observer is registered only here, so no join, leave or
                        // frame callbacks arrive unless the whiteboard join succeeds.
                        registerObservers(true);
                        changeFragmet(R.id.radio_classroom_rts);
                        ChatRoomMemberCache.getInstance().setRTSOpen(true);
                        Log.e(TAG, "加入多人白板房间成功");
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e(TAG, "加入多人白板会议失败 错误码=" + i);
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });

    }

    /**
     * Adds or removes this activity as AV state observer and the meeting-control observer; the
     * online-status observer call takes no flag and is made on both register and unregister.
     */
    private void registerObservers(boolean register) {
        AVChatManager.getInstance().observeAVChatState(this, register);
        TransactionCenter.getInstance().registerOnlineStatusObserver(sessionId, onlineStatusObserver);
        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(meetingControlObserver, register);
        ChatRoomMemberCache.getInstance().registerObservers(register);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 1:
                goOut("");
                finish();
                break;
            case 4:
                if (!TextUtils.isEmpty(roomId)) {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                }
                // Recording is stopped here so its path is kept in videoPath; goOut would also
                // stop it but discard the path.
                if (mRecordMediator != null && mRecordMediator.isRecording()) {
                    videoPath = stopRecord();
                }
                Log.e("结束录制返回路径", videoPath);
                goOut("");

                OnlineStateEventManager.publishOnlineStateEvent();
                // Stores the finished lesson as one JSON row in the local database so it can be
                // listed for playback.
                MySQLiteHelper sqLiteHelper = new MySQLiteHelper(this, "youwen.db", null, 1);
                VideoPlayBackBean itemBean = new VideoPlayBackBean();

                itemBean.setPicurl(videThumbnail);
                itemBean.setTitle(title);
                // Maps the type code to a label: "0" one-to-one, "1" public class, "4" small
                // class. Any other value leaves the label unset.
                switch (videotype) {
                    case "0":
                        itemBean.setVideotype("一对一");
                        break;
                    case "1":
                        itemBean.setVideotype("公开课");
                        break;
                    case "4":
                        itemBean.setVideotype("小班课");
                        break;
                }
                // Marked as not uploaded, with an empty sub-number list.
                itemBean.setUpLoad(false);
                itemBean.setUserid(userids);
                itemBean.setPlayurl(videoPath);
                itemBean.setLogtime(startTime);
                itemBean.setLogendtime(endTime);
                itemBean.setSubvideoids(subIdsList);
                itemBean.setSubnumber(new ArrayList<String>());
                sqLiteHelper.insert(GsonUtils.getInstance().toJson(itemBean));
                // Group lessons just close; one-to-one lessons open the evaluation screen with the
                // course, user and recording path.
                if (!isOnevsOne) {
                    finish();
                } else {
                    Intent intent = new Intent(this, OrderPingjiaActivity.class);
                    intent.putExtra("videoid", "" + videoid);
                    intent.putExtra("userid", "" + user_id);
                    intent.putExtra("isShouldHint", true);
                    intent.putExtra("userids", userids);
                    intent.putExtra("subvideoids", subvideoids);
                    intent.putExtra("path", videoPath);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestType) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.master_video_layout:
                // Goes full screen only while the creator's video can show and full screen is not
                // already on.
                if (masterIsCanShow) {
                    if (!isFullScreen) {
                        full_screen_layout.setVisibility(View.VISIBLE);
                        isFullScreen = true;
                        doFullScreen();
                    }
                }
                break;
            case R.id.first_video_layout:
                // Unlike the master tap it does not check isFullScreen, and it renders the last
                // account in userJoinedList into a new renderer.
                if (studentIsCanShow) {
                    full_screen_layout.setVisibility(View.VISIBLE);
                    isFullScreen = true;
                    removeViews();
                    firstmasterRender = new AVChatSurfaceViewRenderer(this);
                    try {
                        // With an empty userJoinedList, get throws inside the try; the error is
                        // only logged and the empty renderer is still added.
                        AVChatManager.getInstance().setupRemoteVideoRender(userJoinedList.get(userJoinedList.size() - 1), firstmasterRender, false, 2);
                    } catch (Exception e) {
                        Log.e("异常", e.getMessage());
                    }
                    full_screen_layout.addView(firstmasterRender);
                    firstmasterRender.setZOrderMediaOverlay(true);
                }
                break;
            case R.id.img_classroom_back:
                closeJiaoShi();
                break;
            case R.id.img_classroom_swicth_camera://切换摄像头
                cameraCapturer.switchCamera();
                break;
            case R.id.img_classroom_set:
                showSetingLayout();
                break;
            // Tapping the full-screen layout leaves full screen and restores the slot views.
            case R.id.full_screen_layout://退出全屏
                Log.e("取消全屏", "0000");
                if (isFullScreen) {
                    Log.e("取消全屏", "1111");
                    full_screen_layout.setVisibility(View.GONE);
                    isFullScreen = false;
                    cancelFullScreen();
                }
                break;
        }
    }


    /**
     * Returns true when the event must be ignored: roomId is empty or differs from roomID,
     * compared case-sensitively. With roomId "123" and roomID "123" it returns false and the event
     * is handled.
     */
    private boolean checkRoom(String roomID) {
        return TextUtils.isEmpty(roomId)
                || !roomId.equals(roomID);
    }

    /**
     * Drops the account's permission and its video slot; when the current user is the creator and
     * the account is someone else, ALL_STATUS is sent to the room.
     */
    private void removeMemberPermission(String account) {
        ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        onVideoOff(account);
        if (SPUtils.getString("yunAccount").equals(roomInfo.getCreator())
                && !account.equals(SPUtils.getString("yunAccount"))) {
            // 老师把一个人的权限去掉，也通知一下其他人
            MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
        }
    }

    private void saveMemberPermission(List<String> accounts) {
        onPermissionChange(accounts);
    }

    /**
     * Reconciles the cached permission list with accounts. Example: cached [creator, A, B] and
     * accounts [A, C]: the creator is skipped, A is saved and shown again, and B loses permission
     * and view in group mode only. Then accounts becomes [C], and C is saved and shown.
     */
    public void onPermissionChange(List<String> accounts) {
        // A copy is iterated, because the loop removes entries from the cached list.
        List<String> oldAccounts = new ArrayList<>();
        if (ChatRoomMemberCache.getInstance().getPermissionMems(roomId) != null) {
            oldAccounts.addAll(ChatRoomMemberCache.getInstance().getPermissionMems(roomId));
        }
        for (String item : oldAccounts) {
            if (item.equals(roomInfo.getCreator())) {
                continue;
            }
            // For an account already shown, onVideoOn changes nothing, because showView skips
            // accounts already in the slot map.
            if (accounts.contains(item)) { // 未改变, add
                Log.e(TAG, "on permission change, add:" + item);
                ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, item);
                onVideoOn(item);
            } else { // 取消权限
                Log.e(TAG, "on permission change, remove:" + item);
                if (!isOnevsOne) {
                    ChatRoomMemberCache.getInstance().removePermissionMem(roomId, item);
                    onVideoOff(item);
                    // Losing any member in group mode also marks the whiteboard closed in the
                    // cache.
                    ChatRoomMemberCache.getInstance().setRTSOpen(false);
                }
            }
        }

        // Removes entries from the caller's list in place, so afterwards it holds only newly
        // permitted accounts.
        accounts.removeAll(oldAccounts);
        for (String account : accounts) {
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account); // 新增权限成员
            // A new creator entry is saved but not shown in a slot, since the creator has the
            // master view.
            if (!account.equals(roomInfo.getCreator())) {
                onVideoOn(account);
            }
        }
    }

    private void noNetWorkPopu() {
        // The left button, labelled cancel, leaves the class: it sends OUT_CHAT_ROOM and finishes.
        // The right button, labelled confirm, only closes the dialog.
        PopuUtils.getInstance().showPopu(relaGroup, this, "提示", "当前无WIFI链接，是否继续上课吗？", "取消", "确定", "", new PopuUtils.onPopuButtonClickListener() {
            @Override
            public void onLeftClick() {
                // 发送消息
                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, Finals.OUT_CHAT_ROOM);
                Map<String, Object> map = new HashMap<>();
                map.put("nick", SPUtils.getString("username"));
                message.setRemoteExtension(map);
                NIMClient.getService(ChatRoomService.class).sendMessage(message, true);
                PopuUtils.getInstance().dismissDialog();
                OnlineStateEventManager.publishOnlineStateEvent();
                finish();
            }

            @Override
            public void onRightClick() {
                PopuUtils.getInstance().dismissDialog();
            }
        });
    }

    /**
     * Acts only for an account that is both joined and the creator; the renderer (masterRender or
     * smallMasterRender) is chosen by mode, and setupMasterRender picks local or remote rendering.
     */
    private void onMasterJoin(String account) {
        if (userJoinedList != null && userJoinedList.contains(account)
                && account.equals(roomInfo.getCreator())) {
            if (isOnevsOne) {
                if (masterRender == null) {
                    masterRender = new AVChatSurfaceViewRenderer(this);
                }

                // The renderer is attached and the creator saved only when the SDK accepted the
                // render setup.
                boolean result = setupMasterRender(account, 2);
                if (result && masterRender != null) {
                    addIntoMasterPreviewLayout(masterRender);
                    ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, roomInfo.getCreator()); // 改变视频列表
                }
            } else {
                if (smallMasterRender == null) {
                    smallMasterRender = new AVChatSurfaceViewRenderer(this);
                }

                boolean result = setupMasterRender(account, 2);
                if (result && smallMasterRender != null) {
                    addIntoMasterPreviewLayout(smallMasterRender);
                    ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, roomInfo.getCreator()); // 改变视频列表
                }
            }
        }
    }

    /**
     * Gets the room's slot map (or a new one), lets showView claim a slot, and saves the map back
     * so a new map reaches the cache.
     */
    public void onVideoOn(String account) {
        Map<Integer, String> imageMap = ChatRoomMemberCache.getInstance().getImageMap(roomId);

        if (imageMap == null) {
            imageMap = new HashMap<>();
        }
        showView(imageMap, account);
        ChatRoomMemberCache.getInstance().saveImageMap(roomId, imageMap);
    }

    //显示视频
    private void showView(Map<Integer, String> imageMap, String account) {
        // Places a view only for a joined, non-creator account not yet in a slot, while fewer than
        // three slots are used. Example: keys {0, 2} give slot 1. With at most two keys, one of 0
        // to 2 is always free, so keys 3 and 4 are never reached.
        if (userJoinedList != null && userJoinedList.contains(account)
                && !roomInfo.getCreator().equals(account)
                && !imageMap.containsValue(account)
                && imageMap.size() < 3) {
            Log.e("成立", "成立");
            for (int i = 0; i < 5; i++) {
                // The slot key i is also the index into viewLayouts, so in the group layout slot 0
                // is smallFirstVideoLayout.
                if (!imageMap.containsKey(i)) {
                    AVChatSurfaceViewRenderer render = new AVChatSurfaceViewRenderer(this);
                    boolean result = false;
                    try {
                        // The current user's own video is rendered locally; anyone else is
                        // rendered remotely by account.
                        if (SPUtils.getString("yunAccount").equals(account)) {
                            result = AVChatManager.getInstance().setupLocalVideoRender(render,
                                    false, 2);
                        } else {
                            result = AVChatManager.getInstance().setupRemoteVideoRender(account,
                                    render, false, 2);
                        }
                        Log.i(TAG, "setup render, creator account:" + roomInfo.getCreator()
                                + ", render account:" + account + ", isSetup:" + result);
                    } catch (Exception e) {
                        Log.e(TAG, "set up video render error:" + e.getMessage());
                        e.printStackTrace();
                    }
                    // Only a successful setup claims the slot; the loop still breaks after the
                    // first free key, so a failed setup leaves that slot free and tries no other.
                    if (result && render != null) {
                        imageMap.put(i, account);
                        addIntoPreviewLayout(render, viewLayouts[i]);
                    }
                    break;
                }
            }
        }
    }

    private void addIntoPreviewLayout(SurfaceView surfaceView, ViewGroup viewLayout) {
        if (surfaceView != null) {
            // A view can have only one parent, so the renderer is detached before addView, which
            // would otherwise throw.
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            viewLayout.addView(surfaceView);
            // Media-overlay Z order keeps this surface drawn above the other video surface in the
            // same window.
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Returns false for an empty account or when the render setup throws; the renderer used
     * depends on the mode flag.
     */
    private boolean setupMasterRender(String account, int videoScalingType) {
        boolean result = false;
        if (!TextUtils.isEmpty(account)) {
            try {
                if (account.equals(SPUtils.getString("yunAccount"))) { // 自己是老师
                    result = AVChatManager.getInstance().setupLocalVideoRender(isOnevsOne ? masterRender : smallMasterRender, false, videoScalingType);
                } else {
                    result = AVChatManager.getInstance().setupRemoteVideoRender(account, isOnevsOne ? masterRender : smallMasterRender, false, videoScalingType);
                }
            } catch (Exception e) {
                Log.e(TAG, "set up video render error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

    private void addIntoMasterPreviewLayout(SurfaceView surfaceView) {
        // Detached first so the same renderer can move back from the full-screen layout without a
        // second-parent error.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        if (isOnevsOne) {
            masterVideoLayout.addView(surfaceView);
        } else {
            smallMasterVideoLayout.addView(surfaceView);
        }

        surfaceView.setZOrderMediaOverlay(true);
    }

    private void cancelFullScreen() {
        // Restores only when masterRender exists: both full-screen renderers are detached, the
        // creator is rendered into the master slot again, and all slot views are rebuilt from the
        // cached map.
        if (masterRender != null) {
            if (masterRender.getParent() != null) {
                ((ViewGroup) masterRender.getParent()).removeView(masterRender);
            }
            if (firstmasterRender != null && firstmasterRender.getParent() != null) {
                ((ViewGroup) firstmasterRender.getParent()).removeView(firstmasterRender);
            }
            setupMasterRender(roomInfo.getCreator(), 2);
            addIntoMasterPreviewLayout(masterRender);
            showView();
        }
    }

    private void showView() {
        // Rebuilds a new renderer for every cached slot entry, using local rendering for the
        // current user, and attaches it by slot key without checking the setup result.
        Map<Integer, String> map = ChatRoomMemberCache.getInstance().getImageMap(roomId);
        if (map != null) {
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                AVChatSurfaceViewRenderer render = new AVChatSurfaceViewRenderer(this);
                if (SPUtils.getString("yunAccount").equals(entry.getValue())) {
                    AVChatManager.getInstance().setupLocalVideoRender(render,
                            false, 2);
                } else {
                    AVChatManager.getInstance().setupRemoteVideoRender(entry.getValue(),
                            render, false, 2);
                }
                addIntoPreviewLayout(render, viewLayouts[entry.getKey()]);
            }
        }
    }

    /**
     * Renderer used only for the student full-screen view; removeViews and cancelFullScreen detach
     * it.
     */
    AVChatSurfaceViewRenderer firstmasterRender;

    private void doFullScreen() {
        // Slot layouts are cleared first so the full-screen view takes the video surfaces;
        // cancelFullScreen rebuilds them.
        removeViews();
        if (masterRender == null) {
            masterRender = new AVChatSurfaceViewRenderer(this);
        }

        if (masterRender.getParent() != null) {
            Log.e("是否等于空", "1111");
            ((ViewGroup) masterRender.getParent()).removeView(masterRender);
        }
        // userJoinedList must not be empty here, because get(size - 1) throws
        // IndexOutOfBoundsException outside any try. The last entry only gates the step; the
        // full-screen view shows the creator.
        if (TextUtils.isEmpty(userJoinedList.get(userJoinedList.size() - 1))) {
            Log.e("是否等于空", "2222");
        } else {
            setupMasterRender(roomInfo.getCreator(), 2);
            full_screen_layout.addView(masterRender);
            masterRender.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Empties every slot layout and detaches both full-screen renderers; any exception, such as a
     * renderer that is still null, stops the remaining steps and is only logged.
     */
    private void removeViews() {
        try {
            for (int i = 0; i < viewLayouts.length; i++) {
                viewLayouts[i].removeAllViews();
            }
            if (masterRender.getParent() != null) {
                ((ViewGroup) masterRender.getParent()).removeView(masterRender);
            }
            if (firstmasterRender.getParent() != null) {
                ((ViewGroup) firstmasterRender.getParent()).removeView(firstmasterRender);
            }
        } catch (Exception ec) {
            Log.e("removeViews的时候", ec.getMessage() + "异常");
        }
    }

    public void onVideoOff(String account) {
        // With no cached map for the room there is nothing to remove.
        final Map<Integer, String> imageMap = ChatRoomMemberCache.getInstance().getImageMap(roomId);

        if (imageMap != null) {
            removeView(imageMap, account);
        }
    }

    private void removeView(Map<Integer, String> imageMap, String account) {
        // Removes through the iterator, which the map allows during iteration; it stops at the
        // first match, since showView never stores an account twice.
        Iterator<Map.Entry<Integer, String>> it = imageMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            if (entry.getValue().equals(account)) {
                viewLayouts[entry.getKey()].removeAllViews();
                it.remove();
                break;
            }
        }
    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {
        // Any connection type other than 20 opens the no-WiFi dialog.
        if (i != 20) {
            noNetWorkPopu();
        }
    }

    @Override
    public void onAVRecordingCompletion(String s, String s1) {
    }

    @Override
    public void onAudioRecordingCompletion(String s) {
        Log.e("结束录音", "地址 =" + s);
        // Keeps the audio file path the SDK reports when audio recording stops.
        audioPath = s;
        Log.e("结束录音地址=", audioPath + "???");
    }

    @Override
    public void onLowStorageSpaceWarning(long l) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
        // Reads studentArray index 1, so the list needs at least two entries; a first frame from
        // that student allows the student full-screen tap.
        if (studentArray.get(1).number.equals(account)) {
            Log.e("用户", "1111");
            studentIsCanShow = true;
        }
        if (account.equals(roomInfo.getCreator())) {
            Log.e("顾问", "1111");
            masterIsCanShow = true;
        }

    }

    @Override
    public void onVideoFpsReported(String s, int i) {
    }

    /**
     * State for the video effect used by onVideoFrameFilter: its creation, the last frame size and
     * a drop count.
     */
    private boolean mHasSetFilterType = false;
    private int mCurWidth, mCurHeight;
    private int mDropFramesWhenConfigChanged = 0;
    private VideoEffect mVideoEffect;
    private boolean isUninitVideoEffect = false;

    private boolean mIsmWaterMaskAdded = false;
    private Bitmap mWaterMaskBitmapStatic;
    private Bitmap[] mWaterMaskBitmapDynamic;

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
        // disable video effect
        boolean isDisableVideoEffect = false;
        // On API 18 and above with a frame present, the effect is created once with beauty level 5
        // and filter level 0.5, and the frame size is tracked.
        if (avChatVideoFrame != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (mVideoEffect == null && !isUninitVideoEffect) {
                LogUtil.d(TAG, "create Video Effect");
                mVideoEffect = VideoEffectFactory.getVCloudEffect();
                mVideoEffect.init(this, true, false);
                mVideoEffect.setBeautyLevel(5);
                mVideoEffect.setFilterLevel(0.5f);
            }

            // A change in frame size, for example 640x480 to 1280x720, records the new size and
            // sets the drop count to 2.
            if (mCurWidth != avChatVideoFrame.width || mCurHeight != avChatVideoFrame.height) {
                mCurWidth = avChatVideoFrame.width;
                mCurHeight = avChatVideoFrame.height;
                mDropFramesWhenConfigChanged = 2;
            }
        } else {
            isDisableVideoEffect = true;
        }

        // Returns false on the effect path and true when the frame is null or the API level is too
        // low.
        return isDisableVideoEffect;
    }

    @Override
    public void onLeaveChannel() {
        // Tells subscribers the host left, refreshes the presenter's room data and count, and
        // drops the current user from the joined list.
        AppEventBus appEventBus = new AppEventBus();
        appEventBus.setInfo("主播离开聊天室");
        EventBus.getDefault().post(appEventBus);
        presenter.initData(roomInfo, title, studentArray, videotype, videoid, subvideoids, endTime);
        presenter.getLineUserNum(roomInfo.getRoomId());
        userJoinedList.remove(SPUtils.getString("yunAccount"));
    }

    @Override
    public void onJoinedChannel(int i, String s, String s1, int i1) {
    }

    @Override
    public void onUserJoined(String account) {
        // Tells subscribers and the presenter about the join and refreshes the online count before
        // the local view work.
        AppEventBus appEventBus = new AppEventBus();
        appEventBus.setInfo("用户加入聊天室");
        appEventBus.setData(account);
        EventBus.getDefault().post(appEventBus);
        presenter.studentJoin(account);
        presenter.getLineUserNum(roomInfo.getRoomId());
        Log.e("有人加入", account);
        if (!userJoinedList.contains(account)) {
            userJoinedList.add(account);
        }
        // Non-creators get a slot through onVideoOn; the creator goes to the master view through
        // onMasterJoin.
        if (!account.equals(roomInfo.getCreator())) {
            onVideoOn(account);
        } else {
            onMasterJoin(account);
        }
    }

    @Override
    public void onUserLeave(String account, int i) {
        // Notifies subscribers and the presenter and refreshes the online count before the local
        // state is cleared.
        AppEventBus appEventBus = new AppEventBus();
        appEventBus.setInfo("用户离开聊天室");
        appEventBus.setData(account);
        EventBus.getDefault().post(appEventBus);
        presenter.getLineUserNum(roomInfo.getRoomId());
        presenter.studentLeave(account);
        Log.e("22222", "onUserLeave人数=" + roomInfo.getOnlineUserCount());
        // Same index 1 lookup as onFirstVideoFrameAvailable: that student leaving blocks the
        // student full-screen tap again.
        if (studentArray.get(1).number.equals(account)) {
            Log.e("用户", "1111");
            studentIsCanShow = false;
        }
        if (account.equals(roomInfo.getCreator())) {
            Log.e("顾问", "1111");
            masterIsCanShow = false;
        }
        // A leaving non-creator loses its slot only if it held permission.
        if (!account.equals(roomInfo.getCreator())) {
            if (ChatRoomMemberCache.getInstance().hasPermission(roomId, account)) {
                onVideoOff(account);
            }
        }

        // Group mode also drops the permission; one-to-one keeps it for a later rejoin.
        if (!isOnevsOne) {
            ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        }
        // Removed last, after the view and permission steps above have run.
        userJoinedList.remove(account);
    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer() {

    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {

    }

    @Override
    public void onCallEstablished() {
        Log.e("33333", "onCallEstablished");
        if (!userJoinedList.contains(SPUtils.getString("yunAccount"))) {
            userJoinedList.add(SPUtils.getString("yunAccount"));
        }
        onMasterJoin(SPUtils.getString("yunAccount"));
    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }

    @Override
    public void onFirstVideoFrameRendered(String s) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int i) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onLiveEvent(int i) {

    }

    @Override
    public void onAudioMixingEvent(int i) {

    }

    //离开聊天室
    private void goOut(String info) {
        if (!TextUtils.isEmpty(info)) {
            ToastUtils.showSingleToast(info);
        }
        if (mRecordMediator != null && mRecordMediator.isRecording()) {
            stopRecord();
        }

        if (!TextUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        removeViews();
        registerObservers(false);
        // These two calls repeat what registerObservers(false) has just done.
        ChatRoomMemberCache.getInstance().registerObservers(false);
        AVChatManager.getInstance().observeAVChatState(this, false);
        AVChatManager.getInstance().disableRtc();
        if (sessionId != null) {
            ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
            // Leaves the whiteboard and the video room by sessionId, which equals the room id only
            // after the whiteboard join succeeded; the results are only logged.
            RTSManager2.getInstance().leaveSession(sessionId, new RTSCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("离开多人通话的房间RTS", "成功");
                }

                @Override
                public void onFailed(int i) {
                    Log.e("离开多人通话的房间RTS", "失败code=" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    Log.e("离开多人通话的房间RTS", "onException");
                }
            });
            AVChatManager.getInstance().leaveRoom2(sessionId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("离开AVChat", "onSuccess");
                }

                @Override
                public void onFailed(int i) {
                    Log.e("离开AVChat", "onFailed  code=" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    Log.e("离开AVChat", "exception");
                }
            });
        }
    }

    //开始录制
    private void startRecord() {
        AVChatManager.getInstance().startAudioRecording();
        mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, SCREEN_CAPTURE_REQUEST_CODE);

    }

    //结束录制
    private String stopRecord() {
        // Without a screen recorder the returned path is empty. The audio file path arrives later
        // through onAudioRecordingCompletion.
        AVChatManager.getInstance().stopAudioRecording();
        String path = mRecordMediator != null ? mRecordMediator.stopRecord() : "";
        Log.e("录制返回路径", path);
        return path;
    }

    private MediaProjectionManager mediaProjectionManager;

    private void overCourse() {
        // The right button ends the course: it broadcasts OVER_COURSE to the room and posts
        // closeRoom as request type 4, whose reply saves the recording and leaves.
        PopuUtils.getInstance().showPopu(relaGroup, this, "提示", "您确定要结束此课程吗？", "取消", "确定", "(确定结束后，此课程已消耗)", new PopuUtils.onPopuButtonClickListener() {
            @Override
            public void onLeftClick() {
                PopuUtils.getInstance().dismissDialog();
            }

            @Override
            public void onRightClick() {
                // 发送消息
                ChatRoomMessage message1 = ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, Finals.OVER_COURSE);
                Map<String, Object> map1 = new HashMap<>();
                map1.put("nick", SPUtils.getString("username"));
                message1.setRemoteExtension(map1);
                NIMClient.getService(ChatRoomService.class).sendMessage(message1, true);
                PopuUtils.getInstance().dismissDialog();

                // Form fields for closeRoom: the stored user token, room id, sub-video ids and end
                // time.
                RequestBody body4 = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("roomid", roomId)
                        .add("subvideoid", subvideoids)
                        .add("endtime", endTime)
                        .build();

                postAsynHttp(4, Finals.HTTP_URL + "my/closeRoom", body4);

            }
        });
    }

    //关闭教室
    private void closeJiaoShi() {
        // The right button leaves the class without ending it: it sends OUT_CHAT_ROOM and posts
        // closeChatRoom as request type 1, whose reply runs goOut and finishes.
        PopuUtils.getInstance().showPopu(relaGroup, this, "提示", "退出教室，调整后重新进入", "取消", "确定", "(确定退出后，此课程并未消耗)", new PopuUtils.onPopuButtonClickListener() {
            @Override
            public void onLeftClick() {
                PopuUtils.getInstance().dismissDialog();
            }

            @Override
            public void onRightClick() {

                // 发送消息
                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, Finals.OUT_CHAT_ROOM);
                Map<String, Object> map = new HashMap<>();
                map.put("nick", SPUtils.getString("username"));
                message.setRemoteExtension(map);
                NIMClient.getService(ChatRoomService.class).sendMessage(message, true);
                PopuUtils.getInstance().dismissDialog();

                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("roomid", roomId)
                        .build();

                postAsynHttp(1, Finals.HTTP_URL + "my/closeChatRoom", body);
            }
        });

    }

    private RadioGroup rgDefinition;

    private void showSetingLayout() {
        // A new popup and radio group are built on each call; tapping the background view closes
        // it.
        View view = LayoutInflater.from(ClassRoom_V2_Acctivity.this).inflate(R.layout.include_layout_setting, null);
        rgDefinition = (RadioGroup) view.findViewById(R.id.rg_definition);
        setPopu = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.rela_popu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopu.dismiss();
            }
        });
        setPopu.setOutsideTouchable(false);
        setPopu.showAtLocation(relaGroup, Gravity.CENTER, 0, 0);
        rgDefinition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each definition choice sets the SDK video quality at once: 1 standard, 2 high, 5
                // super.
                switch (checkedId) {
                    case R.id.rb_standard_def:
                        AVChatParameters params = new AVChatParameters();
                        params.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1); // 标清
                        AVChatManager.getInstance().setParameters(params);
                        break;
                    case R.id.rb_high_def:
                        AVChatParameters params2 = new AVChatParameters();
                        params2.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 2); // 高清
                        AVChatManager.getInstance().setParameters(params2);
                        break;
                    case R.id.rb_super_def:
                        AVChatParameters params3 = new AVChatParameters();
                        params3.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5); // 超清
                        AVChatManager.getInstance().setParameters(params3);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        closeJiaoShi();
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(AppEventBus appEventBus) {
        switch (appEventBus.getInfo()) {
            case "开始录制":
                startRecord();
                break;
            case "结束录制":
                // The path is kept for the playback record and evaluation screen written in
                // onSuccess.
                videoPath = stopRecord();
                break;
            case "退出教室":
                closeJiaoShi();
                break;
            case "结束课程":
                overCourse();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before goOut tears down the sessions, and EventBus is unregistered
        // last.
        super.onDestroy();
        goOut("");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a granted screen-capture consent continues; a null projection also stops here.
        if (requestCode == SCREEN_CAPTURE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);

                if (mediaProjection == null) {
                    return;
                }
                // On API 23 and above, only the missing permissions are requested, each
                // combination with its own request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mWriteExternalEnable = (ContextCompat
                            .checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    mAudioRecordEnable = (ContextCompat
                            .checkSelfPermission(this, permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
                    if (!mWriteExternalEnable && mAudioRecordEnable) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_PERMISSION_REQUEST_CODE);
                    } else if (!mAudioRecordEnable && mWriteExternalEnable) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{permission.RECORD_AUDIO},
                                RECORD_AUDIO_PERMISSION_REQUEST_CODE);
                    } else if (!mAudioRecordEnable && !mWriteExternalEnable) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.RECORD_AUDIO},
                                RECORD_AUDIO_AND_WRITE_EXTERNAL_PERMISSION_REQUEST_CODE);
                    }
                    // recording starts in onRequestPermissionsResult once both are granted
                    if (!mWriteExternalEnable || !mAudioRecordEnable) {
                        return;
                    }
                }
                // The recording name is the current milliseconds followed by the title, for
                // example 1000 and "A" give "1000A".
                mRecordMediator = new RecordMediator(System.currentTimeMillis() + title, null, null, mediaProjection);
                mRecordMediator.config();
                mRecordMediator.startRecord();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == WRITE_EXTERNAL_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
                mWriteExternalEnable = (grantResult == PackageManager.PERMISSION_GRANTED);
            }
        }
        if (requestCode == RECORD_AUDIO_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
                mAudioRecordEnable = (grantResult == PackageManager.PERMISSION_GRANTED);
            }
        }
        if (requestCode == RECORD_AUDIO_AND_WRITE_EXTERNAL_PERMISSION_REQUEST_CODE) {
            // For the combined request, index 0 is storage and index 1 is audio, matching the
            // order they were requested in.
            if (grantResults.length > 1) {
                int grantResult1 = grantResults[0];
                int grantResult2 = grantResults[1];
                mWriteExternalEnable = (grantResult1 == PackageManager.PERMISSION_GRANTED);
                mAudioRecordEnable = (grantResult2 == PackageManager.PERMISSION_GRANTED);
            }
        }
        if (mWriteExternalEnable && mAudioRecordEnable) {
            mRecordMediator = new RecordMediator(System.currentTimeMillis() + title, null, null, mediaProjection);
            mRecordMediator.config();
            mRecordMediator.startRecord();
        }

    }

    @Override
    public void setLineUserNum(int lineUserNum) {

    }

    @Override
    public void cancelHandsDown(String account) {

    }

    @Override
    public void allowHandsDown(String account) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showSingleLongToast(msg);
    }

    @BindView(R.id.small_first_video_layout)
    ViewGroup smallFirstVideoLayout;
    @BindView(R.id.small_two_video_layout)
    ViewGroup smallTwoVideoLayout;
    @BindView(R.id.small_four_video_layout)
    ViewGroup smallFourVideoLayout;
    @BindView(R.id.small_master_video_layout)
    ViewGroup smallMasterVideoLayout;

    AVChatSurfaceViewRenderer smallMasterRender;

    /**
     * Registered with sessionId in registerObservers; it returns true for every network change.
     */
    OnlineStatusObserver onlineStatusObserver = new OnlineStatusObserver() {
        @Override
        public boolean onNetWorkChange(boolean connect) {
            return true;
        }
    };

    ChatRoomMemberCache.MeetingControlObserver meetingControlObserver = new ChatRoomMemberCache.MeetingControlObserver() {
        @Override
        public void onAccept(String roomID) {
            // After the room check the accept event is only logged.
            if (checkRoom(roomID)) {
                return;
            }
            Log.e("666666666--", "老师同意了你的举手请求");
        }

        @Override
        public void onReject(String roomID) {
            Log.e("666666666--", "onReject");
            // Compares case-insensitively with roomInfo, unlike checkRoom, and marks the
            // whiteboard closed for this room.
            if (roomID.equalsIgnoreCase(roomInfo.getRoomId())) {
                ChatRoomMemberCache.getInstance().setRTSOpen(false);
            }
        }

        @Override
        public void onPermissionResponse(String roomId, List<String> accounts) {
            Log.e("666666666--", "onPermissionResponse");
            if (checkRoom(roomId)) {
                return;
            }
            // Every returned account is saved as permitted; showView later skips those not joined
            // or already shown.
            for (String account : accounts) {
                ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);

                onVideoOn(account);
            }
        }

        @Override
        public void onSaveMemberPermission(String roomID, List<String> accounts) {
            Log.e("666666666--", "onSaveMemberPermission");
            if (checkRoom(roomID)) {
                return;
            }
            saveMemberPermission(accounts);

        }

        @Override
        public void onSendMyPermission(String roomID, String toAccount) {
            Log.e("666666666--", "onSendMyPermission");
            if (checkRoom(roomID)) {
                return;
            }
            // Answers the asking account with the current user's own account, only when the
            // current user holds permission.
            if (ChatRoomMemberCache.getInstance().hasPermission(roomID, SPUtils.getString("yunAccount"))) {
                List<String> accounts = new ArrayList<>(1);
                accounts.add(SPUtils.getString("yunAccount"));
                MsgHelper.getInstance().sendP2PCustomNotification(roomID, MeetingOptCommand.STATUS_RESPONSE.getValue(), toAccount, accounts);
            }

        }

        @Override
        public void onHandsUp(String roomID, String account) {
            if (checkRoom(roomID)) {
                return;
            }
            Log.e("666666666--onHandsUp", "有人举手了");
            // Notifies subscribers, shows the new-message marker cleared by the member tab, and
            // records the raised hand.
            AppEventBus appEventBus = new AppEventBus();
            appEventBus.setInfo("用户请求举手");
            EventBus.getDefault().post(appEventBus);
            isHaveNewMessage = true;
            imgHaveNewMessage.setVisibility(View.VISIBLE);
            ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomId, account, true);
        }

        @Override
        public void onHandsDown(String roomID, String account) {
            Log.e("666666666--onHandsDown", "有人取消举手了");
            if (checkRoom(roomID)) {
                return;
            }
            // Records the lowered hand, and an account that held permission loses it and its video
            // slot.
            ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomID, account, false);
            if (ChatRoomMemberCache.getInstance().hasPermission(roomID, account)) {
                removeMemberPermission(account);
            }
        }

        @Override
        public void onStatusNotify(String roomID, List<String> accounts) {
            // Matches roomInfo's id case-insensitively; a null roomInfo or empty id skips the
            // event, otherwise the whole permission list is reconciled.
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomId())
                    && roomInfo.getRoomId().equalsIgnoreCase(roomID)) {
                Log.e("666666666--", "onStatusNotify");
                if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomId())
                        && roomInfo.getRoomId().equalsIgnoreCase(roomID)) {
                    onPermissionChange(accounts);
                }
            }
        }

    };

    /*
   *自定义Handler
  * */
    class MyHandler extends Handler {
        private WeakReference<ClassRoom_V2_Acctivity> weakReference;

        public MyHandler(ClassRoom_V2_Acctivity fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClassRoom_V2_Acctivity fragment = weakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 2:
                        show15View();
                        break;
                }
            }

        }
    }
}
