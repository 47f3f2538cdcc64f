/*
 * Carries one app event: an info label, for which the constants below supply values, and an
 * untyped payload read back with getData.
 */
package com.telletia.adviser.iadviser.eventbus;

/**
 * @brief Description Evnet实体类
 */

public class AppEventBus {

    private Object t;

    /**
     * Starts as an empty string, so getInfo returns null only after setInfo(null).
     */
    private String info = "";

    public static final String USER_HAND_UP = "用户请求举手" ;
    public static final String START_RECORDING = "开始录制" ;
    public static final String END_RECORDING = "结束录制" ;
    public static final String USER_JOJIN_CLASSROOM = "用户加入聊天室" ;
    public static final String USER_LEAVE_CLASSROOM = "用户离开聊天室" ;
    public static final String MASTER_LEAVE_CLASSROOM = "主播离开聊天室" ;
    public static final String GOOUT_CLASSROOM = "退出教室" ;
    public static final String OVER_COURSE = "结束课程" ;


    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setData(Object t) {
        this.t = t;
    }

    public Object getData() {
        return t;
    }
}
