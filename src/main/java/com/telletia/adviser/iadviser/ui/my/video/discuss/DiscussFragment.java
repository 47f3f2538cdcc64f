/*
 * getInstance returns a new support Fragment with no arguments, and calling loadHistoryList leaves
 * the fragment unchanged.
 */
package com.telletia.adviser.iadviser.ui.my.video.discuss;

import android.support.v4.app.Fragment;

/**
 * 直播课讨论区. It is never added to a screen, so a loaded history would have nowhere to show.
 */
public class DiscussFragment extends Fragment {

    public static DiscussFragment getInstance() {
        return new DiscussFragment();
    }

    public void loadHistoryList() {
    }
}
