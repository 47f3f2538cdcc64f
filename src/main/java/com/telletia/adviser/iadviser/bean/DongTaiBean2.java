/*
 * Wraps the post list under the key data; each element is a DongTaiBean.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/teacherBlog: an adviser's posts. */
public class DongTaiBean2 {

    public List<DongTaiBean> data;
}
