/*
 * Runs a shared whiteboard screen on top of a NetEase RTS session. DoodleView draws, and it sends
 * and receives strokes through TransactionCenter; this fragment wires the palette, undo, clear,
 * recording and exit controls around it. initBundle reads the sessionId, initView binds the board
 * to it, and initData registers the channel-state and receive-data observers, which onDestroy
 * removes with the same id. A paged keJian list is fetched over HTTP into a popup. Choosing an
 * entry splits its comma-joined image paths into listKeJian, and the page buttons move
 * keJianPosition through that list, sending a flip message and clearing the board as they go.
 */
package com.telletia.adviser.iadviser.ui.my.classroom.RTSFragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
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
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.KeJianAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.KeJianBean;
import com.telletia.adviser.iadviser.eventbus.AppEventBus;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.ui.weight.doodle.ActionTypeEnum;
import com.telletia.adviser.iadviser.ui.weight.doodle.DoodleView;
import com.telletia.adviser.iadviser.ui.weight.doodle.SupportActionType;
import com.telletia.adviser.iadviser.ui.weight.doodle.Transaction;
import com.telletia.adviser.iadviser.ui.weight.doodle.TransactionCenter;
import com.telletia.adviser.iadviser.ui.weight.doodle.action.MyPath;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 白板
 */
