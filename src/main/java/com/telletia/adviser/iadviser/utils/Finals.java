package com.telletia.adviser.iadviser.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 全局常量与共享状态。服务器地址取自系统属性 iadviser.server(默认本机的后台替身)。
 */
public class Finals {
    private static final String SERVER = server();

    public static final String HTTP_URL = SERVER + "app/";
    public static final String HTTP_URL_GEWEN = SERVER + "gewen/";
    public static final String IMAGE_URL = SERVER + "img/";
    public static final String VERIFYCODE = SERVER + "verifycode/";

    //广播
    public static final String CHATJILU = "com.telletia.adviser.iadviser.chatjilu";
    public static final String DONGTAISHUAXIN = "com.IYouWen.dongtai.shaxin";
    public static final String FINISHACTIVITY = "com.telletia.adviser.iadviser.finishactivity";
    public static final String GROUPINFO = "com.telletia.adviser.iadviser.groupinfo";
    public static final String SHIPINJIANJIE = "com.telletia.adviser.iadviser.shipinjianjie";
    public static final String ShuaXinGuWen = "com.telletia.adviser.iadviser.shuaxinguwen";
    public static final String UserClassSX = "com.telletia.adviser.iadviser.userclasssx";
    public static final String NewDongTai = "NewDongTai";
    public static final String UP_LOAD_PLAY_BACK = "com.telletia.adviser.iadviser.UP_LOAD_PLAY_BACK";

    //聊天室指令
    public static final String OUT_CHAT_ROOM = "#OUT_CHAT_ROOM#";
    public static final String OVER_COURSE = "#OVER_COURSE#";

    //本地动态记录分隔符(用于split,不含正则特殊字符)
    public static final String fengefu = "@@fengefu@@";

    public static int wScreen, hScreen, width, high;
    public static String VERSION;
    public static Bitmap startBitmap;
    public static String CURRENT_ADDRESS, City, Map_address;
    public static double Map_jingdu, Map_weidu;
    public static boolean SHIPINXUNHAUN;
    public static boolean UP_LOAD_PLAY_BACK_PROGERESS = true;
    public static boolean isVideoIng;
    public static String isHavePasw = "0";
    public static String isHavePhone;

    private static String server() {
        String s = System.getProperty("iadviser.server", "http://127.0.0.1:18080/");
        return s.endsWith("/") ? s : s + "/";
    }

    public static String toURLEncoded(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String toURLDecoded(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            //不是合法的编码文本时原样返回
            return s;
        }
    }

    public static String getMd5(String s) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(s.hashCode());
        }
    }

    public static int dip2px(Context context, int dp) {
        return ScreenUtil.dip2px(context.getResources(), dp);
    }
}
