/*
 * Keeps one confirm dialog at a time in a shared instance. showDialog dismisses the previous
 * dialog, then builds and shows a new one with the left text on the negative button and the right
 * text on the positive button.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 两个按钮的确认对话框(左:取消类,右:确定类)。
 */
public class DialogUtils {
    private static DialogUtils instance;
    private AlertDialog dialog;

    public interface onDialogButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public void showDialog(Context context, String title, String message, String left, String right,
                           final onDialogButtonClickListener listener) {
        dismissDialog();
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(left, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // listener must not be null, because each button calls it directly.
                        listener.onLeftClick();
                    }
                })
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onRightClick();
                    }
                })
                .create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call never touches the old
        // dialog.
        dialog = null;
    }
}
