/*
 * Runs a one-to-one video call alongside a shared whiteboard with the account passed in the
 * intent. Setup turns on the call engine and local camera preview, then starts a real-time data
 * session. Only when the callee agrees with a ready tunnel does it start the elapsed-time thread,
 * hook the remote hang-up notice, set up the drawing view and register channel, data and
 * online-status observers keyed by the session id. Connection results decide whether this side
 * pushes its canvas or asks the other side for it. Ending goes through a confirm dialog that hangs
 * up, closes the session and finishes.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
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
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.weight.doodle.ActionTypeEnum;
import com.telletia.adviser.iadviser.ui.weight.doodle.DoodleView2;
import com.telletia.adviser.iadviser.ui.weight.doodle.OnlineStatusObserver;
import com.telletia.adviser.iadviser.ui.weight.doodle.SupportActionType;
import com.telletia.adviser.iadviser.ui.weight.doodle.Transaction;
import com.telletia.adviser.iadviser.ui.weight.doodle.TransactionCenter2;
import com.telletia.adviser.iadviser.ui.weight.doodle.action.MyPath;
import com.telletia.adviser.iadviser.ui.weight.helper.ChatRoomMemberCache;
import com.telletia.adviser.iadviser.utils.DialogUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.ScreenUtil;
import com.telletia.adviser.iadviser.utils.TimeUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoCallAndWhiteBoardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.avchat_teacher)
    AVChatSurfaceViewRenderer avchatTeacher;
    @BindView(R.id.avchat_student)
    AVChatSurfaceViewRenderer avchatStudent;
    @BindView(R.id.avchat_full_screen)
    AVChatSurfaceViewRenderer avchatFullScreen;
    @BindView(R.id.doodleView)
    DoodleView2 doodleView;
    @BindView(R.id.img_back_white_board)
    ImageView imgBackWhiteBoard;
    @BindView(R.id.img_delete_white_board)
    ImageView imgDeleteWhiteBoard;
    @BindView(R.id.img_select_panit_color)
    ImageView imgSelectPanitColor;
    @BindView(R.id.img_switch_camera)
    ImageView imgSwitchCamera;
    @BindView(R.id.palette_layout)
    LinearLayout palleteLayout;
    @BindView(R.id.img_guaduan_phone)
    ImageView imgGuaduanPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.black_color_image)
    ImageView blackColorImage;
    @BindView(R.id.red_color_image)
    ImageView redColorImage;
    @BindView(R.id.yellow_color_image)
    ImageView yellowColorImage;
    @BindView(R.id.green_color_image)
    ImageView greenColorImage;
    @BindView(R.id.blue_color_image)
    ImageView blueColorImage;
    @BindView(R.id.purple_color_image)
    ImageView purpleColorImage;
    /**
     * Full-screen flags for the local and remote video; onClick only sets one while both are
     * false, so at most one is true at a time.
     */
    private boolean isFullScreenTeacher;
    private boolean isFullScreenStudent;
    private AVChatCameraCapturer cameraCapturer;
    /**
     * Holds the drawable resource id of the chosen pen icon taken from colorChoosedMap, not an
     * ARGB colour; the actual paint colour goes straight to the doodle view.
     */
    private int choosedColor;//当前选择的颜色
    /**
     * Both maps are keyed by the palette image view id: this one maps to the pen icon shown on the
     * selector button, colorMap maps to the paint colour.
     */
    private HashMap<Integer, Integer> colorChoosedMap = new HashMap<>();
    private HashMap<Integer, Integer> colorMap = new HashMap<>();
    /**
     * Empty until RTSManager.start returns; onDestroy skips all session unregistration while it is
     * still empty.
     */
    private String sessionId = "";
    private String remoteAccount;
    private long chatId;
    /**
     * Elapsed seconds shown in tvTime, seeded from the intent and incremented once per timer tick.
     */
    private int time;
    /**
     * Loop condition of the timer thread; cleared on confirm in the end dialog, on remote hang-up
     * and in onDestroy, and the thread exits at its next check after a one-second sleep.
     */
    private boolean isKouFei = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_call_and_whiteboard;
    }

    @Override
    protected void getIntents() {
        // chatId falls back to 0 and time to 0 when the extras are missing, so the display then
        // counts up from zero.
        remoteAccount = getIntent().getStringExtra("remoteAccount");
        time = getIntent().getIntExtra("time", 0);//单位是秒
        chatId = getIntent().getLongExtra("chatId", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle event so the drawing view can resume its own work.
        doodleView.onResume();
    }

    @Override
    protected void setListener() {
        avchatTeacher.setOnClickListener(this);
        avchatStudent.setOnClickListener(this);
        avchatFullScreen.setOnClickListener(this);
        imgSelectPanitColor.setOnClickListener(this);
        imgBackWhiteBoard.setOnClickListener(this);
        imgDeleteWhiteBoard.setOnClickListener(this);
        imgSwitchCamera.setOnClickListener(this);
        imgGuaduanPhone.setOnClickListener(this);
        // All six palette views share one listener that resolves the colour by view id, so each id
        // must be present in both maps built by initColor.
        blackColorImage.setOnClickListener(colorClickListener);
        redColorImage.setOnClickListener(colorClickListener);
        yellowColorImage.setOnClickListener(colorClickListener);
        greenColorImage.setOnClickListener(colorClickListener);
        blueColorImage.setOnClickListener(colorClickListener);
        purpleColorImage.setOnClickListener(colorClickListener);
    }

    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the palette, then looks the tapped id up in both maps; for the red view the
            // selector shows bi_red_baiban and the paint becomes color_red_d1021c. An id missing
            // from the maps would fail when unboxing.
            palleteLayout.setVisibility(View.GONE);
            choosedColor = colorChoosedMap.get(v.getId());
            imgSelectPanitColor.setImageResource(choosedColor);
            doodleView.setPaintColor(colorMap.get(v.getId()));
        }
    };

    @Override
    protected void initView() {
        ScreenUtil.init(this);
        // Order matters here: the engine is enabled, then the camera capturer is attached, then
        // preview and video are started on it; the whiteboard call is placed last.
        AVChatManager.getInstance().enableRtc();
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        AVChatManager.getInstance().startVideoPreview();
        AVChatManager.getInstance().enableVideo();
        // Global flag set for the life of this screen and cleared in onDestroy.
        Finals.isVideoIng = true;
        initColor();
        doodleView.setEnableView(true);
        //开始建立白板通话链接
        CallWhiteBoard();
    }

    private void initDoodleView(String account) {
        // Registers MyPath as the handler for the Path action type before init, so path actions
        // can be created; the view is bound to the current sessionId, which must already hold the
        // value returned by start.
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        doodleView.init(sessionId, account, DoodleView2.Mode.BOTH, Color.WHITE, Color.BLACK, this, null);
        doodleView.setPaintSize(3);
        doodleView.setPaintType(ActionTypeEnum.Path.getValue());

        // Position is read 50 ms later because view bounds are only known after layout. The paint
        // offset is left by status bar height plus view top, e.g. status bar 60 and top 200 with
        // left 0 give an offset of (0, 260).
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
                float offsetY = statusBarHeight + marginTop;
                Log.e("offsetY==", offsetY + "?");
                doodleView.setPaintOffset(offsetX, offsetY);

            }
        }, 50L);
    }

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

    @Override
    protected void initData() {
        setLocalAvChat(avchatTeacher);
        setRemoteAvChat(avchatStudent);
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * Runs on the thread that created the activity; each message with what 1 adds one second and
     * redraws the time text.
     */
    Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                time++;
                try {
                    tvTime.setText(TimeUtils.secToTime(time));
                } catch (Exception e) {

                }

            }
        }
    };
    /**
     * Background loop posts one tick per second to handlerTime rather than touching the view
     * itself, since only the UI thread may update tvTime.
     */
    private void setTimeShow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isKouFei){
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

    @Override
    public void onClick(View view) {
        // Tapping a small video enlarges it only when neither is already full screen; tapping the
        // full-screen surface restores whichever one is enlarged.
        switch (view.getId()) {
            case R.id.avchat_teacher:
                if (!isFullScreenTeacher && !isFullScreenStudent) {
                    teacherToFullScreen();
                    isFullScreenTeacher = true;
                }
                break;
            case R.id.avchat_student:
                if (!isFullScreenTeacher && !isFullScreenStudent) {
                    studentToFullScreen();
                    isFullScreenStudent = true;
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
            case R.id.img_switch_camera:
                cameraCapturer.switchCamera();
                break;
            case R.id.img_guaduan_phone:
                // The timer stops only when the dialog's confirm button is pressed.
                overVideo();
                break;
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
        }
    }

    //挂断通话
    private void mHangUp() {
        // Every outcome of hanging up the call goes on to close the whiteboard session, and
        // closeBaiBan finishes the activity once that close completes, whatever its result.
        AVChatManager.getInstance().hangUp2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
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
            public void onException(Throwable throwable) {
                closeBaiBan();
                Log.e("结束异常", throwable.getMessage() + "~~");
                finish();
            }
        });
    }


    //关闭白板通话
    private void closeBaiBan() {
        // Closes the real-time session for the current sessionId; finish is called on success,
        // failure and exception alike so the screen never stays open after hang-up.
        RTSManager.getInstance().close(sessionId, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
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

    //视频窗口全屏与还原
    private void teacherToFullScreen() {
        // Hides both small views, the drawing view and the timer, then moves the local stream to
        // the full-screen surface; passing null first unbinds it from the small view before
        // rebinding.
        avchatStudent.setVisibility(View.GONE);
        avchatTeacher.setVisibility(View.GONE);
        doodleView.setVisibility(View.GONE);
        avchatFullScreen.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.GONE);
        setLocalAvChat(null);
        setLocalAvChat(avchatFullScreen);
    }

    /**
     * Reverses teacherToFullScreen: shows the normal layout again and moves the local stream back
     * to its small surface.
     */
    private void teacherToRestore() {
        avchatStudent.setVisibility(View.VISIBLE);
        avchatTeacher.setVisibility(View.VISIBLE);
        doodleView.setVisibility(View.VISIBLE);
        avchatFullScreen.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        setLocalAvChat(null);
        setLocalAvChat(avchatTeacher);
    }

    /**
     * Same as teacherToFullScreen but for the remote stream of remoteAccount.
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

    private void setLocalAvChat(AVChatSurfaceViewRenderer avChat) {
        AVChatManager.getInstance().setupLocalVideoRender(avChat, false, 2);
    }

    private void setRemoteAvChat(AVChatSurfaceViewRenderer avChat) {
        AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, avChat, true, 2);
    }

    /**
     * Opens a session with only the DATA tunnel, audio recording off and forced keep-calling. The
     * success callback reads the sessionId field, so it relies on start having returned and
     * assigned it; a null or empty id is only logged, leaving observers unregistered.
     */
    private void CallWhiteBoard() {
        List<RTSTunnelType> types = new ArrayList<>(1);
        types.add(RTSTunnelType.DATA);
        RTSOptions options = new RTSOptions().setRecordAudioTun(false);
        RTSNotifyOption notifyOption = new RTSNotifyOption();
        notifyOption.forceKeepCalling = true;
        sessionId = RTSManager.getInstance().start(remoteAccount, types, options, notifyOption, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                //注册白板对方应答信息的观察者
                RTSManager.getInstance().observeCalleeAckNotification(sessionId, calleeAckEventObserver, true);
                Log.e("白板呼叫成功了", "11111");
            }

            @Override
            public void onFailed(int code) {
                Log.e("白板呼叫失败code=", "" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        if (sessionId == null || TextUtils.isEmpty(sessionId)) {
            Log.e("白板会话发起失败", "sessionId为空了");
        }
    }

    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String localSessionId, RTSTunnelType rtsTunnelType, long channelId, int code, String recordFile) {
            Log.e("服务器连接成功code=" + code, "录制路径=" + recordFile);
            Log.e("服务器连接成功code=" + code, "会话类型=" + rtsTunnelType.toString());
            List<Transaction> cache = new ArrayList<>(1);
            // When the reported id matches ours this side acts as the main end: the first connect
            // sends clear-self and flip transactions to everyone (null account), later reconnects
            // only report a network change. Otherwise this side reports a change and asks
            // remoteAccount for a sync.
            if (sessionId.equals(localSessionId)) {
                //自己是主网络，
                if (isFirstComing) {
                    isFirstComing = false;
                    Log.e("哈哈哈哈", "1111111");
                    cache.add(new Transaction().makeClearSelfTransaction());
                    cache.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                    TransactionCenter2.getInstance().sendToRemote(sessionId, null, cache);
                } else {
                    TransactionCenter2.getInstance().onNetWorkChange(sessionId, true);
                }
            } else {
                Log.e("哈哈哈哈", "2222222222");
                //自己是从网络，请求同步数据
                TransactionCenter2.getInstance().onNetWorkChange(sessionId, false);
                cache.add(new Transaction().makeSyncRequestTransaction());
                TransactionCenter2.getInstance().sendToRemote(sessionId, remoteAccount, cache);
            }
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType rtsTunnelType, String account) {
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType rtsTunnelType, String account, int event) {
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
            // Only logs; nothing is closed or finished here.
            Log.e("onDisconnectServer", "TCP通道断开");
            Log.e("onDisconnectServer", "TCP通道断开，自动结束会话");
        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int error) {
            Log.e("onError", "onError, tunType=" + tunType.toString() + ", error=" + error);
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType rtsTunnelType, int value) {
        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType rtsTunnelType) {
            Log.e("白板", "双方通道连接建立");
        }
    };

    /**
     * Read by channelStateObserver only when a connect result arrives, so its later declaration is
     * harmless; cleared after the first main-side connect so reconnects skip the clear and flip.
     */
    private boolean isFirstComing = true;

    private Observer<RTSCalleeAckEvent> calleeAckEventObserver = new Observer<RTSCalleeAckEvent>() {
        @Override
        public void onEvent(RTSCalleeAckEvent rtsCalleeAckEvent) {
            // All per-session setup happens only on agree with a ready tunnel; an agree without a
            // ready tunnel or a reject just logs and leaves the screen waiting.
            if (rtsCalleeAckEvent.getEvent() == RTSEventType.CALLEE_ACK_AGREE) {

                // Everything registered below is removed in onDestroy, and the hang-up observer
                // exists only after this branch ran.
                if (!rtsCalleeAckEvent.isTunReady()) {
                    Log.e("通道是否准备完成", "没有");
                } else {
                    Log.e("被叫方接受", "建立白板链接成功");
                    setTimeShow();
                    mHangUpNotification();
                    initDoodleView(remoteAccount);
                    ChatRoomMemberCache.getInstance().setRTSOpen(true);
                    //注册onlineStatusObserver，用来接收服务回调，如同步原始请求或者网络发生变化等
                    TransactionCenter2.getInstance().registerOnlineStatusObserver(sessionId, onlineStatusObserver);
                    //注册通道状态的observer
                    RTSManager.getInstance().observeChannelState(sessionId, channelStateObserver, true);
                    //注册接收数据Observer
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
            // Decodes exactly getLength bytes as UTF-8 and passes the text with the sender account
            // to the transaction dispatcher; if decoding throws, the placeholder text is passed
            // instead.
            String data = "[parse bytes error]";
            try {
                data = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            TransactionCenter2.getInstance().onReceive(sessionId, rtsTunData.getAccount(), data);
        }
    };


    /**
     * Main end answers a sync by preparing and then, 50 ms later, sending its data; the other end
     * wipes its canvas after reconnecting. Both paths return true.
     */
    OnlineStatusObserver onlineStatusObserver = new OnlineStatusObserver() {
        @Override
        public boolean onNetWorkChange(boolean isCreator) {
            //白板主网络响应对方数据请求
            if (isCreator) {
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
                //从网络连接重连后，清空画布
                doodleView.clearAll();
            }

            return true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer loop and clears the global video flag before unregistering.
        isKouFei = false;
        Finals.isVideoIng = false;
        // Null unless the callee agreed, since mHangUpNotification creates it only then.
        if (callHangupObserver != null) {
            AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, false);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            RTSManager.getInstance().observeCalleeAckNotification(sessionId, calleeAckEventObserver, false);
            RTSManager.getInstance().observeChannelState(sessionId, channelStateObserver, false);
            RTSManager.getInstance().observeReceiveData(sessionId, receiveDataObserver, false);
            // Passing null replaces the online-status observer registered for this session.
            TransactionCenter2.getInstance().registerOnlineStatusObserver(sessionId, null);
        }
    }

    private Observer<AVChatCommonEvent> callHangupObserver;

    private void mHangUpNotification() {
        // Reacts only to hang-ups whose account equals remoteAccount; others are ignored, and a
        // null remoteAccount ignores all.
        callHangupObserver = new Observer<AVChatCommonEvent>() {
            @Override
            public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
                if (remoteAccount != null) {
                    if (avChatHangUpInfo.getAccount().equals(remoteAccount)) {
                        //若是对方挂断，则不在调用AVChatManager.hangUp
                        ToastUtils.showSingleLongToast("对方已挂断");
                        isKouFei = false;
                        finish();
                    }
                }
            }
        };
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, true);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it opens the same confirm dialog as the hang-up button.
        overVideo();
    }

    private void overVideo() {
        // Cancel only dismisses the dialog; confirm stops the timer and starts the hang-up chain,
        // which closes the session and finishes.
        DialogUtils.getInstance().showDialog(VideoCallAndWhiteBoardActivity.this, "结束通话", "您确定要结束本次通话吗?",
                "取消", "确定", new DialogUtils.onDialogButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        DialogUtils.getInstance().dismissDialog();
                    }

                    @Override
                    public void onRightClick() {
                        isKouFei = false;
                        mHangUp();
                    }
                });
    }
}
