/*
 * Runs a live classroom screen that combines a multi-user video call, a chat room, a shared
 * whiteboard with courseware pages and optional screen recording. Setup is a chain of callbacks:
 * initView configures the camera and calls createRoom, enterRoom joins the chat room,
 * joinAVChatRoom joins the video room, and initRTSSession with joinRTSSession attach the
 * whiteboard and its observers. Video tiles follow a per-room slot map kept in
 * ChatRoomMemberCache, mapping slots 0 to 2 to accounts, which onVideoOn, onVideoOff and the
 * permission handlers update and the three side layouts mirror. The exit paths are the HTTP
 * results of the exit and end dialogs, the no-Wi-Fi prompt and the disconnect callbacks, and all
 * of them tear down through goOut.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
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
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.netease.nrtc.sdk.common.CameraCapturer;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.sina.weibo.sdk.utils.LogUtil;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassRoomDateAdapter;
import com.telletia.adviser.iadviser.adapter.DateAdapter;
import com.telletia.adviser.iadviser.adapter.KeJianAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.bean.KeJianBean;
import com.telletia.adviser.iadviser.bean.VideoPlayBackBean;
import com.telletia.adviser.iadviser.service.PlayBackService;
import com.telletia.adviser.iadviser.ui.my.order.OrderPingjiaActivity;
import com.telletia.adviser.iadviser.ui.weight.MeetingOptCommand;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.ui.weight.doodle.ActionTypeEnum;
import com.telletia.adviser.iadviser.ui.weight.doodle.DoodleView;
import com.telletia.adviser.iadviser.ui.weight.doodle.OnlineStatusObserver;
import com.telletia.adviser.iadviser.ui.weight.doodle.SupportActionType;
import com.telletia.adviser.iadviser.ui.weight.doodle.Transaction;
import com.telletia.adviser.iadviser.ui.weight.doodle.TransactionCenter;
import com.telletia.adviser.iadviser.ui.weight.doodle.action.MyPath;
import com.telletia.adviser.iadviser.ui.weight.helper.ChatRoomMemberCache;
import com.telletia.adviser.iadviser.ui.weight.helper.MsgHelper;
import com.telletia.adviser.iadviser.utils.Constant;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.MySQLiteHelper;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;
import com.telletia.adviser.iadviser.utils.PopuUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ScreenUtil;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.utils.UMengShareUtils;
import com.telletia.adviser.iadviser.utils.YunXinFailedUtils;
import com.telletia.adviser.iadviser.utils.record.RecordMediator;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 类描述：课程教室的Activity
 */
public class ClassRoomActivity extends BaseActivity implements ClassRoomContract.View, AVChatStateObserver, View.OnClickListener {
    private final String TAG = "ClassRoomActivity";
    ImageView iv_close_classroom;
    /**
     * Made visible by showNewMessageIcon when someone raises a hand, and hidden again when the
     * online-user counter is tapped.
     */
    TextView tv_new_message;//新消息展示
    /**
     * Receives masterRender through addIntoMasterPreviewLayout; a tap on it opens full screen only
     * while masterIsCanShow and isShowVideoView are true and no full screen is open.
     */
    ViewGroup masterVideoLayout;//主播的渲染的画布父布局
    ViewGroup firstRightVideoLayout;//学员的渲染的画布父布局
    RelativeLayout layoutSetting;
    ViewGroup secondLeftVideoLayout;//第二视频画布
    ViewGroup thirdRightVideoLayout;//第三视频画布
    EditText edtSendMsg;//发送消息内容编辑框
    Button btnSendMsg;//发送消息按钮

    /**
     * setLineUserNum writes the same count into this counter and into the user-list header below,
     * in two different formats.
     */
    TextView tvControlFullUserNum;
    TextView tvControlNumLineUser;
    TextView tvControlFullTitle;

    RecyclerView recyclerUserList;//用户列表
    LinearLayout layoutUserList;//隐藏或者出现用户列表

    ImageView imgClosePanit;

    ///控制按钮
    ImageView ivControlFullVideo;
    ImageView ivControlFullCamera;

    RecyclerView recyclerClassRoom;
    ImageView imgPageUp;
    ImageView imgPageDown;
    ImageView iv_recording;
    TextView tvKejianPager;

    /**
     * A new popup is built on each showOverPopu call; the exit and end buttons and the whiteboard
     * tap handler dismiss whichever one was built last.
     */
    PopupWindow popupWindowOverView;
    // 数据适配器
    private ClassRoomDateAdapter avchatDateAdapter;
    private KeJianAdapter keJianAdapter;

    /**
     * Stays null until screen capture is granted and both storage and audio permission are held;
     * goOut and the end-course branch check isRecording() before calling stopRecord.
     */
    private RecordMediator mRecordMediator;
    private MediaProjection mediaProjection;
    private MediaProjectionManager mediaProjectionManager;

    /**
     * Permission flags filled in by onActivityResult and onRequestPermissionsResult; recording
     * starts only once both are true.
     */
    private boolean mWriteExternalEnable = false;
    private boolean mAudioRecordEnable = false;

    /**
     * These request codes tell apart the screen-capture prompt and the three permission requests.
     * The combined request lists storage first and audio second, which fixes the grantResults
     * indexes read later.
     */
    private static final int SCREEN_CAPTURE_REQUEST_CODE = 0x0F;
    private static final int WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 1515;
    private static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 1516;
    private static final int RECORD_AUDIO_AND_WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 100;
    ImageView ivControlFullSet;
    ImageView ivControlFullKeyboard;
    ImageView ivControlFullShare;
    ImageView ivControlCloseKejian;
    ViewGroup full_screen_layout;
    ////返回按钮
    ImageView ivControlFullBack;
    LinearLayout layoutFullControlTop;
    /// 清晰度的选择
    RadioButton rbStandardDef;
    RadioButton rbHighDef;
    RadioButton rbSuperDef;
    RadioGroup rgDefinition;
    CheckBox cbBeauty;

    ImageView ivControlFullUserNum;
    ImageView ivControlFullDown;
    View viewLine;
    // 聊天内容
    TextView tvControlLastTalk;
    LinearLayout layoutShare;
    LinearLayout layoutFullSendMsg;
    LinearLayout layoutFullControlBottom;
    PullToRefreshView pullRefreshLayout;

    /**
     * Courseware page names parsed from imageList; it stays null until the first courseware is
     * picked, which the page buttons check before paging.
     */
    private List<String> listKeJian;
    /**
     * Page number sent with each courseware request: header refresh, date changes and the download
     * button reset it to 0, a footer refresh adds one, and a failed load-more takes that one back.
     */
    private int pageindex = 0;

    //////全屏或者退出全屏
    ViewGroup video_fullScreen;
    /**
     * Each of these flags mirrors the visibility of one panel that its showHide method toggles;
     * the whiteboard tap handler reads them to close the first open panel.
     */
    private boolean isUserListShow = false;
    private boolean isSendViewShow = false;
    private boolean isFullControlShow = false;
    private boolean isSelecteKeJian = false;
    private boolean isFullScreen = false;
    /**
     * Set by the first-frame and user-leave callbacks; the master and first tile clicks read them
     * before going full screen.
     */
    private boolean masterIsCanShow = true;//控制双方是否能够全屏展示画面
    private boolean studentIsCanShow = false;//控制双方是否能够全屏展示画面
    private boolean isShowVideoView = true;//打开或者关闭视频聊天
    private boolean isCanOpenPaint = true;
    private boolean isPermissionInit = false;
    LinearLayout layoutSharePengyouquan;
    LinearLayout layoutShareWeixin;
    LinearLayout layoutShareKongjian;
    LinearLayout layoutShareQq;
    LinearLayout layoutShareWeibo;
    Button btnCancelShare;

    // 课件数据Bean对像
    private KeJianBean keJianBean;

    private ClassRoomPresenter presenter;
    private ChatRoomInfo roomInfo;

