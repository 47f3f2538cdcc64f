/*
 * A bare support Fragment created without arguments by getInstance, whose onBackPressed answers
 * true every time it is asked.
 */
package com.telletia.adviser.iadviser.ui.my.video.clickvideo;

import android.support.v4.app.Fragment;

/**
 * 录播课播放器. It is never added to a screen, so nothing plays; on back it lets the screen close.
 */
public class ClickVideoFragment extends Fragment {

    public static ClickVideoFragment getInstance() {
        return new ClickVideoFragment();
    }

    public boolean onBackPressed() {
        return true;
    }
}
