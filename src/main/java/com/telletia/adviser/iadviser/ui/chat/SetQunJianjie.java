/*
 * Edits a team's introduction. The Team comes in as the "qunJianjieBean" extra, and the edit box
 * is prefilled with its current introduction. The OK button posts the new text to the server's
 * customer/updateChatgroup endpoint as request type 0. When BaseActivity reports success for type
 * 0, the text goes back to the caller as the "data" extra with RESULT_OK.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置群简介
 */

public class SetQunJianjie extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.setQunjianjieOk)
    TextView setQunjianjieOk;
    @BindView(R.id.setQunjianjieEdit)
    EditText setQunjianjieEdit;

    Team team;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setqunjianjie;
    }

    @Override
    protected void getIntents() {
        team = (Team) getIntent().getSerializableExtra("qunJianjieBean");
    }

    @Override
    protected void setListener() {
        setQunjianjieOk.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // With no introduction, the edit box keeps its layout default.
        if (team.getIntroduce() != null) {
            setQunjianjieEdit.setText(team.getIntroduce());
        }

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {

            case 0:
                Intent intent = new Intent();
                // The text is read again when the response arrives, so the caller gets whatever
                // the box holds then, which may differ from what was sent.
                intent.putExtra("data", setQunjianjieEdit.getText().toString());
                setResult(RESULT_OK, intent); //返回的结果码，结果码可自定义。
                finish();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setQunjianjieOk:

                // isEmpty does not trim, so whitespace-only input passes this check and is sent.
                if (TextUtils.isEmpty(setQunjianjieEdit.getText().toString())) {
                    ToastUtils.showLongToast("请输入群简介~");
                } else {
                    serQunJianjie();
                }
                break;
        }
    }

    private void serQunJianjie() {
        try {
            // The change goes under keyvalue as a JSON array holding one object, alongside the
            // saved userToken and the team id. For example, intro "Hello" is sent as
            // [{"intro":"Hello"}].
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("intro", setQunjianjieEdit.getText().toString());
            jsonArray.put(jsonObject);
            RequestBody requestBody = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("tid", team.getId())
                    .add("keyvalue", jsonArray.toString())
                    .build();
            postAsynHttp(0, Finals.HTTP_URL + "customer/updateChatgroup", requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
