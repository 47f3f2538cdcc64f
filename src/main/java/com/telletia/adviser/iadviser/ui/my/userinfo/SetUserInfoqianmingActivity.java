/*
 * Lets the user enter a personal signature and send it to the server. setListener attaches onClick
 * to the OK text. onClick rejects blank input with a toast; otherwise it wraps the trimmed text as
 * a one-entry JSON array in the form field "keyvalue", adds the stored "userToken", and posts to
 * my/updatePersonalInfo as request type 0. onSuccess shows a confirmation toast and closes the
 * screen. onFail does nothing, so after a failure the screen stays open with the text still
 * entered.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置个性签名
 */
public class SetUserInfoqianmingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * SetUserInfoqianmingActivity_ViewBinding assigns both fields, so their view ids and types
     * must match the layout from getLayoutID.
     */
    @BindView(R.id.set_userinfo_qianming)
    EditText set_userinfo_qianming;
    @BindView(R.id.set_userinfo_ok)
    TextView set_userinfo_ok;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setqianming;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        set_userinfo_ok.setOnClickListener(this);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Type 0 is the only request this screen sends, so neither requestType nor data is examined;
     * any success callback shows the toast and finishes.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showSingleLongToast("签名设置成功");
        finish();
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_userinfo_ok:
                // The text is trimmed before the length check, so input made only of spaces is
                // rejected just like empty input.
                if (set_userinfo_qianming.getText().toString().trim().length()==0){
                    ToastUtils.showSingleLongToast("请输入您的个性签名");
                    return;
                }
                List<JSONObject> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tsign", set_userinfo_qianming.getText().toString().trim());
                    list.add(jsonObject);
                    // ArrayList.toString wraps the single object's JSON in brackets; for example,
                    // a signature "hi" is sent as [{"tsign":"hi"}], and the token is read through
                    // SPUtils under the key userToken.
                    RequestBody formBody = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("keyvalue", list.toString())
                            .build();
                    postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", formBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }
}
