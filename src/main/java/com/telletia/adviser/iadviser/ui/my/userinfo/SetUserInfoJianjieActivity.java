/*
 * Edits the user's introduction text. getIntents decodes the current value from the launching
 * intent and pre-fills the emoji-aware edit field. A tap on the confirm view posts the new text to
 * the personal-info endpoint as a one-entry JSON array under "keyvalue", together with the stored
 * user token. BaseActivity's postAsynHttp hands the result to onSuccess, which shows a toast and
 * closes the screen; onFail does nothing.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.wxapi.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserInfoJianjieActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.set_userinfo_ok)
    TextView setUserinfoOk;
    @BindView(R.id.set_userinfo_jianjie)
    ContainsEmojiEditText setUserinfoJianjie;

    /**
     * Decoded original introduction, kept so onClick can tell whether the text was changed.
     */
    String introduction;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_setuserjianjie;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getIntents() {
        introduction=Finals.toURLDecoded(getIntent().getStringExtra("introduction"));
        // Only a non-empty decoded value replaces the field contents; otherwise the layout's own
        // initial text stays.
        if(introduction!=null&&introduction.length()!=0){
            setUserinfoJianjie.setText(introduction);
        }
    }

    @Override
    protected void setListener() {
        setUserinfoOk.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showLongToast("设置成功");
        finish();
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.set_userinfo_ok:
                // Three outcomes, checked in order: an empty field shows a prompt, text equal to
                // the original shows a "not modified" toast, and anything else is sent.
                if(setUserinfoJianjie.getText().toString().length()==0){
                    ToastUtils.showLongToast("请填写个人简介");
                }else if(setUserinfoJianjie.getText().toString().equals(introduction)){
                    ToastUtils.showLongToast("简介未修改,无需保存");
                }
                else{
                    // list.toString() of a single JSONObject gives text such as
                    // [{"introduction":"hello"}], the same array shape the other info screens
                    // send.
                    List<JSONObject> list = new ArrayList<>();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("introduction", setUserinfoJianjie.getText().toString().trim());
                        list.add(object);

                        RequestBody formBody = new FormBody.Builder()
                                .add("token", SPUtils.getString("userToken"))
                                .add("keyvalue", list.toString())
                                .build();
                        // Request type 0 is the only one this screen issues, so onSuccess does not
                        // look at requestType.
                        postAsynHttp(0, Finals.HTTP_URL+"my/updatePersonalInfo", formBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
