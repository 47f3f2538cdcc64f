/*
 * Runs the calling side of a one-to-one video call and, once it connects, an optional shared
 * whiteboard that can show slide images. initView turns on RTC and the camera preview. initData
 * starts a looping ringtone and dials the account held in sessionId with call2. When the callee
 * agrees, the ack observer starts the one-second timer and the call-state observer, and that
 * observer's onUserJoined binds local and remote video to two renderers. CallWhiteBoard opens an
 * RTS data tunnel and replaces sessionId with the RTS session id; when that is accepted, the
 * doodle view is set up and the video moves to the small teacher and student panes. Slide lists
 * come from a paged HTTP query by year and month, and every page flip is drawn locally and also
 * sent to the peer. closeListener unregisters the SDK observers and runs before the exit paths
 * finish the activity.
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
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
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
import com.telletia.adviser.iadviser.ui.weight.helper.ChatRoomMemberCache;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.DialogUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ScreenUtil;
import com.telletia.adviser.iadviser.utils.TimeUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ChatCallActivity_z extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.tv_kejian_pager)
    TextView tvKejianPager;
    @BindView(R.id.call_image_zhuan)
    ImageView callImageZhuan;
    @BindView(R.id.call_image_baiban)
    ImageView callImageBaiban;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_guaduan_phone)
    ImageView imgGuaduanPhone;
    @BindView(R.id.img_page_down)
    ImageView imgPageDown;
    @BindView(R.id.img_page_up)
    ImageView imgPageUp;
    @BindView(R.id.img_switch_camera)
    ImageView imgSwitchCamera;
    @BindView(R.id.iv_control_full_down)
    ImageView ivControlFullDown;
    @BindView(R.id.img_select_panit_color)
    ImageView imgSelectPanitColor;
    @BindView(R.id.img_back_white_board)
    ImageView imgBackWhiteBoard;
    @BindView(R.id.img_delete_white_board)
    ImageView imgDeleteWhiteBoard;
    @BindView(R.id.img_close_panit)
    ImageView imgClosePaint;
    @BindView(R.id.green_color_image)
    ImageView greenColorImage;
    @BindView(R.id.red_color_image)
    ImageView redColorImage;
    @BindView(R.id.yellow_color_image)
    ImageView yellowColorImage;
    @BindView(R.id.blue_color_image)
    ImageView blueColorImage;
    @BindView(R.id.purple_color_image)
    ImageView purpleColorImage;
    @BindView(R.id.black_color_image)
    ImageView blackColorImage;
    @BindView(R.id.palette_layout)
    LinearLayout palleteLayout;
    /**
     * These three views are not bound by annotation; initView fills them with findViewById, and
     * getInfo writes the peer's name and avatar into them.
     */
    TextView chatcall_username_text_z;
    TextView chatcall_zhuangtai_text_z;
    CircleImageView chatcall_userpic_image_z;
    @BindView(R.id.doodleView)
    DoodleView2 doodleView;
    @BindView(R.id.avchat_student)
    AVChatSurfaceViewRenderer avchatStudent;
    @BindView(R.id.avchat_teacher)
    AVChatSurfaceViewRenderer avchatTeacher;
    @BindView(R.id.avchat_full_screen)
    AVChatSurfaceViewRenderer avchatFullScreen;

    // 是否交换本地和远端画面
    boolean iszhuan = false;

    /**
     * Found by the id timerText1 in initView; the handler writes the same elapsed time here and
     * into tvTime on every tick.
     */
    TextView timerText;

    ImageView chatcall_no_z;
    ImageView call_image_no;

    /**
     * By default this renderer shows the local camera and chatcall_duifang_z shows the peer. A
     * click toggles iszhuan, and setVideoRender then swaps the two streams.
     */
    AVChatSurfaceViewRenderer chatcall_shipinhuabu_z;
    AVChatSurfaceViewRenderer chatcall_duifang_z;

    // 视频通话布局
    RelativeLayout video_huabu_relative_z;
    // 显示白板和通话按钮的通话布局
    RelativeLayout relaCallAndWhiteBoard;
    // 音频播放器
    MediaPlayer mMediaPlayer;

    // 是否收费
    private boolean isKouFei = false;
    // 通话时长
    private int callDuration = 0;

    /**
     * Holds the most recently parsed page of slide sets; each successful request replaces it.
     */
    private KeJianBean keJianBean;

    /**
     * Created inside selecteKeJianPopu. Request types 1 and 2 build the popup before touching this
     * field, and type 3 can only come from this layout's own footer listener, so it is set
     * whenever onSuccess uses it.
     */
    private PullToRefreshView pullRefreshLayout;

    /**
     * setListener registers the selection callback on this adapter, so initView has to create it
     * before setListener runs.
     */
    private AvchatKeJianAdapter keJianAdapter;

    /**
     * Inflated once. When it is non-null, the popup already exists, and later calls only show the
     * same window again.
     */
    private View keJianPopuview;

    private PopupWindow selecteKeJianPopu;

    // 音视频通话信息
    AVChatData avChatData;
    // userid
    private String uiserid;
    // 对方的云信账号
    private String zUserAccount;

    // 作为发消息的回话id还有回调的回话id
    private String sessionId = "";
    /**
     * Created in initView and installed as the SDK's video capturer; both camera-switch buttons
     * act on it.
     */
    private AVChatCameraCapturer cameraCapturer;
    /**
     * At most one of these two flags is true. The small panes go full screen only when both are
     * false, and a click on the full-screen renderer restores whichever pane is set.
     */
    private boolean isFullScreenTeacher;
    private boolean isFullScreenStudent;
    /**
     * Holds the pen icon's drawable id for the chosen swatch, not the colour value itself.
     */
    private int choosedColor;
    //颜色按钮对应的画笔图标
    private HashMap<Integer, Integer> colorChoosedMap = new HashMap<>();
    /**
     * Maps each swatch view id to the colour applied to the doodle view. It uses the same keys as
     * colorChoosedMap.
     */
    private HashMap<Integer, Integer> colorMap = new HashMap<>();
    //页码
    private int pageindex = 0;
    //上次选中课件的图片
    private String imageList;
    //是否有课件
    private boolean isHaveKeJian = false;
    //判断课件上下翻页位置
    private int shangPosition = 0;
    //年份选择（月）
    private int year = -1;
    /**
     * A 1-based month that goes into the query, while the month strip uses 0-based positions
     * (month-1). Both year and month stay at -1 until initView reads the current date.
     */
    private int month = -1;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_chatcall_z;
    }

    /**
     * sessionId arrives as the account to dial and whose name and avatar are shown. uiserid is
     * sent as uid when the demo class is started.
     */
    @Override
    protected void getIntents() {
        sessionId = getIntent().getStringExtra("sessionId");
        uiserid = getIntent().getStringExtra("uiserid");
    }

    /**
     * Sends every control button to onClick and the six swatches to colorClickListener. Slide
     * selection is handled by the adapter callback below.
     */
    @Override
    protected void setListener() {

        chatcall_no_z.setOnClickListener(this);
        call_image_no.setOnClickListener(this);
        chatcall_shipinhuabu_z.setOnClickListener(this);
        callImageZhuan.setOnClickListener(this);
        callImageBaiban.setOnClickListener(this);
        ivControlFullDown.setOnClickListener(this);
        avchatTeacher.setOnClickListener(this);
        imgClosePaint.setOnClickListener(this);
        avchatStudent.setOnClickListener(this);
        avchatFullScreen.setOnClickListener(this);

        imgSelectPanitColor.setOnClickListener(this);
        imgBackWhiteBoard.setOnClickListener(this);
        imgDeleteWhiteBoard.setOnClickListener(this);
        imgSwitchCamera.setOnClickListener(this);
        imgGuaduanPhone.setOnClickListener(this);
        imgPageDown.setOnClickListener(this);
        imgPageUp.setOnClickListener(this);

        blackColorImage.setOnClickListener(colorClickListener);
        redColorImage.setOnClickListener(colorClickListener);
        yellowColorImage.setOnClickListener(colorClickListener);
        greenColorImage.setOnClickListener(colorClickListener);
        blueColorImage.setOnClickListener(colorClickListener);
        purpleColorImage.setOnClickListener(colorClickListener);
        // Runs when a slide set is picked in the popup. An empty string clears isHaveKeJian and
        // leaves the popup open; only a non-empty one is shown, sent to the peer and closes the
        // popup.
        keJianAdapter.setOnSelecterListener(new AvchatKeJianAdapter.OnSelecterListener() {
            @Override
            public void onSelecte(String kejian) {
                isHaveKeJian = true;
                setPageDownVisi();
                setPageUpVisi();
                imageList = kejian;
                if(TextUtils.isEmpty(imageList)){
                    isHaveKeJian = false;
                }else{
                    //发送课件
                    Log.e("发送课件:",imageList);
                    // The whole raw list goes to the peer before the first flip, so the peer has
                    // every name before it receives a page index.
                    doodleView.sendKeJianData(imageList);
                    // The last character is dropped before splitting on commas. For example,
                    // "a.png,b.png," becomes [a.png, b.png] and the label shows "1/2".
                    String substring = imageList.substring(0, imageList.length() - 1);
                    listKeJian = Arrays.asList(substring.split(","));
                    if(listKeJian.size()>0){
                        Log.e("图片地址",substring);
                        // A new set always opens on its first page, and the flip sent to the peer
                        // carries index 0 and the total count.
                        keJianPosition = 0;
                        setKeJianImage(listKeJian.get(keJianPosition));
                        tvKejianPager.setText(keJianPosition+1+"/"+listKeJian.size());
                        Log.e("课件","第一次发送课件角标="+keJianPosition);
                        doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition,
                                listKeJian.size(),1);
                        // Strokes from the previous slide are cleared so they do not lie over the
                        // new image.
                        doodleView.clear();
                    }
                    isHaveKeJian =true;
                    selecteKeJianPopu.dismiss();
                }

            }
        });

    }
    /**
     * Both maps are keyed by swatch view id, and colorClickListener looks them up with v.getId().
     * Every swatch wired in setListener therefore needs an entry in both maps.
     */
    private void initColor(){
        colorChoosedMap.put(R.id.black_color_image, R.mipmap.bi_black_baiban);
        colorChoosedMap.put(R.id.red_color_image, R.mipmap.bi_red_baiban);
        colorChoosedMap.put(R.id.yellow_color_image, R.mipmap.bi_yellow_baiban);
        colorChoosedMap.put(R.id.green_color_image, R.mipmap.bi_green_baiban);
        colorChoosedMap.put(R.id.blue_color_image, R.mipmap.bi_blue_baiban);
        colorChoosedMap.put(R.id.purple_color_image, R.mipmap.bi_purple_baiban);

        colorMap.put(R.id.black_color_image, Color.BLACK);
        colorMap.put(R.id.red_color_image,
                getResources().getColor(R.color.color_red_d1021c));
        colorMap.put(R.id.yellow_color_image,
                getResources().getColor(R.color.color_yellow_fddc01));
        colorMap.put(R.id.green_color_image,
                getResources().getColor(R.color.color_green_7dd21f));
        colorMap.put(R.id.blue_color_image,
                getResources().getColor(R.color.color_blue_228bf7));
        colorMap.put(R.id.purple_color_image,
                getResources().getColor(R.color.color_purple_9b0df5));

    }

    /**
     * A null or empty name clears the board's background. Otherwise Finals.IMAGE_URL plus the name
     * is loaded as a center-cropped bitmap and handed to the doodle view when it arrives, so the
     * image can change after the page label has already updated.
     */
    private void setKeJianImage(String list) {
        if(TextUtils.isEmpty(list)){
            doodleView.setImageView(null);
        }else{
            Glide.with(this)
                    .setDefaultRequestOptions(new RequestOptions().centerCrop())
                    .asBitmap().load(Finals.IMAGE_URL + list)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    Transition<? super Bitmap> transition) {
                            doodleView.setImageView(resource);
                        }
                    });
        }


    }

    /**
     * The order here matters. The current year and month seed the date filter, ScreenUtil is set
     * up before initDoodleView uses dip2px, the colour maps are filled, and RTC is enabled before
     * the capturer and the video parameters are applied.
     */
    @Override
    protected void initView() {
        year = Integer.parseInt(DateUtils.getYear());
        month = Integer.parseInt(DateUtils.getMonth());
        keJianAdapter = new AvchatKeJianAdapter();
        //初始化ScreenUtil
        ScreenUtil.init(this);
        initColor();
        // onDestroy undoes this with disableRtc and disableVideo.
        AVChatManager.getInstance().enableRtc();
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        // 音视频参数优化
        try {
            // Any exception from these parameter calls is caught and ignored, so a rejected
            // parameter does not stop the video preview from starting below.
            AVChatManager.getInstance().setParameter(
                    AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                    "audio_effect_mode_sdk_builtin_priority");
            AVChatManager.getInstance().setParameter(
                    AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                    "audio_effect_mode_sdk_builtin_priority");
            AVChatManager.getInstance().setParameter(
                    AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, 3);
            AVChatParameters params2 = new AVChatParameters();
            params2.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
            AVChatManager.getInstance().setParameters(params2);
        } catch (Exception e) {

        }
        // 开启视频并预览
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
        // These views are looked up by hand after the preview starts; setListener attaches clicks
        // to several of them.
        chatcall_no_z = (ImageView) findViewById(R.id.chatcall_no_z);
        call_image_no = (ImageView) findViewById(R.id.call_image_no);
        timerText = (TextView) findViewById(R.id.timerText1);
        chatcall_userpic_image_z = (CircleImageView) findViewById(R.id.chatcall_userpic_image_z);
        chatcall_username_text_z = (TextView) findViewById(R.id.chatcall_username_text_z);
        chatcall_zhuangtai_text_z = (TextView) findViewById(R.id.chatcall_zhuangtai_text_z);
        // Replaces the annotation-bound doodle view with a lookup by the same id.
        doodleView = (DoodleView2) findViewById(R.id.doodleView);
        video_huabu_relative_z = (RelativeLayout) findViewById(R.id.video_huabu_relative_z);
        relaCallAndWhiteBoard = (RelativeLayout) findViewById(R.id.rela_call_and_whiteboard);

        chatcall_shipinhuabu_z = (AVChatSurfaceViewRenderer) findViewById(R.id.chatcall_shipinhuabu_z);
        chatcall_duifang_z = (AVChatSurfaceViewRenderer) findViewById(R.id.chatcall_duifang_z);
        // Drawing stays off until a colour swatch is picked; the close-pen button turns it off
        // again.
        doodleView.setEnableView(false);


    }

    /**
     * Shows the peer's identity, starts the ringtone, dials, and registers for hang-ups. Each
     * answer, failure, timeout or hang-up path stops the ringtone.
     */
    @Override
    protected void initData() {

        getInfo(sessionId);
        playMusic();
        sendCall();
        mHangUpNotification(true);

    }
    private void setPageDownVisi(){
        imgPageDown.setVisibility(View.VISIBLE);
    }
    private void setPageUpVisi(){
        imgPageUp.setVisibility(View.VISIBLE);
    }

    /**
     * requestType is the tag passed to getKeJianMessage: 1 is the first opening, 2 is a date
     * change or pull-down refresh, and 3 is load-more. Types 1 and 2 show the popup and replace
     * the list; type 3 appends to it and closes the footer spinner.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType){
            case 1:
                // The popup is shown, and built on first use, before the adapter is filled;
                // building it is also what creates pullRefreshLayout.
                selecteKeJianPopu(doodleView);
                keJianBean = GsonUtils.getInstance().fromJson(data, KeJianBean.class);
                keJianAdapter.onRefresh(keJianBean.data);
                pullRefreshLayout.onHeaderRefreshComplete();
                break;
            case 2:
                selecteKeJianPopu(doodleView);
                keJianBean = GsonUtils.getInstance().fromJson(data, KeJianBean.class);
                keJianAdapter.onRefresh(keJianBean.data);
                pullRefreshLayout.onHeaderRefreshComplete();
                break;
            case 3:
                keJianBean = GsonUtils.getInstance().fromJson(data, KeJianBean.class);
                keJianAdapter.onLoadMoreData(keJianBean.data);
                pullRefreshLayout.onFooterRefreshComplete();
                break;
        }
    }
    /**
     * Builds a full-screen popup holding a horizontal month strip, year arrows and the slide list
     * with pull-to-refresh. The listeners read and write the year, month and pageindex fields, so
     * the chosen date carries over between openings.
     */
    private void selecteKeJianPopu(View parent) {
        if (keJianPopuview == null) {
            keJianPopuview = LayoutInflater.from(this).inflate(R.layout.classroom_rts_selecte_kejian,null);
            ListView listSelecteKeJian = (ListView) keJianPopuview.findViewById(R.id.list_selecte_kejian);
            pullRefreshLayout = (PullToRefreshView) keJianPopuview.findViewById(R.id.pullRefreshLayout);
            RecyclerView recyclerDate = (RecyclerView) keJianPopuview.findViewById(R.id.recycler_date);
            TextView tvClassMonth = (TextView) keJianPopuview.findViewById(R.id.tv_class_month);
            ImageView imgLastYear = (ImageView) keJianPopuview.findViewById(R.id.img_last_year);
            ImageView imgNextYear = (ImageView) keJianPopuview.findViewById(R.id.img_next_year);
            //精确到月
            AvchatDateAdapter avchatDateAdapter = new AvchatDateAdapter(this);
            //日历
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerDate.setLayoutManager(layoutManager);
            recyclerDate.setAdapter(avchatDateAdapter);
            // The strip starts on the current month, at position month-1; for example, March is
            // position 2.
            avchatDateAdapter.onRefreshDate(DateUtils.addDateMessage());
            avchatDateAdapter.onSelecte(Integer.parseInt(DateUtils.getMonth())-1);
            recyclerDate.scrollToPosition(Integer.parseInt(DateUtils.getMonth())-1);
           tvClassMonth.setText(year+"年");
            avchatDateAdapter.setOnItemClickListenner(new DateAdapter.OnItemClickListenner() {
                @Override
                public void onItemClick(int position) {
                    // Converts the 0-based position back to a month, so position 0 becomes 1, then
                    // reloads from the first page with tag 2.
                    month = position+1;
                    avchatDateAdapter.onSelecte(position);
                    recyclerDate.scrollToPosition(position);
                    tvClassMonth.setText(year+"年");
                    pageindex = 0;
                    getKeJianMessage(2);
                }
            });
            imgLastYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going back a year has no lower bound. The month stays the same and the list
                    // reloads from page 0.
                    --year;
                    tvClassMonth.setText(year+"年");
                    avchatDateAdapter.onSelecte(month-1);
                    recyclerDate.scrollToPosition(month-1);
                    pageindex = 0;
                    getKeJianMessage(2);
                }
            });
            imgNextYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The forward arrow does nothing once year equals the current calendar year,
                    // so the filter cannot reach a future year.
                    if(year==Integer.parseInt(DateUtils.getYear())){

                    }else{
                        ++year;
                        tvClassMonth.setText(year+"年");
                        avchatDateAdapter.onSelecte(month-1);
                        recyclerDate.scrollToPosition(month-1);
                        pageindex = 0;
                        getKeJianMessage(2);
                    }

                }
            });
            // A tap on the popup's root layout closes it; outside touches are turned off below.
            keJianPopuview.findViewById(R.id.rela_rts_popu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selecteKeJianPopu.dismiss();
                }
            });
            pullRefreshLayout.setOnFooterRefreshListener(onFooterRefreshListener);
            pullRefreshLayout.setOnHeaderRefreshListener(onHeaderRefreshListener);
            listSelecteKeJian.setAdapter(keJianAdapter);

            // A focusable, full-screen popup shown at the bottom of the given anchor view.
            selecteKeJianPopu = new PopupWindow(keJianPopuview, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            selecteKeJianPopu.setOutsideTouchable(false);
            selecteKeJianPopu.showAtLocation(parent,Gravity.BOTTOM,0,0);

        }else {
            selecteKeJianPopu.showAtLocation(parent,Gravity.BOTTOM,0,0);

        }

    }

    /**
     * Only load-more rolls back its page, because the footer listener already incremented it. For
     * example, if a request for page 2 fails, pageindex returns to 1 and the next pull asks for
     * page 2 again.
     */
    @Override
    protected void onFail(int requestTyep) {
        if (requestTyep == 3) {
            pageindex--;
        }
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avchat_teacher:
                // The teacher pane goes full screen only from the normal layout, never while
                // another pane is enlarged.
                if(!isFullScreenTeacher&&!isFullScreenStudent){
                    teacherToFullScreen();
                    isFullScreenTeacher = true;
                }
                break;
            case R.id.avchat_student:
                if(!isFullScreenTeacher&&!isFullScreenStudent){
                    studentToFullScreen();
                    isFullScreenStudent = true;
                }
                break;
            // Moves forward only when another page exists. With 3 slides at position 1, the
            // position becomes 2, the label shows "3/3", and a further click does nothing. From
            // the blank state (-1), this goes to page 0.
            case R.id.img_page_down:
                //向下翻页
                if(listKeJian!=null&&listKeJian.size()!=0){
                    if(listKeJian.size()-1>keJianPosition){
                        Log.e("课件","向下翻页角标="+keJianPosition);
                        keJianPosition = keJianPosition+1;
                        doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition,
                                listKeJian.size(),1);
                        doodleView.clear();
                        setKeJianImage(listKeJian.get(keJianPosition));
                        tvKejianPager.setVisibility(View.VISIBLE);
                        tvKejianPager.setText(keJianPosition+1+"/"+listKeJian.size());
                    }
                }

                break;
            case R.id.img_page_up:

                //向上翻页
                if(listKeJian!=null&&listKeJian.size()!=0&&keJianPosition!=-1){
                    if(keJianPosition ==0){
                        doodleView.sendFlipData(listKeJian.get(keJianPosition), -1,
                                listKeJian.size(),1);
                        keJianPosition =-1;
                        shangPosition = 0;
                        setKeJianImage(null);
                        tvKejianPager.setVisibility(View.GONE);
                    }else if(keJianPosition>0) {
                        Log.e("课件","向上翻页角标="+keJianPosition);
                        keJianPosition = keJianPosition-1;
                        doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition,
                                listKeJian.size(),1);
                        setKeJianImage(listKeJian.get(keJianPosition));
                        if(keJianPosition != 0){
                            shangPosition = keJianPosition - 1;
                        }
                        tvKejianPager.setVisibility(View.VISIBLE);
                        tvKejianPager.setText(keJianPosition+1+"/"+listKeJian.size());
                    }
                    // Strokes are cleared after either up-flip branch, so no drawing carries over
                    // to the page shown.
                    doodleView.clear();
                }

                break;
            case R.id.img_select_panit_color:
                palleteLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.img_back_white_board:
                doodleView.paintBack();
                break;
            case R.id.img_delete_white_board:
                doodleView.clear();
                break;
            // Opening the slide picker always requests the first page with tag 1; the popup
            // appears only when that response reaches onSuccess.
            case R.id.iv_control_full_down:
                //点开课件刷新
                pageindex = 0;
                getKeJianMessage(1);
                break;
            case R.id.img_switch_camera:
                // Switching happens only when the device reports more than one camera.
                // call_image_zhuan below does the same.
                if (CameraCapturer.hasMultipleCameras()) {
                    cameraCapturer.switchCamera();
                }
                break;
            // This button asks for confirmation first, while call_image_no hangs up at once.
            case R.id.img_guaduan_phone:
                isKouFei = false;
                overVideo();
                break;
            case R.id.palette_layout:
                    palleteLayout.setVisibility(View.GONE);
                break;
            case R.id.avchat_full_screen:
                if(isFullScreenTeacher&&!isFullScreenStudent){
                    teacherToRestore();
                    isFullScreenTeacher = false;
                }else if(!isFullScreenTeacher&&isFullScreenStudent){
                    studentToRestore();
                    isFullScreenStudent = false;
                }
                break;
            case R.id.call_image_zhuan:// 转换摄像头

                if (CameraCapturer.hasMultipleCameras()) {
                    cameraCapturer.switchCamera();
                }

                break;
            case R.id.call_image_no:
                isKouFei = false;
                mHangUp();
                break;
            case R.id.call_image_baiban:// 呼叫其它人的白板
                CallWhiteBoard();
                break;

            // Once the call has failed (busy, rejected or timed out), no call is live, so the
            // observers are removed and the activity closes directly; otherwise the call is hung
            // up.
            case R.id.chatcall_no_z:
                if (isshibai) {
                    closeListener();
                    finish();
                } else {
                    mHangUp();
                }

                break;
            case R.id.chatcall_shipinhuabu_z:
                //点击切换音视频角标
                iszhuan = !iszhuan;
                // Rebinds both streams to the opposite renderers each time the local view is
                // tapped.
                setVideoRender(iszhuan);
                break;
            // Closing the pen hides the palette, stops drawing and shows the closed-pen icon;
            // picking a swatch turns drawing on again.
            case R.id.img_close_panit:
                palleteLayout.setVisibility(View.GONE);
                doodleView.setEnableView(false);
                imgSelectPanitColor.setImageResource(R.mipmap.guanbihuabi_baiban);
                break;
            default:
                break;
        }
    }

    /**
     * The confirm button calls mHangUp, which closes the activity only if the SDK reports success.
     */
    private void overVideo() {
        DialogUtils.getInstance().showDialog(this, "结束通话",
                "您确定要结束本次通话吗?", "取消",
                "确定", new DialogUtils.onDialogButtonClickListener() {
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

    /**
     * Hides the small panes, the board and the timer, then moves local video onto the full-screen
     * renderer. The render is set to null first, which detaches it from its old view before it is
     * attached to the new one.
     */
    private void teacherToFullScreen() {
        avchatStudent.setVisibility(View.GONE);
        avchatTeacher.setVisibility(View.GONE);
        doodleView.setVisibility(View.GONE);
        avchatFullScreen.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.GONE);
        setLocalAvChat(null);
        setLocalAvChat(avchatFullScreen);

    }private void teacherToRestore() {
        avchatStudent.setVisibility(View.VISIBLE);
        avchatTeacher.setVisibility(View.VISIBLE);
        doodleView.setVisibility(View.VISIBLE);
        avchatFullScreen.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        // The same detach-then-attach step returns local video to the teacher pane.
        setLocalAvChat(null);
        setLocalAvChat(avchatTeacher);
    }
    /**
     * The same steps as teacherToFullScreen, but for the remote stream, which is bound by the
     * dialed account taken from avChatData.
     */
    private void studentToFullScreen() {
        avchatStudent.setVisibility(View.GONE);
        avchatTeacher.setVisibility(View.GONE);
        doodleView.setVisibility(View.GONE);
        avchatFullScreen.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.GONE);
        setRemoteAvChat(null);
        setRemoteAvChat(avchatFullScreen);
    }
    private void studentToRestore() {
        avchatStudent.setVisibility(View.VISIBLE);
        avchatTeacher.setVisibility(View.VISIBLE);
        doodleView.setVisibility(View.VISIBLE);
        avchatFullScreen.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        setRemoteAvChat(null);
        setRemoteAvChat(avchatStudent);
    }
    // 设置远端和本地视频角标
    private void setVideoRender(boolean iszhuan2) {
        // Does nothing until zUserAccount has been set, either by the call's onUserJoined or by
        // the whiteboard's onUserJoin.
        if (zUserAccount != null) {
            Log.e("setVideoRender", "1111");
            // Both streams are unbound before either is rebound, because the two renderers trade
            // streams. When swapped, local goes to chatcall_duifang_z and remote to
            // chatcall_shipinhuabu_z; otherwise it is the reverse.
            if (iszhuan2) {
                AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
                AVChatManager.getInstance().setupRemoteVideoRender(zUserAccount,
                        null, true, 2);
                AVChatManager.getInstance().setupLocalVideoRender(
                        chatcall_duifang_z, false, 2);
                AVChatManager.getInstance().setupRemoteVideoRender(zUserAccount,
                        chatcall_shipinhuabu_z, true, 2);
            } else {
                // The boolean results are only logged; a false result does not change what the
                // method does next.
                boolean b1 = AVChatManager.getInstance().setupLocalVideoRender(null,
                        false, 2);
                Log.e("setVideoRender", "第一个=" + b1);
                boolean b2 = AVChatManager.getInstance().setupRemoteVideoRender(
                        zUserAccount, null, true, 2);
                Log.e("setVideoRender", "第二个=" + b2);
                boolean b3 = AVChatManager.getInstance().setupLocalVideoRender(
                        chatcall_shipinhuabu_z, false, 2);
                Log.e("setVideoRender", "第三个=" + b3);
                boolean b4 = AVChatManager.getInstance().setupRemoteVideoRender(
                        zUserAccount, chatcall_duifang_z, true, 2);
                Log.e("setVideoRender", "第四个=" + b4);
            }
        }

    }


    /**
     * @param tag 1:刷新课件，2：查询年月刷新课件，3：加载更多课件
     */
    private void getKeJianMessage(int tag) {
        // The form carries the saved token, the current pageindex, a fixed page size of 10, and
        // the date as the year, a dash and the month formatted by DateUtils.timeToBigDate.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pageindex", "" + pageindex)
                .add("pagesize", "10")
                .add("date", year + "-" +DateUtils.timeToBigDate(month))
                .build();
        // postAsynHttp returns the result to onSuccess or onFail with this same tag.
        postAsynHttp(tag, Finals.HTTP_URL + "my/myWboard", body);
    }

    /**
     * Increments before requesting the next page; onFail undoes the increment when tag 3 fails.
     */
    PullToRefreshView.OnFooterRefreshListener onFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            ++pageindex;
            getKeJianMessage(3);
        }
    };
    /**
     * Pull-down restarts at page 0 with tag 2, so onSuccess replaces the list instead of
     * appending.
     */
    PullToRefreshView.OnHeaderRefreshListener onHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            pageindex = 0;
            getKeJianMessage(2);
        }
    };
    //课件位置
    private int keJianPosition;
    /**
     * Slide names from the last selection, or null until a set is chosen. keJianPosition indexes
     * this list and ranges from -1 (the blank board after paging up past the first slide) to
     * size-1.
     */
    private List<String> listKeJian;
    /**
     * Hides the palette, shows the pen icon and applies the colour that belong to the tapped
     * swatch's id, then turns drawing on.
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
    // 发起白板
    public void CallWhiteBoard() {

        // Only a data tunnel is requested, and audio recording is turned off.
        List<RTSTunnelType> types = new ArrayList<>(1);
        types.add(RTSTunnelType.DATA);
        RTSOptions options = new RTSOptions().setRecordAudioTun(false);
        RTSNotifyOption notifyOption = new RTSNotifyOption();

        notifyOption.forceKeepCalling = true;

        // start returns the RTS session id synchronously, and it overwrites sessionId. From here
        // on, every RTS call, closeListener and closeBaiBan use this id. The success callback
        // registers the callee-ack observer under it.
        sessionId = RTSManager.getInstance().start(zUserAccount, types, options,
                notifyOption, new RTSCallback<RTSData>() {
                    @Override
                    public void onSuccess(RTSData rtsData) {
                        RTSManager.getInstance()
                                .observeCalleeAckNotification(sessionId,
                                        calleeAckEventObserver, true);
                        Log.e("发起白板通话成功", "11111");

                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e("白板呼叫失败code=", i + "");
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
        // An empty id is only logged; nothing is retried.
        if (sessionId != null && !TextUtils.isEmpty(sessionId)) {
        } else {
            Log.e("白板会话发起失败", "sessionId为空了");
        }

    }

    // 白板呼叫对方应答的处理
    private Observer<RTSCalleeAckEvent> calleeAckEventObserver = new Observer<RTSCalleeAckEvent>() {

        // Only an agree event with a ready tunnel sets up the board. If the tunnel is not ready,
        // the event is just logged, and a rejection is logged too.
        @Override
        public void onEvent(RTSCalleeAckEvent event) {
            if (event.getEvent() == RTSEventType.CALLEE_ACK_AGREE) {
                if (!event.isTunReady()) {
                    Log.e("通道是否准备完成", "没有");
                } else {
                    Log.e("被叫方接受", "建立白板链接成功");
                    // The board is tied to the account of the video call, not to the RTS event.
                    initDoodleView(avChatData.getAccount());

                    // Once this flag is set, hang-ups from the back button or the peer also close
                    // the RTS session through mHangUpBaiBan.
                    isBaiBanCall = true;
                    // 先清空本地和远端画面
                    setLocalAvChat(null);
                    setRemoteAvChat(null);
                    // Swaps the large video layout for the layout that holds the whiteboard and
                    // the call buttons.
                    video_huabu_relative_z.setVisibility(View.GONE);
                    relaCallAndWhiteBoard.setVisibility(View.VISIBLE);

                    // 从原父布局移除视频画面
                    if(chatcall_shipinhuabu_z.getParent()!=null){
                        ((ViewGroup) chatcall_shipinhuabu_z.getParent())
                                .removeView(chatcall_shipinhuabu_z);
                    }
                    // The large renderers are taken out of their parent, and both streams move to
                    // avchatTeacher and avchatStudent just below.
                    if(chatcall_duifang_z.getParent()!=null){
                        ((ViewGroup) chatcall_duifang_z.getParent())
                                .removeView(chatcall_duifang_z);
                    }


                    ChatRoomMemberCache.getInstance().setRTSOpen(true);
                    // Local video goes to the teacher pane and remote video to the student pane,
                    // matching what the full-screen methods move.
                    setLocalAvChat(avchatTeacher);
                    setRemoteAvChat(avchatStudent);
                    // Registers the online-status callback below with TransactionCenter2.
                    // onConnectResult reports network changes to TransactionCenter2 under the same
                    // session.
                    TransactionCenter2.getInstance()
                            .registerOnlineStatusObserver(sessionId,
                                    this.onlineStatusObserver);

                    // From here, channel events go to channelStateObserver and tunnel data goes to
                    // receiveDataObserver; closeListener removes both.
                    RTSManager.getInstance().observeChannelState(sessionId,
                            channelStateObserver, true);
                    RTSManager.getInstance().observeReceiveData(sessionId,
                            receiveDataObserver, true);

                }

            } else if (event.getEvent() == RTSEventType.CALLEE_ACK_REJECT) {
                Log.e("被叫方拒绝", "建立白板链接失败");
            }
        }

        // When the flag is true, this side announces a sync and sends its board data 50 ms later;
        // when it is false, the local board is fully cleared. It always returns true.
        OnlineStatusObserver onlineStatusObserver = new OnlineStatusObserver() {

            @Override
            public boolean onNetWorkChange(boolean flag) {

                if (flag) {
                    Log.e("主播", "主播");
                    doodleView.sendSyncPrepare();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("重新请求数据", "重新请求数据");
                            doodleView.sendSyncData(null);
                        }

                    }, 50L);

                } else {
                    Log.e("不是主播", "不是主播");
                    doodleView.clearAll();
                }
                return true;
            }
        };
    };

    /**
     * Decodes exactly getLength bytes as UTF-8 and forwards the text with the sender's account to
     * TransactionCenter2. If decoding fails, the placeholder string is forwarded instead.
     */
    Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {

        @Override
        public void onEvent(RTSTunData tunData) {
            // 接收TCP通道数据
            String str = "[parse bytes error]";
            try {
                str = new String(tunData.getData(), 0, tunData.getLength(),
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            TransactionCenter2.getInstance().onReceive(sessionId,
                    tunData.getAccount(), str);
        }
    };
    /**
     * Only the first connect result for this session sends the clear-self transaction; later ones
     * are treated as reconnects.
     */
    private boolean isFirstComing = true;
    // 白板链接状态回调
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        // 白板与服务器建立链接成功回调
        @Override
        public void onConnectResult(String sessionid, RTSTunnelType tunType,
                                    long channelId, int code, String recordFile) {
            Log.e("服务器连接成功code=" + code, "录制路径=" + recordFile);
            Log.e("服务器连接成功code=" + code, "会话类型=" + tunType.toString());
            List<Transaction> cache = new ArrayList<>(1);
            // A result for this session sends clear-self to everyone (null target) the first time,
            // and reports the network as back on later calls. A result for any other session
            // reports the network as down and asks the video peer for a sync.
            if (sessionId.equals(sessionid)) {
                if (isFirstComing) {
                    isFirstComing = false;
                    Log.e("哈哈哈哈", "1111111");
                    cache.add(new Transaction().makeClearSelfTransaction());
                    TransactionCenter2.getInstance().sendToRemote(sessionId,
                            null, cache);
                } else {
                    TransactionCenter2.getInstance().onNetWorkChange(sessionId,
                            true);
                }
            } else {
                Log.e("哈哈哈哈", "2222222222");
                TransactionCenter2.getInstance().onNetWorkChange(sessionId,
                        false);
                cache.add(new Transaction().makeSyncRequestTransaction());
                TransactionCenter2.getInstance().sendToRemote(sessionId,
                        avChatData.getAccount(), cache);
            }
        }

        // 白板链接建立
        @Override
        public void onChannelEstablished(String sessionId,
                                         RTSTunnelType tunnelType) {
            // Only logged; setup happens in the callee-ack observer.
            Log.e("白板", "双方通道连接建立");
        }

        // 对方加入白板通话
        @Override
        public void onUserJoin(String sessionId, RTSTunnelType tunnelType,
                               String account) {
            // A user who joins while slides are loaded gets the full list and the current page
            // again, so they see the same slide.
            Log.e("白板", "用户加入");
            //有课件时，向加入的用户同步课件和当前页
            if(isHaveKeJian&&!TextUtils.isEmpty(imageList)&&doodleView!=null){
                Log.e("有用户加入onUserJoin", "课件不为空");
                doodleView.sendKeJianData(imageList);
                Log.e("课件", "会话状态有人加入角标=" + keJianPosition);
                // Math.max keeps the list lookup valid in the blank state, while the real index is
                // still sent. At position -1, the first name is sent together with -1.
                doodleView.sendFlipData(listKeJian.get(Math.max(keJianPosition, 0)),
                        keJianPosition, listKeJian.size(), 1);

            }
            //无论有没有选图片，都显示音视频画布
            video_huabu_relative_z.setVisibility(View.VISIBLE);

            // 和视频里面一样
            zUserAccount = account;
        }

        // 对方离开白板通话
        @Override
        public void onUserLeave(String s, RTSTunnelType rtsTunnelType,
                                String s1, int i) {

        }

        // 断开与白板服务器的链接
        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {

            // A disconnect is only logged; the session is not ended here.
            Log.e("onDisconnectServer", "TCP通道断开");
            Log.e("onDisconnectServer", "TCP通道断开，自动结束会话");

        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int code) {
            // Errors are only logged; the session stays as it is.
            Log.e("onError", "onError, tunType=" + tunType.toString()
                    + ", error=" + code);
        }

        @Override
        public void onNetworkStatusChange(String s, RTSTunnelType rtsTunnelType,
                                          int i) {

        }

    };

    // 初始化白板
    private void initDoodleView(String account) {
        // 注册画笔类型
        SupportActionType.getInstance().addSupportActionType(
                ActionTypeEnum.Path.getValue(), MyPath.class);
        // Binds the board to the RTS session and the peer's account, with black as the starting
        // colour.
        doodleView.init(sessionId, account, DoodleView2.Mode.BOTH, -1,
                Color.BLACK, this, null);
        // Strokes use size 3 and the Path type registered just above.
        doodleView.setPaintSize(3);
        doodleView.setPaintType(ActionTypeEnum.Path.getValue());
        // The offset is computed 50 ms later on the main looper, so the board's getTop and getLeft
        // come from a finished layout.
        new Handler(getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {

                Rect frame = new Rect();
                ChatCallActivity_z.this.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                Log.e("statusBarHeight==", statusBarHeight +"?");
                int marginTop = doodleView.getTop();
                Log.e("marginTop==", marginTop +"?");
                int marginLeft = doodleView.getLeft();
                Log.e("marginLeft==", marginLeft +"?");
                float offsetX = marginLeft;
                // offsetY adds the status bar height, the board's top and 220 dp. For example, a
                // bar of 60 px, a top of 100 px and 220 dp at density 2 (440 px) give 600.
                float offsetY = statusBarHeight + marginTop + ScreenUtil.dip2px(220.0F);
                Log.e("offsetY==", offsetY +"?");

                doodleView.setPaintOffset(offsetX, offsetY);

            }
        }, 50L);

    }

    // 设置远端显示头像和名称
    private void getInfo(String account) {
        // Both lookups use the account passed in, which initData takes from sessionId before any
        // whiteboard replaces it.
        NIMClientUtil
                .getInstance()
                .setUserData(this, NIMClientUtil.SETNAME, account,
                        chatcall_username_text_z);
        NIMClientUtil
                .getInstance()
                .setUserData(this, NIMClientUtil.SETIMAGE, account,
                        chatcall_userpic_image_z);

    }

    // 发起视频通话的回话
    private void sendCall() {
        // forceKeepCalling is set before dialing the account in sessionId as a video call.
        AVChatNotifyOption avChatNotifyOption = new AVChatNotifyOption();
        avChatNotifyOption.forceKeepCalling = true;
        // On success, the AVChatData is stored; mHangUp, setRemoteAvChat and the hang-up observer
        // all read it. The ack and timeout observers are registered at the same time. On failure
        // or exception, the ringtone stops and the reason is shown, but the activity stays open.
        AVChatManager.getInstance().call2(sessionId, AVChatType.VIDEO,
                avChatNotifyOption, new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData avChatData) {
                        // 视频通话发起成功了
                        ChatCallActivity_z.this.avChatData = avChatData;
                        // 监听对方是否接受或者拒绝了
                        setAckNotification(true);
                        mTimeoutNotification(true);

                    }

                    @Override
                    public void onFailed(int i) {
                        // 视频通话呼叫失败了
                        stopMusic();
                        Log.e("视频呼叫失败", i + "~~~");
                        chatcall_zhuangtai_text_z.setText("视频呼叫失败" + i);

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        stopMusic();
                        Log.e("视频呼叫异常", throwable.getMessage() + "~~~");
                        chatcall_zhuangtai_text_z.setText("视频呼叫异常"
                                + throwable.getMessage() + "~~~");

                    }
                });
    }

    // 建立监听是否被叫方接受或者拒绝了
    private void setAckNotification(boolean sure) {
        // true registers the observer and false removes it; closeListener passes false.
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver,
                sure);
    }

    // 被叫方接受或者拒绝回话接受
    final Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        // The ringtone stops on any answer. Busy and reject mark the call as failed, unregister
        // and close the activity. Agree starts the demo class and the timer and begins watching
        // call state.
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            stopMusic();
            // 对方正在忙着呢
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                chatcall_zhuangtai_text_z.setText("对方正在忙~~");
                isshibai = true;
                ToastUtils.showSingleLongToast("对方正忙~");
                closeListener();
                finish();
            } else
                // 对方拒绝
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    chatcall_zhuangtai_text_z.setText("对方拒绝接听~~");
                    ToastUtils.showSingleLongToast("对方拒绝接听");
                    isshibai = true;
                    closeListener();
                    finish();
                } else
                    // 对方接受
                    if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                        startTestListener();
                        // This flag must be true before setTimeStart, because it is the timer
                        // thread's loop condition.
                        isKouFei = true;
                        setTimeStart();
                        mAVChatStateObserver(true);
                        video_huabu_relative_z.setVisibility(View.VISIBLE);

                    }
        }
    };

    // 通知服务器开始试听课，失败时重试
    private void startTestListener() {
        // Posts the token and uid to msg/startDemoclass. The response callback is set on the
        // OkHttpUtils instance before the post, and each IOException calls this method again, so
        // it repeats until a request succeeds.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("uid", uiserid).build();
        OkHttpUtils.getInstence().getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(IOException e) {
                startTestListener();
            }
        });
        OkHttpUtils.getInstence().postAsynHttpNoDialogS(
                Finals.HTTP_URL + "msg/startDemoclass", body, this);
    }

    // 开始计时
    private void setTimeStart() {
        // Each loop sleeps one second and then posts message 1. The flag is checked before each
        // sleep, so clearing it stops the thread after at most one more tick. Every call starts a
        // new thread; only the agree path calls it.
        new Thread() {
            @Override
            public void run() {
                while (isKouFei) {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(1);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    // 更新时间
    Handler handler = new Handler() {
        // Each message 1 adds one second and shows the total through TimeUtils.secToTime on both
        // labels; for example, 75 messages format 75 seconds. Errors while setting the text are
        // ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                callDuration = callDuration + 1;
                try {
                    tvTime.setText(TimeUtils.secToTime(callDuration));
                    timerText.setText(TimeUtils.secToTime(callDuration));
                } catch (Exception e) {

                }

            }
        }

    };
    // 音视频通话状态监听
    final AVChatStateObserver avChatStateObserver = new AVChatStateObserver() {

        // Most call-state callbacks are empty; only onUserJoined acts, and the frame filters
        // return false.
        @Override
        public void onTakeSnapshotResult(String s, boolean b, String s2) {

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
        public void onFirstVideoFrameAvailable(String account) {

        }

        @Override
        public void onVideoFpsReported(String s, int i) {

        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
            return false;
        }

        @Override
        public void onJoinedChannel(int i, String s, String s1, int i2) {

        }

        // 视频连接
        @Override
        public void onUserJoined(String account) {
            // Records the peer's account, which setVideoRender needs, and binds the default layout
            // with local video large and remote video small.
            Log.e("音视频", "用户加入");
            video_huabu_relative_z.setVisibility(View.VISIBLE);
            zUserAccount = account;
            // 默认听对方的如果想听自己的换来换去
            setVideoRender(false);
        }

        @Override
        public void onUserLeave(String s, int i) {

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

        // 视频通话已经建好联系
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
        public void onLiveEvent(int option) {

        }

        @Override
        public void onLeaveChannel() {

        }

        @Override
        public void onAudioMixingEvent(int i) {

        }
    };

    /**
     * Acts only when the hang-up comes from the dialed account. It stops the ringtone and the
     * timer and unregisters observers, then closes both the call and the whiteboard, or only the
     * call if no whiteboard was opened.
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent hangUpInfo) {
            if (avChatData.getAccount() != null
                    && hangUpInfo.getAccount().equals(avChatData.getAccount())) {
                // 对方挂断
                stopMusic();
                chatcall_zhuangtai_text_z.setText("对方挂断了视频通话~~");
                ToastUtils.showSingleLongToast("对方结束了视频通话");
                isKouFei = false;
                // 建立视频连接是这样回话关闭的
                closeListener();
                // 发起过白板通话时连同白板一起关闭
                if (isBaiBanCall) {
                    mHangUpBaiBan();
                } else {
                    mHangUp();
                }

            }

        }
    };
    /**
     * Set by busy, reject and timeout. chatcall_no_z then closes the activity directly instead of
     * hanging up.
     */
    boolean isshibai = false;
    /**
     * A timeout only stops the ringtone, shows the failure and sets isshibai; the activity stays
     * open until the user leaves.
     */
    Observer<Long> timeoutObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long abort) {
            stopMusic();
            chatcall_zhuangtai_text_z.setText("视频呼叫失败");
            isshibai = true;
        }
    };

    /**
     * Back never closes the activity directly. Confirming removes the observers and takes the same
     * hang-up path as a remote hang-up.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.getInstance().showDialog(this, "结束通话",
                "您确定要结束本次通话吗?", "取消",
                "确定", new DialogUtils.onDialogButtonClickListener() {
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

    /**
     * True once the callee accepts the whiteboard with a ready tunnel; it chooses between
     * mHangUpBaiBan and mHangUp.
     */
    private boolean isBaiBanCall;

    // 挂断白板通话
    private void mHangUpBaiBan() {

        // Hangs up the video call by its chat id first; closeBaiBan then closes the RTS session
        // and finishes the activity whatever the outcome.
        AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                closeBaiBan();
                ToastUtils.showSingleLongToast("您挂断了视频通话");
            }

            @Override
            public void onFailed(int i) {
                closeBaiBan();
                Log.e("结束失败", i + "~~");
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                closeBaiBan();
                Log.e("结束异常", throwable.getMessage() + "~~");
                finish();
            }
        });

    }

    // 结束白板
    private void closeBaiBan() {
        // Stops the timer, then closes the RTS session stored in sessionId. Every callback outcome
        // finishes the activity.
        isKouFei = false;
        RTSManager.getInstance().close(sessionId, new RTSCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Log.e("结束白板通话", "成功");
                finish();
            }

            @Override
            public void onFailed(int i) {
                Log.e("结束白板通话", "失败code=" + i);
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("结束白板通话", "异常");
                finish();
            }
        });
    }

    /**
     * Registers the state observer when b is true and removes it when false. The hang-up and
     * timeout helpers below follow the same pattern.
     */
    private void mAVChatStateObserver(boolean b) {
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, b);
    }

    // 监听对象对方是否挂断或者拒接了
    private void mHangUpNotification(boolean b) {
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, b);
    }

    private void myfinish() {
        finish();
    }

    // 监听呼叫超时
    private void mTimeoutNotification(boolean timeoutNotification) {
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver,
                timeoutNotification);
    }

    // 挂断
    private void mHangUp() {
        // Needs avChatData from a successful sendCall for its chat id. Only success removes the
        // observers and closes the activity; a failure just shows the code, and the user stays in
        // the call screen.
        AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                closeListener();
                chatcall_zhuangtai_text_z.setText("我结束了视频通话~");
                myfinish();
                ToastUtils.showSingleLongToast("我结束了视频通话");

            }

            @Override
            public void onFailed(int i) {
                chatcall_zhuangtai_text_z.setText("结束视频通话失败~" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                chatcall_zhuangtai_text_z.setText("结束视频通话异常~"
                        + throwable.getMessage());
            }
        });
    }

    // 播放音乐
    private void playMusic() {
        // Loops the raw resource ls until stopMusic runs.
        mMediaPlayer = MediaPlayer.create(this, R.raw.ls);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();

    }

    // 停止音乐
    private void stopMusic() {
        // Stops the player only while it is playing; the player is not released here.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

    }

    // 设置本地视频角标
    private void setLocalAvChat(AVChatSurfaceViewRenderer avchat) {
        // Passing null detaches local video from whatever view showed it.
        AVChatManager.getInstance().setupLocalVideoRender(avchat, false, 2);
    }

    // 设置远端视频角标
    private void setRemoteAvChat(AVChatSurfaceViewRenderer avchat) {
        // The remote stream is always bound by the dialed account from avChatData.
        AVChatManager.getInstance().setupRemoteVideoRender(avChatData.getAccount(),
                avchat, true, 2);

    }

    // 关闭所有的监听者
    private void closeListener() {
        // Removes all four call observers and the three RTS observers. The RTS ones are removed
        // for whatever id sessionId currently holds.
        mAVChatStateObserver(false);
        mTimeoutNotification(false);
        mHangUpNotification(false);
        setAckNotification(false);

        RTSManager.getInstance().observeChannelState(sessionId,
                channelStateObserver, false);
        RTSManager.getInstance().observeReceiveData(sessionId,
                receiveDataObserver, false);
        RTSManager.getInstance().observeCalleeAckNotification(sessionId,
                calleeAckEventObserver, false);
    }

    /**
     * Stops the timer flag and the ringtone, ends the preview, then turns off RTC and video,
     * undoing what initView turned on.
     */
    @Override
    protected void onDestroy() {
        isKouFei = false;
        stopMusic();
        // 停止视频预览
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        AVChatManager.getInstance().disableVideo();
        super.onDestroy();
    }
}
