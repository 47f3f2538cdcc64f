/*
 * Offers two account types, weixin and zhifubao, in a full-screen popup with a transparent
 * background. Taps on those two are forwarded to OnTextClickListener and leave the popup open.
 * quxiao and view_z dismiss it directly without notifying the listener. Because dis is public, a
 * listener can close the popup after handling a choice. The listener must be set before either
 * option is tapped, since it is called without a null check.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;

public class YueBangdingZhanghaoPopupwindow extends PopupWindow {
    View view;
    TextView yue_weixin;
    TextView yue_zhifubao;
    TextView yue_quxiao;
    View view_z;
    OnTextClickListener onTextClickListener;
    public YueBangdingZhanghaoPopupwindow(Context context) {

        super(context);
        view= LayoutInflater.from(context).inflate(R.layout.popup_bangdingzhanghao,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw=new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        initview();
    }

    private void initview() {
        yue_weixin= (TextView) view.findViewById(R.id.yue_weixin);
        yue_zhifubao= (TextView) view.findViewById(R.id.yue_zhifubao);
        yue_quxiao= (TextView) view.findViewById(R.id.yue_quxiao);
        view_z=view.findViewById(R.id.view_z);
        // Forwards the choice without dismissing, so closing is left to the listener.
        yue_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextClickListener.weixinClick();
            }
        });
        yue_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextClickListener.zhifubaoClick();
            }
        });
        // Cancelling has no callback; only dismissal happens.
        yue_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dis();
            }
        });
        view_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dis();
            }
        });
    }

    /**
     * Public so code holding the popup can close it, for example from inside a listener callback.
     */
    public void dis(){
        dismiss();
    }
    /**
     * Covers only the two account choices; cancelling is handled inside the popup.
     */
    public interface OnTextClickListener{
        void weixinClick();
        void zhifubaoClick();
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }
}
