/*
 * Shows a full-screen confirmation popup built from R.layout.alertdialog_layout and passes its two
 * button taps to a listener supplied by the caller. The single instance from getInstance() keeps
 * the most recent PopupWindow and listener in fields. So showPopu must run before dismissDialog,
 * and each showPopu call replaces both fields. The buttons do not close the popup themselves; a
 * listener normally calls dismissDialog from onLeftClick or onRightClick.
 */
package com.telletia.adviser.iadviser.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;

public class PopuUtils implements View.OnClickListener {

    /**
     * Created lazily on the first getInstance call and then reused for the rest of the process.
     */
    private static PopuUtils dialogUtils;
    private PopupWindow popupWindowOverView;
    private onPopuButtonClickListener listener;

    public static PopuUtils getInstance() {
        if (dialogUtils == null) {
            dialogUtils = new PopuUtils();
        }
        return dialogUtils;
    }

    public void showPopu(View parent, Context context, String title, String content, String btLeft, String btRight, String details, onPopuButtonClickListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_layout, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView text_line = (TextView) view.findViewById(R.id.text_line);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button bt_left = (Button) view.findViewById(R.id.bt_left);
        Button bt_right = (Button) view.findViewById(R.id.bt_right);
        TextView tv_details = (TextView) view.findViewById(R.id.tv_details);
        tv_details.setText(details);
        tv_title.setText(title);
        tv_content.setText(content);
        // An empty or null btLeft hides both the left button and its divider, which leaves a
        // single-button popup; the text is still set on the hidden button.
        if (TextUtils.isEmpty(btLeft)) {
            bt_left.setVisibility(View.GONE);
            text_line.setVisibility(View.GONE);
        }
        bt_left.setText(btLeft);
        bt_right.setText(btRight);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        // Focusable true with MATCH_PARENT in both directions makes the popup cover the parent's
        // window and take key input, such as the back key.
        popupWindowOverView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowOverView.setOutsideTouchable(false);
        popupWindowOverView.setBackgroundDrawable(new ColorDrawable(0x0a000000));
        popupWindowOverView.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void dismissDialog() {
        // Dismisses only the window from the last showPopu call; calling this before any showPopu
        // throws a NullPointerException, because the field is still null.
        popupWindowOverView.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons register this listener, so any other id falls through; the call
        // goes to the listener passed to the latest showPopu.
        switch (view.getId()) {
            case R.id.bt_left:
                listener.onLeftClick();
                break;
            case R.id.bt_right:
                listener.onRightClick();
                break;
        }
    }

    /**
     * 点击事件的监听，有两个方法，分别点击左右按钮的事件回调
     */
    public interface onPopuButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
