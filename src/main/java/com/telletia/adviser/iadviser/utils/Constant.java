/*
 * Share texts and links; the URLs are built from Finals.HTTP_URL once, when the class loads.
 */
package com.telletia.adviser.iadviser.utils;

/**
 * 分享用的标题、内容和链接。
 */
public class Constant {
    public static String shareTitle = "顾问课堂";
    public static String shareContent = "我在这里和顾问一起学习,快来加入吧!";
    public static String shareURL = Finals.HTTP_URL + "share";
    public static String VideoURL = Finals.HTTP_URL + "share/video";
}
