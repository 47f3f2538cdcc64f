/*
 * Declares the model, view and presenter roles for the video screen. The model loads click or live
 * class details, toggles collect and follow, and registers observers. The presenter gets those
 * results through its *Success methods and handles user actions and back presses. The view,
 * implemented by VideoActivity, supplies ids, tokens and widgets and carries out layout and share
 * changes.
 */
package com.telletia.adviser.iadviser.ui.my.video;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.telletia.adviser.iadviser.base.BaseContract;
import com.telletia.adviser.iadviser.bean.VideoDetailsBean;
import com.telletia.adviser.iadviser.utils.UMengShareUtils;

public interface VideoContract {
    interface Model<T> extends BaseContract.Model<T>{
        void registerObservers(boolean registered);
        void addDelCollect(boolean isCollect, String teacherId);
        void addDelFollow(boolean isFollow, String teacherId);
        /**
         * Click videos are loaded by video id with the user token, and live classes by class id
         * with a tourist token.
         */
        void loadClickDetail(String videoId, String userToken);
        void loadLineDetail(String classId, String touristToken);
    }

    interface View extends BaseContract.BaseView{
        ViewPager getViewPager();

        TabLayout getTabLayout();

        int getClassType();

        void setVideoId(String videoId);

        String getVideoId();

        String getClassId();

        String getUserToken();

        String getRoomId();

        String getYunAccount();
        String getYunToken();

        void isCollect(boolean isCollect);

        void isFollow(boolean isFollow);

        void isBuy(boolean isBuy);

        void showInFullScreen();
        void showInHalfScreen();
        void shareAPP(UMengShareUtils.ShareType shareType);

        void viewFinish();

        void setBuyClcick(String videoId, String price, String teacherId);

        void showBuyDialog();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void downLoadVideo();

        void loadClickDetailSuccess(VideoDetailsBean myCacheBean);

        void loadLineDetailSuccess(VideoDetailsBean myCacheBean);

        void addDelFollowSuccess();

        void addDelCollectSuccess();

        void addDelCollect();

        void addDelFollow();

        /**
         * Returns true when the host may go on with its default back handling, as
         * VideoActivity.onBackPressed relies on.
         */
        boolean onBackPressed();

        void onRoomClose();

        void initData();
    }
}
