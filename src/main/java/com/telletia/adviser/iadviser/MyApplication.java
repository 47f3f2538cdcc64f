/*
 * Runs once at process start: stores the application Context in a static field, then initialises
 * the NIM SDK and registers CustomMessageParserBean for custom message attachments.
 */
package com.telletia.adviser.iadviser;

import android.app.Application;
import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.telletia.adviser.iadviser.bean.CustomMessageParserBean;

/**
 * 应用入口:保存全局 Context(SPUtils 等依赖它),初始化云信并注册自定义消息解析器。
 */
public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        //不自动登录:登录由欢迎页/登录页完成
        NIMClient.init(this, null, null);
        // Registered right after init, so custom messages received from then on are parsed with
        // it.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMessageParserBean());
    }
}
