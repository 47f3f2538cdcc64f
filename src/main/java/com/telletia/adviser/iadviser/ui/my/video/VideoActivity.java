/*
 * Runs the screen for one class video and puts a VideoPresenter in charge of it. getIntents reads
 * the class id, course type and purchase flag from the intent, and reads the stored account tokens
 * from SPUtils. initView builds the share popup, and initData creates the presenter and attaches
 * this activity as its view. From then on the presenter pulls ids, tokens and widgets through the
 * getters and pushes full-screen, half-screen and share requests back through the
 * VideoContract.View methods. The back button and the back icon both ask the presenter first, and
 * onDestroy detaches it.
 */
package com.telletia.adviser.iadviser.ui.my.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.telletia.adviser.iadviser.MyApplication;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Constant;
import com.telletia.adviser.iadviser.utils.Logger;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.utils.UMengShareUtils;

public class VideoActivity extends BaseActivity implements View.OnClickListener, VideoContract.View {

    /**
     * Class type codes: the coursetype strings "0" to "4" map to these in getIntents, e.g. "3"
     * becomes SMALLCLASS (3).
     */
    public static final int OPENCLASS = 1;
    public static final int SMALLCLASS = 3;
    public static final int ONETOONECLASS = 0;
    public static final int CLICKCLASS = 2;
    public static final int SERVICECLASS = 4;
    public static final String ROOMID = "roomId";
    public static final String CLASSTYPE = "classType";
    public static boolean isBuy = false;

