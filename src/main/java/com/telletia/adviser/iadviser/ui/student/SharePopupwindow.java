/*
 * Builds a full-screen, focusable popup over a transparent background, with a row of text options
 * and a cancel action. Each option's click is passed straight to the OnTextClickListener given
 * through setOnTextClickListener, so that listener must be set before the popup is shown. The
 * cancel text and the view_z area both just dismiss the popup. The shanchu option is hidden unless
 * the account id passed to the constructor equals the "yunAccount" value stored in SPUtils.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.utils.SPUtils;

public class SharePopupwindow extends PopupWindow {
    View view;
    TextView popup_text_pengyouqaun, popup_text_weixinhaoyou, popup_text_qqkongjian;
    TextView popup_text_qqhaoyou, popup_text_weibo, popup_text_shanchu;
    TextView popup_text_quxiao;
    /**
     * Area outside the options; tapping it dismisses the popup, the same as the cancel text.
     */
    View view_z;
    /**
     * Receives every option click except cancel; this class never dismisses the popup on those
     * clicks, so the listener has to do that itself.
     */
    OnTextClickListener onTextClickListener;
    /**
     * Account of the item's sender; initview compares it with the logged-in account to decide
     * whether shanchu is offered.
     */
    String senderAccount;

    public SharePopupwindow(Context context,String id) {
        super(context);
        // Inflated with a null parent; width, height and focus are then set on the popup itself
        // rather than taken from layout params.
        view = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        // 设置弹窗的View
        this.setContentView(view);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗可获取焦点
        this.setFocusable(true);
        // Must be assigned before initview runs, because initview calls equals on it; a null id
        // would fail there.
        senderAccount =id;
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹窗的背景
        this.setBackgroundDrawable(dw);
        // Runs last, after the content view is set, because it looks up the option views inside
        // view.
        initview();
    }


    private void initview() {
        popup_text_pengyouqaun = (TextView) view.findViewById(R.id.popup_text_pengyouqaun);
        popup_text_weixinhaoyou = (TextView) view.findViewById(R.id.popup_text_weixinhaoyou);
        popup_text_qqkongjian = (TextView) view.findViewById(R.id.popup_text_qqkongjian);
        popup_text_qqhaoyou = (TextView) view.findViewById(R.id.popup_text_qqhaoyou);
        popup_text_weibo = (TextView) view.findViewById(R.id.popup_text_weibo);
        popup_text_shanchu = (TextView) view.findViewById(R.id.popup_text_shanchu);
        popup_text_quxiao = (TextView) view.findViewById(R.id.popup_text_quxiao);
        view_z = view.findViewById(R.id.view_z);
        Log.e("~~~~~~~~~~~~~~~~~~~",senderAccount + "~~~~" + SPUtils.getString("yunAccount"));
        // Only the sender sees the shanchu option; for any other account it is set to GONE, so its
        // click handler below can never fire.
        if(!senderAccount.equals(SPUtils.getString("yunAccount"))){
            popup_text_shanchu.setVisibility(View.GONE);
        }
        popup_text_pengyouqaun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener directly with no null check, so a click before
                // setOnTextClickListener has been called would throw.
                onTextClickListener.pengyouquanClick();
            }
        });
        popup_text_weixinhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextClickListener.weixinhaoyouClick();
            }
        });
        popup_text_qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextClickListener.qqkongjianClick();
            }
        });
        popup_text_qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextClickListener.qqhaoyouClick();
            }
        });
        popup_text_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextClickListener.weiboClick();
            }
        });
        popup_text_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextClickListener.shanchuClick();
            }
        });
        popup_text_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dis();
            }
        });
        view_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dis();
            }
        });
    }

    /**
     * Wraps dismiss so the anonymous click listeners above can close the popup through one short
     * call.
     */
    private void dis() {
        SharePopupwindow.this.dismiss();
    }

    /**
     * 调用接口，通过被点击View的onclick重写接口方法，触发后执行具体操作
     */
    public interface OnTextClickListener {
        void pengyouquanClick();

        void weixinhaoyouClick();

        void qqkongjianClick();

        void qqhaoyouClick();

        void weiboClick();

        void shanchuClick();
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }
}
