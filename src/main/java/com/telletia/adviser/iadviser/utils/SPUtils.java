/*
 * Stores and reads login and profile values in one private SharedPreferences file, named by
 * SHARED_NAME, through static typed save and get helpers. Each helper opens the file lazily from
 * MyApplication.mContext on first use and caches it in sharedPreferences, so that context must be
 * set before any call. Saves use commit(), which writes synchronously on the calling thread, and
 * its boolean result is dropped. messageToNull resets the session keys one by one through the same
 * helpers.
 */
package com.telletia.adviser.iadviser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telletia.adviser.iadviser.MyApplication;

public class SPUtils {
    /**
     * Shared by every helper; stays null until the first save or get call.
     */
    private static SharedPreferences sharedPreferences;
    private static String SHARED_NAME="iYouWen";
    public static final String USERACCOUNT = "userAccount";// 登录后用户返回信息
    public static final String USERTOKEN = "userToken";// 登录后用户返回信息
    public static final String YUNACCOUNT = "yunAccount";// 登录后用户返回信息
    public static final String YUNTOKEN = "yunToken";// 登录后用户返回信息
    public static final String NICKNAME = "nickname";
    public static final String PHONE = "phone";
    public static final String userBianMa = "userBianMa";
    public static final String USERPIC = "userPic";//头像
    public static final String USIGN = "usign";//签名
    public static final String USERNAME = "username";//昵称
    public static final String SEX = "sex";
    public static final String BENDIDONGTAI = "bendidongtai";
    public static final String NewDongTai = "NewDongTai";
    public static final String SENDTIPTIME="SENDTIPTIME";
    public static final String ISLOGIN="isLogin";
    public static final String ROOMID="roomid";
    public static final String ID="id";
    public static final String PSD="psd";
    /**
     * Clears values by writing empty strings, 0 and false rather than removing keys. Afterwards
     * getString(USERACCOUNT) returns "" instead of null, and getBoolean(ISLOGIN, true) returns
     * false. Keys it does not write, such as NICKNAME, PHONE, ROOMID, ID and PSD, keep their
     * values. Each write is a separate commit.
     */
    public static void messageToNull(){
        saveString(USERACCOUNT,"");
        saveString(USERTOKEN,"");
        saveString(YUNACCOUNT,"");
        saveString(YUNTOKEN,"");
        saveString(YUNTOKEN,"");
        saveString(userBianMa,"");
        saveString(USERPIC,"");
        saveString(USIGN,"");
        saveString(USERNAME,"");
        saveInt(SEX,0);
        saveBoolean(ISLOGIN,false);
    }
    public static void saveBoolean(String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        // commit() blocks until the value is written to disk; the boolean it returns to report
        // success is ignored.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        // The primitive result is boxed into Boolean, and it is never null because a default is
        // always supplied.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void saveString(String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Uses null as the default, so callers must null-check keys that were never written; after
     * messageToNull the stored value is "" instead.
     */
    public static String getString(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, null);
    }

    public static void saveInt(String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }

        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        // Throws ClassCastException if the key was stored as another type, for example SEX saved
        // through saveString.
        return sharedPreferences.getInt(key, defValue);
    }


    public static void saveLong(String key, long value) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, defValue);
    }
}
