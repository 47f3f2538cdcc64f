/*
 * Turns a numeric failure code into a short toast whose text is the caller's headMessage followed
 * by a fixed message for that code. showFailedMessage stores headMessage in the static head field,
 * then picks the message with one switch. Codes not listed in the switch produce no toast at all,
 * so callers get no feedback for them. Like any Toast, it needs a thread with a Looper, normally
 * the main thread.
 */
package com.telletia.adviser.iadviser.utils;

import android.content.Context;
import android.widget.Toast;

public class YunXinFailedUtils {
    /**
     * Overwritten at the start of every call, so the only state it carries between calls is the
     * last headMessage.
     */
    private static String head="";
    public static void showFailedMessage(Context context, String headMessage, int code){
        head=headMessage;
        // For example, code 408 with headMessage "Login: " shows "Login: " followed by the
        // request-timeout text, while codes such as 400 or 0 fall through and show nothing.
        switch (code){
            case 201:
                Toast.makeText(context, head + "客户端版本不对，需升级sdk", Toast.LENGTH_SHORT).show();
                break;
            case 301:
                Toast.makeText(context, head + "被封禁", Toast.LENGTH_SHORT).show();
                break;
            case 315:
                Toast.makeText(context, head + "IP限制", Toast.LENGTH_SHORT).show();
                break;
            case 403:
                Toast.makeText(context, head + "非法操作或没有权限", Toast.LENGTH_SHORT).show();
                break;
            case 404:
                Toast.makeText(context, head + "对象不存在", Toast.LENGTH_SHORT).show();
                break;
            case 405:
                Toast.makeText(context, head + "参数长度过长", Toast.LENGTH_SHORT).show();
                break;
            case 408:
                Toast.makeText(context, head + "客户端请求超时", Toast.LENGTH_SHORT).show();
                break;
            case 414:
                Toast.makeText(context, head + "参数错误", Toast.LENGTH_SHORT).show();
                break;
            case 415:
                Toast.makeText(context, head + "客户端网络问题", Toast.LENGTH_SHORT).show();
                break;
            case 417:
                Toast.makeText(context, head + "重复操作", Toast.LENGTH_SHORT).show();
                break;
            case 422:
                Toast.makeText(context, head + "账号被禁用", Toast.LENGTH_SHORT).show();
                break;
            case 431:
                Toast.makeText(context, head + "HTTP重复请求", Toast.LENGTH_SHORT).show();
                break;
            case 500:
                Toast.makeText(context, head + "服务器内部错误", Toast.LENGTH_SHORT).show();
                break;
            case 503:
                Toast.makeText(context, head + "服务器繁忙", Toast.LENGTH_SHORT).show();
                break;
            case 508:
                Toast.makeText(context, head + "消息撤回时间超限", Toast.LENGTH_SHORT).show();
                break;
            case 509:
                Toast.makeText(context, head + "无效协议", Toast.LENGTH_SHORT).show();
                break;
            case 514:
                Toast.makeText(context, head + "服务不可用", Toast.LENGTH_SHORT).show();
                break;
            case 998:
                Toast.makeText(context, head + "解包错误", Toast.LENGTH_SHORT).show();
                break;
            case 999:
                Toast.makeText(context, head + "打包错误", Toast.LENGTH_SHORT).show();
                break;
            // 1000 is the last listed code; any new code needs its own case with a message, or it
            // stays silent.
            case 1000:
                Toast.makeText(context, head + "本地操作异常", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
