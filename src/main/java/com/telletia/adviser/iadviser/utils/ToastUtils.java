package com.telletia.adviser.iadviser.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telletia.adviser.iadviser.MyApplication;

/**
 * Toast 工具。show 系列可在任意线程调用(非主线程时转到主线程);Single 系列复用同一个 Toast。
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast singleToast;
    private static Context singleContext;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showSingleToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showSingleLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    public static void showSingleLongToastOnThread(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    /**
     * 复用的 Toast,由调用者 show()。在没有 Looper 的线程上首次创建时会为该线程准备 Looper。
     */
    public static synchronized Toast getSingleToast(String msg, int duration) {
        Context context = MyApplication.mContext;
        if (singleToast == null || singleContext != context) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            singleToast = Toast.makeText(context, msg, duration);
            singleContext = context;
        } else {
            singleToast.setText(msg);
            singleToast.setDuration(duration);
        }
        return singleToast;
    }

    private static void show(final String msg, final int duration, final boolean single) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, duration, single);
                }
            });
            return;
        }
        if (single) {
            getSingleToast(msg, duration).show();
        } else {
            Toast.makeText(MyApplication.mContext, msg, duration).show();
        }
    }
}
