/*
 * Shares a web link to one of five social targets through the SDK's ShareAction, with a title, a
 * description and the app launcher icon as thumbnail. A single lazily created instance builds the
 * thumbnail once and serves as the callback for every share. Outcomes are therefore only logged,
 * with a toast on success, and never returned to the caller.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telletia.adviser.iadviser.MyApplication;
import com.telletia.adviser.iadviser.R;

public class UMengShareUtils implements UMShareListener {

    /**
     * Built once from the launcher icon and reused as the thumbnail for every shared link.
     */
    private UMImage umImage;

    private static UMengShareUtils UMengShareUtils;

    public static enum ShareType {
        QQ, QZone, WeiXin, WeiXin_Circle, Sina
    }

    private UMengShareUtils() {
        init();
    }

    public static UMengShareUtils getInstence() {
        if (UMengShareUtils == null) {
            UMengShareUtils = new UMengShareUtils();
        }
        return UMengShareUtils;
    }

    private void init() {
        umImage = new UMImage(MyApplication.mContext, R.mipmap.ic_launcher);
    }

    /**
     * Builds a new UMWeb on each call, then starts the share for the chosen platform. The call
     * returns before the share finishes, and the outcome arrives on the callbacks below.
     */
    public void shareWeb(ShareType shareType, Activity activity, String url, String title, String content) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(umImage);
        web.setDescription(content);
        // Each ShareType maps to the matching SHARE_MEDIA constant; QZone and WeiXin_Circle are
        // separate targets from QQ and WeiXin.
        switch (shareType) {
            case QQ:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(this).share();
                break;
            case QZone:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(this).share();
                break;
            case Sina:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(this).share();
                break;
            case WeiXin:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(this).share();
                break;
            case WeiXin_Circle:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(this).share();
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Success both logs and passes the message to ToastUtils.showSingleToast; the failure and
        // cancel callbacks below only log.
        Log.e("````````", share_media + "分享成功!");
        ToastUtils.showSingleToast(share_media + "分享成功!");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Log.e("````````", share_media + "分享失败!");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.i("````````", share_media + "分享取消");
    }
}
