/*
 * Runs third-party sign-in for QQ, Sina or WeiXin through the social SDK's UMShareAPI and reports
 * the result to one listener. otherLogin records the listener and the chosen type, then asks
 * UMShareAPI for the platform's user info with this object as the callback. onComplete, onError
 * and onCancel later read those fields to report back. The fields hold only one pending request,
 * so a second otherLogin before the first finishes sends the earlier result to the newer listener
 * under the newer type.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telletia.adviser.iadviser.MyApplication;

import java.util.Map;

public class UMengLoginUtils implements UMAuthListener {

    private static UMengLoginUtils UMengloginUtils;
    private UMShareAPI umShareAPI;
    private OtherLoginListener otherLoginListener;
    private OtherLoginType otherLoginType;

    public enum OtherLoginType {
        QQ, Sina, WeiXin
    }

    private UMengLoginUtils() {
        init();
    }

    /**
     * Lazily creates the single instance. Its constructor fetches UMShareAPI using
     * MyApplication.mContext, so that context must exist first.
     */
    public static UMengLoginUtils getInstence() {
        if (UMengloginUtils == null) {
            UMengloginUtils = new UMengLoginUtils();
        }
        return UMengloginUtils;
    }

    private void init() {
        umShareAPI = UMShareAPI.get(MyApplication.mContext);
    }

    public void otherLogin(Activity activity, OtherLoginType otherLoginType, OtherLoginListener otherLoginListener) {
        this.otherLoginListener = otherLoginListener;
        this.otherLoginType = otherLoginType;
        // Each enum value maps to the SHARE_MEDIA constant of the same platform; results arrive
        // asynchronously through the callbacks below.
        switch (otherLoginType) {
            case QQ:
                umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, this);
                break;
            case Sina:
                umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, this);
                break;
            case WeiXin:
                umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        // Only the keys are logged; the values hold access tokens
        Log.e("map````",map.keySet().toString());
        if (otherLoginListener != null) {
            // Keys missing from map become null arguments rather than an error.
            otherLoginListener.onOtherLoginSuccess(otherLoginType, map.get("openid"), map.get("uid"), map.get("name"), map.get("iconurl"));
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        // Errors and cancellations both become onOtherLoginFail, so the listener cannot tell them
        // apart, and the throwable is not passed on.
        if (otherLoginListener != null) {
            otherLoginListener.onOtherLoginFail();

        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        if (otherLoginListener != null) {
            otherLoginListener.onOtherLoginFail();
        }
    }

    public interface OtherLoginListener {
        void onOtherLoginSuccess(OtherLoginType otherLoginType, String openID, String uid, String name, String headPic);

        void onOtherLoginFail();
    }
}
