/*
 * Shows and updates progress notifications for uploading a video introduction, each keyed by an
 * integer id. showNotification posts a notification with a custom layout once per id and keeps it
 * in a map. updateProgress changes the progress bar in that stored layout and reposts it under the
 * same id. cancel removes the notification from both the status bar and the map. Tapping the
 * notification opens ShiPinjianjieActivity.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.ShiPinjianjieActivity;

import java.util.HashMap;
import java.util.Map;

/***
 * 视频简介进度条
 */

public class NotificationUtil {
    private NotificationManager manager;
    private Context mContext;
    /**
     * Keyed by notification id. Keeping the Notification object lets updateProgress change its
     * content view instead of building a new notification.
     */
    private Map<Integer, Notification> map = null;// 用来保存notification对象

    public NotificationUtil(Context mContext) {
        this.mContext = mContext;
        this.manager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        map = new HashMap<>();
    }

    /**
     * 显示notification
     *
     * @param notificationId
     */
    public void showNotification(int notificationId) {
        // A second call with the same id does nothing, so the ticker text and time stay as set by
        // the first call.
        if (!map.containsKey(notificationId)) { // 检查该视频对应的notification是否存在。
            Notification notification = new Notification();// 实例化一个通知，指定图标、概要、时间

            notification.tickerText = "视频简介开始上传"; // 概要
            notification.when = System.currentTimeMillis(); // 时间

            notification.icon = R.drawable.icon; // 图标

            notification.flags = Notification.FLAG_AUTO_CANCEL; // 通知标志

            Intent in = new Intent(mContext, ShiPinjianjieActivity.class);
            // Request code 0 and flags 0 are used for every id, so all these notifications share
            // one PendingIntent.
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0,
                    in, 0);
            // 指定通知的内容
            notification.contentIntent = pIntent;
            RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                    R.layout.notification_contentview);
            notification.contentView = rv;// 加载自定义的面板

            // 在通知栏上显示通知
            manager.notify(notificationId, notification);

            map.put(notificationId, notification);
        }
    }

    /**
     * 取消notification
     *
     * @param notificationId
     */
    public void cancel(int notificationId) {
        manager.cancel(notificationId);  //如果mId不存在，取消不会报错
        map.remove(notificationId);  //同上
    }


    /**
     * 更新通知中的进度条
     *
     * @param notificationId
     * @param progress
     */
    public void updateProgress(int notificationId, int progress) {
        Notification notify = map.get(notificationId);
        // Ids that were never shown, or were already cancelled, find no entry and are skipped.
        if (notify != null) {
            Log.d("进度条拿到的值", progress + "");
            // The bar's maximum is 100, so progress is a percentage; for example, 45 fills it 45
            // percent.
            notify.contentView.setProgressBar(R.id.pBar, 100, progress, false); // 设置进度
            manager.notify(notificationId, notify);
        }
    }
}
