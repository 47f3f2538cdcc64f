/*
 * Drives the video detail screen. attachView takes the ViewPager and TabLayout from the view and
 * creates and attaches a VideoModel; initData then builds the banner and the tab fragments and
 * asks the model for details. classType 2 uses the clicked-video path and any other value uses the
 * live path. Detail callbacks store the teacher id and push text and images into the fragments.
 * Collect and follow are toggles: each request asks for the opposite of the current flag, and the
 * flag flips only when the model reports success.
 */
package com.telletia.adviser.iadviser.ui.my.video;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.LivePagerAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.VideoDetailsBean;
import com.telletia.adviser.iadviser.ui.my.video.banner.BannerFragment;
import com.telletia.adviser.iadviser.ui.my.video.clickvideo.ClickVideoFragment;
import com.telletia.adviser.iadviser.ui.my.video.discuss.DiscussFragment;
import com.telletia.adviser.iadviser.ui.my.video.guestbook.GuestBookFragment;
import com.telletia.adviser.iadviser.ui.my.video.intro.IntroFragment;
import com.telletia.adviser.iadviser.ui.my.video.pingjia.PingJiaFragment;
import com.telletia.adviser.iadviser.ui.my.video.teacher.TeacherFragment;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.ArrayList;
import java.util.List;

public class VideoPresenter implements VideoContract.Presenter<VideoContract.View>, VideoActivity.FullScreenListener {
    private Activity activity;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private VideoContract.View view;
    private LivePagerAdapter mAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<BaseFragment> fragmentList;
    private IntroFragment introFragment;
    private TeacherFragment teacherFragment;
    private PingJiaFragment pingJiaFragment;
    private DiscussFragment discussFragment;
    private GuestBookFragment guestBookFragment;
    private ClickVideoFragment clickVideoFragment;
    private BannerFragment bannerFragment;

    private VideoContract.Model model;

    /**
     * Read from the view in initData; it picks the request path, the back-press handling and
     * whether detachView unregisters chat observers.
     */
    private int classType;  // 课程类型，2 为录播课

    private String teacherID;

    /**
     * Both flags start false, so the first collect or follow sends an add; they change only in the
     * two success callbacks.
     */
    private boolean isCollected;
    private boolean isFollowed;
    private boolean isBuy;

    /**
     * Built in loadClickDetailSuccess as Finals.IMAGE_URL followed by the server's playurl.
     */
    private String videourl = null;

    public VideoPresenter(Activity activity, String isBuy) {
        this.activity = activity;
    }

    /**
     * Must run before initData, which uses view, viewPager, tabLayout and model.
     */
    @Override
    public void attachView(VideoContract.View view) {
        this.view = view;
        viewPager = view.getViewPager();
        tabLayout = view.getTabLayout();

        model = new VideoModel();
        model.attachPresenter(this);
    }

    @Override
    public void detachView() {
        // Uses the same classType test as initData, so only non-2 classes unregister the chat-room
        // observers; the presenter is detached in every case.
        if (classType != 2) {
            model.registerObservers(false);
        }
        model.detachPresenter();
    }

    @Override
    public void initData() {
        // Read first, because the fragment factories and the request choice below depend on it.
        classType = view.getClassType();

        fm = ((FragmentActivity) activity).getSupportFragmentManager();
        clickVideoFragment = ClickVideoFragment.getInstance();

        //放在ViewPager上方的轮播图界面
        ft = fm.beginTransaction();
        bannerFragment = BannerFragment.getInstance();
        // The banner goes into R.id.layout_video in its own transaction, outside the pager.
        ft.add(R.id.layout_video, bannerFragment).commit();


        //ViewPager中显示的界面
        fragmentList = new ArrayList<>();
        introFragment = IntroFragment.getInstance(classType);
        pingJiaFragment = PingJiaFragment.getInstance(view.getClassId(), view.getClassType());
        teacherFragment = new TeacherFragment();
        discussFragment = DiscussFragment.getInstance();
        guestBookFragment = GuestBookFragment.getInstance(view.getRoomId());

        // The pager gets three pages in this order: IntroFragment, TeacherFragment,
        // PingJiaFragment.
        fragmentList.add(introFragment);
        fragmentList.add(teacherFragment);
        fragmentList.add(pingJiaFragment);

        mAdapter = new LivePagerAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
        // With three pages and a limit of 3, all pages stay alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        // For example, classType 0 or 1 calls loadLineDetail and classType 2 calls
        // loadClickDetail; both send the view's class id.
        if (classType != 2) {
            model.loadLineDetail(view.getUserToken(), view.getClassId());
        } else {
            model.loadClickDetail(view.getUserToken(), view.getClassId());
        }
    }

