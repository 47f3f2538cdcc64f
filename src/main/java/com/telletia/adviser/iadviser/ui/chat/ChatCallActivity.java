/*
 * Runs an incoming video call screen and an optional shared whiteboard on top of it. The screen
 * starts a looping ringtone and a camera preview, and shows the caller's name and avatar. Accept
 * and decline go through AVChatManager, and a background thread then ticks a main-thread Handler
 * once a second to show elapsed time. A whiteboard call goes through RTSManager. Once the other
 * side agrees, the video renderers move into a teacher/student layout beside a DoodleView2 canvas.
 * Courseware pages fetched from the server, paged by year and month, are drawn behind the strokes,
 * and page flips are sent to the peer. The flags isKouFei and isshibai, sessionId and the
 * courseware position are shared by the click handlers and SDK observers, and closeListener
 * unregisters every observer before the screen finishes.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCalleeAckEvent;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.netease.nrtc.sdk.common.CameraCapturer;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.AvchatDateAdapter;
import com.telletia.adviser.iadviser.adapter.AvchatKeJianAdapter;
import com.telletia.adviser.iadviser.adapter.DateAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.KeJianBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.ui.weight.doodle.ActionTypeEnum;
import com.telletia.adviser.iadviser.ui.weight.doodle.DoodleView2;
import com.telletia.adviser.iadviser.ui.weight.doodle.OnlineStatusObserver;
import com.telletia.adviser.iadviser.ui.weight.doodle.SupportActionType;
import com.telletia.adviser.iadviser.ui.weight.doodle.Transaction;
import com.telletia.adviser.iadviser.ui.weight.doodle.TransactionCenter2;
import com.telletia.adviser.iadviser.ui.weight.doodle.action.MyPath;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.DialogUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ScreenUtil;
import com.telletia.adviser.iadviser.utils.TimeUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 这个是聊天通话页面
 */
public class ChatCallActivity extends BaseActivity implements View.OnClickListener {

    //中间用户的头像
    CircleImageView chatcall_userpic_image;

    // 取消呼叫按钮
    ImageView chatcall_no_image;

    /**
     * Accept button; once isshibai is set after a failed accept or a timeout, tapping it only
     * closes the screen.
     */
    ImageView chatcall_ok_image;

    /**
     * Hang-up button for the plain video layout; it clears isKouFei and hangs up without asking
     * for confirmation.
     */
    ImageView call_image_no;

    TextView chatcall_nameuser_text;

    /**
     * One of the two views the timer handler rewrites every second; the other is tvTime in the
     * whiteboard layout.
     */
    TextView timerText;

    /**
     * Hidden until the whiteboard callee agrees and the data tunnel is ready; it then replaces
     * video_huabu_relative as the visible layout.
     */
    RelativeLayout relaCallAndWhiteBoard;

    /**
     * Status line rewritten by the accept, timeout and hang-up callbacks with the outcome and any
     * error code.
     */
    TextView chatcall_zhuangtai_text;

    RelativeLayout video_huabu_relative;//视频整个画布部分

    /**
     * In the plain video layout setVideoRender binds either the local or the remote stream here,
     * depending on iszhuan.
     */
    AVChatSurfaceViewRenderer chatcall_shipinhuabu;//视频画面部分

    AVChatSurfaceViewRenderer chatcall_duifang;//小画面

    /**
     * Created once in initView and handed to AVChatManager; both switch-camera buttons call
     * switchCamera on it only when the device reports more than one camera.
     */
    private AVChatCameraCapturer cameraCapturer;

    /**
     * Ringtone started, looping, in initView; stopMusic is called on accept success, decline,
     * timeout and remote hang-up.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Read from the "chatData" intent extra; it supplies the chat id for accept and hang-up and
     * the caller account for name, avatar, remote video, hang-up matching and the whiteboard call,
     * so initData fails if the extra is missing.
     */
    AVChatData chatData;

    /**
     * Opens the courseware picker by requesting page 0 with request type 1.
     */
    @BindView(R.id.iv_control_full_down)
    ImageView ivControlFullDown;

    /**
     * Receives the local video stream once the whiteboard layout is shown.
     */
    @BindView(R.id.avchat_teacher)
    AVChatSurfaceViewRenderer avchatTeacher;

    /**
     * Receives the remote video stream once the whiteboard layout is shown.
     */
    @BindView(R.id.avchat_student)
    AVChatSurfaceViewRenderer avchatStudent;

    /**
     * Single full-screen renderer shared by both sides; tapping it restores whichever side the two
     * flags say is enlarged.
     */
    @BindView(R.id.avchat_full_screen)
    AVChatSurfaceViewRenderer avchatFullScreen;

    /**
     * At most one of these two flags is true, because each enlarge branch in onClick requires both
     * to be false first.
     */
    private boolean isFullScreenTeacher;
    private boolean isFullScreenStudent;

    /**
     * Camera switch button of the plain video layout.
     */
    @BindView(R.id.call_image_zhuan)
    ImageView callImageZhuan;

    /**
     * Starts the whiteboard call through CallWhiteBoard.
     */
    @BindView(R.id.call_image_baiban)
    ImageView callImageBaiban;

    /**
     * Hang-up button of the whiteboard layout; unlike call_image_no it asks for confirmation
     * through overVideo.
     */
    @BindView(R.id.img_guaduan_phone)
    ImageView imgGuaduanPhone;

    /**
     * Camera switch button of the whiteboard layout.
     */
    @BindView(R.id.img_switch_camera)
    ImageView imgSwitchCamera;

    /**
     * Opens the palette; its icon shows the pen of the last chosen colour, or the closed-pen icon
     * after img_close_panit.
     */
    @BindView(R.id.img_select_panit_color)
    ImageView imgSelectPanitColor;

    /**
     * Hidden again by a colour pick, by img_close_panit or by a tap on the layout itself.
     */
    @BindView(R.id.palette_layout)
    LinearLayout palleteLayout;

    //画板
    @BindView(R.id.doodleView)
    DoodleView2 doodleView;

    /**
     * Stays hidden until a courseware is picked, when setPageDownVisi shows it.
     */
    @BindView(R.id.img_page_down)
    ImageView imgPageDown;

    /**
     * Stays hidden until a courseware is picked, when setPageUpVisi shows it.
     */
    @BindView(R.id.img_page_up)
    ImageView imgPageUp;

    /**
     * Undoes the last stroke through doodleView.paintBack.
     */
    @BindView(R.id.img_back_white_board)
    ImageView imgBackWhiteBoard;