public class RTSFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "白板RTS界面";
    @BindView(R.id.doodleView)
    DoodleView doodleView;
    @BindView(R.id.choose_color_btn)
    ImageView chooseColorBtn;
    @BindView(R.id.palette_layout)
    LinearLayout palleteLayout;
    @BindView(R.id.play_back_btn)
    ImageView playBackBtn;
    @BindView(R.id.clear_all_btn)
    ImageView clearAllBtn;
    //黑色
    @BindView(R.id.black_color_image)
    ImageView blackImage;
    //红色
    @BindView(R.id.red_color_image)
    ImageView redImage;
    //黄色
    @BindView(R.id.yellow_color_image)
    ImageView yellowImage;
    //绿色
    @BindView(R.id.green_color_image)
    ImageView greenImage;
    //蓝色
    @BindView(R.id.blue_color_image)
    ImageView blueImage;
    //紫色
    @BindView(R.id.purple_color_image)
    ImageView purpleImage;
    @BindView(R.id.iv_control_full_down)
    ImageView ivControlFullDown;
    @BindView(R.id.iv_close_classroom)
    ImageView ivCloseClassroom;
    //开始录制
    @BindView(R.id.iv_recording)
    ImageView ivRecording;
    //翻页 上一页
    @BindView(R.id.img_page_up)
    ImageView imgPageUp;
    //翻页 下一页
    @BindView(R.id.img_page_down)
    ImageView imgPageDown;
    //课件 页标
    @BindView(R.id.tv_kejian_pager)
    TextView tvKejianPager;

    /**
     * Holds the drawable resource id of the selected pen icon shown on chooseColorBtn, not a
     * colour value.
     */
    private int choosedColor;
    /**
     * Maps each swatch view id to the pen icon drawable to show once that swatch is picked; it is
     * filled in initColor.
     */
    private HashMap<Integer, Integer> colorChoosedMap = new HashMap<>();
    /**
     * Maps the same six swatch ids to the ARGB colour passed to DoodleView. Both maps must share
     * their keys, because colorClickListener unboxes both lookups for the clicked id.
     */
    private HashMap<Integer, Integer> colorMap = new HashMap<>();
    /**
     * Stays true until the first connect with reason 200. That first connect resets the remote
     * boards; any later one is reported to TransactionCenter as the network coming back.
     */
    private boolean isFirstComing = true;
    /**
     * Toggled only by the record button; it picks which event is posted and which icon is shown.
     */
    private boolean isRecording = false;
    //课件列表数据
    private KeJianBean keJianBean;
    //课件列表
    private List<String> listKeJian;
    //课件适配器
    private KeJianAdapter keJianAdapter;
    //选择课件
    private PopupWindow selecteKeJianPopu;
    //页码
    private int pageindex = 0;
    private int shangPosition = 0;
    /**
     * Gates the resend of keJian data in onUserJoin; it is left true only when the selected string
     * is non-empty.
     */
    private boolean isHaveKeJian = false;
    /**
     * Inflated lazily; once it is non-null the popup already exists and is only shown again.
     */
    private View keJianPopuview = null;
    //课件
    private int keJianPosition;
    /**
     * Stays "" when no arguments were passed; the same value is used for the board, the observers
     * and every TransactionCenter call.
     */
    private String sessionId = "";
    /**
     * The raw comma-joined string from the adapter, kept so it can be resent whole to users who
     * join later.
     */
    private String imageList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rts;
    }

    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            sessionId = getArguments().getString("sessionId");
        }
    }

    @Override
    protected void initView() {
        // One adapter instance serves both the selection listener set in setListener and the
        // ListView bound in the popup.
        keJianAdapter = new KeJianAdapter();
        initColor();
        doodleView.setEnableView(true);
        // The board is initialised with a null account.
        initDoodleView(null);
    }

    @Override
    protected void setListener() {
        ivRecording.setOnClickListener(this);
        ivControlFullDown.setOnClickListener(this);
        ivCloseClassroom.setOnClickListener(this);
        chooseColorBtn.setOnClickListener(this);
        playBackBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        palleteLayout.setOnClickListener(this);
        blackImage.setOnClickListener(colorClickListener);
        redImage.setOnClickListener(colorClickListener);
        yellowImage.setOnClickListener(colorClickListener);
        greenImage.setOnClickListener(colorClickListener);
        blueImage.setOnClickListener(colorClickListener);
        purpleImage.setOnClickListener(colorClickListener);
        imgPageDown.setOnClickListener(this);
        imgPageUp.setOnClickListener(this);

        keJianAdapter.setOnSelecterListener(new KeJianAdapter.OnSelecterListener() {
            @Override
            public void onSelecte(String kejian) {
                // Selecting an entry shows both page buttons, sends the raw list to peers, parses
                // it, and then jumps to page 0.
                isHaveKeJian = true;
                setPageDownVisi();
                setPageUpVisi();
                imageList = kejian;
                if (!TextUtils.isEmpty(imageList)) {
                    Log.e("发送课件:", imageList);
                    doodleView.sendKeJianData(imageList);
                    //最后一个逗号去掉   切割图片
                    String resultKeJian = imageList.substring(0, imageList.length() - 1);
                    //分割 图片地址 并存入列表
                    listKeJian = Arrays.asList(resultKeJian.split(","));
                    if (listKeJian.size() > 0) {
                        Log.e("图片地址", resultKeJian);
                        keJianPosition = 0;
                        setKeJianImage(listKeJian.get(keJianPosition));
                        tvKejianPager.setText((keJianPosition + 1) + "/" + listKeJian.size());
                        //选取课件 默认调用课件的第一页
                        Log.e("课件", "第一次发送课件角标=" + keJianPosition);
                        // Announces page 0 to peers, then clears the strokes left from the earlier
                        // page.
                        doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition, listKeJian.size(), 1);
                        doodleView.clear();
                    }
                    isHaveKeJian = true;
                    selecteKeJianPopu.dismiss();
                } else {
                    isHaveKeJian = false;
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The observers are keyed by sessionId; onDestroy removes them with the same value, so the
        // field must not change in between.
        registerRTSObservers(sessionId, true);
    }

    private void registerRTSObservers(String sessionName, boolean register) {
        RTSManager2.getInstance().observeChannelState(sessionName, channelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(sessionName, receiveDataObserver, register);
    }

    private void initDoodleView(String account) {
        Log.e(TAG, "正在初始化白板");
        Log.e(TAG, "sessionId=" + sessionId);
        // Registers MyPath as the class for the Path action value before the board is initialised
        // and set to that paint type.
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        doodleView.init(sessionId, account, DoodleView.Mode.BOTH, Color.WHITE, Color.BLACK, getContext(), null);
        doodleView.setPaintSize(3);
        doodleView.setPaintType(ActionTypeEnum.Path.getValue());

        // Runs on the main looper after 50 ms so the views are laid out; before layout, getTop and
        // getLeft still read 0.
        new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                Rect frame = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                //状态栏高度
                int statusBarHeight = frame.top;
                Log.e("statusBarHeight==", statusBarHeight + "?");
                // 白板的上边距
                int contentTop = doodleView.getTop();
                Log.e("marginTop==", contentTop + "?");
                // 白板的左边距
                int displayedLeft = doodleView.getLeft();
                Log.e("marginLeft==", displayedLeft + "?");
                //画笔偏移值
                float offsetY = statusBarHeight + contentTop + ScreenUtil.dip2px(220) + ScreenUtil.dip2px(40);
                float offsetX = displayedLeft;
                Log.e("offsetY==", offsetY + "?");
                doodleView.setPaintOffset(offsetX, offsetY);
            }
        }, 50);
    }

    /**
     * 颜色HashMap
     */
    private void initColor() {
        //键值对  颜色标识
        colorChoosedMap.put(R.id.black_color_image, R.mipmap.bi_black_baiban);
        colorChoosedMap.put(R.id.red_color_image, R.mipmap.bi_red_baiban);
        colorChoosedMap.put(R.id.yellow_color_image, R.mipmap.bi_yellow_baiban);
        colorChoosedMap.put(R.id.green_color_image, R.mipmap.bi_green_baiban);
        colorChoosedMap.put(R.id.blue_color_image, R.mipmap.bi_blue_baiban);
        colorChoosedMap.put(R.id.purple_color_image, R.mipmap.bi_purple_baiban);

        // Red to purple come from colour resources; black uses Color.BLACK directly.
        colorMap.put(R.id.black_color_image, Color.BLACK);
        colorMap.put(R.id.red_color_image, getResources().getColor(R.color.color_red_d1021c));
        colorMap.put(R.id.yellow_color_image, getResources().getColor(R.color.color_yellow_fddc01));
        colorMap.put(R.id.green_color_image, getResources().getColor(R.color.color_green_7dd21f));
        colorMap.put(R.id.blue_color_image, getResources().getColor(R.color.color_blue_228bf7));
        colorMap.put(R.id.purple_color_image, getResources().getColor(R.color.color_purple_9b0df5));
    }

    //颜色选择监听
    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picking a swatch closes the palette, swaps the button icon and sets the pen colour,
            // all keyed by the clicked view's id.
            palleteLayout.setVisibility(View.GONE);
            choosedColor = (int) colorChoosedMap.get(v.getId());
            chooseColorBtn.setImageResource(choosedColor);
            doodleView.setPaintColor((Integer) colorMap.get(v.getId()));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        doodleView.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no RTS callback reaches this fragment afterwards.
        registerRTSObservers(sessionId, false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //向下翻页
            case R.id.img_page_down:
                // With no keJian chosen yet, both page buttons do nothing.
                if (listKeJian == null || listKeJian.size() == 0) {
                    return;
                }
                // 课件没有翻页到底部，向下进行翻页
                if (listKeJian.size() - 1 > keJianPosition) {
                    Log.e("课件", "向下翻页角标=" + keJianPosition);
                    keJianPosition++;
                    // For example, with size 3 and position 1, the position becomes 2 and the
                    // label shows "3/3"; at position 2 the check fails and nothing happens. From
                    // the cover (-1), page-down moves back to 0.
                    doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition, listKeJian.size(), 1);
                    doodleView.clear();
                    setKeJianImage(listKeJian.get(keJianPosition));
                    tvKejianPager.setVisibility(View.VISIBLE);
                    tvKejianPager.setText((keJianPosition + 1) + "/" + listKeJian.size());
                }
                break;
            //向上翻页
            case R.id.img_page_up:
                // At the cover, page-up returns early, so the board is not cleared.
                if (listKeJian == null || listKeJian.size() == 0 || keJianPosition == -1) {
                    return;
                }
                // Together the two tests mean position > 0: step back one page and update the
                // label.
                if (keJianPosition != 0 && keJianPosition > 0) {
                    Log.e("课件", "向上翻页角标=" + keJianPosition);
                    keJianPosition--;
                    doodleView.sendFlipData(listKeJian.get(keJianPosition), keJianPosition, listKeJian.size(), 1);
                    setKeJianImage(listKeJian.get(keJianPosition));
                    if (keJianPosition != 0) {
                        shangPosition = keJianPosition - 1;
                    }
                    tvKejianPager.setVisibility(View.VISIBLE);
                    tvKejianPager.setText((keJianPosition + 1) + "/" + listKeJian.size());
                } else if (keJianPosition == 0) {
                    // Going back from page 0 shows the cover. Peers get the first page's path with
                    // index -1, the background image is removed and the page label is hidden.
                    doodleView.sendFlipData(listKeJian.get(keJianPosition), -1, listKeJian.size(), 1);
                    keJianPosition = -1;
                    shangPosition = 0;
                    setKeJianImage(null);
                    tvKejianPager.setVisibility(View.GONE);
                }
                // Every page-up that passes the guard clears the board after the flip.
                doodleView.clear();
                break;
            //课件选择
            case R.id.iv_control_full_down:
                // Always asks for page 0 with code 1, whose success opens the selection popup.
                pageindex = 0;
                getKeJianMessage(1);
                break;
            // 调色板
            case R.id.palette_layout:
                // Tapping the open palette area hides it; choose_color_btn shows it again.
                palleteLayout.setVisibility(View.GONE);
                break;
            case R.id.choose_color_btn:
                palleteLayout.setVisibility(View.VISIBLE);
                break;
            // 清除所有
            case R.id.clear_all_btn:
                doodleView.clear();
                break;
            // 回退
            case R.id.play_back_btn:
                doodleView.paintBack();
                break;
            //开始课程录制
            case R.id.iv_recording:
                // The event is posted before the flag and icon change, so if post throws, the
                // exception is swallowed and the state stays as it was.
                try {
                    if (!isRecording) {
                        AppEventBus appEventBus = new AppEventBus();
                        appEventBus.setInfo("开始录制");
                        EventBus.getDefault().post(appEventBus);
                        isRecording = true;
                        ivRecording.setImageResource(R.mipmap.guwenwodejiaoshiluzhizhong);
                    } else {
                        AppEventBus appEventBus = new AppEventBus();
                        appEventBus.setInfo("结束录制");
                        EventBus.getDefault().post(appEventBus);
                        isRecording = false;
                        ivRecording.setImageResource(R.mipmap.guwenwodejiaoshiweiluzhi);
                    }
                } catch (Exception e) {

                }
                break;
            //退出或者结束课程
            case R.id.iv_close_classroom:
                // Builds a new popup on each tap; its two buttons route back into this onClick.
                showOverPopu();
                break;
            //退出教室按钮
            case R.id.tv_goout_classroom:
                // These two ids exist only in the popup view, and their listener is set in
                // showOverPopu before popupWindowOverView is assigned, so the field is set by the
                // time they are clicked.
                popupWindowOverView.dismiss();
                AppEventBus appEventBu = new AppEventBus();
                appEventBu.setInfo("退出教室");
                EventBus.getDefault().post(appEventBu);
                break;
            //结束课程按钮
            case R.id.tv_over_course:
                popupWindowOverView.dismiss();
                AppEventBus appEventBus = new AppEventBus();
                appEventBus.setInfo("结束课程");
                EventBus.getDefault().post(appEventBus);
                break;
        }
    }

    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sessionId, RTSTunnelType type, long channelId, int reason, String recordFile) {
            Log.e("服务器连接成功code=" + reason, "录制路径=" + recordFile);
            Log.e("服务器连接成功code=" + reason, "会话类型=" + type.toString());
            // Only reason 200 counts as connected; any other result is only logged.
            if (reason == 200) {
                // 本端与服务器建立连接
                List<Transaction> cache = new ArrayList<>(1);
                if (isFirstComing) {
                    isFirstComing = false;
                    Log.e("哈哈哈哈", "1111111");
                    // On the first connect, a clear-self and an empty flip (path "", index 0,
                    // total 0) go out as one batch to reset what peers show.
                    cache.add(new Transaction().makeClearSelfTransaction());
                    cache.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                    TransactionCenter.getInstance().sendToRemote(RTSFragment.this.sessionId, null, cache);
                } else {
                    // Later connects hand recovery to TransactionCenter instead of resetting the
                    // board again.
                    TransactionCenter.getInstance().onNetWorkChange(RTSFragment.this.sessionId, true);
                }
            }
        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType tunType) {
            Log.e("白板", "双方通道连接建立");
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType type, String account) {
            Log.e(TAG, "On User Join, account:" + account);
            Log.e("白板", "用户加入");
            // A joining user gets the full list and then the current page, so their view matches
            // this board.
            if (isHaveKeJian) {
                if (!TextUtils.isEmpty(imageList)) {
                    Log.e("有用户加入onUserJoin", "课件不为空");
                    doodleView.sendKeJianData(imageList);
                    Log.e("课件", "会话状态有人加入角标=" + keJianPosition);
                    // 翻回封面时角标为 -1，此时取第一页
                    int flipIndex = Math.max(keJianPosition, 0);
                    // The index argument still carries keJianPosition, so -1 tells the joiner it
                    // is at the cover, as page-up did.
                    doodleView.sendFlipData(listKeJian.get(flipIndex), keJianPosition, listKeJian.size(), 1);
                }
            }
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType type, String account, int reason) {
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType type) {
            Log.e("onDisconnectServer", "TCP通道断开");
            Log.e("onDisconnectServer", "TCP通道断开，自动结束会话");
        }

        @Override
        public void onError(String sessionId, RTSTunnelType type, int error) {
            Log.e("onError", "onError, tunType=" + type.toString() + ", error=" + error);
        }

        @Override
        public void onNetworkStatusChange(String s, RTSTunnelType rtsTunnelType, int networkStatus) {
            Log.e(TAG, "network status:" + networkStatus);
        }
    };

    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData message) {
            // If decoding throws, this placeholder text is passed on instead of the payload.
            String encodeContent = "[parse bytes error]";
            try {
                // Only the first getLength bytes of the buffer are decoded.
                encodeContent = new String(message.getData(), 0, message.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 处理对端发送过来的数据
            TransactionCenter.getInstance().onReceive(sessionId, message.getAccount(), encodeContent);
        }
    };


    private PopupWindow popupWindowOverView;

    /**
     * 显示结束课程，退出教室
     */
    private void showOverPopu() {
        View viewOverCourse = LayoutInflater.from(getActivity()).inflate(R.layout.classroom_out_or_over, null);
        viewOverCourse.findViewById(R.id.tv_goout_classroom).setOnClickListener(this);
        viewOverCourse.findViewById(R.id.tv_over_course).setOnClickListener(this);
        // Full screen and focusable; touches outside do not dismiss it.
        popupWindowOverView = new PopupWindow(viewOverCourse, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowOverView.setOutsideTouchable(false);
        popupWindowOverView.showAtLocation(doodleView, Gravity.BOTTOM, 0, 0);
    }

    //课件
    private void setKeJianImage(String keJianImg) {
        // A null or empty path clears the background. Otherwise the image at Finals.IMAGE_URL plus
        // the path is loaded as a bitmap and set whenever Glide delivers it.
        if (TextUtils.isEmpty(keJianImg)) {
            doodleView.setImageView(null);
        } else {
            //根据图片对象设置背景
            Glide.with(getActivity())
                    .asBitmap()
                    .load(Finals.IMAGE_URL + keJianImg)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            doodleView.setImageView(resource);
                        }
                    });
        }
    }

    //显示下一页
    private void setPageDownVisi() {
        imgPageDown.setVisibility(View.VISIBLE);
    }

    //显示上一页
    private void setPageUpVisi() {
        imgPageUp.setVisibility(View.VISIBLE);
    }

    //选择课件popuwindow
    private void selecteKeJianPopu(View view) {
        // The popup, list and pullRefreshLayout are built once and then reused. onSuccess codes 1
        // and 2 call this before touching pullRefreshLayout, so the field is set first.
        if (keJianPopuview == null) {
            keJianPopuview = LayoutInflater.from(getActivity()).inflate(R.layout.classroom_rts_selecte_kejian, null);
            ListView listSelecteKeJian = keJianPopuview.findViewById(R.id.list_selecte_kejian);
            pullRefreshLayout = keJianPopuview.findViewById(R.id.pullRefreshLayout);
            //关闭窗口
            keJianPopuview.findViewById(R.id.rela_rts_popu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selecteKeJianPopu.dismiss();
                }
            });
            pullRefreshLayout.setOnFooterRefreshListener(onFooterRefreshListener);
            pullRefreshLayout.setOnHeaderRefreshListener(onHeaderRefreshListener);
            listSelecteKeJian.setAdapter(keJianAdapter);

            selecteKeJianPopu = new PopupWindow(keJianPopuview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            selecteKeJianPopu.setOutsideTouchable(false);
            selecteKeJianPopu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            selecteKeJianPopu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    //访问网络获取课件
    private void getKeJianMessage(int requestCode) {
        // Sends the stored user token, pageindex and a page size of 10. requestCode picks the
        // branch in onSuccess and onFail: 1 is the first load, 2 is a refresh and 3 is load-more.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pageindex", pageindex + "")
                .add("pagesize", "10")
                .build();
        postAsynHttp(requestCode, Finals.HTTP_URL + "my/myWboard", body);
    }

    /**
     * 上拉刷新
     */
    PullToRefreshView.OnFooterRefreshListener onFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // Moves to the next page before requesting, so a failure must undo the step.
            pageindex++;
            getKeJianMessage(3);
        }
    };

    /**
     * 下拉刷新
     */
    PullToRefreshView.OnHeaderRefreshListener onHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // A refresh starts again from page 0 and replaces the list.
            pageindex = 0;
            getKeJianMessage(2);
        }
    };

    private PullToRefreshView pullRefreshLayout;

    @Override
    protected void onSuccess(int requectCode, String result) {
        switch (requectCode) {
            case 1:
                // Codes 1 and 2 make sure the popup exists and is shown, then replace the adapter
                // data; code 3 only appends to the list already shown.
                selecteKeJianPopu(doodleView);
                keJianBean = GsonUtils.getInstance().fromJson(result, KeJianBean.class);
                keJianAdapter.onRefresh(keJianBean.data);
                pullRefreshLayout.onHeaderRefreshComplete();
                break;
            //下拉刷新
            case 2:
                selecteKeJianPopu(doodleView);
                keJianBean = GsonUtils.getInstance().fromJson(result, KeJianBean.class);
                keJianAdapter.onRefresh(keJianBean.data);
                pullRefreshLayout.onHeaderRefreshComplete();
                break;
            //加载更多
            case 3:
                keJianBean = GsonUtils.getInstance().fromJson(result, KeJianBean.class);
                keJianAdapter.onLoadMoreData(keJianBean.data);
                pullRefreshLayout.onFooterRefreshComplete();
                break;
        }
    }

    @Override
    protected void onFail(int requectCode) {
        // Code 1 has no branch here, so a failed first load opens nothing.
        switch (requectCode) {
            case 2:
            case 3:
                // A failed refresh (code 2) or load-more (code 3) stops the spinners, and both the
                // header and footer are reset.
                if (requectCode == 3) {
                    // For example, if the load-more for page 3 fails, pageindex goes back to 2,
                    // and the next pull-up asks for page 3 again.
                    pageindex--;
                }
                pullRefreshLayout.onHeaderRefreshComplete();
                pullRefreshLayout.onFooterRefreshComplete();
                break;
        }
    }
}
