/*
 * Withdrawal-settings chooser: the user says whether a payment password already exists, and the
 * matching activity starts while this one closes. It sends no requests, so the base-class
 * callbacks are left empty.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

/**
 * 提现设置 点击事件
 */

public class SettingPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.setting_button_pwd_have)
    Button setting_button_pwd_have;//有支付密码
    @BindView(R.id.setting_button_pwd_nohave)
    Button setting_button_pwd_nohave;//无支付密码

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting_pay;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        setting_button_pwd_have.setOnClickListener(this);
        setting_button_pwd_nohave.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_button_pwd_have://有支付密码
                startActivity(new Intent(this, SettingPayHaveActivity.class));
                // finish() takes this chooser off the back stack, so pressing back on the next
                // screen skips it.
                finish();
                break;
            case R.id.setting_button_pwd_nohave://无支付密码
                startActivity(new Intent(this, SettingPayUnHaveActivity.class));
                finish();
                break;
        }
    }
}
