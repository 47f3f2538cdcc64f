package com.telletia.adviser.iadviser.ui.my.video.guestbook;

import android.os.Bundle;

import com.telletia.adviser.iadviser.ui.my.classroom.AvchatFrgment.AvchatFragment;

/**
 * 留言板 of a course's chat room: AvchatFragment's message list and input for the given room.
 */
public class GuestBookFragment extends AvchatFragment {

    public static GuestBookFragment getInstance(String roomId) {
        GuestBookFragment guestBookFragment = new GuestBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        guestBookFragment.setArguments(bundle);
        return guestBookFragment;
    }

    @Override
    public String getFragmentName() {
        return "留言";
    }
}
