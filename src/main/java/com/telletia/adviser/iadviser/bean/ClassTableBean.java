/*
 * Nests the schedule three levels deep: each day holds its time slots, and each slot holds the
 * lessons booked in it, with course details and student avatars.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of schedule/querySchedule: days, their time slots, and the lessons booked in each. */
public class ClassTableBean {

    public List<DataBean> data;

    public static class DataBean {
        public String date;
        public List<DayscheduleBean> dayschedule;

        public static class DayscheduleBean {
            public String time;
            public List<TitleBean> title;

            /** One booked lesson; travels to YueKeDetailsActivity as the "message" extra. */
            public static class TitleBean implements Serializable {
                public String roomid;
                public String starttime;
                /**
                 * Lesson totals and remaining counts are kept as strings.
                 */
                public String videototalsum;
                public String videolastsum;
                public List<String> subvideoids;
                public List<StuimgsBean> stuimgs;
                public VideodetailBean videodetail;

                /**
                 * Serializable because TitleBean holds a list of these, and serializing a
                 * TitleBean extra throws on any non-serializable field it reaches.
                 */
                public static class StuimgsBean implements Serializable {
                    public String headimg;
                    public String number;
                    public String phone;
                }

                /**
                 * Serializable for the same reason, since videodetail is a TitleBean field.
                 */
                public static class VideodetailBean implements Serializable {
                    public String id;
                    public String title;
                    public String picurl;
                    public String price;
                    public List<String> vlabel;
                }
            }
        }
    }
}
