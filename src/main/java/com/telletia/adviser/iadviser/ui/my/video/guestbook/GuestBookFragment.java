/*
 * getInstance builds the fragment and puts the room id into its arguments Bundle under the key
 * "roomId", where it survives the system recreating the fragment; a null id is stored as null.
 */
package com.telletia.adviser.iadviser.ui.my.video.guestbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 留言板 of a course's chat room. It is never added to a screen.
 */
public class GuestBookFragment extends Fragment {

    public static GuestBookFragment getInstance(String roomId) {
        GuestBookFragment guestBookFragment = new GuestBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        guestBookFragment.setArguments(bundle);
        return guestBookFragment;
    }
}
