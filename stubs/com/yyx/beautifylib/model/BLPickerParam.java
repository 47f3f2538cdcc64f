// Replacement for beautifylib (not on Maven Central): opens the picture picker stand-in; the chosen paths come back
// in onActivityResult as the BLResultParam "result_param", under request code 4099 (startActivity) or 4100 (startActivity2).
package com.yyx.beautifylib.model;

import android.app.Activity;

import standin.picker.ImagePickerActivity;

public class BLPickerParam {
    public static final int REQUEST_CODE_PHOTO_PICKER = 4099, REQUEST_CODE_PHOTO_PICKER2 = 4100;

    public static void startActivity(Activity activity, int maxCount) {
        activity.startActivityForResult(ImagePickerActivity.intent(activity, maxCount, 0xFF3F51B5), REQUEST_CODE_PHOTO_PICKER);
    }

    public static void startActivity2(Activity activity, int maxCount) {
        activity.startActivityForResult(ImagePickerActivity.intent(activity, maxCount, 0xFF3F51B5), REQUEST_CODE_PHOTO_PICKER2);
    }
}
