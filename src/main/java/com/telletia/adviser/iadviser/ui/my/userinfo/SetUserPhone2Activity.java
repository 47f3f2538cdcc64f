/*
 * Sends a new phone number for the logged-in user. Only the OK text gets a click listener. Its
 * handler rejects a blank phone field with a toast. Otherwise it posts the trimmed number, wrapped
 * as a one-entry JSON array in the form field "keyvalue" along with the stored "userToken", to
 * my/updatePersonalInfo as request type 0. onSuccess and onFail are both empty, so neither outcome
 * changes the screen.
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
 * 设置手机号
 */
public class SetUserPhone2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.setuser_text_phone_ok)
    TextView setuserTextPhoneOk;
    @BindView(R.id.setuser_edit_phone)
    EditText setuserEditPhone;
    @BindView(R.id.setuser_edit_yanzhengma)
    EditText setuserEditYanzhengma;
    @BindView(R.id.setuser_text_getyangzhengma)
    TextView setuserTextGetyangzhengma;


    @Override
    protected int getLayoutID() {
        return R.layout.activiry_setuswerphone02;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        setuserTextPhoneOk.setOnClickListener(this);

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
    public void onClick(View v) {
        // setuserTextPhoneOk is the only view registered with this listener, so this is the only
        // case that can be reached.
        switch (v.getId()) {
            case R.id.setuser_text_phone_ok:
                // The only check is that the trimmed text is not empty; any other text is sent as
                // typed.
                if (setuserEditPhone.getText().toString().trim().length()==0){
                    ToastUtils.showSingleLongToast("请输入手机号");
                    return;
                }
                List<JSONObject> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject();
                try {
                    // The value sent is the same trimmed text that was checked above, so leading
                    // and trailing spaces never appear in the payload.
                    jsonObject.put("phone", setuserEditPhone.getText().toString().trim());
                    list.add(jsonObject);
                    // ArrayList.toString puts brackets around the single object's JSON; for
                    // example, 12345678901 is sent as [{"phone":"12345678901"}].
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
