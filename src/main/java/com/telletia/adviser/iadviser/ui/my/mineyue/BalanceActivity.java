/*
 * Shows the user's balance screen: on start it posts the stored user token to "my/myLastMoney",
 * and the request-type 0 response fills the amount text and the zhifubao and weixin account
 * strings. Clicks on the rows open the record screen, the withdrawal screen, the transferred and
 * pending lists, the pay-setting screen, or a popup for binding an account. Every screen started
 * with request code 10010 causes a fresh balance request when it returns, so the amount and
 * account strings are reloaded after a withdrawal, a pay setting or a binding. The withdrawal
 * screen receives the amount exactly as displayed, plus the last-loaded account strings.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingPayActivity;
import com.telletia.adviser.iadviser.ui.weight.YueBangdingZhanghaoPopupwindow;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.m_jine)
    TextView mJine;

    @BindView(R.id.balance_caozuo)
    TextView balanceCaozuo;
    @BindView(R.id.balance_tixian_lay)
    LinearLayout balanceTixianLay;
    @BindView(R.id.balance_yizhuanru_lay)
    LinearLayout balanceYizhuanruLay;
    @BindView(R.id.balance_daizhuanru_lay)
    LinearLayout balanceDaizhuanruLay;
    @BindView(R.id.balance_zhifumima_lay)
    LinearLayout balanceZhifumimaLay;
    @BindView(R.id.balance_bangdingzhanghao_lay)
    LinearLayout balanceBangdingzhanghaoLay;
    YueBangdingZhanghaoPopupwindow yueBangdingZhanghaoPopupwindow;

    /**
     * Both start empty and stay empty until the first successful response. A withdrawal opened
     * before then passes empty strings as the "zhifubao" and "weixin" extras.
     */
    String zhifubao = "";
    String weixin = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mbalance;
    }

    @Override
    protected void getIntents() {

    }

    /**
     * Every row and the operation text go through this activity's onClick switch. Only the back
     * image has its own listener, and that listener just finishes the activity.
     */
    @Override
    protected void setListener() {
        balanceCaozuo.setOnClickListener(this);
        balanceTixianLay.setOnClickListener(this);
        balanceZhifumimaLay.setOnClickListener(this);
        balanceDaizhuanruLay.setOnClickListener(this);
        balanceYizhuanruLay.setOnClickListener(this);
        balanceBangdingzhanghaoLay.setOnClickListener(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // The response to this request later writes into mJine, so the bound views must exist by
        // the time it arrives.
        getMyYueData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_caozuo:
                startActivity(new Intent(this, CaozuojiluActivity.class));
                break;
            case R.id.balance_tixian_lay:
                // The "yue" extra is the text currently shown, so before the first response it is
                // whatever the layout holds.
                startActivityForResult(new Intent(this, TixianActivity.class)
                        .putExtra("yue", mJine.getText().toString())
                        .putExtra("zhifubao", zhifubao)
                        .putExtra("weixin", weixin), 10010);
                break;
            case R.id.balance_yizhuanru_lay:
                // Both rows open the same list activity. Only the title and the relative "url"
                // extra differ: "my/isFinish" here and "my/waitFinish" below.
                startActivity(new Intent(this, DaizhuanRuActivity.class).putExtra("title", "已转入").putExtra("url", "my/isFinish"));
                break;
            case R.id.balance_daizhuanru_lay:
                startActivity(new Intent(this, DaizhuanRuActivity.class).putExtra("title", "待转入").putExtra("url", "my/waitFinish"));
                break;
            case R.id.balance_zhifumima_lay:
                startActivityForResult(new Intent(this, SettingPayActivity.class), 10010);
                break;
            case R.id.balance_bangdingzhanghao_lay:
                // A new popup is created on every click and shown with gravity 0 at offset (0, 0)
                // in v's window.
                yueBangdingZhanghaoPopupwindow = new YueBangdingZhanghaoPopupwindow(this);
                yueBangdingZhanghaoPopupwindow.setFocusable(false);
                yueBangdingZhanghaoPopupwindow.showAtLocation(v, 0, 0, 0);
                yueBangdingZhanghaoPopupwindow.setOnTextClickListener(new YueBangdingZhanghaoPopupwindow.OnTextClickListener() {
                    @Override
                    public void weixinClick() {
                        // The weixin option only shows a toast and leaves the popup open, unlike
                        // the zhifubao path.
                        ToastUtils.showLongToast("暂不可用~~");
                    }

                    @Override
                    public void zhifubaoClick() {
                        // Request code 10010 makes the balance and account strings reload when the
                        // binding flow returns here.
                        startActivityForResult(new Intent(BalanceActivity.this, BangdingZhanghaoActivity.class)
                                .putExtra("type", "zhifubao"), 10010);
                        yueBangdingZhanghaoPopupwindow.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                try {
                    // Case 0 is the only request type this activity sends. getString throws
                    // JSONException when a key is missing. Because the fields are set in order, a
                    // missing "aliaccount" leaves the amount updated while both account strings
                    // keep their old values.
                    JSONObject jsonObject = new JSONObject(data);
                    mJine.setText(jsonObject.getString("lastmoney"));
                    zhifubao = jsonObject.getString("aliaccount");
                    weixin = jsonObject.getString("weixinnick");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Failures are ignored, so the previous amount and account strings stay shown.
     */
    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the result code nor the data is checked, so leaving the started screen with back
        // also triggers a reload.
        if (requestCode == 10010) {
            getMyYueData();
        }
    }

    /**
     * Request type 0 ties the response to the only branch in onSuccess. The token is read from
     * SPUtils under "userToken".
     */
    private void getMyYueData() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/myLastMoney", formBody);
    }
}
