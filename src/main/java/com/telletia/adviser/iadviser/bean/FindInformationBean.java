/*
 * Only a namespace: the outer class and DataBean have no fields. ChatGroupBean is the type in use,
 * and it is Serializable so it can travel inside GuWenDetailsBean.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;

/** Holder of the group card type shared by my/teacherDetail and homepage/queryChatGroupByid. */
public class FindInformationBean {

    public static class DataBean {

        public static class ChatGroupBean implements Serializable {
            public String tid;
            public String tname;
            public String icon;
            public String intro;
        }
    }
}