    /**
     * Clears the strokes on the canvas but leaves the page image.
     */
    @BindView(R.id.img_delete_white_board)
    ImageView imgDeleteWhiteBoard;

    /**
     * Turns drawing off and restores the closed-pen icon.
     */
    @BindView(R.id.img_close_panit)
    ImageView imgClosePaint;

    /**
     * Set when accept fails, throws, or the call times out; after that both call buttons only
     * finish the activity.
     */
    boolean isshibai = false;

    /**
     * Toggled by each tap on the large renderer; true puts the remote stream in the large view,
     * false the local one.
     */
    boolean iszhuan = false;

    /**
     * Elapsed seconds; each timer message adds exactly one before formatting.
     */
    int callDuration = 0;

    /**
     * Loop condition of the timer thread; starts true so the thread runs once accept succeeds, and
     * every hang-up path and onDestroy clear it so the thread exits after its current one-second
     * sleep.
     */
    private boolean isKouFei = true;

    /**
     * Empty until CallWhiteBoard stores the id returned by RTSManager.start; it keys the RTS
     * observers, TransactionCenter2, the canvas and the close call, and closeListener passes it
     * even when no whiteboard was started.
     */
    private String sessionId = "";

    /**
     * Palette view id to pen icon resource; filled by initColor with the same six ids as colorMap,
     * which colorClickListener needs since it unboxes both lookups.
     */
    private HashMap<Integer, Integer> colorChoosedMap = new HashMap<>();

    /**
     * Palette view id to paint colour as an ARGB int.
     */
    private HashMap<Integer, Integer> colorMap = new HashMap<>();

    /**
     * Last parsed courseware page; it is replaced on every successful load.
     */
    private KeJianBean keJianBean;

    /**
     * Exists only after the picker popup has been built, which is why onSuccess builds the popup
     * before calling its refresh-complete methods for types 1 and 2.
     */
    private PullToRefreshView pullRefreshLayout;

    private AvchatKeJianAdapter keJianAdapter;

    private View keJianPopuview;

    /**
     * Built once by selecteKeJianPopu and reshown on later calls.
     */
    private PopupWindow selecteKeJianPopu;

    /**
     * Header refresh, month or year changes and the open button reset it to 0; footer refresh
     * increments it, and onFail undoes that increment for request type 3, so the same page is
     * asked for again next time.
     */
    private int pageindex = 0;

    /**
     * True only after a non-empty courseware string is picked; onUserJoin resends courseware only
     * while it is true.
     */
    private boolean isHaveKeJian = false;

    //当前播放的位置
    private int keJianPosition;

    private int shangPosition = 0;
    /**
     * Page paths split from imageList; null until a courseware is picked, and both page buttons do
     * nothing while it is null or empty.
     */
    private List<String> listKeJian;
    /**
     * Year and month of the courseware filter; initView sets both from the current date, and month
     * is 1-based.
     */
    private int year = -1;
    private int month = -1;

    /**
     * Courseware string exactly as the adapter hands it over; it is sent unchanged to the peer,
     * both on selection and when a user joins.
     */
    private String imageList;

    /**
     * Set once the whiteboard is live, so a confirmed back press ends through mHangUpBaiBan, which
     * also closes the RTS session.
     */
    private boolean isBaiBanCall;

    /**
     * Icon resource of the last picked pen colour.
     */
    private int choosedColor;

    /**
     * Timer text of the whiteboard layout; it is hidden while a video side is full screen.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Shows "current/total" with a 1-based current page, for example "2/5" at position 1 of five
     * pages; it is hidden once paging goes back before the first page.
     */
    @BindView(R.id.tv_kejian_pager)
    TextView tvKejianPager;

    @BindView(R.id.blue_color_image)
    ImageView blueColorImage;

    @BindView(R.id.black_color_image)
    ImageView blackColorImage;

    @BindView(R.id.red_color_image)
    ImageView redColorImage;

    @BindView(R.id.yellow_color_image)
    ImageView yellowColorImage;

    @BindView(R.id.green_color_image)
    ImageView greenColorImage;

    @BindView(R.id.purple_color_image)
    ImageView purpleColorImage;