    /**
     * Taken from the "id" extra and handed to the presenter through getClassId.
     */
    public String classID;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_header_open_live)
    LinearLayout layoutHeaderOpenLive;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layout_other_fragment)
    LinearLayout layoutOtherFragment;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.view_bg)
    View viewBg;
    /**
     * Empty until the presenter calls setVideoId, after which getVideoId returns it.
     */
    private String videoId;
    LinearLayout layoutSharePengyouquan;
    LinearLayout layoutShareWeixin;
    LinearLayout layoutShareQq;
    LinearLayout layoutShareKongjian;
    LinearLayout layoutShareWeibo;
    LinearLayout layoutPopShare;
    Button btnCancelShare;
    LinearLayout layoutPopDown;
    private PopupWindow morePopupWindow;

    private String yunToken;

    private String userToken;

    private String yunAccount;
    /**
     * Share popup built once in initSharePopupWindows. Every share row dismisses it before
     * sharing.
     */
    private PopupWindow popupWindow;
    private String roomId;
    /**
     * Keeps the int default 0 (ONETOONECLASS) when coursetype matches none of the switch cases.
     */
    private int classType;

    private VideoPresenter presenter;
    /**
     * Replaced in getIntents by the boolean "isbuy" extra as text ("false" when absent), so this
     * "-1" survives only if getIntents is not run.
     */
    private String isbuy = "-1";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live;
    }

    @Override
    protected void getIntents() {
        Intent intent = getIntent();
        classID = intent.getStringExtra("id");
        String coursetype = intent.getStringExtra("coursetype");
        isbuy = String.valueOf(intent.getBooleanExtra("isbuy", false));

        // The tokens come from stored preferences rather than the intent, and are copied into
        // fields so the presenter can read them through the getters.
        String yuntoken = SPUtils.getString("yunToken");
        String usertoken = SPUtils.getString("userToken");
        String yunaccount = SPUtils.getString("yunAccount");
        Logger.i("yunaccount:" + yunaccount);
        // Matches course type text exactly, so any other value leaves classType unchanged.
        switch (coursetype) {
            case "0":
                classType = ONETOONECLASS;
                break;
            case "1":
                classType = OPENCLASS;
                break;
            case "2":
                classType = CLICKCLASS;
                break;
            case "3":
                classType = SMALLCLASS;
                break;
            case "4":
                classType = SERVICECLASS;
                break;

        }

        // The intent's ROOMID, or the fixed room when it carries none.
        roomId = intent.hasExtra(ROOMID) ? intent.getStringExtra(ROOMID) : "9320058";
        userToken = usertoken;
        yunAccount = yunaccount;
        yunToken = yuntoken;
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        ivTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        getPermissions();
        // Must be set before any share click, because shareAPP calls it directly.
        uMengShareUtils = UMengShareUtils.getInstence();
        initSharePopupWindows();
        initMorePopupWindows();
    }

    private void initMorePopupWindows() {
    }

    private UMengShareUtils uMengShareUtils;

    private void initSharePopupWindows() {
        View view = getLayoutInflater().inflate(R.layout.popup_share_video, null);
        // All five share rows and the cancel button use this activity as listener; onClick tells
        // them apart by view id.
        for (int id : new int[]{R.id.layout_share_pengyouquan, R.id.layout_share_weixin, R.id.layout_share_kongjian,
                R.id.layout_share_qq, R.id.layout_share_weibo, R.id.btn_cancel_share}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Full width and content height. The last argument makes the popup focusable, so it takes
        // focus while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Undoes the 0.5 dimming from showSharePop however the popup closes, by a row click,
        // cancel or focus loss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setAlpha(1f);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter receives isbuy as the text "true" or "false". attachView runs before
        // initData so the presenter has its view when it starts loading.
        presenter = new VideoPresenter(this, isbuy);
        presenter.attachView(this);
        presenter.initData();
    }

    @Override
    public void showInFullScreen() {
        layoutHeaderOpenLive.setVisibility(View.GONE);
        layoutOtherFragment.setVisibility(View.GONE);

        // Stretches the video frame to the whole parent while the header and lower fragments are
        // hidden, then drops the status bar and locks landscape.
        ViewGroup.LayoutParams para = layoutVideo.getLayoutParams();
        para.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutVideo.setLayoutParams(para);
        //隐藏上方状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //强制为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void showInHalfScreen() {
        layoutHeaderOpenLive.setVisibility(View.VISIBLE);
        layoutOtherFragment.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams para = layoutVideo.getLayoutParams();
        // Reverse of showInFullScreen: the frame returns to the y390 dimension height, the header
        // and fragments show again, and the orientation locks to portrait.
        para.height = (int) getResources().getDimension(R.dimen.y390);
        layoutVideo.setLayoutParams(para);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void isCollect(boolean isCollect) {

    }

    @Override
    public void isFollow(boolean isFollow) {

    }

    @Override
    public void isBuy(boolean isBuy) {

    }

    @Override
    public void showBuyDialog() {

    }

    @Override
    public void setBuyClcick(String videoId, String price, String teacherId) {

    }

    @Override
    public void shareAPP(UMengShareUtils.ShareType shareType) {
        // Every platform gets the same URL, title and text from Constant; only the ShareType
        // passed on differs. Constants with no case do nothing.
        switch (shareType) {
            case QQ:
                uMengShareUtils.shareWeb(UMengShareUtils.ShareType.QQ, VideoActivity.this, Constant.shareURL, Constant.shareTitle, Constant.shareContent);
                break;
            case QZone:
                uMengShareUtils.shareWeb(UMengShareUtils.ShareType.QZone, VideoActivity.this, Constant.shareURL, Constant.shareTitle, Constant.shareContent);
                break;
            case WeiXin:
                uMengShareUtils.shareWeb(UMengShareUtils.ShareType.WeiXin, VideoActivity.this, Constant.shareURL, Constant.shareTitle, Constant.shareContent);
                break;
            case WeiXin_Circle:
                uMengShareUtils.shareWeb(UMengShareUtils.ShareType.WeiXin_Circle, VideoActivity.this, Constant.shareURL, Constant.shareTitle, Constant.shareContent);
                break;
            case Sina:
                uMengShareUtils.shareWeb(UMengShareUtils.ShareType.Sina, VideoActivity.this, Constant.shareURL, Constant.shareTitle, Constant.shareContent);
                break;
        }
    }

    @Override
    public void viewFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true to let the default back handling finish the activity; false
        // keeps it open.
        if (presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Routed through onBackPressed so the presenter decides for the back icon as it
                // does for the hardware back key.
                onBackPressed();
                break;
            case R.id.iv_title_right:
                showSharePop();
                break;
            case R.id.layout_share_pengyouquan:
                // Closing the sheet first fires onDismiss, which restores the background before
                // the share flow starts.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                shareAPP(UMengShareUtils.ShareType.WeiXin_Circle);
                break;
            case R.id.layout_share_weixin:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                shareAPP(UMengShareUtils.ShareType.WeiXin);
                break;
            case R.id.layout_share_kongjian:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                shareAPP(UMengShareUtils.ShareType.QZone);
                break;
            case R.id.layout_share_qq:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                shareAPP(UMengShareUtils.ShareType.QQ);
                break;
            case R.id.layout_share_weibo:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                shareAPP(UMengShareUtils.ShareType.Sina);
                break;
            case R.id.btn_cancel_share:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    private void showSharePop() {
        // A second tap while the sheet is open does nothing. The sheet is anchored to the
        // bottom-right of rootLayout and the background is dimmed to half.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            viewBg.setAlpha(0.5f);
        }
    }

    private void showMorePop() {
        if (!morePopupWindow.isShowing()) {

            int gap = (int) MyApplication.mContext.getResources().getDimension(R.dimen.x30);
            // The x offset puts the popup's right edge one gap from the screen edge, e.g. width
            // 1080, popup 300, gap 30 gives x = 750.
            morePopupWindow.showAsDropDown(layoutHeaderOpenLive, AppUtils.getDeviceWidth() - morePopupWindow.getWidth() - gap, 0);
        }
    }

    public interface FullScreenListener {
        void isShowInFullScreen(boolean isShow);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showSingleLongToast(msg);
    }

    /**
     * The presenter fills these widgets, for example with tabs and pages, through this getter and
     * getTabLayout.
     */
    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TabLayout getTabLayout() {
        return tablayout;
    }

    @Override
    public int getClassType() {
        return classType;
    }

    @Override
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getClassId() {
        return classID;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getYunAccount() {
        return yunAccount;
    }

    @Override
    public String getYunToken() {
        return yunToken;
    }

    @Override
    public String getUserToken() {
        return userToken;
    }

    private void getPermissions() {
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so the presenter stops holding the dying view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK, so replies from the target apps reach UMShareAPI's
        // share callbacks.
        UMShareAPI.get(VideoActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

}
