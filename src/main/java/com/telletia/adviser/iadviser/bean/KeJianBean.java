/*
 * Public list of MyKeJianBean folders under the key data, with no getters.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/myWboard as read by the whiteboard screens: courseware folders with their page keys. */
public class KeJianBean {

    public List<MyKeJianBean> data;
}
