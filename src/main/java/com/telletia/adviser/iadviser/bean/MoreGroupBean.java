/*
 * Public list of ChatGroupBean entries, the same type that GuWenDetailsBean.chatgrouplist holds.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of homepage/queryChatGroupByid: the groups an adviser created. */
public class MoreGroupBean {

    public List<FindInformationBean.DataBean.ChatGroupBean> data;
}
