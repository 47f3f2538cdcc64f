/*
 * Takes a zhifubao account typed by the user and saves it through "my/updatePersonalInfo",
 * together with the stored token. The confirm click rejects input that is blank after trimming;
 * otherwise setZhiFuBao posts it. Any success response then shows a toast and closes the screen.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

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

public class BangdingzhufubaoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.zhifubaozhanghao)
    EditText zhifubaozhanghao;
    @BindView(R.id.bangding_zfb_ok)
    TextView bangdingZfbOk;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bangdingzhanghao;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        bangdingZfbOk.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bangding_zfb_ok:
                // Because of the trim, input made only of spaces counts as empty and only shows a
                // toast.
                if (zhifubaozhanghao.getText().toString().trim().length() == 0) {
                    ToastUtils.showSingleLongToast("请输入支付宝账号~");
                } else {
                    setZhiFuBao();
                }
                break;
        }
    }

    /**
     * requestType and data are ignored, since type 0 is the only request sent here.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showSingleLongToast("设置成功~");
        finish();
    }

    /**
     * On failure the screen stays open with the input kept, so the user can press confirm again.
     */
    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * The trimmed account is wrapped as a one-element JSON array string, for example
     * [{"aliaccount":"abc"}] for the input " abc ". This matches the keyvalue format
     * BangdingZhanghaoActivity uses for the weixin fields.
     */
    private void setZhiFuBao() {
        try {
            List<JSONObject> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aliaccount", zhifubaozhanghao.getText().toString().trim());
            list.add(jsonObject);
            RequestBody formBody = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("keyvalue", list.toString())
                    .build();
            postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", formBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