    @Override
    public void addDelCollect() {
        // If isCollected is true, this sends a remove (false); otherwise it sends an add. The flag
        // is flipped later, in addDelCollectSuccess.
        if (isCollected) {
            model.addDelCollect(false, view.getVideoId());
        } else {
            model.addDelCollect(true, view.getVideoId());
        }
    }

    @Override
    public void addDelCollectSuccess() {
        // Toggles instead of reading the server state, so each success reverses the last known
        // state.
        isCollected = !isCollected;
        view.isCollect(isCollected);
    }

    @Override
    public void addDelFollow() {
        if (isFollowed) {
            // teacherID is set only by the detail callbacks, so a follow sent before details
            // arrive passes null.
            model.addDelFollow(false, teacherID);
        } else {
            model.addDelFollow(true, teacherID);
        }
    }

    @Override
    public void addDelFollowSuccess() {
        isFollowed = !isFollowed;
        view.isFollow(isFollowed);
    }

    @Override
    public boolean onBackPressed() {
        // Non-2 classes always return true; recorded classes let clickVideoFragment decide.
        if (classType != 2) {
            return true;
        } else {
            return clickVideoFragment.onBackPressed();
        }
    }

    @Override
    public void downLoadVideo() {
    }

    @Override
    public void loadLineDetailSuccess(VideoDetailsBean detailsBean) {
        view.setVideoId(detailsBean.data.videoDetail.id);

        if (detailsBean != null) {
            final VideoDetailsBean.DataBean.TeacherDetailBean teacherDetail = detailsBean.data.teacherDetail;
            final VideoDetailsBean.DataBean.VideoDetailBean videoDetail = detailsBean.data.videoDetail;

            // Kept for addDelFollow, which sends it as the follow target.
            this.teacherID = teacherDetail.id;

            // Runs both fragment refreshes 50 ms later on the pager's message queue rather than at
            // once.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    introFragment.refreshView(videoDetail.title, teacherDetail.name, videoDetail.introduction,
                            videoDetail.price, videoDetail.vlabel, videoDetail);

                    teacherFragment.refreshView(teacherDetail.name, videoDetail.vlabel, teacherDetail.introduction,
                            teacherDetail.picurl, videoDetail);
                }
            }, 50);

            // Only classType 0 loads the discussion history.
            if (classType == 0) {
                discussFragment.loadHistoryList();
            }

            if (classType !=2) {
                // The cover image picurl comes first, then any introduction images; a cover and
                // two intro images give three banner entries.
                List<String> list = new ArrayList<>();
                list.add(videoDetail.picurl);
                if (videoDetail.picintroduction != null) {
                    list.addAll(videoDetail.picintroduction);
                }
                bannerFragment.loadBannerImage(list);
            }
        }
    }

    @Override
    public void loadClickDetailSuccess(VideoDetailsBean detailsBean) {

        view.setVideoId(detailsBean.data.videoDetail.id);

        if (detailsBean != null && clickVideoFragment != null) {
            final VideoDetailsBean.DataBean.TeacherDetailBean teacherDetail = detailsBean.data.teacherDetail;
            final VideoDetailsBean.DataBean.VideoDetailBean videoDetail = detailsBean.data.videoDetail;
            // The play URL is formed by joining the image base URL and the server's relative
            // playurl.
            videourl = Finals.IMAGE_URL + detailsBean.data.playurl;

            this.teacherID = teacherDetail.id;

            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    introFragment.refreshView(videoDetail.title, teacherDetail.name, videoDetail.introduction,
                            videoDetail.price, videoDetail.vlabel, videoDetail);

                    teacherFragment.refreshView(teacherDetail.name, videoDetail.vlabel, teacherDetail.introduction,
                            teacherDetail.picurl, videoDetail);
                }
            }, 50);

            List<String> list = new ArrayList<>();
            list.add(videoDetail.picurl);
            // An empty or null picintroduction leaves only the cover in the banner.
            if (videoDetail.picintroduction!=null&&videoDetail.picintroduction.size()>0){
                list.addAll(videoDetail.picintroduction);
            }
            bannerFragment.loadBannerImage(list);
        }
    }

    @Override
    public void onRoomClose() {
        // Called by the model's kick-out observer when the room is reported invalid, and closes
        // the screen.
        view.viewFinish();
    }

    @Override
    public void isShowInFullScreen(boolean isShow) {
        // Called through VideoActivity.FullScreenListener; true switches the view to full screen
        // and false to half screen.
        if (isShow) {
            view.showInFullScreen();
        } else {
            view.showInHalfScreen();
        }
    }
}
