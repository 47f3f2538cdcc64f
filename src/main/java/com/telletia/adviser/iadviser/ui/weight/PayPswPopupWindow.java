/*
 * Collects a six-digit payment password through an on-screen keypad and hands it to OnPayLisener.
 * Each digit key appends to pwd_list and fills the next of six dot images; the delete key clears
 * the last one. When the sixth digit lands, the digits are joined and passed to onPay. "Forgot
 * password" dismisses the popup and opens SettingPayActivity, while the cancel icon and z_view
 * only dismiss. The listener must be set before six digits can be entered, because onPay is called
 * without a null check.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingPayActivity;

import java.util.ArrayList;
import java.util.List;

public class PayPswPopupWindow extends PopupWindow implements View.OnClickListener {
    View view;
    Context context;
    View z_view;
    ImageView payQuxiao;
    TextView payJine;
    TextView payWangjimima;
    ImageView payMima01;
    ImageView payMima02;
    ImageView payMima03;
    ImageView payMima04;
    ImageView payMima05;
    ImageView payMima06;
    /**
     * Count of digits entered, from 0 to 6. It always equals pwd_list.size() and is the index of
     * the next dot to fill.
     */
    int numP = 0;
    TextView payNum00;
    TextView payNum01;
    TextView payNum02;
    TextView payNum03;
    TextView payNum04;
    TextView payNum05;
    TextView payNum06;
    TextView payNum07;
    TextView payNum08;
    TextView payNum09;
    ImageView payNumdel;
    /**
     * The six dots in entry order; slot i shows whether digit i has been entered.
     */
    ImageView[] imageViews = new ImageView[6];
    /**
     * Each entered digit as a one-character String, in the order pressed.
     */
    List<String> pwd_list = new ArrayList<>();

    public PayPswPopupWindow(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.popup_paypsw, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // findById must run before initview, because initview reads the views it binds.
        findById();
        initview();
    }

    /**
     * Receives the full six-character password once the last digit is entered.
     */
    public interface OnPayLisener {
        void onPay(String password);
    }

    OnPayLisener onPayLisener;

    private void findById() {
        payWangjimima = (TextView) view.findViewById(R.id.pay_wangjimima);
        payJine = (TextView) view.findViewById(R.id.pay_jine);
        payQuxiao = (ImageView) view.findViewById(R.id.pay_quxiao);
        payMima01 = (ImageView) view.findViewById(R.id.pay_mima01);
        payMima02 = (ImageView) view.findViewById(R.id.pay_mima02);
        payMima03 = (ImageView) view.findViewById(R.id.pay_mima03);
        payMima04 = (ImageView) view.findViewById(R.id.pay_mima04);
        payMima05 = (ImageView) view.findViewById(R.id.pay_mima05);
        payMima06 = (ImageView) view.findViewById(R.id.pay_mima06);

        payNum00 = (TextView) view.findViewById(R.id.pay_num00);
        payNum01 = (TextView) view.findViewById(R.id.pay_num01);
        payNum02 = (TextView) view.findViewById(R.id.pay_num02);
        payNum03 = (TextView) view.findViewById(R.id.pay_num03);
        payNum04 = (TextView) view.findViewById(R.id.pay_num04);
        payNum05 = (TextView) view.findViewById(R.id.pay_num05);
        payNum06 = (TextView) view.findViewById(R.id.pay_num06);
        payNum07 = (TextView) view.findViewById(R.id.pay_num07);
        payNum08 = (TextView) view.findViewById(R.id.pay_num08);
        payNum09 = (TextView) view.findViewById(R.id.pay_num09);
        payNumdel = (ImageView) view.findViewById(R.id.pay_numdel);
        z_view = view.findViewById(R.id.z_view);
    }

    private void initview() {
        imageViews[0] = payMima01;
        imageViews[1] = payMima02;
        imageViews[2] = payMima03;
        imageViews[3] = payMima04;
        imageViews[4] = payMima05;
        imageViews[5] = payMima06;

        // All eleven keypad views share this class's onClick, which tells them apart by view id.
        payNum00.setOnClickListener(this);
        payNum01.setOnClickListener(this);
        payNum02.setOnClickListener(this);
        payNum03.setOnClickListener(this);
        payNum04.setOnClickListener(this);
        payNum05.setOnClickListener(this);
        payNum06.setOnClickListener(this);
        payNum07.setOnClickListener(this);
        payNum08.setOnClickListener(this);
        payNum09.setOnClickListener(this);
        payNumdel.setOnClickListener(this);

        payWangjimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the settings screen using the kept context.
                dis();
                context.startActivity(new Intent(context, SettingPayActivity.class));
            }
        });

        payQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dis();
            }
        });

        z_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dis();
            }
        });
    }

    private void dis() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every digit case follows the same steps: while fewer than six digits are entered,
            // fill dot numP, advance numP and append the digit. At six it returns at once, so
            // extra presses neither overflow imageViews nor call onPay again. For example, with
            // "1","2","3" entered numP is 3, and pressing 4 fills imageViews[3], making numP 4.
            case R.id.pay_num01:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("1");
                } else {
                    return;
                }
                break;
            case R.id.pay_num02:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("2");
                } else {
                    return;
                }
                break;
            case R.id.pay_num03:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("3");
                } else {
                    return;
                }
                break;
            case R.id.pay_num04:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("4");
                } else {
                    return;
                }
                break;
            case R.id.pay_num05:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("5");
                } else {
                    return;
                }
                break;
            case R.id.pay_num06:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("6");
                } else {
                    return;
                }
                break;
            case R.id.pay_num07:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("7");
                } else {
                    return;
                }
                break;
            case R.id.pay_num08:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("8");
                } else {
                    return;
                }
                break;
            case R.id.pay_num09:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("9");
                } else {
                    return;
                }
                break;
            case R.id.pay_num00:
                if (numP != 6) {
                    imageViews[numP].setImageResource(R.drawable.heidian);
                    numP++;
                    pwd_list.add("0");
                } else {
                    return;
                }
                break;
            // numP is decremented first so it points at the last filled dot, which resets to
            // baidian, and the last digit is removed. At zero nothing happens.
            case R.id.pay_numdel:
                if (numP != 0) {
                    numP--;
                    imageViews[numP].setImageResource(R.drawable.baidian);
                    pwd_list.remove(pwd_list.size() - 1);
                }
                break;
        }
        // Only a digit press can reach this with six digits, because a full pad returns early and
        // delete always ends at five or fewer. For example, pressing 1 through 6 in order produces
        // "123456". The dots and list are not reset, so deleting one digit and typing another
        // calls onPay again with the new password.
        if (numP == 6) {
            String payPwd = pwd_list.get(0) + pwd_list.get(1) + pwd_list.get(2) + pwd_list.get(3) + pwd_list.get(4) + pwd_list.get(5);
            onPayLisener.onPay(payPwd);
        }
    }

    public void setOnPayLisener(PayPswPopupWindow.OnPayLisener onPayLisener) {
        this.onPayLisener = onPayLisener;
    }
}
