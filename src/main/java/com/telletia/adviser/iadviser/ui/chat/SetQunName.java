/*
 * Renames a team using the nickname-editing layout. initView relabels the layout for a group name
 * and shows the current team name as a hint. The OK button posts the typed name under the tname
 * key to customer/updateChatgroup as request type 0. onSuccess for that type returns the text as
 * the "data" extra with RESULT_OK.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.wxapi.ContainsEmojiEditText;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置群昵称
 */

public class SetQunName extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.set_userinfo_setName)
    TextView setUserinfoSetName;
    @BindView(R.id.set_userinfo_ok)
    TextView setUserinfoOk;
    @BindView(R.id.set_userinfo_setName02)
    TextView setUserinfoSetName02;
    @BindView(R.id.set_userinfo_content)
    ContainsEmojiEditText setUserinfoContent;
    @BindView(R.id.set_userinfo_intro)
    TextView setUserinfoIntro;

    Team team;

    @Override
    protected int getLayoutID() {
        return R.layout.activiry_setnicheng;
    }

    @Override
    protected void getIntents() {
        // initView reads team.getName(), so team must be set before initView runs.
        team = (Team) getIntent().getSerializableExtra("qunJianjieBean");
    }

    @Override
    protected void setListener() {
        setUserinfoOk.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        setUserinfoSetName.setText("设置群昵称");
        setUserinfoSetName02.setText("昵称");
        // This is set as a hint rather than text, so the box starts empty and the user has to type
        // a full name. An untouched box is rejected on OK.
        setUserinfoContent.setHint(team.getName());
        // Clears the intro label, which this screen does not use.
        setUserinfoIntro.setText("");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                Intent intent = new Intent();
                // Reads the box when the response arrives, so any edit made while the request was
                // in flight is what the caller receives.
                intent.putExtra("data", setUserinfoContent.getText().toString());
                setResult(RESULT_OK, intent);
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
            case R.id.set_userinfo_ok:
                // Empty input shows a toast and sends nothing. isEmpty does not catch
                // whitespace-only text.
                if (TextUtils.isEmpty(setUserinfoContent.getText().toString())) {
                    ToastUtils.showLongToast("请输入群昵称~");
                } else {
                    serQunJianjie();
                }
                    break;
        }
    }
    private void serQunJianjie() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // The request has the same shape as the introduction screen but uses the tname key.
            // For example, the name "Study" is sent as keyvalue [{"tname":"Study"}].
            jsonObject.put("tname", setUserinfoContent.getText().toString());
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
