// Replacement for beautifylib (not on Maven Central): soft keyboard helpers.
package com.yyx.beautifylib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class DisplayUtils {
    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Whether the keyboard was up; if it was not, it is brought up for the text the caller opens. */
    public static boolean isKeyboradShow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean shown = imm.isAcceptingText();
        if (!shown) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        return shown;
    }
}
