/*
 * Both constructors end in the second one, which sets the content view, then centres the window
 * and sizes it from the given values.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Dialog showing a given view in the given theme; a width or height of 0 wraps the content. */
public class MyDialog extends Dialog {
    public MyDialog(Context context, View contentView, int themeResId) {
        this(context, 0, 0, contentView, themeResId);
    }

    public MyDialog(Context context, int width, int height, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
        Window window = getWindow();
        // getWindow can return null, in which case gravity and size stay as the theme left them.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Sizes are window pixels; 0 or any negative value, MATCH_PARENT included, becomes
            // WRAP_CONTENT.
            params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
