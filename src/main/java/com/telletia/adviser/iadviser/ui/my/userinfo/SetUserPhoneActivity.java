/*
 * Shows the user's current phone number and offers a button that leads to SetUserPhone2Activity.
 * getIntents reads the number from the "mPhone" intent extra, and initData turns it into the label
 * and the button text, so getIntents must run before initData. The value "未设置" (not set) switches
 * the screen to binding wording. Any other value is shown, masked when it has 11 characters.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

/**
 * 显示当前手机号，进入绑定或修改手机号
 */
public class SetUserPhoneActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.setuserinfo_text_shoujihao)
    TextView setuserinfoTextShoujihao;
    @BindView(R.id.setuserinfo_button_next)
    Button setuserinfoButtonNext;
    /**
     * Holds the raw extra. It is compared with the literal "未设置" exactly, so any other spelling is
     * treated as a real number.
     */
    String mPhone;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setuserphone;
    }

    @Override
    protected void getIntents() {
        mPhone = getIntent().getStringExtra("mPhone");
    }

    @Override
    protected void setListener() {
        setuserinfoButtonNext.setOnClickListener(this);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (mPhone.equals("未设置")) {
            setuserinfoTextShoujihao.setText("您还为设置手机号码");
            setuserinfoButtonNext.setText("绑定手机号码");
        } else {
            setuserinfoButtonNext.setText("修改手机号码");
            if (mPhone.length() != 11) {
                setuserinfoTextShoujihao.setText("您的手机号为:" + mPhone);

            } else {
                // Keeps the first three and last four characters, so 12345678901 is shown as
                // 123****8901; numbers of any other length are shown in full.
                setuserinfoTextShoujihao.setText("您的手机号为:" + mPhone.substring(0, 3) + "****" + mPhone.substring(mPhone.length() - 4, mPhone.length()));
            }
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {

        // The handler does not check which view was clicked, because only the button is
        // registered. The phone number is not passed on, and finish() removes this screen so that
        // going back skips it.
        startActivity(new Intent(SetUserPhoneActivity.this, SetUserPhone2Activity.class));
        finish();
    }
}
