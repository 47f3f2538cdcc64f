/*
 * Posts and updates progress notifications for course replay uploads, using the same steps as
 * NotificationUtil. showNotification posts a custom-layout notification once per id and stores it,
 * updateProgress redraws its progress bar, and cancel removes it. No content intent is attached
 * here.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.telletia.adviser.iadviser.R;

import java.util.HashMap;
import java.util.Map;

/***
 * 进度条
 */

public class NotificationUtils {
    private NotificationManager manager;
    private Context mContext;
    private Map<Integer, Notification> map = null;// 用来保存notification对象

    public NotificationUtils(Context mContext) {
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
        // Only the first call for an id posts a notification; later calls leave the stored one
        // unchanged.
        if (!map.containsKey(notificationId)) { // 检查该视频对应的notification是否存在。
            Notification notification = new Notification();// 实例化一个通知，指定图标、概要、时间
            notification.tickerText = "课程回放上传中";
            notification.when = System.currentTimeMillis();
            notification.icon = R.drawable.icon;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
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
        // Unknown or cancelled ids find no entry and are skipped. Progress is measured against a
        // maximum of 100.
        Notification notify = map.get(notificationId);
        if (notify != null) {
            Log.e("进度条拿到的值", progress + "");
            notify.contentView.setProgressBar(R.id.pBar, 100, progress, false); // 设置进度
            manager.notify(notificationId, notify);
        }
    }

}
