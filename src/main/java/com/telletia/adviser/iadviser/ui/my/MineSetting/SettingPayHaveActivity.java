/*
 * Changes an existing payment password. The confirm button checks that the old and new passwords
 * are each six characters after trimming and that the confirmation matches the new one.
 * httpSetPayPwd then posts the token and both values to my/updatePaypwd through BaseActivity's
 * postAsynHttp. The outcome arrives in onSuccess, which sets Finals.isHavePasw to "1" and closes
 * the screen, or in onFail, which only shows a toast.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 提现设置 已有支付密码
 */

public class SettingPayHaveActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.srtting_text_setpayPwd_ok)
    TextView srtting_text_setpayPwd_ok;
    @BindView(R.id.srtting_edit_oldpwd)
    EditText srtting_edit_oldpwd;//请输入原支付密码
    @BindView(R.id.srtting_edit_newpwd)
    EditText srtting_edit_newpwd;//请输入新支付密码
    @BindView(R.id.srtting_edit_newpwd02)
    EditText srtting_edit_newpwd02;//请再次输入支付密码

    @Override
    protected int getLayoutID() {
        return R.layout.activity_settingpayhave;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        srtting_text_setpayPwd_ok.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showSingleLongToast("密码修改成功");
        // Stores "1" in the shared Finals.isHavePasw field, so code that reads it sees a payment
        // password as set.
        Finals.isHavePasw = "1";
        finish();
    }

    @Override
    protected void onFail(int requestTyep) {
        ToastUtils.showSingleLongToast("密码修改失败,请稍后再试");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.srtting_text_setpayPwd_ok:
                if (srtting_edit_oldpwd.getText().toString().trim().length() != 6) {
                    ToastUtils.showSingleLongToast("请输入6位的旧支付密码");
                } else if (srtting_edit_newpwd.getText().toString().trim().length() != 6) {
                    ToastUtils.showSingleLongToast("请输入6位的新密码");
                } else if (!srtting_edit_newpwd02.getText().toString().equals(srtting_edit_newpwd.getText().toString())) {
                    ToastUtils.showSingleLongToast("新旧密码不一致,请重新输入");
                    srtting_edit_newpwd02.setText("");
                } else {
                    httpSetPayPwd();
                }
                break;
        }
    }

    /**
     * 设置支付密码
     */
    private void httpSetPayPwd() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("oldpwd", srtting_edit_oldpwd.getText().toString().trim())
                .add("newpwd", srtting_edit_newpwd.getText().toString().trim())
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/updatePaypwd", formBody);
    }
}