    /**
     * Posts onto textHandler, which runs on the main looper, so the presenter can report the count
     * from any thread; the try only covers the post call, not the later text updates.
     */
    @Override
    public void setLineUserNum(final int userNum) {
        try {
            textHandler.post(new Runnable() {
                @Override
                public void run() {
                    tvControlFullUserNum.setText(userNum + "人在线");
                    tvControlNumLineUser.setText("在线人数(" + userNum + ")");
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Created in initAVChatManager and handed to the engine; the camera button later calls
     * switchCamera on it.
     */
    private AVChatCameraCapturer videoCapturer;
    /**
     * Both ids default to -1 when the intent lacks them; videoid goes to finishPublic, to the
     * upload service and to the rating screen, and user_id goes only to the rating screen.
     */
    private int user_id;
    private int videoid;
    private String title = "";

    /**
     * Clears the account's side tile, freeing its slot in the cached slot map.
     */
    @Override
    public void cancelHandsDown(String account) {
        Log.e("取消全屏", "1111");
        onVideoOff(account);
    }

    /**
     * Puts the account into the first free video slot; for videotype "1" it also broadcasts
     * MeetingOptCommand.ALL_STATUS to the room after the tile is placed.
     */
    @Override
    public void allowHandsDown(String account) {
        onVideoOn(account);
        if (videotype.equals("1")) {
            MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showSingleLongToast(msg);
    }

    @Override
    protected int getLayoutID() {
        return com.telletia.adviser.iadviser.R.layout.activity_course_room;
    }

    /**
     * Copies the launch extras into fields. roomId must be set before initView runs, because
     * createRoom and enterRoom use it as both the video room name and the chat room id. String
     * extras missing from the intent become null here, replacing the field defaults.
     */
    @Override
    protected void getIntents() {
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
        studentArray = (List<ClassRoomListBean.DataBean.StuarrayBean>) getIntent().getSerializableExtra("studentInfo");
        Log.e("subvideoids=", subvideoids + "?");
    }

    /**
     * Binds every view field, so it has to run before any listener, adapter or helper touches a
     * view; initView calls it first for that reason.
     */
    private void findIds() {
        imgLastYear = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.img_last_year);
        imgNextYear = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.img_next_year);
        tvClassMonth = (TextView) findViewById(com.telletia.adviser.iadviser.R.id.tv_class_month);
        recyclerClassRoom = (RecyclerView) findViewById(com.telletia.adviser.iadviser.R.id.recycler_class_room);
        tvKejianPager = (TextView) findViewById(com.telletia.adviser.iadviser.R.id.tv_kejian_pager);
        iv_recording = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_recording);

        listview = (ListView) findViewById(com.telletia.adviser.iadviser.R.id.listviewss);
        pullRefreshLayout = (PullToRefreshView) findViewById(com.telletia.adviser.iadviser.R.id.pullRefreshLayout);
        layoutSelecteKejian = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_selecte_kejian);

        full_screen_layout = (ViewGroup) findViewById(com.telletia.adviser.iadviser.R.id.full_screen_layout);
        tv_new_message = (TextView) findViewById(com.telletia.adviser.iadviser.R.id.tv_new_message);
        tvControlFullUserNum = (TextView) findViewById(com.telletia.adviser.iadviser.R.id.tv_control_full_user_num);
        tvControlNumLineUser = (TextView) findViewById(com.telletia.adviser.iadviser.R.id.tv_control_num_line_user);
        recyclerUserList = (RecyclerView) findViewById(com.telletia.adviser.iadviser.R.id.recycler_user_list);
        layoutUserList = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_user_list);
        imgClosePanit = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.img_close_panit);
        doodleView = (DoodleView) findViewById(com.telletia.adviser.iadviser.R.id.doodleView);
        masterVideoLayout = (ViewGroup) findViewById(com.telletia.adviser.iadviser.R.id.master_video_layout);
        firstRightVideoLayout = (ViewGroup) findViewById(com.telletia.adviser.iadviser.R.id.first_video_layout);
        secondLeftVideoLayout = (ViewGroup) findViewById(com.telletia.adviser.iadviser.R.id.second_video_layout);
        thirdRightVideoLayout = (ViewGroup) findViewById(com.telletia.adviser.iadviser.R.id.third_video_layout);
        video_fullScreen = (ViewGroup) findViewById(com.telletia.adviser.iadviser.R.id.video_fullScreen);
        ivControlFullBack = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_full_back);
        iv_close_classroom = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_close_classroom);
        tvControlFullTitle = (TextView) findViewById(com.telletia.adviser.iadviser.R.id.tv_control_full_title);

        imgPageDown = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.img_page_down);
        imgPageUp = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.img_page_up);
        viewLine = findViewById(com.telletia.adviser.iadviser.R.id.view_line);
        tvControlFullUserNum = (TextView) findViewById(com.telletia.adviser.iadviser.R.id.tv_control_full_user_num);
        ivControlFullUserNum = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_full_user_num);
        ivControlFullDown = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_full_down);
        ivControlFullVideo = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_full_video);
        ivControlFullCamera = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_full_camera);
        ivControlFullSet = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_full_set);
        ivControlFullShare = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_full_share);
        ivControlCloseKejian = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_close_kejian);

        layoutFullControlTop = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_full_control_top);
        rbStandardDef = (RadioButton) findViewById(com.telletia.adviser.iadviser.R.id.rb_standard_def);
        rbHighDef = (RadioButton) findViewById(com.telletia.adviser.iadviser.R.id.rb_high_def);
        rbSuperDef = (RadioButton) findViewById(com.telletia.adviser.iadviser.R.id.rb_super_def);
        rgDefinition = (RadioGroup) findViewById(com.telletia.adviser.iadviser.R.id.rg_definition);
        cbBeauty = (CheckBox) findViewById(com.telletia.adviser.iadviser.R.id.cb_beauty);

        layoutSetting = (RelativeLayout) findViewById(com.telletia.adviser.iadviser.R.id.rela_popu);

        tvControlLastTalk = (TextView) findViewById(com.telletia.adviser.iadviser.R.id.tv_control_last_talk);
        ivControlFullKeyboard = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.iv_control_full_keyboard);
        layoutFullControlBottom = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_full_control_bottom);
        layoutSharePengyouquan = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_share_pengyouquan);
        layoutShareWeixin = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_share_weixin);
        layoutShareKongjian = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_share_kongjian);
        layoutShareQq = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_share_qq);
        layoutShareWeibo = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_share_weibo);
        btnCancelShare = (Button) findViewById(com.telletia.adviser.iadviser.R.id.btn_cancel_share);
        layoutShare = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_share);

        edtSendMsg = (EditText) findViewById(com.telletia.adviser.iadviser.R.id.edt_send_msg);
        btnSendMsg = (Button) findViewById(com.telletia.adviser.iadviser.R.id.btn_send_msg);
        layoutFullSendMsg = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.layout_full_send_msg);
        palleteLayout = (LinearLayout) findViewById(com.telletia.adviser.iadviser.R.id.palette_layout);
        chooseColorBtn = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.choose_color_btn);
        clearAllBtn = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.clear_all_btn);
        playbackBtn = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.play_back_btn);
        blackImage = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.black_color_image);
        redImage = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.red_color_image);
        yellowImage = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.yellow_color_image);
        greenImage = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.green_color_image);
        blueImage = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.blue_color_image);
        purpleImage = (ImageView) findViewById(com.telletia.adviser.iadviser.R.id.purple_color_image);
    }

    /**
     * Both maps use the six swatch view ids as keys: the first gives the pen icon resource for the
     * color button, the second the drawing color.
     */
    private HashMap<Integer, Integer> colorChoosedMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> colorMap = new HashMap<Integer, Integer>();

    //初始化颜色
    private void initColor() {
        // Every swatch id must be put into both maps, because colorClickListener unboxes both
        // lookups and a missing key would give a null there.
        colorChoosedMap.put(com.telletia.adviser.iadviser.R.id.black_color_image, com.telletia.adviser.iadviser.R.mipmap.bi_black_baiban);
        colorChoosedMap.put(com.telletia.adviser.iadviser.R.id.red_color_image, com.telletia.adviser.iadviser.R.mipmap.bi_red_baiban);
        colorChoosedMap.put(com.telletia.adviser.iadviser.R.id.yellow_color_image, com.telletia.adviser.iadviser.R.mipmap.bi_yellow_baiban);
        colorChoosedMap.put(com.telletia.adviser.iadviser.R.id.green_color_image, com.telletia.adviser.iadviser.R.mipmap.bi_green_baiban);
        colorChoosedMap.put(com.telletia.adviser.iadviser.R.id.blue_color_image, com.telletia.adviser.iadviser.R.mipmap.bi_blue_baiban);
        colorChoosedMap.put(com.telletia.adviser.iadviser.R.id.purple_color_image, com.telletia.adviser.iadviser.R.mipmap.bi_purple_baiban);

        colorMap.put(com.telletia.adviser.iadviser.R.id.black_color_image, Color.BLACK);
        colorMap.put(com.telletia.adviser.iadviser.R.id.red_color_image, getResources().getColor(com.telletia.adviser.iadviser.R.color.color_red_d1021c));
        colorMap.put(com.telletia.adviser.iadviser.R.id.yellow_color_image, getResources().getColor(com.telletia.adviser.iadviser.R.color.color_yellow_fddc01));
        colorMap.put(com.telletia.adviser.iadviser.R.id.green_color_image, getResources().getColor(com.telletia.adviser.iadviser.R.color.color_green_7dd21f));
        colorMap.put(com.telletia.adviser.iadviser.R.id.blue_color_image, getResources().getColor(com.telletia.adviser.iadviser.R.color.color_blue_228bf7));
        colorMap.put(com.telletia.adviser.iadviser.R.id.purple_color_image, getResources().getColor(com.telletia.adviser.iadviser.R.color.color_purple_9b0df5));

    }

    /**
     * Toggles the top and bottom full-screen bars. Any pending message 0 is removed first; showing
     * the bars schedules a new message 0 after 5000 ms, and MyHandler answers it by calling this
     * method again, which then takes the hide branch. So bars shown at 0 s hide themselves at 5 s
     * unless another toggle in between restarts the timer.
     */
    private void showControl() {
        try {
            handler.removeMessages(0);
            if (!isFullControlShow) {
                layoutFullControlBottom.setVisibility(View.VISIBLE);
                layoutFullControlTop.setVisibility(View.VISIBLE);
                isFullControlShow = true;
                handler.sendEmptyMessageDelayed(0, 5000);
            } else {
                layoutFullControlBottom.setVisibility(View.GONE);
                layoutFullControlTop.setVisibility(View.GONE);
                isFullControlShow = false;
            }
        } catch (Exception e) {}
    }

    private boolean isOutOrOverShow = false;

    private void showHideUserListLayout() {
        if (!isUserListShow) {
            layoutUserList.setVisibility(View.VISIBLE);
        } else {
            layoutUserList.setVisibility(View.GONE);
        }
        isUserListShow = !isUserListShow;
    }

    /**
     * 显示隐藏课件条目
     */
    private void showHideKeJianListMessage() {
        // Also toggles the control bars through showControl before flipping the picker; onSuccess
        // case 2 sets the picker VISIBLE afterwards so it ends up open whatever state it was in.
        showControl();
        if (!isSelecteKeJian) {
            layoutSelecteKejian.setVisibility(View.VISIBLE);
        } else {
            layoutSelecteKejian.setVisibility(View.GONE);
        }
        isSelecteKeJian = !isSelecteKeJian;
    }

    /**
     * 显示或者隐藏底部发送消息ui布局
     */
    private void showHideSendLayout() {
        // Sets isFullControlShow to true first, so the showControl call always takes its hide
        // branch, then toggles the message input. The keyboard icon stays unclickable while the
        // input is open, so the input closes through sending, the whiteboard tap handler or
        // another direct call.
        isFullControlShow = true;
        edtSendMsg.setEnabled(true);
        showControl();
        if (!isSendViewShow) {
            layoutFullSendMsg.setVisibility(View.VISIBLE);
            ivControlFullKeyboard.setClickable(false);
            isSendViewShow = true;
        } else {
            layoutFullSendMsg.setVisibility(View.GONE);
            ivControlFullKeyboard.setClickable(true);
            isSendViewShow = false;
        }

    }

    private List<ClassRoomListBean.DataBean.StuarrayBean> studentArray;//已经上课的学生
    /**
     * Compared against "0", "1" and "4" when labelling a recording; "1" also makes joins and
     * hand-raise approvals broadcast ALL_STATUS.
     */
    private String videotype;
    /**
     * Filled by stopRecord; the end-course branch saves and uploads a recording only when this
     * path is non-empty.
     */
    private String videoPath = "";
    private List<String> subIdsList;

    /**
     * Order matters here: views are bound before anything reads them, the presenter is attached
     * before any callback can reach it, and the camera is configured before createRoom starts the
     * join chain. The date strip selects and scrolls to index month - 1, so for month 3 it shows
     * position 2.
     */
    @Override
    protected void initView() {
        year = Integer.parseInt(DateUtils.getYear());
        month = Integer.parseInt(DateUtils.getMonth());
        ScreenUtil.init(this);
        // 找到对应的ui控件
        findIds();
        // 初始化各种颜色
        initColor();
        tvControlFullTitle.setText(title);
        tvClassMonth.setText(DateUtils.getYear() + "年");
        presenter = new ClassRoomPresenter(this);
        presenter.attachView(this);
        ///设置为不可画
        doodleView.setEnableView(false);
        // Slot numbers stored in the cached slot map index this array, so its order fixes which
        // layout slot 0, 1 and 2 use.
        viewLayouts = new ViewGroup[3];
        viewLayouts[0] = firstRightVideoLayout;
        viewLayouts[1] = secondLeftVideoLayout;
        viewLayouts[2] = thirdRightVideoLayout;
        avchatDateAdapter = new ClassRoomDateAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerClassRoom.setLayoutManager(layoutManager);
        recyclerClassRoom.setAdapter(avchatDateAdapter);
        avchatDateAdapter.onRefreshDate(DateUtils.addDateMessage());
        avchatDateAdapter.onSelecte(Integer.parseInt(DateUtils.getMonth()) - 1);
        recyclerClassRoom.scrollToPosition(Integer.parseInt(DateUtils.getMonth()) - 1);
        // 课程结束前15分钟提醒
        time15Listener();
        // 初始化音视频
        initAVChatManager();
        createRoom();
    }

    /**
     * 网络请求成功回调
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        // Dispatches on the type passed to postAsynHttp: 1 is closeChatRoom from closeJiaoShi, 2
        // and 3 are the first and following courseware pages from getKeJianMessage, and 4 is
        // closeRoom or finishPublic from overCourse.
        switch (requestType) {
            case 1://离开聊天室
                goOut("");
                finish();
                break;
            case 2:
                // Because showHideKeJianListMessage toggles, the explicit VISIBLE that follows
                // keeps the picker open even if it was already open when the refresh returned; the
                // adapter's content is replaced by this page.
                showHideKeJianListMessage();
                Log.e("课件position==2", "11111");
                layoutSelecteKejian.setVisibility(View.VISIBLE);
                keJianBean = GsonUtils.getInstance().fromJson(data, KeJianBean.class);
                keJianAdapter.onRefresh(keJianBean.data);
                pullRefreshLayout.onHeaderRefreshComplete();
                break;
            case 3:
                Log.e("课件position==3", "11111");
                // A load-more result is appended to the adapter rather than replacing it, and only
                // the footer indicator is stopped.
                keJianBean = GsonUtils.getInstance().fromJson(data, KeJianBean.class);
                keJianAdapter.onLoadMoreData(keJianBean.data);
                pullRefreshLayout.onFooterRefreshComplete();
                break;
            case 4:
                // Leaves the chat room, stops a running recording to get its file path, tears
                // everything down through goOut and publishes the online state; only then is the
                // recording, if a path came back, saved locally and handed to the upload service.
                String type = "";
                if (!TextUtils.isEmpty(roomId)) {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                }
                if (mRecordMediator != null && mRecordMediator.isRecording() && isRecording) {
                    videoPath = stopRecord();
                }
                goOut("");
                Log.e("结束录制返回路径", videoPath);
                OnlineStateEventManager.publishOnlineStateEvent();
                if (!TextUtils.isEmpty(videoPath)) {
                    // The recording record is written to the local database as JSON with upLoad
                    // set to false, and the same bean is then passed to PlayBackService in the
                    // intent.
                    MySQLiteHelper helper = new MySQLiteHelper(this, "youwen.db", null, 1);
                    VideoPlayBackBean oldInfo = new VideoPlayBackBean();
                    oldInfo.setPicurl(videThumbnail);
                    oldInfo.setTitle(title);
                    // Maps videotype to the label stored with the recording and sent to the
                    // service; any other value leaves the bean's videotype unset and type empty.
                    switch (videotype) {
                        case "0":
                            oldInfo.setVideotype("一对一");
                            type = "一对一";
                            break;
                        case "1":
                            oldInfo.setVideotype("公开课");
                            type = "公开课";
                            break;
                        case "4":
                            oldInfo.setVideotype("小班课");
                            type = "小班课";
                            break;
                    }
                    oldInfo.setUpLoad(false);
                    oldInfo.setUserid(userids);
                    oldInfo.setPlayurl(videoPath);
                    oldInfo.setLogtime(startTime);
                    oldInfo.setLogendtime(endTime);
                    oldInfo.setSubvideoids(subIdsList);
                    oldInfo.setSubnumber(new ArrayList<String>());
                    helper.insert(GsonUtils.getInstance().toJson(oldInfo));
                    Intent dialogIntent = new Intent(this, PlayBackService.class);//上传视频
                    dialogIntent.putExtra("data", videoPath);
                    dialogIntent.putExtra("userids", userids);
                    dialogIntent.putExtra("videoid", videoid);
                    dialogIntent.putExtra("subvideoids", subvideoids);
                    dialogIntent.putExtra("type", type);
                    dialogIntent.putExtra("oldInfo", oldInfo);
                    startService(dialogIntent);
                }
                // One-to-one classes continue to the rating screen, with the numeric ids turned
                // into strings; every other class type just finishes.
                if (!isOnevsOne) {
                    finish();
                } else {
                    Intent pingjiaIntent = new Intent(this, OrderPingjiaActivity.class);
                    pingjiaIntent.putExtra("videoid", "" + videoid);
                    pingjiaIntent.putExtra("userid", "" + user_id);
                    pingjiaIntent.putExtra("isShouldHint", true);
                    pingjiaIntent.putExtra("userids", userids);
                    pingjiaIntent.putExtra("subvideoids", subvideoids);
                    pingjiaIntent.putExtra("path", videoPath);
                    startActivity(pingjiaIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * Case 3 subtracts one from pageindex to undo the footer refresh's increment, so a failed
     * request for page 2 leaves pageindex at 1 and the next load-more asks for page 2 again. Cases
     * 2 and 3 stop both refresh indicators so the list leaves its loading state.
     */
    @Override
    protected void onFail(int requestTyep) {
        switch (requestTyep) {
            case 1:
                ToastUtils.showSingleToast("退出教室失败,请稍后再试");
                break;
            case 2:
                pullRefreshLayout.onHeaderRefreshComplete();
                pullRefreshLayout.onFooterRefreshComplete();
                break;
            case 3:
                pageindex = pageindex - 1;
                pullRefreshLayout.onHeaderRefreshComplete();
                pullRefreshLayout.onFooterRefreshComplete();
                break;
            case 4:
                ToastUtils.showSingleToast("结束课程失败,请稍后再试");
                break;
        }
    }

    /**
     * Accounts reported in the video session, in join order and without duplicates; showView
     * places only accounts listed here, and doFullScreen and the first tile click use the last
     * entry.
     */
    private List<String> userJoinedList = new ArrayList<>();

    /**
     * Called from both outcomes of createRoom. On success it stores roomInfo, which most later
     * handlers dereference, caches the local member with the stored user name as nickname, and
     * only then joins the video room and gives the room data to the presenter. A failure shows an
     * error message and the chain stops there.
     */
    private void enterRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        AbortableFuture<EnterChatRoomResultData> enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                Log.e("聊天室--", "登录聊天室成功");
                roomInfo = result.getRoomInfo();
                ToastUtils.showSingleToast("登录聊天室成功");
                // 刷新自己在聊天室中的昵称
                ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
                update.setNick(SPUtils.getString("username"));
                NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomInfo.getRoomId(), update, true, null).setCallback(null);
                // 登录成功后，需要将自己的member信息保存到缓存中
                ChatRoomMember member = result.getMember();
                member.setRoomId(roomInfo.getRoomId());
                if (!TextUtils.isEmpty(SPUtils.getString("username"))) {
                    member.setNick(SPUtils.getString("username"));
                }
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                joinAVChatRoom();
                presenter.initData(roomInfo, title, studentArray, videotype, videoid, subvideoids, endTime);
                presenter.getLineUserNum(roomInfo.getRoomId());
                presenter.initChatRoomUserLayout(recyclerUserList);
            }

            @Override
            public void onFailed(int code) {
                Log.e("聊天室--", "登录聊天室失败" + code);
                YunXinFailedUtils.showFailedMessage(ClassRoomActivity.this, "登录聊天室失败", code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("聊天室--", "登录聊天室异常" + exception.getMessage());
            }
        });
    }

    /**
     * Creates the video room named roomId. Success and failure both go on to enterRoom, so a room
     * that already exists is simply entered; an exception only logs and nothing further is joined.
     */
    private void createRoom() {
        AVChatManager.getInstance().createRoom(roomId, "多人会话测试", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {//创建成功
                enterRoom();
                Log.e("创建多人会话房间", "onSuccess");
            }

            @Override
            public void onFailed(int i) {
                enterRoom();//创建失败
                Log.e("创建多人会话房间", "onFailed/code=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("创建多人会话房间", "onException");
            }
        });
    }

    /**
     * 初始化音视频管理器
     */
    public void initAVChatManager() {
        // Must run before the video room is joined: it enables the engine, sets role value 0 for
        // multi-user mode, the audio processing options, default rotation 3 and quality 1 (the
        // value the standard-definition button also sets), enables video, installs the camera
        // capturer and starts the local preview.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        //打开音频硬件噪声抑制
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
        //打开音频硬件回声消除
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, 3);
        AVChatParameters params2 = new AVChatParameters();
        params2.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
        AVChatManager.getInstance().setParameters(params2);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_DTX_ENABLE, true);
        AVChatManager.getInstance().enableVideo();
        videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        AVChatManager.getInstance().setupVideoCapturer(videoCapturer);
        AVChatManager.getInstance().setVideoQualityStrategy(false);
        AVChatManager.getInstance().startVideoPreview();
    }

    /**
     * Joins roomId as a video call. On success the whiteboard session is started and the AV state,
     * online status, meeting control and member cache observers are registered. Error 404 starts
     * again from createRoom, 417 retries the join directly, and any other code is only logged.
     */
    private void joinAVChatRoom() {
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // 初始化白板
                initRTSSession();
                registerObservers(true);
                Log.e("加入多人会话", "onSuccess");
            }

            @Override
            public void onFailed(int i) {
                if (i == 404) {
                    createRoom();
                } else if (i == 417) {
                    joinAVChatRoom();
                }
                Log.e("加入多人会话", "onFailed=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("加入多人会话", "onException");
            }
        });
    }

    /**
     * 初始化白板会话，创建者先创建再加入
     */
    private void initRTSSession() {
        // The creator is the account whose stored id matches roomInfo's creator, ignoring case. A
        // 417 from createSession still goes on to join; any other failure or an exception stops
        // the whiteboard setup.
        if (roomInfo.getCreator().equalsIgnoreCase(SPUtils.getString("yunAccount"))) {
            RTSManager2.getInstance().createSession(roomInfo.getRoomId(), "test", new RTSCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e(TAG, "创建多人白板房间成功");
                    joinRTSSession();
                }

                @Override
                public void onFailed(int code) {
                    Log.e("1111", "onFailed");
                    if (code == 417) {
                        Log.e(TAG, "多人白板房间已经被预定");
                        joinRTSSession();
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    Log.e("1111", "onException");
                }
            });
        } else {
            joinRTSSession();
        }
    }

    // 开始录制
    private void startRecord() {
        // Starts audio recording and asks the user for screen-capture consent; the video recorder
        // is only created in onActivityResult, or in onRequestPermissionsResult when permissions
        // must be asked first.
        AVChatManager.getInstance().startAudioRecording();
        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(intent, SCREEN_CAPTURE_REQUEST_CODE);
    }

    // 结束录制
    private String stopRecord() {
        // Returns the video file path from mRecordMediator, so screen capture must have been
        // granted before this is called; the audio file path arrives separately through
        // onAudioRecordingCompletion.
        AVChatManager.getInstance().stopAudioRecording();

        String path = mRecordMediator.stopRecord();
        Log.e("录制返回路径", path);
        return path;
    }

    /**
     * 加入白板房间
     */
    private void joinRTSSession() {
        // On success sessionId becomes the chat room id, which the transaction center, outgoing
        // chat messages and leaveRoom2 all use. The board is initialised before the channel, data
        // and message observers are registered, so incoming board data already has a view to draw
        // on.
        boolean isOpen = true;
        RTSManager2.getInstance().joinSession(roomInfo.getRoomId(), isOpen, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                sessionId = roomInfo.getRoomId();
                initDoodleView(null);
                ChatRoomMemberCache.getInstance().setRTSOpen(true);
                Log.e(TAG, "加入多人白板房间成功");
                registerRTSObservers(roomInfo.getRoomId(), true);
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "加入多人白板会议失败 错误码=" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Registers the path action type, then sets the board up in BOTH mode with a black pen of size
     * 3 and path drawing as the paint type. The null userId is passed straight to DoodleView.init.
     */
    private void initDoodleView(String userId) {
        Log.e(TAG, "正在初始化白板");
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        doodleView.init(sessionId, userId, DoodleView.Mode.BOTH, -1, Color.BLACK, this, null);
        doodleView.setPaintSize(3);
        doodleView.setPaintType(ActionTypeEnum.Path.getValue());
        // 画板不在屏幕左上角,需要计算准确的偏移位置
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获得窗口的显示位置
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;// 获得状态栏高度
                int y = doodleView.getTop();
                int x = doodleView.getLeft();
                float offsetX = x;
                // With a status bar of 60 px and the board's top at 120 px, offsetY is 180; the 50
                // ms delay lets layout assign those positions before they are read.
                float offsetY = statusBarHeight + y;
                Log.e("offsetY=====", offsetY + "?");
                doodleView.setPaintOffset(offsetX, offsetY);
            }
        }, 50);
    }

    /**
     * The same flag registers or unregisters all three observers, so goOut undoes them by passing
     * false; chat messages are first observed here, after the whiteboard join, not when the chat
     * room is entered.
     */
    private void registerRTSObservers(String account, boolean register) {
        RTSManager2.getInstance().observeChannelState(account, channelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(account, receiveDataObserver, register);
        // 监听聊天室消息
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * 添加结构监听
     *
     * @param register
     */
    private void registerObservers(boolean register) {
        // Registers this activity as the AV state observer plus the meeting control and member
        // cache observers with the given flag; the online status observer is registered under
        // sessionId as it stands at the time of the call.
        AVChatManager.getInstance().observeAVChatState(this, register);
        TransactionCenter.getInstance().registerOnlineStatusObserver(sessionId, onlineStatusObserver);
        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(meetingControlObserver, register);
        ChatRoomMemberCache.getInstance().registerObservers(register);
    }

    /**
     * im监听
     */
    ChatRoomMemberCache.MeetingControlObserver meetingControlObserver = new ChatRoomMemberCache.MeetingControlObserver() {

        // onAccept, onPermissionResponse, onSaveMemberPermission and onHandsUp act only when
        // checkRoom reports that the room id matches; onStatusNotify compares against roomInfo
        // ignoring case instead, and the remaining handlers only log.
        @Override
        public void onAccept(String roomID) {
            if (!checkRoom(roomID)) {//判断房间是否正确
                Log.e("666666666--", "老师同意了你的举手请求");
            }
        }

        @Override
        public void onReject(String roomID) {
            Log.e("666666666--", "onReject");
        }

        // Each account is recorded as permitted before onVideoOn, because showView only places
        // accounts holding permission unless the class is one-to-one.
        @Override
        public void onPermissionResponse(String roomId, List<String> account) {
            Log.e("666666666--", "onPermissionResponse");
            if (!checkRoom(roomId)) {
                for (final String accounts : account) {
                    ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, accounts);
                    onVideoOn(accounts);
                }
            }
        }

        @Override
        public void onSaveMemberPermission(String roomID, List<String> accounts) {//保存权限
            Log.e("666666666--", "onSaveMemberPermission");
            if (!checkRoom(roomID)) {
                saveMemberPermission(accounts);
            }
        }

        @Override
        public void onSendMyPermission(String roomID, String toAccount) {
            Log.e("666666666--", "onSendMyPermission");
        }

        // Shows the bars and the new-message badge, marks the account as having raised a hand in
        // the cache, then asks the presenter to refresh the member list.
        @Override
        public void onHandsUp(String roomID, final String account) {//某人举手
            Log.e("666666666--onHandsUp", "有人举手了");
            if (!checkRoom(roomID)) {
                showControl();
                showNewMessageIcon();
                ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomId, account, true);
                presenter.onRefreshMemberAdapter(studentArray);
            }
        }

        @Override
        public void onHandsDown(String roomID, String account) {//取消举手
            Log.e("666666666--onHandsDown", "有人取消举手了");
        }

        @Override
        public void onStatusNotify(String roomID, List<String> accounts) {
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomId()) && roomInfo.getRoomId().equalsIgnoreCase(roomID)) {
                Log.e("666666666--", "onStatusNotify");
                onPermissionChange(accounts);
            }
        }
    };

    /**
     * Clears the account's permission and tile; only when this device is the creator and the
     * account is someone else is ALL_STATUS broadcast to the room.
     */
    private void removeMemberPermission(String account) {
        ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        onVideoOff(account);
        if (SPUtils.getString("yunAccount").equals(roomInfo.getCreator()) && !account.equals(SPUtils.getString("yunAccount"))) {
            MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
        }
    }

    /**
     * @param roomId
     * @return 房间号与当前房间不符时为true
     */
    private boolean checkRoom(String roomId) {
        // An empty local roomId also counts as a mismatch, so nothing is handled before the intent
        // has supplied a room id.
        return TextUtils.isEmpty(this.roomId) || !this.roomId.equals(roomId);
    }

    /**
     * Marks that a permission list has arrived, then applies it like any other permission change.
     */
    private void saveMemberPermission(List<String> accounts) {
        isPermissionInit = true;
        onPermissionChange(accounts);
    }

    /**
     * Reconciles cached permissions with a new list. Example: cached {creator, A, B} and accounts
     * [B, C]: the creator is skipped, B is saved again and its tile ensured, A loses its
     * permission and tile unless the class is one-to-one, and C is handled after removeAll below.
     */
    public void onPermissionChange(List<String> accounts) {
        List<String> oldAccounts = new ArrayList<>();
        if (ChatRoomMemberCache.getInstance().getPermissionMems(roomId) != null) {
            oldAccounts.addAll(ChatRoomMemberCache.getInstance().getPermissionMems(roomId));
        }
        for (String a : oldAccounts) {
            if (!a.equals(roomInfo.getCreator())) {
                if (accounts.contains(a)) {
                    Log.e(TAG, "on permission change, add:" + a);
                    ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, a);
                    onVideoOn(a);
                    continue;
                }
                Log.e(TAG, "on permission change, remove:" + a);
                if (!isOnevsOne) {
                    ChatRoomMemberCache.getInstance().removePermissionMem(roomId, a);
                    onVideoOff(a);
                    ChatRoomMemberCache.getInstance().setRTSOpen(false);
                }
            }
        }
        // removeAll changes the caller's list in place, leaving only new accounts (C in the
        // example). The creator is saved like the others but never gets a side tile, since its
        // video lives in the master layout.
        accounts.removeAll(oldAccounts);
        for (String a : accounts) {
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, a);
            if (!a.equals(roomInfo.getCreator())) {
                onVideoOn(a);
            }
        }
    }

    /**
     * When the transaction center reports a network change, the creator sends a sync prepare and
     * 50 ms later resends its full board; other members clear their board, and their sync request
     * is sent from onConnectResult. It always returns true.
     */
    private OnlineStatusObserver onlineStatusObserver = new OnlineStatusObserver() {
        @Override
        public boolean onNetWorkChange(boolean creator) {
            if (creator) {
                doodleView.sendSyncPrepare();
                // 网络恢复,重新发送数据
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("重新请求数据", "重新请求数据");
                        doodleView.sendSyncData(null);
                    }
                }, 50);
            } else {
                doodleView.clearAll();
            }
            return true;
        }
    };

    // 画板通道中，连接的状态的回调
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        // Any code other than 200 leaves the class with a message. The creator's first successful
        // connect sends a clear and a flip to page 0 of 0 to everyone; isFirstComing then stays
        // false, so later connects go through onNetWorkChange(true) and the resend in
        // onlineStatusObserver. Other members mark the change and send a sync request to the
        // creator only.
        @Override
        public void onConnectResult(String localSessionId, RTSTunnelType tunType, long taskId, int code, String recordFile) {
            Log.e("服务器连接成功code=" + code, "录制路径=" + recordFile);
            Log.e("服务器连接成功code=" + code, "会话类型=" + tunType.toString());
            if (code != 200) {
                goOut("白板已断开请退出重连");
            } else {//连接服务器成功
                List<Transaction> cache = new ArrayList<>(1);
                if (roomInfo.getCreator().equalsIgnoreCase(SPUtils.getString("yunAccount"))) {//连接者是房间创建者
                    if (isFirstComing) {
                        isFirstComing = false;
                        Log.e("哈哈哈哈", "1111111");
                        cache.add(new Transaction().makeClearSelfTransaction());
                        cache.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                        TransactionCenter.getInstance().sendToRemote(sessionId, null, cache);
                    } else {
                        TransactionCenter.getInstance().onNetWorkChange(sessionId, true);
                    }
                } else {
                    Log.e("哈哈哈哈", "2222222222");
                    TransactionCenter.getInstance().onNetWorkChange(sessionId, false);
                    cache.add(new Transaction().makeSyncRequestTransaction());
                    TransactionCenter.getInstance().sendToRemote(sessionId, roomInfo.getCreator(), cache);
                }
            }
        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType tunType) {
            Log.e("白板", "双方通道连接建立");
        }

        // When courseware is active, the whole page list and the current page are sent again on
        // each whiteboard join; Math.max reads index 0 when the page was cleared to -1, while
        // keJianPosition itself is still sent as the page number.
        @Override
        public void onUserJoin(String sessionId, RTSTunnelType tunType, String account) {
            Log.e("ClassRoomActivity", "On User Join, account:" + account);
            Log.e("白板", "用户加入");
            presenter.studentJoin(account);
            presenter.getLineUserNum(roomInfo.getRoomId());
            if (isHaveKeJian && !TextUtils.isEmpty(imageList)) {
                Log.e("有用户加入onUserJoin", "课件不为空");
                doodleView.sendKeJianData(imageList);
                doodleView.sendFlipData(listKeJian.get(Math.max(keJianPosition, 0)), keJianPosition, listKeJian.size(), 1);
            }
        }

        // Runs the same cleanup as the video callback onUserLeave: presenter refresh, tile removal
        // for non-creators, permission removal unless one-to-one, and removal from userJoinedList.
        @Override
        public void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event) {
            Log.e("22222", "onUserLeave人数=" + roomInfo.getOnlineUserCount());
            presenter.studentLeave(account);
            presenter.onRefreshMemberAdapter(studentArray);
            if (!account.equals(roomInfo.getCreator())) {
                onVideoOff(account);
            }
            if (!isOnevsOne) {
                ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
            }
            userJoinedList.remove(account);
        }

        // Leaves the class with a message; the activity stays open until the user closes it.
        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
            Log.e("onDisconnectServer", "TCP通道断开");
            Log.e("onDisconnectServer", "TCP通道断开，自动结束会话");
            goOut("白板频道已断开，请退出重连");
        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int error) {
            Log.e("onError", "onError, tunType=" + tunType.toString() + ", error=" + error);

        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int value) {
            Log.e(TAG, "network status:" + value);
        }
    };

    /**
     * Empty until the whiteboard join succeeds, then equal to the chat room id.
     */
    private String sessionId = "";
    private String roomId = "";

    /**
     * Lets the creator send the initial clear and flip only on its first successful whiteboard
     * connect.
     */
    private boolean isFirstComing = true;
    /**
     * Decodes only the first getLength() bytes as UTF-8; if decoding throws, the fallback text is
     * passed on, so the transaction center receives a call for every packet.
     */
    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            String data = "[parse bytes error]";
            try {
                data = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            TransactionCenter.getInstance().onReceive(sessionId, rtsTunData.getAccount(), data);
        }
    };

    // 接收聊天室消息并展示最后一条
    Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        // Acts only when the last message in the batch has a remote extension and content. The
        // shown text joins every message's content without separators, prefixed by the last
        // message's nick: "hi" then "ok" from Ann shows "Ann : hiok". If the joined text is empty,
        // the last message's session id is used as the label instead.
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            Log.e("接受数据大小=", (messages.size() + "个"));
            if (messages.size() > 0) {
                Map<String, Object> stringObjectMap = messages.get(messages.size() - 1).getRemoteExtension();
                if (stringObjectMap != null) {
                    if (messages.get(messages.size() - 1).getContent() != null) {
                        String nick = (String) stringObjectMap.get("nick");
                        String totalMes = "";
                        for (int i = 0; i < messages.size(); i++) {
                            totalMes = totalMes + messages.get(i).getContent();
                        }
                        Log.e("接受=", totalMes);
                        showControl();
                        if (TextUtils.isEmpty(totalMes)) {
                            tvControlLastTalk.setText(messages.get(messages.size() - 1).getSessionId() + " : " + totalMes);
                        } else {
                            tvControlLastTalk.setText(nick + " : " + totalMes);

                        }
                    }
                }
            }
        }
    };

    private DoodleView doodleView;

    /**
     * True while a non-empty courseware string is selected; onUserJoin uses it to decide whether
     * to resend the pages.
     */
    private boolean isHaveKeJian = false;

    private boolean isOnevsOne = false;//判断当前是否是一对一课程
    private boolean isRecording = false;//判断当前是否正在开启录制
    private String videThumbnail = "";
    private String videoTime = "";
    private String endTime = "";
    private String startTime = "";
    private String subvideoids = "";
    private String userids = "";
    /**
     * Cleared by goOut or by the reminder itself, which ends the loop in the timer thread.
     */
    private boolean isLoopTime = true;//是否在循环中判断
    private ListView listview;
    private LinearLayout layoutSelecteKejian;
    private TextView tvClassMonth;
    private ImageView imgLastYear;
    private ImageView imgNextYear;
    /**
     * Selected courseware period; month is 1-based and year starts at the current year in
     * initView.
     */
    private int month = -1;
    private int year = -1;

    @Override
    public void onResume() {
        super.onResume();
        doodleView.onResume();
    }


    /**
     * Tears down in a fixed order: optional message, recording stop, board end, timer stop, tile
     * removal, observer unregistering, camera preview stop, then leaving the chat room, clearing
     * its cache, leaving the whiteboard and video sessions and disabling the engine. It does not
     * finish the activity; callers that close the screen call finish themselves.
     */
    private void goOut(String type) {
        if (!TextUtils.isEmpty(type)) {
            ToastUtils.showSingleToast(type);
        }
        if (mRecordMediator != null && mRecordMediator.isRecording() && isRecording) {
            stopRecord();
        }
        if (doodleView != null) {
            doodleView.end();
        }
        isLoopTime = false;
        removeViews();
        registerRTSObservers(roomId, false);
        registerObservers(false);

        AVChatManager.getInstance().stopVideoPreview();

        // Both ids start as "", so this block runs unless one of them is null, including when the
        // whiteboard session was never joined.
        if (!(sessionId == null || roomId == null)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
            // 离开画板会话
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

            // 离开音视频通话
            AVChatManager.getInstance().leaveRoom2(sessionId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("离开AVChat", "onSuccess");
                }

                @Override
                public void onFailed(int i) {
                    Log.e("离开AVChat", "onFailed" + "  code=" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    Log.e("离开AVChat", "exception");
                }
            });
            AVChatManager.getInstance().disableRtc();
        }
    }

    private boolean isShareShow = false;

    /**
     * Like the other panel toggles, it picks the visibility from the current flag and then inverts
     * the flag, so flag and view stay in step only while no other code changes that view.
     */
    private void showHideShareLayout() {
        layoutShare.setVisibility(!isShareShow ? View.VISIBLE : View.GONE);
        isShareShow = !isShareShow;
    }

    private boolean isSetingShow = false;

    private void showHideSettingLayout() {

        layoutSetting.setVisibility(!isSetingShow ? View.VISIBLE : View.GONE);
        isSetingShow = !isSetingShow;
    }


    private void showNewMessageIcon() {
        tv_new_message.setVisibility(View.VISIBLE);
    }

    private void goneNewMessageIcon() {
        tv_new_message.setVisibility(View.GONE);
    }

    /**
     * firstmasterRender holds the first side tile's stream in full screen; masterRender holds the
     * stream in the master layout and the local camera in full screen.
     */
    private AVChatSurfaceViewRenderer firstmasterRender;
    private AVChatSurfaceViewRenderer masterRender;

    /**
     * 顾问画面全屏处理
     */
    private void doFullScreen() {
        // Clears all tiles first so the renderer can be reattached, creates masterRender on first
        // use, and shows the local camera full screen only when userJoinedList has a non-empty
        // last entry; otherwise the full-screen layout stays empty.
        removeViews();
        if (masterRender == null) {
            masterRender = new AVChatSurfaceViewRenderer(this);
        }
        if (masterRender.getParent() != null) {
            ((ViewGroup) masterRender.getParent()).removeView(masterRender);
        }

        if (userJoinedList != null && userJoinedList.size() != 0 && !TextUtils.isEmpty(userJoinedList.get(userJoinedList.size() - 1))) {
            AVChatManager.getInstance().setupLocalVideoRender(masterRender, false, 2);
            masterRender.setVisibility(View.VISIBLE);
            full_screen_layout.addView(masterRender);
            masterRender.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Does nothing if masterRender was never created. Otherwise both full-screen renderers are
     * detached, masterRender is bound to the creator's stream, local if this device is the creator
     * and remote otherwise, put back in the master layout, and showView() rebuilds the side tiles
     * from the cache.
     */
    private void cancelFullScreen() {
        if (masterRender != null) {
            if (masterRender.getParent() != null) {
                ((ViewGroup) masterRender.getParent()).removeView(masterRender);
            }
            if (firstmasterRender != null) {
                if (firstmasterRender.getParent() != null) {
                    ((ViewGroup) firstmasterRender.getParent()).removeView(firstmasterRender);
                }
            }
            setupMasterRender(roomInfo.getCreator(), 2);
            addIntoMasterPreviewLayout(masterRender);

            showView();
        }
    }

    // 遍历view集合中的所有视图,进行删除
    private void removeViews() {
        // Side layouts are emptied and hidden, while the renderers are only detached, not
        // released, so they can be attached again. The catch absorbs a renderer that does not
        // exist yet, which also skips the detach steps after it.
        try {
            for (int i = 0; i < viewLayouts.length; i++) {
                viewLayouts[i].removeAllViews();
                viewLayouts[i].setVisibility(View.GONE);
            }

            if (masterRender.getParent() != null) {
                ((ViewGroup) masterRender.getParent()).removeView(masterRender);
                masterRender.setVisibility(View.GONE);
            }

            if (firstmasterRender.getParent() != null) {
                ((ViewGroup) firstmasterRender.getParent()).removeView(firstmasterRender);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Rebuilds side tiles from the cached slot map with new renderers. An entry is shown if the
     * class is one-to-one or the account still holds permission; entries failing that check stay
     * in the map but get no tile. The local account uses the local render call, every other
     * account the remote one.
     */
    private void showView() {
        Map<Integer, String> map = ChatRoomMemberCache.getInstance().getImageMap(roomId);
        if (map != null) {
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                if (isOnevsOne || ChatRoomMemberCache.getInstance().hasPermission(roomId, entry.getValue())) {
                    AVChatSurfaceViewRenderer render = new AVChatSurfaceViewRenderer(this);
                    if (SPUtils.getString("yunAccount").equals(entry.getValue())) {
                        Log.e("获取到画布缓存", "本地?");
                        AVChatManager.getInstance().setupLocalVideoRender(render, false, 2);
                    } else {
                        Log.e("获取到画布缓存", "远程id=" + entry.getValue());
                        AVChatManager.getInstance().setupRemoteVideoRender(entry.getValue(), render, false, 2);
                    }
                    viewLayouts[entry.getKey()].setVisibility(View.VISIBLE);//显示视图
                    addIntoPreviewLayout(render, viewLayouts[entry.getKey()]);
                }
            }
        }
    }

    private void setPageDownVisi() {
        imgPageDown.setVisibility(View.VISIBLE);
    }

    private void setPageUpVisi() {
        imgPageUp.setVisibility(View.VISIBLE);
    }

    private void setPageDownGONE() {
        imgPageDown.setVisibility(View.GONE);
    }

    private void setPageUpGONE() {
        imgPageUp.setVisibility(View.GONE);
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        Log.e("33333", "onTakeSnapshotResult");
    }

    /**
     * Every network type other than 20 opens the no-Wi-Fi prompt.
     */
    @Override
    public void onConnectionTypeChanged(int netType) {
        if (netType != 20) {
            noNetWorkPopu();
        }
        Log.e("33333", "onConnectionTypeChanged");
    }

    // 网络情况切换
    private void noNetWorkPopu() {
        // The left button sends OUT_CHAT_ROOM, publishes the online state, leaves through goOut and
        // closes the activity. The right button only closes the prompt.
        PopuUtils.getInstance().showPopu(doodleView, this, "提示", "当前无WIFI链接，是否继续上课吗？", "取消", "确定", "", new PopuUtils.onPopuButtonClickListener() {
            @Override
            public void onLeftClick() {
                ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, Finals.OUT_CHAT_ROOM);
                Map<String, Object> remoteExtension = new HashMap<>();
                remoteExtension.put("nick", SPUtils.getString("username"));

                chatRoomMessage.setRemoteExtension(remoteExtension);
                NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, true);
                PopuUtils.getInstance().dismissDialog();
                OnlineStateEventManager.publishOnlineStateEvent();
                goOut("");
                finish();
            }

            @Override
            public void onRightClick() {
                PopuUtils.getInstance().dismissDialog();
            }
        });

    }

    @Override
    public void onAVRecordingCompletion(String channelId, String filePath) {
        Log.e("音视频录制回调ID=", channelId);
        Log.e("音视频录制回调路径=", filePath);
    }

    private String audioPath;

    /**
     * Keeps the finished audio file's path in audioPath; the video path comes from stopRecord
     * instead.
     */
    @Override
    public void onAudioRecordingCompletion(String filePath) {
        Log.e("33333", "onAudioRecordingCompletion");
        Log.e("结束录音", "地址 =" + filePath);
        audioPath = filePath;
        Log.e("结束录音地址=", audioPath + "???");
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
        Log.e("33333", "onLowStorageSpaceWarning");
    }

    /**
     * Sets masterIsCanShow when the first frame belongs to the room's creator, which lets the
     * master tile go full screen; studentIsCanShow is set by the check just before.
     */
    @Override
    public void onFirstVideoFrameAvailable(String account) {
        Log.e("用户第一帧画面通知的账号=", account);
        Log.e("33333", "onFirstVideoFrameAvailable");
        if (studentArray.contains(account)) {
            Log.e("用户", "1111");
            studentIsCanShow = true;
        }
        if (account.equals(roomInfo.getCreator())) {
            Log.e("顾问", "1111");
            masterIsCanShow = true;
        }
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
        Log.e("33333", "onVideoFpsReported");
    }

    /**
     * Size of the last frame seen by onVideoFrameFilter, used to notice resolution changes.
     */
    private int mCurWidth;
    private int mCurHeight;

    private VideoEffect mVideoEffect;
    private Bitmap[] mWaterMaskBitmapDynamic;
    private Bitmap mWaterMaskBitmapStatic;
    private boolean mHasSetFilterType = false;
    private boolean isUninitVideoEffect = false;
    private boolean mIsmWaterMaskAdded = false;
    private int mDropFramesWhenConfigChanged = 0;
    private int rotation;

    /**
     * Returns true unless mVideoEffect is non-null, and also for null frames or OS versions below
     * API 18. A size change stores the new size and sets mDropFramesWhenConfigChanged to 2: a
     * 640x480 frame after 1280x720 frames stores 640x480.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        boolean result = true;
        if (frame != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (mVideoEffect == null && !isUninitVideoEffect) {
                LogUtil.d(TAG, "create Video Effect");
                // 美颜滤镜对象只在局部创建配置,并未保存到成员变量
                VideoEffect videoEffect = VideoEffectFactory.getVCloudEffect();
                videoEffect.init(this, true, false);
                videoEffect.setBeautyLevel(5);
                videoEffect.setFilterLevel(0.5f);
                videoEffect.setFilterType(VideoEffect.FilterType.whiten);
                videoEffect.setFilterType(VideoEffect.FilterType.tender);
                videoEffect.setFilterType(VideoEffect.FilterType.pixar);
            }

            if (mCurWidth != frame.width || mCurHeight != frame.height) {
                mCurWidth = frame.width;
                mCurHeight = frame.height;
                mDropFramesWhenConfigChanged = 2;
            }

            if (mVideoEffect != null) {
                result = false;
            }
        }
        return result;
    }


    /**
     * Runs when this device leaves the video channel: its own account is removed from
     * userJoinedList and the online count is requested again.
     */
    @Override
    public void onLeaveChannel() {
        Log.e("33333", "onLeaveChannel");
        userJoinedList.remove(SPUtils.getString("yunAccount"));
        presenter.getLineUserNum(roomInfo.getRoomId());
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
    }

    /**
     * Adds the account once, refreshes the count and the presenter, and for videotype "1"
     * broadcasts ALL_STATUS. A non-creator gets a side tile; the creator goes to onMasterJoin,
     * which only acts when that account is this device's.
     */
    @Override
    public void onUserJoined(String account) {
        Log.e("有人加入", account);
        if (!userJoinedList.contains(account)) {
            userJoinedList.add(account);
        }
        presenter.getLineUserNum(roomInfo.getRoomId());
        presenter.studentJoin(account);
        if (videotype.equals("1")) {
            MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
        }
        if (!account.equals(roomInfo.getCreator())) {
            studentIsCanShow = true;
            onVideoOn(account);
        } else {
            onMasterJoin(account);//顾问加入自己的频道
        }
    }

    /**
     * 顾问加入显示画布,且加入渲染列表
     */
    private void onMasterJoin(String account) {
        // Acts only for this device's own account once it is in userJoinedList, which
        // onCallEstablished makes sure of first. After a successful setup the own account is
        // stored as permitted, so showView treats it like any allowed member.
        if (userJoinedList != null && userJoinedList.contains(account) && account.equals(SPUtils.getString("yunAccount"))) {
            if (masterRender == null) {
                masterRender = new AVChatSurfaceViewRenderer(this);
            }
            boolean isSetup = setupMasterRender(account, 2);
            if (isSetup && masterRender != null) {
                addIntoMasterPreviewLayout(masterRender);
                ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, SPUtils.getString("yunAccount"));
            }
        }
    }

    /**
     * 开启视频画面
     *
     * @param account
     */
    public void onVideoOn(String account) {
        // Works on the cached map and saves it back, creating an empty map on first use, so slot
        // assignments survive later tile rebuilds.
        Map<Integer, String> imageMap = ChatRoomMemberCache.getInstance().getImageMap(roomId);
        if (imageMap == null) {
            imageMap = new HashMap<>();
        }
        showView(imageMap, account);
        ChatRoomMemberCache.getInstance().saveImageMap(roomId, imageMap);
    }

    /**
     * 添加视频到第一个空闲的画布
     *
     * @param imageMap
     * @param account
     */
    private void showView(Map<Integer, String> imageMap, String account) {
        // Only accounts in the video call that are not the creator, not yet placed, and find fewer
        // than three slots taken are considered. Slots are tried from 0 to 2: with 0 and 2 taken a
        // new account lands in 1. The permission check sits in the loop condition, so without
        // permission no slot is tried, and the method returns after the first free slot even when
        // setup fails, leaving the map unchanged.
        if (userJoinedList != null && userJoinedList.contains(account) && !roomInfo.getCreator().equals(account)
                && !imageMap.containsValue(account) && imageMap.size() < 3) {
            Log.e("成立", "成立");
            for (int it = 0; it < 3 && (isOnevsOne || ChatRoomMemberCache.getInstance().hasPermission(roomId, account)); it++) {
                if (!imageMap.containsKey(it)) {
                    AVChatSurfaceViewRenderer render = new AVChatSurfaceViewRenderer(this);
                    boolean isSetup = false;
                    try {
                        if (SPUtils.getString("yunAccount").equals(account)) {
                            isSetup = AVChatManager.getInstance().setupLocalVideoRender(render, false, 2);
                        } else {
                            isSetup = AVChatManager.getInstance().setupRemoteVideoRender(account, render, false, 2);
                        }
                        Log.e("ClassRoomActivity", "setup render, creator account:" + roomInfo.getCreator() + ", render account:" + account
                                + ", isSetup:" + isSetup);
                    } catch (Exception e) {
                        Log.e("ClassRoomActivity", "set up video render error:" + e.getMessage());
                        e.printStackTrace();
                    }
                    if (isSetup && render != null) {
                        viewLayouts[it].setVisibility(View.VISIBLE);
                        imageMap.put(it, account);
                        addIntoPreviewLayout(render, viewLayouts[it]);
                    }
                    return;
                }
            }
        }

    }


    /**
     * Detaches the view from any previous parent first, since Android throws if a view with a
     * parent is added again; media-overlay z-order puts the surface above the window's other
     * non-overlay surfaces.
     */
    private void addIntoPreviewLayout(SurfaceView surfaceView, ViewGroup viewLayout) {
        if (surfaceView == null) {
            return;
        }
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }

        viewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * 设置顾问画布的渲染
     *
     * @param account 当前传进来的账号
     * @param type
     * @return 是否设置成功
     */
    private boolean setupMasterRender(final String account, int type) {
        // Binds masterRender to the local camera when the account is this device's and to that
        // account's remote stream otherwise; type is passed through unchanged. An empty account or
        // a thrown setup error gives false.
        boolean isSetup = false;

        if (!TextUtils.isEmpty(account)) {
            try {
                if (account.equals(SPUtils.getString("yunAccount"))) {
                    isSetup = AVChatManager.getInstance().setupLocalVideoRender(masterRender, false, type);
                } else {
                    isSetup = AVChatManager.getInstance().setupRemoteVideoRender(account, masterRender, false, type);
                }
            } catch (Exception e) {
                Log.e("ClassRoomActivity", "set up video render error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        return isSetup;
    }

    /**
     * Unlike addIntoPreviewLayout it makes both the layout and masterRender visible, since
     * removeViews hides masterRender when it detaches it.
     */
    private void addIntoMasterPreviewLayout(SurfaceView surfaceView) {

        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        masterVideoLayout.setVisibility(View.VISIBLE);
        masterRender.setVisibility(View.VISIBLE);
        masterVideoLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * Clears the show flags for the leaving account, refreshes count and presenter, removes a
     * non-creator's tile, drops its permission unless the class is one-to-one, and removes it from
     * userJoinedList.
     */
    @Override
    public void onUserLeave(final String account, int retCode) {
        if (studentArray.contains(account)) {
            Log.e("用户", "1111");
            studentIsCanShow = false;
        }
        if (account.equals(roomInfo.getCreator())) {
            Log.e("顾问", "1111");
            masterIsCanShow = false;
        }
        presenter.getLineUserNum(roomInfo.getRoomId());
        presenter.studentLeave(account);
        Log.e("33333", "onUserLeave人数=" + roomInfo.getOnlineUserCount());
        if (!account.equals(roomInfo.getCreator())) {
            onVideoOff(account);
        }
        if (!isOnevsOne) {
            ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        }
        userJoinedList.remove(account);
    }

    /**
     * 去除画布显示
     *
     * @param account
     */
    public void onVideoOff(String account) {
        Map<Integer, String> imageMap = ChatRoomMemberCache.getInstance().getImageMap(roomId);
        if (imageMap != null) {
            removeView(imageMap, account);
        }
    }

    /**
     * Walks the map with an explicit iterator so the entry can be removed during the walk; only
     * the first slot holding the account is cleared and hidden before the loop stops.
     */
    private void removeView(Map<Integer, String> imageMap, String account) {
        for (Iterator<Map.Entry<Integer, String>> it = imageMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, String> item = it.next();
            if (item.getValue().equals(account)) {
                viewLayouts[item.getKey()].removeAllViews();
                viewLayouts[item.getKey()].setVisibility(View.GONE);
                it.remove();
                break;
            }
        }
    }


    /**
     * Only acts for this device's account: audio is muted around the switch to audience role, then
     * audio and video are unmuted.
     */
    private void resetRole(String account) {
        if (account.equals(SPUtils.getString("yunAccount"))) {
            AVChatManager.getInstance().muteLocalAudio(true);
            AVChatManager.getInstance().enableAudienceRole(true);//切换为观众
            AVChatManager.getInstance().muteLocalAudio(false);
            AVChatManager.getInstance().muteLocalVideo(false);
        }
    }


    @Override
    public void onProtocolIncompatible(int status) {
        Log.e("33333", "onProtocolIncompatible");
    }

    /**
     * Leaves the class with a message when the video server connection drops; the activity stays
     * open.
     */
    @Override
    public void onDisconnectServer() {
        goOut("音视频已断开，请退出重连");
        Log.e("33333", "onDisconnectServer");

    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {
    }

    /**
     * Adds this device's account to userJoinedList before onMasterJoin, because onMasterJoin
     * requires the account to be listed there.
     */
    @Override
    public void onCallEstablished() {
        Log.e("33333", "onCallEstablished");
        if (!userJoinedList.contains(SPUtils.getString("yunAccount"))) {
            userJoinedList.add(SPUtils.getString("yunAccount"));
        }
        onMasterJoin(SPUtils.getString("yunAccount"));
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        Log.e("33333", "onDeviceEvent");
    }

    @Override
    public void onFirstVideoFrameRendered(String s) {
        Log.e("33333", "onFirstVideoFrameRendered");
    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i2, int i3) {
        Log.e("33333", "onVideoFrameResolutionChanged");
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        Log.e("33333", "onAudioFrameFilter");
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int i) {
        Log.e("33333", "onAudioDeviceChanged");
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {
        Log.e("33333", "onReportSpeaker");
    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {
    }

    @Override
    public void onLiveEvent(int i) {
    }

    @Override
    public void onAudioMixingEvent(int i) {
        Log.e("33333", "onAudioMixingEvent");

    }

    private int choosedColor;

    /**
     * A null or empty name clears the page image; otherwise the name is appended to
     * Finals.IMAGE_URL and loaded as a center-cropped bitmap, which is set on the board once
     * loaded.
     */
    private void setKeJianImage(final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            doodleView.setImageView(null);
        } else {
            Glide.with(this).setDefaultRequestOptions(new RequestOptions().centerCrop()).asBitmap().load(Finals.IMAGE_URL + imageUrl).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    doodleView.setImageView(resource);
                }
            });
        }
    }

    /**
     * 退出教室或结束课程的弹出框
     */
    private void showOverPopu() {
        // Measuring with unspecified specs gives the popup's width before it is shown; it is
        // placed at the top centre, shifted by half its width horizontally and 200 px down. The
        // background drawable, outside touch and focus let a tap outside close it, and both
        // buttons route to onClick.
        View contentView = LayoutInflater.from(this).inflate(com.telletia.adviser.iadviser.R.layout.classroom_out_or_over, null);
        contentView.findViewById(com.telletia.adviser.iadviser.R.id.tv_goout_classroom).setOnClickListener(this);
        contentView.findViewById(com.telletia.adviser.iadviser.R.id.tv_over_course).setOnClickListener(this);
        popupWindowOverView = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 为了测量相对于屏幕的位置
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        contentView.getMeasuredHeight();
        int[] location = new int[2];
        popupWindowOverView.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        popupWindowOverView.setOutsideTouchable(true);
        // 设置弹出窗体可点击
        popupWindowOverView.setFocusable(true);
        iv_close_classroom.getLocationOnScreen(location);
        isOutOrOverShow = true;
        popupWindowOverView.showAtLocation(iv_close_classroom, Gravity.TOP | Gravity.CENTER_HORIZONTAL, popupWidth / 2, 200);
    }

    /**
     * The adapter is created here, and its selection listener turns the chosen courseware string
     * into pages for the board.
     */
    @Override
    protected void initData() {
        keJianAdapter = new KeJianAdapter();
        listview.setAdapter(keJianAdapter);
        keJianAdapter.setOnSelecterListener(new KeJianAdapter.OnSelecterListener() {
            // An empty selection clears isHaveKeJian and does nothing else, though the page
            // buttons are already visible. A non-empty one is sent to other members, parsed into
            // pages and shown from page 0, then the picker is toggled.
            @Override
            public void onSelecte(String kejian) {
                isHaveKeJian = true;
                setPageDownVisi();
                setPageUpVisi();
                imageList = kejian;
                if (TextUtils.isEmpty(imageList)) {
                    isHaveKeJian = false;
                } else {
                    Log.e("发送课件:", imageList);
                    doodleView.sendKeJianData(imageList);
                    // Drops the final character before splitting on commas: "a.png,b.png," becomes
                    // ["a.png", "b.png"], page 0 is shown with counter "1/2", and the first flip
                    // is sent to other members.
                    String substring = imageList.substring(0, imageList.length() - 1);
                    listKeJian = Arrays.asList(substring.split(","));//得到图片数组
                    if (listKeJian.size() > 0) {
                        Log.e("图片地址", substring);
                        keJianPosition = 0;
                        setKeJianImage(listKeJian.get(keJianPosition));
                        tvKejianPager.setText((keJianPosition + 1) + "/" + listKeJian.size());
                        Log.e("课件", "第一次发送课件角标=" + keJianPosition);
                        doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition, listKeJian.size(), 1);
                        doodleView.clear();
                    }


                    isHaveKeJian = true;
                    showHideKeJianListMessage();
                }
            }
        });

    }


    /**
     * Most views share onClick; the six swatches use colorClickListener, and the back icon opens
     * the exit confirmation directly.
     */
    @Override
    protected void setListener() {
        imgClosePanit.setOnClickListener(this);
        imgLastYear.setOnClickListener(this);
        imgNextYear.setOnClickListener(this);
        full_screen_layout.setOnClickListener(this);
        iv_recording.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        iv_close_classroom.setOnClickListener(this);
        playbackBtn.setOnClickListener(this);
        ivControlCloseKejian.setOnClickListener(this);
        tv_new_message.setOnClickListener(this);
        masterVideoLayout.setOnClickListener(this);
        firstRightVideoLayout.setOnClickListener(this);
        secondLeftVideoLayout.setOnClickListener(this);
        thirdRightVideoLayout.setOnClickListener(this);
        btnSendMsg.setOnClickListener(this);
        tvControlFullUserNum.setOnClickListener(this);
        ivControlFullVideo.setOnClickListener(this);
        ivControlFullDown.setOnClickListener(this);
        imgPageDown.setOnClickListener(this);
        imgPageUp.setOnClickListener(this);
        layoutSetting.setOnClickListener(this);
        chooseColorBtn.setOnClickListener(this);
        palleteLayout.setOnClickListener(this);
        blackImage.setOnClickListener(colorClickListener);
        redImage.setOnClickListener(colorClickListener);
        yellowImage.setOnClickListener(colorClickListener);
        greenImage.setOnClickListener(colorClickListener);
        blueImage.setOnClickListener(colorClickListener);
        purpleImage.setOnClickListener(colorClickListener);

        video_fullScreen.setOnClickListener(this);
        ivControlFullShare.setOnClickListener(this);
        btnCancelShare.setOnClickListener(this);
        layoutShareKongjian.setOnClickListener(this);
        layoutSharePengyouquan.setOnClickListener(this);
        layoutShareQq.setOnClickListener(this);
        layoutShareWeibo.setOnClickListener(this);
        layoutShareWeixin.setOnClickListener(this);

        ivControlFullSet.setOnClickListener(this);
        ivControlFullCamera.setOnClickListener(this);
        ivControlFullKeyboard.setOnClickListener(this);
        ivControlFullBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeJiaoShi();
            }
        });
        //清晰度选择框
        rgDefinition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Each definition button sets KEY_VIDEO_QUALITY on the engine: 1 for standard, 2 for
            // high, 5 for super.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_standard_def://标清
                        AVChatParameters params = new AVChatParameters();
                        params.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
                        AVChatManager.getInstance().setParameters(params);
                        break;
                    case R.id.rb_high_def:
                        AVChatParameters params2 = new AVChatParameters();
                        params2.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 2);
                        AVChatManager.getInstance().setParameters(params2);
                        break;
                    case R.id.rb_super_def:
                        AVChatParameters params3 = new AVChatParameters();
                        params3.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
                        AVChatManager.getInstance().setParameters(params3);
                        break;
                    default:
                        break;
                }
            }
        });

        cbBeauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // 画板上的轻点用于收起弹出的布局或切换控制栏
        doodleView.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;

            // A release within 10 px of the press on both axes counts as a tap: press at (100,
            // 100) and release at (105, 108) is a tap. A tap closes the first open panel in the
            // order listed, or toggles the bars if none is open. Returning false leaves the event
            // to the DoodleView itself, so strokes still draw.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endX = motionEvent.getX();
                        float endY = motionEvent.getY();
                        if (Math.abs(endX - startX) < 10 && Math.abs(endY - startY) < 10) {
                            if (isShareShow) {
                                showHideShareLayout();
                            } else if (isSetingShow) {
                                showHideSettingLayout();
                            } else if (isUserListShow) {
                                showHideUserListLayout();
                            } else if (isSendViewShow) {
                                showHideSendLayout();
                            } else if (isSelecteKeJian) {
                                showHideKeJianListMessage();
                            } else if (isOutOrOverShow) {
                                isOutOrOverShow = false;
                                popupWindowOverView.dismiss();
                            } else {
                                showControl();
                            }
                        }
                        break;
                }

                return false;
            }
        });
        // A header pull restarts from page 0 as type 2; a footer pull asks for the next page as
        // type 3, which onFail takes back on failure.
        pullRefreshLayout.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageindex = 0;
                getKeJianMessage(2);
            }
        });
        pullRefreshLayout.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageindex = pageindex + 1;
                getKeJianMessage(3);
            }
        });

        // Positions are 0-based, so tapping position 2 selects month 3 and reloads page 0 for the
        // current year.
        avchatDateAdapter.setOnItemClickListenner(new DateAdapter.OnItemClickListenner() {
            @Override
            public void onItemClick(int position) {
                month = position + 1;
                avchatDateAdapter.onSelecte(position);
                recyclerClassRoom.scrollToPosition(position);
                tvClassMonth.setText(year + "年");
                pageindex = 0;
                getKeJianMessage(2);
            }
        });
    }

    /**
     * Message 0 comes from showControl's auto-hide and message 2 from the reminder thread; message
     * 1 toggles the user list.
     */
    private MyHandler handler = new MyHandler(this);

    LinearLayout palleteLayout;
    ImageView chooseColorBtn;
    ImageView clearAllBtn;
    ImageView playbackBtn;
    ImageView blackImage;
    ImageView redImage;
    ImageView yellowImage;
    ImageView greenImage;
    ImageView blueImage;
    ImageView purpleImage;
    private ViewGroup[] viewLayouts;
    /**
     * Bound to the main looper so setLineUserNum can update views when called from another thread.
     */
    private Handler textHandler = new Handler(Looper.getMainLooper());

    /**
     * -1 after paging up from the first page, meaning no page is shown; otherwise an index into
     * listKeJian.
     */
    private int keJianPosition = 0;

    /**
     * The raw comma-separated courseware string as selected; it is resent unchanged to members who
     * join later.
     */
    private String imageList;

    // 画笔颜色的点击
    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            palleteLayout.setVisibility(View.GONE);

            // Both lookups use the clicked swatch id; the icon goes to the color button and the
            // color to the pen, and picking a color also enables drawing.
            choosedColor = colorChoosedMap.get(v.getId());//颜色获取
            doodleView.setEnableView(true);
            chooseColorBtn.setImageResource(choosedColor);
            doodleView.setPaintColor(colorMap.get(v.getId()));
        }
    };

    /**
     * Only a granted screen-capture result continues. On Android 6.0 and later each missing
     * combination of storage and audio permission is requested under its own code and the method
     * returns, leaving onRequestPermissionsResult to start recording with the saved
     * mediaProjection. With both granted, or below Android 6.0, the recorder is named with the
     * current millis plus title, configured and started here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCREEN_CAPTURE_REQUEST_CODE && resultCode == RESULT_OK) {
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 录屏前先判断是否有存储和录音权限
                mWriteExternalEnable = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                mAudioRecordEnable = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (!mWriteExternalEnable && mAudioRecordEnable) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_PERMISSION_REQUEST_CODE);
                    return;
                } else if (!mAudioRecordEnable && mWriteExternalEnable) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST_CODE);
                    return;
                } else if (!mAudioRecordEnable && !mWriteExternalEnable) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_AND_WRITE_EXTERNAL_PERMISSION_REQUEST_CODE);
                    return;
                }
                if (!mWriteExternalEnable || !mAudioRecordEnable) {
                    return;
                }
            }
            mRecordMediator = new RecordMediator(System.currentTimeMillis() + title, null, null, mediaProjection);

            mRecordMediator.config();
            mRecordMediator.startRecord();
        }
    }

    /**
     * Updates only the flags the request code covers; the combined request reads index 0 as
     * storage and index 1 as audio, matching the request order. Recording starts whenever both
     * flags end up true, whichever code arrived, using the mediaProjection kept from
     * onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mWriteExternalEnable = true;

                } else {
                    mWriteExternalEnable = false;
                }
            }
        }
        if (requestCode == RECORD_AUDIO_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mAudioRecordEnable = true;

                } else {
                    mAudioRecordEnable = false;
                }
            }
        }
        if (requestCode == RECORD_AUDIO_AND_WRITE_EXTERNAL_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mWriteExternalEnable = true;

                } else {
                    mWriteExternalEnable = false;
                }
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mAudioRecordEnable = true;

                } else {
                    mAudioRecordEnable = false;
                }
            }

        }
        if (mWriteExternalEnable && mAudioRecordEnable) {
            mRecordMediator = new RecordMediator(System.currentTimeMillis() + title, null, null, mediaProjection);

            mRecordMediator.config();
            mRecordMediator.startRecord();
        }
    }


    // 每秒检测一次,课程结束前15分钟时提醒
    private void time15Listener() {
        // A plain background thread polls once a second and posts message 2 to the main-thread
        // handler instead of touching views; clearing isLoopTime from goOut ends it.
        new Thread() {
            @Override
            public void run() {
                while (isLoopTime) {
                    try {
                        sleep(1000);
                        long curTime = System.currentTimeMillis() / 1000;
                        // Matches from the second whose epoch-seconds value reaches the end time
                        // minus 15 * 60 = 900 seconds (a late wake-up can skip that exact second).
                        // isLoopTime is then cleared, so the reminder is sent once and the thread ends.
                        if (curTime >= Long.parseLong(DateUtils.dataToTimeStamp(endTime)) - 15 * 60) {
                            isLoopTime = false;
                            handler.sendEmptyMessage(2);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    /**
     * Runs on the main thread through MyHandler message 2; any exception from showing the toast is
     * swallowed.
     */
    private void show15View() {
        try {
            Toast.makeText(this, "距离课程结束还剩15分钟", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Holds the activity weakly and ignores messages once it has been collected; the message
     * bodies call the enclosing activity's methods directly.
     */
    class MyHandler extends Handler {
        private WeakReference<ClassRoomActivity> weakReference;

        public MyHandler(ClassRoomActivity classRoomActivity) {
            weakReference = new WeakReference<ClassRoomActivity>(classRoomActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClassRoomActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        showControl();
                        break;
                    case 1:
                        showHideUserListLayout();
                        break;
                    case 2:
                        show15View();
                        break;
                }
            }
        }
    }

    /**
     * Confirming tells the room the course is over, then ends it on the server: one-to-one classes
     * close the room with roomid, subvideoid and endtime, other classes finish the public class by
     * videoid. Both use request type 4, whose success saves the recording and leaves; a failure
     * only shows a message, so the user stays in class.
     */
    private void overCourse() {
        PopuUtils.getInstance().showPopu(doodleView, this, "提示", "您确定要结束此课程吗？", "取消", "确定", "(确定结束后，此课程已消耗)", new PopuUtils.onPopuButtonClickListener() {
            @Override
            public void onLeftClick() {
                PopuUtils.getInstance().dismissDialog();
            }

            @Override
            public void onRightClick() {
                ChatRoomMessage chatRoomMessage2 = ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, Finals.OVER_COURSE);
                Map<String, Object> remoteExtension2 = new HashMap<>();
                remoteExtension2.put("nick", SPUtils.getString("username"));
                chatRoomMessage2.setRemoteExtension(remoteExtension2);
                NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage2, true);

                PopuUtils.getInstance().dismissDialog();
                if (isOnevsOne) {
                    RequestBody body = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("roomid", roomId)
                            .add("subvideoid", subvideoids)
                            .add("endtime", endTime)
                            .build();

                    postAsynHttp(4, Finals.HTTP_URL + "my/closeRoom", body);
                } else {
                    RequestBody body = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("videoid", "" + videoid)
                            .build();

                    postAsynHttp(4, Finals.HTTP_URL + "my/finishPublic", body);
                }
            }
        });
    }

    /**
     * type is 2 for a first page that replaces the list and 3 for a page that is appended; the
     * page size is fixed at 10 and the date combines year with DateUtils.timeToBigDate(month).
     */
    private void getKeJianMessage(int type) {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pageindex", "" + pageindex)
                .add("pagesize", "10")
                .add("date", year + "-" + DateUtils.timeToBigDate(month))
                .build();

        postAsynHttp(type, Finals.HTTP_URL + "my/myWboard", body);
    }

    private int shangPosition = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_page_down://点击向下翻页
                // Advances only while a later page exists: with 3 pages, position 2 stays put, and
                // from -1 it moves to 0 and shows the first page again. Each flip is broadcast,
                // the local drawing is cleared and the counter is shown.
                if (listKeJian != null && listKeJian.size() != 0) {
                    if (listKeJian.size() - 1 > keJianPosition) {
                        keJianPosition = keJianPosition + 1;
                        setKeJianImage(listKeJian.get(keJianPosition));
                        Log.e("课件", "向下翻页角标=" + keJianPosition);
                        doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition, listKeJian.size(), 1);
                        doodleView.clear();
                        tvKejianPager.setVisibility(View.VISIBLE);
                        tvKejianPager.setText((keJianPosition + 1) + "/" + listKeJian.size());
                    }
                }

                break;
            case R.id.img_page_up://点击向上翻页
                if (listKeJian != null && listKeJian.size() != 0) {
                    // From page 0 it broadcasts a flip to -1, clears the image and hides the
                    // counter; from a later page it steps back one and shows that page. At -1
                    // nothing happens, and the drawing is cleared on either move.
                    if (keJianPosition != -1) {
                        if (keJianPosition == 0) {
                            doodleView.sendFlipData(listKeJian.get(keJianPosition), -1, listKeJian.size(), 1);
                            keJianPosition = -1;
                            shangPosition = 0;
                            setKeJianImage(null);
                            tvKejianPager.setVisibility(View.GONE);

                        } else if (keJianPosition > 0) {
                            Log.e("课件", "向上翻页角标=" + keJianPosition);
                            keJianPosition = keJianPosition - 1;
                            doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition, listKeJian.size(), 1);
                            setKeJianImage(listKeJian.get(keJianPosition));
                            if (keJianPosition != 0) {
                                shangPosition = keJianPosition - 1;
                            }
                            tvKejianPager.setVisibility(View.VISIBLE);
                            tvKejianPager.setText((keJianPosition + 1) + "/" + listKeJian.size());
                        }
                        doodleView.clear();
                    }
                }
                break;
            case R.id.iv_control_full_down:///选择课件点击按钮
                pageindex = 0;
                getKeJianMessage(2);
                break;
            case R.id.palette_layout://关闭画板编辑框
                palleteLayout.setVisibility(View.GONE);
                break;
            case R.id.master_video_layout:
                // Goes full screen only while the creator's video is available, tiles are enabled
                // and no full screen is open.
                if (masterIsCanShow && isShowVideoView && !isFullScreen) {
                    full_screen_layout.setVisibility(View.VISIBLE);
                    isFullScreen = true;
                    doFullScreen();
                }
                break;
            case R.id.first_video_layout:
                // Shows the most recently joined account's remote stream full screen; an exception
                // from the lookup or the setup is logged, and the renderer is added either way.
                if (studentIsCanShow && isShowVideoView) {
                    full_screen_layout.setVisibility(View.VISIBLE);
                    isFullScreen = true;
                    removeViews();
                    firstmasterRender = new AVChatSurfaceViewRenderer(this);
                    try {
                        AVChatManager.getInstance().setupRemoteVideoRender(userJoinedList.get(userJoinedList.size() - 1), firstmasterRender, false, 2);
                    } catch (Exception e) {
                        Log.e("异常", e.getMessage());
                    }
                    full_screen_layout.addView(firstmasterRender);
                    firstmasterRender.setZOrderMediaOverlay(true);
                }
                break;
            case R.id.full_screen_layout:
                Log.e("取消全屏", "0000");
                // A tap on the full-screen layout returns to the normal layout only if full screen
                // is open.
                if (isFullScreen) {
                    Log.e("取消全屏", "1111");
                    full_screen_layout.setVisibility(View.GONE);
                    isFullScreen = false;
                    cancelFullScreen();
                }
                break;

            // Toggles drawing: the first tap shows the palette and close icon and enables the pen,
            // the next disables it and hides the close icon.
            case com.telletia.adviser.iadviser.R.id.choose_color_btn:
                // 打开画板
                if (isCanOpenPaint) {
                    imgClosePanit.setVisibility(View.VISIBLE);
                    palleteLayout.setVisibility(View.VISIBLE);
                    isCanOpenPaint = false;
                    doodleView.setEnableView(true);
                } else {
                    doodleView.setEnableView(false);
                    isCanOpenPaint = true;
                    imgClosePanit.setVisibility(View.GONE);
                }
                break;
            case com.telletia.adviser.iadviser.R.id.clear_all_btn:
                doodleView.clear();
                break;
            case com.telletia.adviser.iadviser.R.id.play_back_btn:
                doodleView.paintBack();
                break;
            case com.telletia.adviser.iadviser.R.id.img_last_year:
                // Going back a year has no lower limit; the month selection is kept and page 0 is
                // reloaded for the new year.
                year = year - 1;
                tvClassMonth.setText(year + "年");
                avchatDateAdapter.onSelecte(month - 1);
                recyclerClassRoom.scrollToPosition(month - 1);
                pageindex = 0;
                getKeJianMessage(2);
                break;
            case com.telletia.adviser.iadviser.R.id.img_next_year:

                // Going forward stops at the current year, so from the current year this button
                // does nothing.
                if (year != Integer.parseInt(DateUtils.getYear())) {
                    year = year + 1;
                    tvClassMonth.setText(year + "年");
                    avchatDateAdapter.onSelecte(month - 1);
                    recyclerClassRoom.scrollToPosition(month - 1);
                    pageindex = 0;
                    getKeJianMessage(2);
                }
                break;

            case R.id.tv_goout_classroom:
                isOutOrOverShow = false;
                popupWindowOverView.dismiss();
                closeJiaoShi();
                break;
            case R.id.tv_over_course:
                isOutOrOverShow = false;
                popupWindowOverView.dismiss();
                overCourse();
                break;
            case R.id.btn_send_msg://发送按钮
                // Sends the trimmed text to the chat room keyed by sessionId with nick and account
                // extensions, then shows it locally as own name and text. showHideSendLayout hides
                // the input and bars, and showControl then shows the bars again with a new 5 s
                // timer.
                String msgContent = edtSendMsg.getText().toString().trim();
                if (!TextUtils.isEmpty(msgContent)) {
                    ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, msgContent);
                    Map<String, Object> remoteExtension = new HashMap<>();
                    remoteExtension.put("nick", SPUtils.getString("username"));
                    remoteExtension.put("account", SPUtils.getString("yunAccount"));
                    chatRoomMessage.setRemoteExtension(remoteExtension);
                    NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, true);
                    edtSendMsg.setText("");
                    showHideSendLayout();//隐藏发送消息
                    showControl();
                    tvControlLastTalk.setText(SPUtils.getString("username") + ":" + msgContent);
                }
                break;
            case R.id.iv_recording:
                // The flag and icon change as soon as the capture prompt is requested. When
                // stopping, the flag is cleared before stopRecord, and any exception thrown there
                // is caught and ignored.
                try {
                    if (!isRecording) {
                        startRecord();
                        isRecording = true;
                        iv_recording.setImageResource(R.mipmap.jieshuluzhi);
                    } else {
                        isRecording = false;
                        iv_recording.setImageResource(R.mipmap.kaishiluzhi);
                        videoPath = stopRecord();
                    }
                } catch (Exception e) {}
                break;
            case R.id.iv_close_classroom:
                showOverPopu();
                break;
            case R.id.iv_control_full_share://分享按钮
                showHideShareLayout();
                break;
            case R.id.rela_popu:
                Log.e("点击设置", "点击设置");
                showHideSettingLayout();
                break;
            // Each share option closes the share panel and shares the same page URL, title and
            // text through UMengShareUtils; only the ShareType differs.
            case R.id.layout_share_pengyouquan:

                showHideShareLayout();

                UMengShareUtils.getInstence().shareWeb(UMengShareUtils.ShareType.WeiXin_Circle, this, Constant.VideoURL, Constant.shareTitle, Constant.shareContent);
                break;
            case R.id.layout_share_weixin://微信好友
                showHideShareLayout();
                UMengShareUtils.getInstence().shareWeb(UMengShareUtils.ShareType.WeiXin, this, Constant.VideoURL, Constant.shareTitle, Constant.shareContent);
                break;
            case R.id.layout_share_kongjian:
                showHideShareLayout();
                UMengShareUtils.getInstence().shareWeb(UMengShareUtils.ShareType.QZone, this, Constant.VideoURL, Constant.shareTitle, Constant.shareContent);
                break;
            case R.id.layout_share_qq:
                showHideShareLayout();
                UMengShareUtils.getInstence().shareWeb(UMengShareUtils.ShareType.QQ, this, Constant.VideoURL, Constant.shareTitle, Constant.shareContent);
                break;
            case R.id.layout_share_weibo:
                showHideShareLayout();
                UMengShareUtils.getInstence().shareWeb(UMengShareUtils.ShareType.Sina, this, Constant.VideoURL, Constant.shareTitle, Constant.shareContent);
                break;
            case R.id.btn_cancel_share:
                if (isShareShow) {
                    showHideShareLayout();
                }
                break;
            case R.id.iv_control_full_keyboard://输入
                showHideSendLayout();
                break;
            case R.id.tv_control_full_user_num:
                goneNewMessageIcon();
                showHideUserListLayout();
                showControl();
                break;
            // Broadcasts a flip to -1 so other members drop the page, with Math.max reading index
            // 0 when the position is already -1, and clears the local image; keJianPosition is
            // left as it was.
            case R.id.iv_control_close_kejian:
                // 关闭课件
                if (listKeJian != null) {
                    doodleView.sendFlipData(listKeJian.get(Math.max(keJianPosition, 0)), -1, listKeJian.size(), 1);
                    doodleView.setImageView(null);
                }
                break;
            case R.id.iv_control_full_video://是否关闭摄像头画面
                // Turning video off detaches every tile; turning it back on rebuilds the side
                // tiles from the cache and reattaches masterRender.
                if (isShowVideoView) {
                    ivControlFullVideo.setImageResource(R.mipmap.guanbishexiangtou);
                    isShowVideoView = false;
                    removeViews();
                } else {
                    ivControlFullVideo.setImageResource(R.mipmap.iv_control_full_video_open);
                    isShowVideoView = true;
                    showView();
                    addIntoMasterPreviewLayout(masterRender);
                }
                break;
            case R.id.iv_control_full_camera://切换前后置摄像头
                // Switching is only tried when the device reports more than one camera.
                if (CameraCapturer.hasMultipleCameras()) {
                    videoCapturer.switchCamera();
                }
                break;
            case R.id.iv_control_full_set://设置
                Log.e("点击设置", "打开设置");
                showHideSettingLayout();
                break;
            case R.id.img_close_panit://关闭画笔
                // Disables the pen, hides the palette and restores the closed-pen icon;
                // isCanOpenPaint is left unchanged.
                doodleView.setEnableView(false);
                palleteLayout.setVisibility(View.GONE);
                chooseColorBtn.setImageResource(R.mipmap.guanbihuabi_baiban);
                break;
        }
    }


    /**
     * Confirming announces the exit with OUT_CHAT_ROOM and asks the server to close the chat room
     * as request type 1; only the success branch in onSuccess calls goOut and finishes, so a
     * failed request keeps the user in class with a message.
     */
    private void closeJiaoShi() {
        PopuUtils.getInstance().showPopu(doodleView, this, "提示", "退出教室，调整后重新进入", "取消", "确定", "(确定退出后，此课程并未消耗)", new PopuUtils.onPopuButtonClickListener() {
            @Override
            public void onLeftClick() {
                PopuUtils.getInstance().dismissDialog();
            }

            @Override
            public void onRightClick() {
                ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, Finals.OUT_CHAT_ROOM);
                Map<String, Object> remoteExtension = new HashMap<>();
                remoteExtension.put("nick", SPUtils.getString("username"));

                chatRoomMessage.setRemoteExtension(remoteExtension);
                NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, true);
                PopuUtils.getInstance().dismissDialog();
                // 通知服务器退出聊天室
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("roomid", roomId)
                        .build();

                postAsynHttp(1, Finals.HTTP_URL + "my/closeChatRoom", body);
            }
        });
    }

    /**
     * Back never closes the screen directly; it always opens the exit confirmation instead.
     */
    @Override
    public void onBackPressed() {
        closeJiaoShi();
    }

}