    /**
     * Shared by the six palette images. Tapping red, for example, looks up R.id.red_color_image in
     * both maps, shows bi_red_baiban on the pen button, paints with color_red_d1021c and turns
     * drawing on, so picking a colour is also how drawing is enabled.
     */
    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            palleteLayout.setVisibility(View.GONE);
            choosedColor = colorChoosedMap.get(v.getId());
            imgSelectPanitColor.setImageResource(choosedColor);
            doodleView.setPaintColor(colorMap.get(v.getId()));
            doodleView.setEnableView(true);
        }
    };

    /**
     * Load-more asks for the next page with type 3, whose result is appended through
     * onLoadMoreData.
     */
    PullToRefreshView.OnFooterRefreshListener onFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            pageindex++;
            getKeJianMessage(3);
        }
    };

    /**
     * Pull-down reloads page 0 with type 2, whose result replaces the list.
     */
    PullToRefreshView.OnHeaderRefreshListener onHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            pageindex = 0;
            getKeJianMessage(2);
        }
    };

    /**
     * Registered only after accept succeeds and removed by closeListener; of all its callbacks
     * only onUserJoined and onUserLeave do anything.
     */
    AVChatStateObserver avChatStateObserver = new AVChatStateObserver() {

        @Override
        public void onTakeSnapshotResult(String s, boolean b, String s1) {

        }
        @Override
        public void onConnectionTypeChanged(int i) {

        }

        @Override
        public void onAVRecordingCompletion(String s, String s1) {

        }

        @Override
        public void onAudioRecordingCompletion(String s) {

        }

        @Override
        public void onLowStorageSpaceWarning(long l) {

        }

        @Override
        public void onFirstVideoFrameAvailable(String s) {

        }

        @Override
        public void onVideoFpsReported(String s, int i) {

        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
            return  false;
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
        public void onAudioMixingEvent(int event) {

        }

        @Override
        public void onJoinedChannel(int i, String s, String s1, int i1) {

        }

        @Override
        public void onLeaveChannel() {

        }

        // Stores the peer account before setVideoRender(false), which does nothing while
        // zUserAccount is null, and puts the local stream large and the remote one small.
        @Override
        public void onUserJoined(String account) {
            Log.e("音视频" ,"用户加入");
            video_huabu_relative.setVisibility(View.VISIBLE);
            zUserAccount = account;
            setVideoRender(false);
        }

        @Override
        public void onUserLeave(String account, int event) {
            // Only event code -1 is acted on here, shown as a network timeout and followed by a
            // hang-up; other leave events are ignored.
            if (event == -1) {
                ToastUtils.showToast("网络超时");
                mHangUp();
            }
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

        }

        @Override
        public void onDeviceEvent(int i, String s) {

        }

        @Override
        public void onFirstVideoFrameRendered(String s) {

        }

        @Override
        public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chatcall;
    }

    /**
     * The cast yields null when the extra is absent, and later calls on chatData would then throw.
     */
    @Override
    protected void getIntents() {
        chatData = (AVChatData) getIntent().getSerializableExtra("chatData");
    }

    /**
     * Relies on keJianAdapter and on the views found in initView being non-null when it runs.
     */
    @Override
    protected void setListener() {
        chatcall_no_image.setOnClickListener(this);
        chatcall_ok_image.setOnClickListener(this);
        call_image_no.setOnClickListener(this);
        chatcall_shipinhuabu.setOnClickListener(this);
        callImageZhuan.setOnClickListener(this);
        callImageBaiban.setOnClickListener(this);
        ivControlFullDown.setOnClickListener(this);
        avchatTeacher.setOnClickListener(this);
        avchatStudent.setOnClickListener(this);
        avchatFullScreen.setOnClickListener(this);
        imgSelectPanitColor.setOnClickListener(this);
        imgBackWhiteBoard.setOnClickListener(this);
        imgDeleteWhiteBoard.setOnClickListener(this);
        imgSwitchCamera.setOnClickListener(this);
        imgGuaduanPhone.setOnClickListener(this);
        imgPageDown.setOnClickListener(this);
        imgPageUp.setOnClickListener(this);
        imgClosePaint.setOnClickListener(this);
        blackColorImage.setOnClickListener(colorClickListener);
        redColorImage.setOnClickListener(colorClickListener);
        yellowColorImage.setOnClickListener(colorClickListener);
        greenColorImage.setOnClickListener(colorClickListener);
        blueColorImage.setOnClickListener(colorClickListener);
        purpleColorImage.setOnClickListener(colorClickListener);
        // Trace for "a.png,b.png,": the final character is dropped, giving pages a.png and b.png.
        // Page one is shown with "1/2", the whole string and a flip to index 0 go to the peer, the
        // strokes are cleared and the picker closes. An empty string leaves isHaveKeJian false and
        // the picker open, although both page buttons have already been made visible.
        keJianAdapter.setOnSelecterListener(new AvchatKeJianAdapter.OnSelecterListener() {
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
                    // Drops the last character of the string, whatever it is, before splitting on
                    // commas.
                    String substring = imageList.substring(0, imageList.length() - 1);
                    listKeJian = Arrays.asList(substring.split(","));
                    //判断课件是否有第一张，而不是数组为空
                    if (listKeJian.size() > 0) {
                        Log.e("图片地址", substring);
                        keJianPosition = 0;
                        setKeJianImage(listKeJian.get(keJianPosition));
                        tvKejianPager.setText(keJianPosition + 1 + "/" + listKeJian.size());
                        Log.e("课件","第一次发送课件角标="+keJianPosition);
                        // Sends the page path, its index and the page count so the peer can show
                        // the same page.
                        doodleView.sendFlipData(listKeJian.get(keJianPosition),keJianPosition,listKeJian.size(),1);
                        // Clears strokes so drawings made on the previous page do not stay over
                        // the new one.
                        doodleView.clear();
                    }
                    isHaveKeJian = true;
                    selecteKeJianPopu.dismiss();
                }
            }
        });
    }

    /**
     * The six ids match the six views given colorClickListener in setListener.
     */
    private void initColor() {
        colorChoosedMap.put(R.id.black_color_image, R.mipmap.bi_black_baiban);
        colorChoosedMap.put(R.id.red_color_image, R.mipmap.bi_red_baiban);
        colorChoosedMap.put(R.id.yellow_color_image, R.mipmap.bi_yellow_baiban);
        colorChoosedMap.put(R.id.green_color_image, R.mipmap.bi_green_baiban);
        colorChoosedMap.put(R.id.blue_color_image, R.mipmap.bi_blue_baiban);
        colorChoosedMap.put(R.id.purple_color_image, R.mipmap.bi_purple_baiban);

        colorMap.put(R.id.black_color_image, Color.BLACK);
        colorMap.put(R.id.red_color_image, getResources().getColor(R.color.color_red_d1021c));
        colorMap.put(R.id.yellow_color_image, getResources().getColor(R.color.color_yellow_fddc01));
        colorMap.put(R.id.green_color_image, getResources().getColor(R.color.color_green_7dd21f));
        colorMap.put(R.id.blue_color_image, getResources().getColor(R.color.color_blue_228bf7));
        colorMap.put(R.id.purple_color_image, getResources().getColor(R.color.color_purple_9b0df5));
    }

    /**
     * The order matters: RTC is enabled before the capturer is set up, parameters are applied, and
     * video and the preview are started, all before the ringtone and the view lookups. Parameter
     * errors are swallowed, so the call continues with SDK defaults.
     */
    @Override
    protected void initView() {
        // DateUtils returns strings; a non-numeric value would make parseInt throw here.
        year = Integer.parseInt(DateUtils.getYear());
        month = Integer.parseInt(DateUtils.getMonth());
        keJianAdapter = new AvchatKeJianAdapter();
        ScreenUtil.init(this);
        initColor();
        AVChatManager.getInstance().enableRtc();
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        try {
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, 3);
            AVChatParameters params = new AVChatParameters();
            params.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
            AVChatManager.getInstance().setParameters(params);
        } catch (Exception e) {

        }
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
        playMusic();
        chatcall_userpic_image = (CircleImageView) findViewById(R.id.chatcall_userpic_image);
        chatcall_no_image = (ImageView) findViewById(R.id.chatcall_no_image);
        chatcall_ok_image = (ImageView) findViewById(R.id.chatcall_ok_image);
        call_image_no = (ImageView) findViewById(R.id.call_image_no);
        doodleView = (DoodleView2) findViewById(R.id.doodleView);
        chatcall_nameuser_text = (TextView) findViewById(R.id.chatcall_nameuser_text);
        timerText = (TextView) findViewById(R.id.timerText1);
        relaCallAndWhiteBoard = (RelativeLayout) findViewById(R.id.rela_call_and_whiteboard);
        chatcall_zhuangtai_text = (TextView) findViewById(R.id.chatcall_zhuangtai_text);
        video_huabu_relative = (RelativeLayout) findViewById(R.id.video_huabu_relative);
        chatcall_shipinhuabu = (AVChatSurfaceViewRenderer) findViewById(R.id.chatcall_shipinhuabu);
        chatcall_duifang = (AVChatSurfaceViewRenderer) findViewById(R.id.chatcall_duifang);
        // Drawing stays off until a pen colour is picked.
        doodleView.setEnableView(false);
    }

    /**
     * Only the timeout and hang-up observers are registered here; the call-state observer waits
     * for a successful accept.
     */
    @Override
    protected void initData() {
        getInfo(chatData.getAccount());
        mTimeoutNotification(true);
        mHangUpNotification(true);
    }

    /**
     * Request type 1 comes from the open button, 2 from a refresh or date change and 3 from
     * load-more. Types 1 and 2 show the popup first because pullRefreshLayout is created there;
     * type 3 only happens inside an already shown popup.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 1:
                selecteKeJianPopu(doodleView);
                keJianBean = GsonUtils.getInstance().fromJson(data,KeJianBean.class);
                keJianAdapter.onRefresh(keJianBean.data);
                pullRefreshLayout.onHeaderRefreshComplete();
                break;
            case 2:
                selecteKeJianPopu(doodleView);
                keJianBean = GsonUtils.getInstance().fromJson(data,KeJianBean.class);
                keJianAdapter.onRefresh(keJianBean.data);
                pullRefreshLayout.onHeaderRefreshComplete();
                break;
            case 3:
                keJianBean = GsonUtils.getInstance().fromJson(data,KeJianBean.class);
                keJianAdapter.onLoadMoreData(keJianBean.data);
                pullRefreshLayout.onFooterRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Only a failed load-more rolls back, undoing the pageindex++ from the footer listener.
        if (requestTyep == 3) {
            pageindex--;
        }
    }

    /**
     * 获取课件数据
     */
    private void getKeJianMessage(int requestType) {
        // The page index is 0-based and each page holds 10 items of the chosen year and month.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pageindex",pageindex+"")
                .add("pagesize","10")
                .add("date", year + "-" + DateUtils.timeToBigDate(month))
                .build();
        // The response comes back through onSuccess or onFail with the same requestType.
        postAsynHttp(requestType, Finals.HTTP_URL+"my/myWboard", body);
    }

    /**
     * 设置课件照片
     *
     * @param url
     */
    private void setKeJianImage(String url) {
        // A null or empty path clears the page image; otherwise the bitmap is loaded
        // asynchronously, centre-cropped, from IMAGE_URL plus the path and set when ready.
        if (TextUtils.isEmpty(url)) {
            doodleView.setImageView(null);
        } else {
            Glide.with(this).setDefaultRequestOptions(new RequestOptions()
                    .centerCrop())
                    .asBitmap()
                    .load(Finals.IMAGE_URL + url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            doodleView.setImageView(resource);
                        }
                    });
        }
    }

    //选择课件弹窗
    private void selecteKeJianPopu(View parent) {
        // The view, the date list and all listeners are built only on the first call; later calls
        // just show the existing window again.
        if (keJianPopuview == null) {
            keJianPopuview = LayoutInflater.from(this).inflate(R.layout.classroom_rts_selecte_kejian, null);
            ListView listSelecteKeJian = (ListView) keJianPopuview.findViewById(R.id.list_selecte_kejian);
            pullRefreshLayout = (PullToRefreshView) keJianPopuview.findViewById(R.id.pullRefreshLayout);

            RecyclerView recyclerDate = (RecyclerView) keJianPopuview.findViewById(R.id.recycler_date);
            TextView tvClassMonth = (TextView) keJianPopuview.findViewById(R.id.tv_class_month);
            ImageView imgLastYear = (ImageView) keJianPopuview.findViewById(R.id.img_last_year);
            ImageView imgNextYear = (ImageView) keJianPopuview.findViewById(R.id.img_next_year);
            AvchatDateAdapter avchatDateAdapter = new AvchatDateAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerDate.setLayoutManager(layoutManager);
            recyclerDate.setAdapter(avchatDateAdapter);
            // Marks and scrolls to the current month, whose 0-based index is the month number
            // minus one.
            avchatDateAdapter.onRefreshDate(DateUtils.addDateMessage());
            avchatDateAdapter.onSelecte(Integer.parseInt(DateUtils.getMonth()) - 1);
            recyclerDate.scrollToPosition(Integer.parseInt(DateUtils.getMonth()) - 1);
            tvClassMonth.setText(year + "年");
            avchatDateAdapter.setOnItemClickListenner(new DateAdapter.OnItemClickListenner() {
                @Override
                public void onItemClick(int position) {
                    // Turns the 0-based date position back into a 1-based month: position 2 gives
                    // month 3. The list then reloads from page 0.
                    month = position + 1;
                    avchatDateAdapter.onSelecte(position);
                    recyclerDate.scrollToPosition(position);
                    tvClassMonth.setText(year + "年");
                    pageindex = 0;
                    getKeJianMessage(2);
                }
            });
            imgLastYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps back one year, keeps the month and reloads from page 0.
                    year = --year;
                    tvClassMonth.setText(year + "年");
                    avchatDateAdapter.onSelecte(month - 1);
                    recyclerDate.scrollToPosition(month - 1);
                    pageindex = 0;
                    getKeJianMessage(2);
                }
            });
            imgNextYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves forward only while the shown year differs from the current year, so
                    // the filter never goes past the current year.
                    if (year != Integer.parseInt(DateUtils.getYear())) {
                        year = ++year;
                        tvClassMonth.setText(year + "年");
                        avchatDateAdapter.onSelecte(month - 1);
                        recyclerDate.scrollToPosition(month - 1);
                        pageindex = 0;
                        getKeJianMessage(2);
                    }
                }
            });
            // Tapping rela_rts_popu closes the picker.
            keJianPopuview.findViewById(R.id.rela_rts_popu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selecteKeJianPopu.dismiss();
                }
            });
            pullRefreshLayout.setOnFooterRefreshListener(onFooterRefreshListener);
            pullRefreshLayout.setOnHeaderRefreshListener(onHeaderRefreshListener);
            listSelecteKeJian.setAdapter(keJianAdapter);
            // Full-screen, focusable window shown at the bottom of the given parent.
            selecteKeJianPopu = new PopupWindow(keJianPopuview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            selecteKeJianPopu.setOutsideTouchable(false);
            selecteKeJianPopu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            selecteKeJianPopu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置下一页可见
     */
    private void setPageDownVisi() {
        imgPageDown.setVisibility(View.VISIBLE);
    }

    /**
     * 设置上一页可见
     */
    private void setPageUpVisi() {
        imgPageUp.setVisibility(View.VISIBLE);
    }

    //获取呼叫端信息
    private void getInfo(String userAccount) {
        //中间头部名字显示
        NIMClientUtil.getInstance().setUserData(this, NIMClientUtil.SETNAME, userAccount, chatcall_nameuser_text);
        //中间头像显示
        NIMClientUtil.getInstance().setUserData(this, NIMClientUtil.SETIMAGE, userAccount, chatcall_userpic_image);
    }

    /**
     * Single click dispatcher for every button registered with this in setListener; the palette
     * buttons use colorClickListener instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //老师全屏
            case R.id.avchat_teacher:
                if (!isFullScreenTeacher && !isFullScreenStudent) {
                    teacherToFullScreen();
                    isFullScreenTeacher = true;
                }
                break;
            //学生全屏
            case R.id.avchat_student:
                if (!isFullScreenTeacher && !isFullScreenStudent) {
                    studentToFullScreen();
                    isFullScreenStudent = true;
                }
                break;
            //下一页课件
            case R.id.img_page_down:
                // Moves forward only while a later page exists. With 3 pages at position 2, size-1
                // is 2, which is not greater than 2, so nothing happens. Moving forward sends the
                // flip, clears strokes, loads the image and updates the indicator.
                if (listKeJian == null || listKeJian.size() == 0) {
                } else {
                    if ((listKeJian.size() - 1) > keJianPosition) {
                        Log.e("课件","向下翻页角标="+keJianPosition);
                        keJianPosition++;
                        doodleView.sendFlipData(listKeJian.get(keJianPosition),keJianPosition,listKeJian.size(),1);
                        doodleView.clear();
                        setKeJianImage(listKeJian.get(keJianPosition));
                        tvKejianPager.setVisibility(View.VISIBLE);
                        tvKejianPager.setText((keJianPosition+1)+"/"+listKeJian.size());
                    }
                }
                break;
            //上一页课件
            case R.id.img_page_up:
                if (listKeJian == null || listKeJian.size() == 0) {
                } else {
                    // Position -1 means paging has gone before the first page; further page-up
                    // taps do nothing.
                    if (keJianPosition == -1) {
                    } else {
                        // At position 0 the peer is sent index -1 with the first page's path, the
                        // page image is cleared and the indicator hidden. Position becomes -1, and
                        // the next page-down returns to 0, since size-1 is greater than -1.
                        if (keJianPosition == 0 || keJianPosition <= 0) {
                            if(keJianPosition == 0){
                                doodleView.sendFlipData(listKeJian.get(keJianPosition),-1,listKeJian.size(),1);
                                keJianPosition = -1;
                                shangPosition = 0;
                                setKeJianImage(null);
                                tvKejianPager.setVisibility(View.GONE);
                            }
                        } else {
                            Log.e("课件","向上翻页角标="+keJianPosition);
                            keJianPosition--;
                            doodleView.sendFlipData(listKeJian.get(keJianPosition),keJianPosition,listKeJian.size(),1);
                            setKeJianImage(listKeJian.get(keJianPosition));
                            shangPosition = keJianPosition == 0 ? shangPosition : keJianPosition - 1;
                            tvKejianPager.setVisibility(View.VISIBLE);
                            tvKejianPager.setText((keJianPosition+1)+"/"+listKeJian.size());
                        }
                        // Strokes are cleared after either branch of a page-up.
                        doodleView.clear();
                    }
                }
                break;
            //选择画笔颜色
            case R.id.img_select_panit_color:
                palleteLayout.setVisibility(View.VISIBLE);
                break;
            //撤回
            case R.id.img_back_white_board:
                doodleView.paintBack();
                break;
            //删除
            case R.id.img_delete_white_board:
                doodleView.clear();
                break;
            case R.id.iv_control_full_down:
                pageindex = 0;
                getKeJianMessage(1);
                break;
            //切换摄像头
            case R.id.img_switch_camera:
                if (CameraCapturer.hasMultipleCameras()) {
                    cameraCapturer.switchCamera();
                }
                break;
            //挂断电话
            case R.id.img_guaduan_phone:
                // Clearing isKouFei ends the timer loop after its current sleep, before the
                // dialog's answer is known.
                isKouFei = false;
                overVideo();
                break;
            //点击关闭颜色选择
            case R.id.palette_layout:
                palleteLayout.setVisibility(View.GONE);
                break;
            case R.id.avchat_full_screen:
                if (isFullScreenTeacher && !isFullScreenStudent) {
                    teacherToRestore();
                    isFullScreenTeacher = false;
                } else if (!isFullScreenTeacher && isFullScreenStudent) {
                    studentToRestore();
                    isFullScreenStudent = false;
                }
                break;
            //点击取消
            case R.id.chatcall_no_image:
                // Before a failure this declines the ringing call: the ringtone stops and the call
                // is hung up. After a failure it only closes the screen.
                if (isshibai) {
                    //结束当前页面
                    finish();
                } else {
                    stopMusic();
                    mHangUp();
                }
                break;
            case R.id.chatcall_ok_image:
                if (isshibai) {
                    //结束当前页面
                    finish();
                } else {
                    mJieTong();
                }
                break;
            case R.id.chatcall_shipinhuabu:
                // Each tap swaps which stream fills the large renderer.
                iszhuan = !iszhuan;
                setVideoRender(iszhuan);
                break;
            //切换摄像头
            case R.id.call_image_zhuan:
                if (CameraCapturer.hasMultipleCameras()) {
                    cameraCapturer.switchCamera();
                }
                break;
            case R.id.call_image_no:
                isKouFei = false;
                mHangUp();
                break;
            case R.id.call_image_baiban:
                CallWhiteBoard();
                break;
            //点击关闭选择画笔颜色
            case R.id.img_close_panit:
                palleteLayout.setVisibility(View.GONE);
                doodleView.setEnableView(false);
                imgSelectPanitColor.setImageResource(R.mipmap.guanbihuabi_baiban);
                break;
        }
    }

    /**
     * 提示框
     */
    private void overVideo() {
        // Only the confirm button hangs up; cancel just closes the dialog.
        DialogUtils.getInstance().showDialog(this, "结束通话", "您确定要结束本次通话吗?", "取消", "确定", new DialogUtils.onDialogButtonClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.getInstance().dismissDialog();
            }

            @Override
            public void onRightClick() {
                mHangUp();
            }
        });
    }

    //老师全屏
    private void teacherToFullScreen() {
        // Hides both small renderers, the canvas and the timer, then unbinds the local stream with
        // null before binding it to the full-screen renderer, the same unbind-then-bind order used
        // for every stream move in this class.
        avchatStudent.setVisibility(View.GONE);
        avchatTeacher.setVisibility(View.GONE);
        doodleView.setVisibility(View.GONE);
        avchatFullScreen.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.GONE);
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(avchatFullScreen, false, 2);
    }

    //老师恢复
    private void teacherToRestore() {
        // Reverses teacherToFullScreen and binds the local stream back to avchatTeacher.
        avchatStudent.setVisibility(View.VISIBLE);
        avchatTeacher.setVisibility(View.VISIBLE);
        doodleView.setVisibility(View.VISIBLE);
        avchatFullScreen.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(avchatTeacher, false, 2);
    }

    //学生全屏
    private void studentToFullScreen() {
        // Does the same as teacherToFullScreen for the remote stream, keyed by the caller account
        // from chatData.
        avchatStudent.setVisibility(View.GONE);
        avchatTeacher.setVisibility(View.GONE);
        doodleView.setVisibility(View.GONE);
        avchatFullScreen.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.GONE);
        AVChatManager.getInstance().setupRemoteVideoRender(chatData.getAccount(), null, true, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(chatData.getAccount(), avchatFullScreen, true, 2);
    }

    //学生恢复
    private void studentToRestore() {
        // Reverses studentToFullScreen and binds the remote stream back to avchatStudent.
        avchatStudent.setVisibility(View.VISIBLE);
        avchatTeacher.setVisibility(View.VISIBLE);
        doodleView.setVisibility(View.VISIBLE);
        avchatFullScreen.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        AVChatManager.getInstance().setupRemoteVideoRender(chatData.getAccount(), null, true, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(chatData.getAccount(), avchatStudent, true, 2);
    }

    //转头的状态---同时设置本地和远程用户显示的配置 iszhao为true放大---对方的，为false放大---自己的
    private void setVideoRender(boolean b) {
        // Does nothing until a user has joined and set zUserAccount. Both streams are unbound
        // before rebinding. With true the local stream goes to the small view and the remote one
        // to the large view; false does the opposite. The returned flags are only logged.
        if (zUserAccount != null) {
            Log.e("setVideoRender", "1111");
            if (b) {
                AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
                AVChatManager.getInstance().setupRemoteVideoRender(zUserAccount, null, true, 2);
                AVChatManager.getInstance().setupLocalVideoRender(chatcall_duifang, false, 2);
                AVChatManager.getInstance().setupRemoteVideoRender(zUserAccount, chatcall_shipinhuabu, true, 2);
            } else {
                boolean b1 = AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
                Log.e("setVideoRender", "第一个=" + b1);
                boolean b2 = AVChatManager.getInstance().setupRemoteVideoRender(zUserAccount, null, true, 2);
                Log.e("setVideoRender", "第二个=" + b2);
                boolean b3 = AVChatManager.getInstance().setupLocalVideoRender(chatcall_shipinhuabu, false, 2);
                Log.e("setVideoRender", "第三个=" + b3);
                boolean b4 = AVChatManager.getInstance().setupRemoteVideoRender(zUserAccount, chatcall_duifang, true, 2);
                Log.e("setVideoRender", "第四个=" + b4);
            }
        }
    }

    //对通话进行监听
    private void mAVChatStateObserver(boolean b) {
        // Passing true adds the observer and false removes it; the same flag convention holds for
        // the other register helpers.
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, b);
    }

    /**
     * 挂断通知
     *
     * @param register
     */
    private void mHangUpNotification(boolean register) {
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
    }

    //超时呼叫
    private void mTimeoutNotification(boolean register) {
        AVChatManager.getInstance().observeTimeoutNotification(observer, register);
    }

    /**
     * 对方呼叫超时
     */
    Observer<Long> observer = new Observer<Long>() {
        // Ends the ringing state: the ringtone stops, a timeout message appears and isshibai makes
        // both call buttons only close the screen.
        @Override
        public void onEvent(Long aLong) {
            stopMusic();
            chatcall_zhuangtai_text.setText("视频通话超时超时");
            isshibai = true;
        }
    };

    /**
     * 接听通话
     */
    private void mJieTong() {
        // Only a successful accept starts the timer and registers the call-state observer, so
        // onUserJoined can only arrive after acceptance; failure or exception shows the code or
        // message and sets isshibai.
        AVChatManager.getInstance().accept2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                stopMusic();
                setTimeShow();
                mAVChatStateObserver(true);
                chatcall_zhuangtai_text.setText("接听成功");
            }

            @Override
            public void onFailed(int code) {
                Log.e("接听失败", code + "~~");
                chatcall_zhuangtai_text.setText("接听失败~" + code);
                isshibai = true;
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("接听异常", exception.getMessage() + "~~");
                chatcall_zhuangtai_text.setText("接听异常~" + exception.getMessage());
                isshibai = true;

            }
        });
    }

    //开启计时器
    private void setTimeShow() {
        // The thread only sleeps and posts message 1; the UI update happens in handlerTime, which
        // was created with the activity on the main thread. The loop ends once isKouFei is false.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isKouFei) {
                    try {
                        Thread.sleep(1000);
                        handlerTime.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 监听计时显示
     */
    Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message adds one second and rewrites both timer views through
            // TimeUtils.secToTime; update exceptions are swallowed so a failed update does not end
            // the call.
            if (msg.what == 1) {
                callDuration++;
                try {
                    tvTime.setText(TimeUtils.secToTime(callDuration));
                    timerText.setText(TimeUtils.secToTime(callDuration));
                } catch (Exception e) {
                }
            }

        }
    };

    /**
     * 结束通话
     */
    private void mHangUp() {
        // Every outcome finishes the activity; only success also unregisters all observers through
        // closeListener and shows the hang-up toast.
        AVChatManager.getInstance().hangUp2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                closeListener();
                chatcall_zhuangtai_text.setText("结束接听~");
                finish();
                ToastUtils.showSingleLongToast("您挂断了视频通话");
            }

            @Override
            public void onFailed(int code) {
                Log.e("结束失败", code + "~~");
                chatcall_zhuangtai_text.setText("拒绝接听失败~" + code);
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("结束异常", exception.getMessage() + "~~");
                chatcall_zhuangtai_text.setText("拒绝接听异常~" + exception.getMessage());
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A confirmed back press first unregisters every observer, then chooses the whiteboard
        // hang-up if a whiteboard session is live, since only that path closes the RTS session.
        DialogUtils.getInstance().showDialog(this, "结束通话", "您确定要结束本次通话吗?", "取消", "确定", new DialogUtils.onDialogButtonClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.getInstance().dismissDialog();
            }

            @Override
            public void onRightClick() {
                closeListener();
                if (isBaiBanCall) {
                    mHangUpBaiBan();
                } else {
                    mHangUp();
                }
            }
        });
    }

    //挂断
    private void mHangUpBaiBan() {
        // Success stops call-state updates and leaves finishing to closeBaiBan's callbacks;
        // failure and exception also call closeBaiBan but finish right away as well.
        AVChatManager.getInstance().hangUp2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                mAVChatStateObserver(false);
                closeBaiBan();
                ToastUtils.showSingleLongToast("您挂断了视频通话");
            }

            @Override
            public void onFailed(int code) {
                closeBaiBan();
                Log.e("结束失败", code + "~~");
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                closeBaiBan();
                Log.e("结束异常", exception.getMessage() + "~~");
                finish();
            }
        });
    }

    /**
     * Stops the timer loop and closes the RTS session for sessionId; each of the three callbacks
     * finishes the activity.
     */
    private void closeBaiBan() {
        isKouFei = false;
        RTSManager.getInstance().close(sessionId, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                Log.e("结束白板通话", "成功");
                finish();
            }

            @Override
            public void onFailed(int code) {
                Log.e("结束白板通话", "失败code=" + code);
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("结束白板通话", "异常");
                finish();
            }
        });
    }

    /**
     * 挂断通知的观察者---结束通话
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent hangUpInfo) {
            // Reacts only when the hang-up comes from the caller account in chatData: it stops the
            // ringtone, unregisters everything, stops the timer and closes the screen.
            if (chatData.getAccount() != null && hangUpInfo.getAccount().equals(chatData.getAccount())) {
                stopMusic();
                chatcall_zhuangtai_text.setText("对方已挂断");
                closeListener();
                isKouFei = false;
                finish();
            }
        }
    };

    /**
     * 呼叫播放音效
     */
    private void playMusic() {
        // The ringtone loops until stopMusic stops it.
        mMediaPlayer = MediaPlayer.create(this, R.raw.ls);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    private void stopMusic() {
        // Stops only while playing, so calling this again after it has already stopped has no
        // effect.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Peer account set by onUserJoined for the video call or onUserJoin for the whiteboard;
     * setVideoRender needs it to be non-null.
     */
    String zUserAccount;

    /**
     * 触发呼叫白板
     */
    public void CallWhiteBoard() {
        // Requests only a DATA tunnel, with audio recording off, and asks the notification to keep
        // calling.
        List<RTSTunnelType> types = new ArrayList<>(1);
        types.add(RTSTunnelType.DATA);
        RTSOptions options = new RTSOptions()
                .setRecordAudioTun(false);
        RTSNotifyOption notifyOption = new RTSNotifyOption();
        notifyOption.forceKeepCalling = true;
        // The id returned here is stored before the callback reads the sessionId field to register
        // the ack observer for it.
        sessionId = RTSManager.getInstance().start(chatData.getAccount(), types, options, notifyOption, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                //开始观察被叫方是否接听白板
                RTSManager.getInstance().observeCalleeAckNotification(sessionId, calleeAckEventObserver, true);
                Log.e("发起白板通话成功", "11111");
            }

            @Override
            public void onFailed(int code) {
                Log.e("白板呼叫失败code=", code + "");
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        // A null or empty id is only logged; nothing is retried and the whiteboard stays off.
        if (sessionId == null || TextUtils.isEmpty(sessionId)) {
            Log.e("白板会话发起失败", "sessionId为空了");
        }
    }

    /**
     * Only an agree with a ready tunnel sets up the whiteboard; an agree without a ready tunnel
     * and a reject are only logged.
     */
    private Observer<RTSCalleeAckEvent> calleeAckEventObserver = new Observer<RTSCalleeAckEvent>() {
        @Override
        public void onEvent(RTSCalleeAckEvent rtsCalleeAckEvent) {
            if (rtsCalleeAckEvent.getEvent() == RTSEventType.CALLEE_ACK_AGREE) {
                if (!rtsCalleeAckEvent.isTunReady()) {
                    //RTS通道未就绪
                    Log.e("通道是否准备完成", "没有");
                } else {
                    Log.e("被叫方接受", "建立白板链接成功");
                    // The canvas is set up with the session id before the layout switch, so it is
                    // ready when data observers start delivering.
                    initDoodleView(chatData.getAccount());
                    isBaiBanCall = true;

                    // Both streams are unbound before the old video layout is hidden and its
                    // renderers removed, then bound to the teacher and student views.
                    setLocalAvChat(null);
                    setRemoteAvChat(null);
                    video_huabu_relative.setVisibility(View.GONE);
                    relaCallAndWhiteBoard.setVisibility(View.VISIBLE);
                    // Removing the old renderers from their parents is guarded by a null check, so
                    // a second agree event does not fail on removal.
                    if (chatcall_shipinhuabu.getParent() != null) {
                        ((ViewGroup) chatcall_shipinhuabu.getParent()).removeView(chatcall_shipinhuabu);
                    }
                    if (chatcall_duifang.getParent() != null) {
                        ((ViewGroup) chatcall_duifang.getParent()).removeView(chatcall_duifang);
                    }

                    setLocalAvChat(avchatTeacher);
                    setRemoteAvChat(avchatStudent);

                    // Network-change callbacks from TransactionCenter2 go to onlineStatusObserver
                    // for this session; channel state and incoming data are registered right
                    // after.
                    TransactionCenter2.getInstance().registerOnlineStatusObserver(sessionId, onlineStatusObserver);

                    RTSManager.getInstance().observeChannelState(sessionId, channelStateObserver, true);
                    RTSManager.getInstance().observeReceiveData(sessionId, receiveDataObserver, true);
                }
            } else if (rtsCalleeAckEvent.getEvent() == RTSEventType.CALLEE_ACK_REJECT) {
                Log.e("被叫方拒绝", "建立白板链接失败");
            }
        }
    };

    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            // If UTF-8 decoding fails, this placeholder is what gets forwarded.
            String data = "[parse bytes error]";
            try {
                // Decodes only the first getLength bytes of the buffer and forwards the text with
                // the sender account to TransactionCenter2.
                data = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            TransactionCenter2.getInstance().onReceive(sessionId, rtsTunData.getAccount(), data);
        }
    };

    //网络状态变化观察
    OnlineStatusObserver onlineStatusObserver = new OnlineStatusObserver() {
        // The creator side sends a sync-prepare, then 50 ms later its full canvas data; the other
        // side clears everything and waits for data. It always returns true.
        @Override
        public boolean onNetWorkChange(boolean isCreator) {
            //如果是创建者
            if (isCreator) {
                //判断是主播端,主播端发送自己当前画布的数据
                Log.e("主播", "主播");
                doodleView.sendSyncPrepare();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("重新请求数据", "重新请求数据");
                        //发送同步画布的数据
                        doodleView.sendSyncData(null);
                    }
                }, 50);
            } else {
                Log.e("不是主播", "不是主播");
                doodleView.clearAll();
            }
            return true;
        }
    };

    //给画板初始化的一系列属性
    private void initDoodleView(String account) {
        // Registers MyPath for the Path action type, then sets up the canvas for this session and
        // account in BOTH mode with black ink, pen size 3 and path drawing.
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        doodleView.init(sessionId, account, DoodleView2.Mode.BOTH, -1, Color.BLACK, this, null);
        doodleView.setPaintSize(3);
        doodleView.setPaintType(ActionTypeEnum.Path.getValue());
        // Measures 50 ms later on the main looper. If frame.top is 60, getTop is 40 and
        // dip2px(220) returns 660, offsetY = 60 + 40 + 660 = 760, while offsetX is just getLeft.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                Log.e("statusBarHeight==", statusBarHeight + "?");
                int marginTop = doodleView.getTop();
                Log.e("marginTop==", marginTop + "?");
                int marginLeft = doodleView.getLeft();
                Log.e("marginLeft==", marginLeft + "?");
                float offsetX = marginLeft;
                float offsetY = statusBarHeight + marginTop + ScreenUtil.dip2px(220.0f);
                Log.e("offsetY==", offsetY + "?");
                doodleView.setPaintOffset(offsetX, offsetY);
            }
        }, 50);
    }

    //设置本地视频画面
    private void setLocalAvChat(AVChatSurfaceViewRenderer avChat) {
        // Passing null unbinds the local stream.
        AVChatManager.getInstance().setupLocalVideoRender(avChat, false, 2);
    }

    //设置远程视频画面
    private void setRemoteAvChat(AVChatSurfaceViewRenderer avChat) {
        // Passing null unbinds the remote stream of the caller account.
        AVChatManager.getInstance().setupRemoteVideoRender(chatData.getAccount(), avChat, true, 2);
    }

    /**
     * True until the first connect result for this session; later results for the same session are
     * treated as reconnects.
     */
    private boolean isFirstComing = true;

    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {

        @Override
        public void onConnectResult(String localSessionId, RTSTunnelType tunType, long channelId, int code, String recordFile) {
            Log.e("服务器连接成功code=" + code, "录制路径=" + recordFile);
            Log.e("服务器连接成功code=" + code, "会话类型=" + tunType.toString());
            List<Transaction> cache = new ArrayList<Transaction>(1);
            // A connect result for this session first sends one clear-self transaction to all
            // peers (null target), and on later results tells TransactionCenter2 the creator's
            // network changed, which triggers a resync. A result for another session marks this
            // side as non-creator and sends a sync request to the caller account.
            if (sessionId.equals(localSessionId)) {
                if (isFirstComing) {
                    isFirstComing = false;
                    Log.e("哈哈哈哈", "1111111");
                    // update status immediately
                    cache.add(new Transaction().makeClearSelfTransaction());

                    TransactionCenter2.getInstance().sendToRemote(sessionId, null, cache);
                } else {
                    // call back immediately
                    TransactionCenter2.getInstance().onNetWorkChange(sessionId, true);
                }
            } else {
                Log.e("哈哈哈哈", "2222222222");
                TransactionCenter2.getInstance().onNetWorkChange(sessionId, false);
                cache.add(new Transaction().makeSyncRequestTransaction());
                TransactionCenter2.getInstance().sendToRemote(sessionId, chatData.getAccount(), cache);
            }
        }

        @Override
        public void onUserJoin(String localSessionId, RTSTunnelType tunType, String account) {
            Log.e("白板", "用户加入");
            //有人加入时，重新发送课件和当前页
            if (isHaveKeJian && !TextUtils.isEmpty(imageList) && doodleView != null) {
                Log.e("有用户加入onUserJoin", "课件不为空");
                doodleView.sendKeJianData(imageList);
                Log.e("课件","会话状态有人加入角标="+keJianPosition);
                doodleView.sendFlipData(listKeJian.get(Math.max(keJianPosition, 0)),keJianPosition,listKeJian.size(),1);
            }
            // The joiner's account is stored in zUserAccount, as onUserJoined does for the video
            // call.
            video_huabu_relative.setVisibility(View.VISIBLE);
            zUserAccount = account;
        }

        @Override
        public void onUserLeave(String localSessionId, RTSTunnelType tunType, String account, int event) {

        }

        @Override
        public void onDisconnectServer(String localSessionId, RTSTunnelType tunType) {
            Log.e("onDisconnectServer", "TCP通道断开");
            Log.e("onDisconnectServer", "TCP通道断开，自动结束会话");
        }

        @Override
        public void onError(String localSessionId, RTSTunnelType tunType, int code) {
            Log.e("onError", "onError, tunType=" + tunType.toString() + ", error=" + code);

        }

        @Override
        public void onChannelEstablished(String localSessionId, RTSTunnelType tunType) {
            Log.e("白板", "双方通道连接建立");
        }

        @Override
        public void onNetworkStatusChange(String localSessionId, RTSTunnelType tunType, int value) {

        }
    };

    /**
     * Removes the call-state, timeout and hang-up observers and the three RTS observers keyed by
     * sessionId; it is called even when no whiteboard session was ever started.
     */
    private void closeListener(){
        mAVChatStateObserver(false);
        mTimeoutNotification(false);
        mHangUpNotification(false);
        RTSManager.getInstance().observeChannelState(sessionId, channelStateObserver, false);
        RTSManager.getInstance().observeReceiveData(sessionId, receiveDataObserver, false);
        RTSManager.getInstance().observeCalleeAckNotification(sessionId, calleeAckEventObserver, false);
    }

    //结束销毁页面
    @Override
    protected void onDestroy() {
        // The timer is stopped first, then the preview, RTC and video are shut down and the lock
        // screen lifted for the incoming call is restored before the base class is destroyed.
        isKouFei = false;
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        AVChatManager.getInstance().disableVideo();
        ScreenUtil.reenableKeyguard();
        super.onDestroy();
    }
}
