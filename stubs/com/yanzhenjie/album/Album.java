// Replacement for the Album 1.x calls (Maven Central serves only Album 2.x, whose API differs): opens the picture
// picker stand-in with the toolbar colour and the limit; parseResult reads the chosen paths back.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import standin.picker.ImagePickerActivity;

public class Album {
    public static void startAlbum(Activity activity, int requestCode, int limit, int toolbarColor, int statusBarColor) {
        // statusBarColor is dropped here; the library's picker also tints the status bar with it.
        activity.startActivityForResult(ImagePickerActivity.intent(activity, limit, toolbarColor), requestCode);
    }

    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(ImagePickerActivity.RESULT_PATHS);
        return paths != null ? paths : new ArrayList<String>();
    }
}
