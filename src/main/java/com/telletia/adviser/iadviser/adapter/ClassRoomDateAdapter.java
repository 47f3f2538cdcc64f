package com.telletia.adviser.iadviser.adapter;

import android.content.Context;

/**
 * @desc 课堂选择课件时的月份条
 */
public class ClassRoomDateAdapter extends AvchatDateAdapter {

    public ClassRoomDateAdapter(Context context) {
        super(context);
    }
}
