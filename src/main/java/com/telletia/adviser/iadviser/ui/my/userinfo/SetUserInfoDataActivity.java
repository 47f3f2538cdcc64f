/*
 * Edits one profile value. The caller supplies through intent extras which JSON key to send, the
 * labels to show, the hint, and an intro line. Pressing the OK view checks the text, wraps it as a
 * one-element JSON array, and posts it with the stored token. A successful response shows a toast
 * and closes the screen.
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
 * 修改和我完善部分基础个人信息
 */
public class SetUserInfoDataActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.set_userinfo_setName)
    TextView set_userinfo_setName;
    @BindView(R.id.set_userinfo_ok)
    TextView set_userinfo_ok;
    @BindView(R.id.set_userinfo_setName02)
    TextView set_userinfo_setName02;
    @BindView(R.id.set_userinfo_content)
    EditText set_userinfo_content;
    @BindView(R.id.set_userinfo_intro)
    TextView set_userinfo_intro;
    private int putLenth;
    String httpkey;
    String setName;
    String content;
    String intro;

    @Override
    protected int getLayoutID() {
        return R.layout.activiry_setnicheng;
    }

    @Override
    protected void getIntents() {
        httpkey = getIntent().getStringExtra("httpkey");
        setName = getIntent().getStringExtra("setName");
        content = getIntent().getStringExtra("content");
        intro = getIntent().getStringExtra("intro");
        putLenth = getIntent().getIntExtra("lenth",0);
        // A missing intro is replaced with a single space before initData puts it in the intro
        // view.
        if (intro==null){
            intro = " ";
        }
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
        set_userinfo_setName.setText(setName);
        set_userinfo_setName02.setText(setName);
        // The current value appears only as a hint, so the field starts empty and the user must
        // type the whole new value.
        set_userinfo_content.setHint(content);
        set_userinfo_intro.setText(intro);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showToast(setName + "设置成功");
        finish();
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_userinfo_ok:
                // Input made only of whitespace counts as empty, so nothing is sent.
                if (set_userinfo_content.getText().toString().trim().length()==0) {
                    ToastUtils.showLongToast("数据未填写");
                    return;
                }
                List<JSONObject> jsonObjects = new ArrayList<>();
                JSONObject object = new JSONObject();
                try {
                    // Example: with httpkey "k" and input " abc ", the list prints as
                    // [{"k":"abc"}], which becomes the keyvalue form field. A JSONException from
                    // put is only printed, so no request is sent.
                    object.put(httpkey,set_userinfo_content.getText().toString().trim());
                    jsonObjects.add(object);
                    RequestBody body1 = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("keyvalue",jsonObjects.toString()).build();
                    // Request type 0 is the only one this screen sends, so onSuccess does not need
                    // to check requestType.
                    postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", body1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}
