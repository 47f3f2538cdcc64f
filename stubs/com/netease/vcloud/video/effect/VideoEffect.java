// Stand-in for the NetEase vcloud beauty filter (no video frames here): keeps the chosen settings.
package com.netease.vcloud.video.effect;

import android.content.Context;

public class VideoEffect {
    public enum FilterType {
        whiten, tender, pixar
    }

    private Context context;
    private int beautyLevel;
    private float filterLevel;
    private FilterType filterType;

    public void init(Context context, boolean useFilter, boolean useBeauty) {
        this.context = context;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }
}
