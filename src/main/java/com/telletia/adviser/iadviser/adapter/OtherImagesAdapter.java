/*
 * Turns another user's photo entries into plain URL strings, in the same order, and hands them to
 * HttpImagesAdapter, which does all the display.
 */
package com.telletia.adviser.iadviser.adapter;

import com.telletia.adviser.iadviser.bean.OtherPicsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 他人相册 (the photourl of each entry, shown like HttpImagesAdapter)
 */
public class OtherImagesAdapter extends HttpImagesAdapter {

    public OtherImagesAdapter(List<OtherPicsBean.DataBean> pics) {
        super(photoUrls(pics));
    }

    /**
     * Must be static because it runs inside the super call, before the instance exists. A null
     * input gives an empty list.
     */
    private static List<String> photoUrls(List<OtherPicsBean.DataBean> pics) {
        List<String> urls = new ArrayList<>();
        if (pics != null) {
            for (OtherPicsBean.DataBean pic : pics) {
                urls.add(pic.getPhotourl());
            }
        }
        return urls;
    }
}
