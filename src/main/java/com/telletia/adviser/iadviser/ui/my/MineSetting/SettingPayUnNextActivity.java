/*
 * Second step of setting the payment password. It takes a six-character password typed twice and
 * checks locally that the trimmed first entry is exactly 6 long and that both entries match. It
 * then posts the password with the stored user token as request type 0. Success marks the global
 * Finals.isHavePasw flag and closes the screen, and any failure shows a retry toast.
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

public class SettingPayUnNextActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.setting_edit_setPaypwd_newpwd)
    EditText setting_edit_setPaypwd_newpwd;
    @BindView(R.id.setting_edit_setPaypwd_newpwd02)
    EditText setting_edit_setPaypwd_newpwd02;
    @BindView(R.id.setting_text_setPaypwd_ok)
    TextView setting_text_setPaypwd_ok;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting_pay_mext;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        setting_text_setPaypwd_ok.setOnClickListener(this);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Re-enables the confirm button on every successful reply, before the request type is
        // checked.
        setting_text_setPaypwd_ok.setEnabled(true);
        switch (requestType) {

            case 0:
                ToastUtils.showSingleLongToast("支付密码修改成功");
                // A global flag rather than a screen field, so other screens can see that a
                // payment password now exists without another request.
                Finals.isHavePasw = "1";
                finish();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

        // Runs for any failed request from this screen, and the button is not re-enabled here.
        ToastUtils.showSingleLongToast("密码修改失败,请稍后再试~");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.setting_text_setPaypwd_ok:

                // Only the first field is length-checked, and on its trimmed text. The match check
                // and the sent value below use the untrimmed text.
                if (setting_edit_setPaypwd_newpwd.getText().toString().trim().length() != 6) {

                    ToastUtils.showSingleLongToast("请输入六位支付密码");
                    return;
                }

                if (!setting_edit_setPaypwd_newpwd.getText().toString().equals(setting_edit_setPaypwd_newpwd02.getText().toString())) {
                    ToastUtils.showSingleLongToast("两次密码输入不一致,请重新输入");
                    // Only the confirmation field is cleared on a mismatch, so the user keeps the
                    // first entry and retypes only the second.
                    setting_edit_setPaypwd_newpwd02.setText("");
                    return;
                }

                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("paypwd", setting_edit_setPaypwd_newpwd.getText().toString())
                        .build();
                // Request type 0 sends the reply to case 0 in onSuccess. The password goes as the
                // raw text of the first field.
                postAsynHttp(0, Finals.HTTP_URL + "my/setPaypwd", body);


                break;

        }
    }
}
