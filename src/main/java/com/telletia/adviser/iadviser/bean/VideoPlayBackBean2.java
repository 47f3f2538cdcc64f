/*
 * Wraps a list of playback records under one field named data.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

public class VideoPlayBackBean2 {
    public List<VideoPlayBackBean> data;
}
