/*
 * Holds one parsed page of video comments: the response code and message, the paging counters, and
 * a list of entries with commenter, text, time and replies.
 */
package com.telletia.adviser.iadviser.ui.my.video.pingjia;

import java.util.List;

public class PingJiaBean  {

    public String code;
    public String msg;
    public int total;
    public int pageSize;
    public int pageIndex;
    public List<DataBean> data;



    public static class DataBean {
        public String content;
        public String commentstime;
        public int id;
        public String sponorid;
        public String sponorname;
        public String sponorhead;
        public List<?> reply;




    }
}
