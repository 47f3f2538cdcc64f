/*
 * Lets the user ask for a payout of a typed amount to one of two accounts, weixin or zhifubao,
 * whose names and the balance yue arrive as Intent extras. onClick records the chosen account in
 * isWeiXin. The next button checks the amount, the balance and that the chosen account is present,
 * then opens PayPswPopupWindow. Entering a password there posts amount, account type and password
 * to my/tdeal. On success the popup is dismissed, TiXianChenggongActivity is started and this
 * screen finishes; on failure only the popup is dismissed.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.weight.PayPswPopupWindow;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class TixianActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tixian_weixin_image)
    ImageView tixianWeixinImage;
    @BindView(R.id.tixian_weixin_lay)
    LinearLayout tixianWeixinLay;
    @BindView(R.id.tixian_zhifubao_image)
    ImageView tixianZhifubaoImage;
    @BindView(R.id.tixian_zhifubao_lay)
    LinearLayout tixianZhifubaoLay;
    @BindView(R.id.tixian_jine)
    EditText tixianJine;
    @BindView(R.id.tixian_yue)
    TextView tixianYue;
    @BindView(R.id.tixian_next)
    TextView tixianNext;
    /**
     * Sent as dpay: 1 for the weixin row, 2 for the zhifubao row; it starts at 2, so zhifubao
     * counts as chosen until the weixin row is tapped.
     */
    int isWeiXin = 2;
    /**
     * These three come from Intent extras and stay null when absent; yue is the balance as text.
     */
    String yue;
    String zhifubao;
    String weixin;
    /**
     * Created anew on each passed next-button check and kept so onSuccess and onFail can dismiss
     * the latest one.
     */
    PayPswPopupWindow payPswPopupWindow;
    @BindView(R.id.weixin_name)
    TextView weixinName;
    @BindView(R.id.zhifubao_name)
    TextView zhifubaoName;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_tixian;
    }

    @Override
    protected void getIntents() {
        yue = getIntent().getStringExtra("yue");
        zhifubao = getIntent().getStringExtra("zhifubao");
        weixin = getIntent().getStringExtra("weixin");
        // Each label is overwritten only when its extra is present, so the layout's text stays
        // otherwise.
        if (yue!=null){
            tixianYue.setText( "我的个豆:" + yue);
        }
        if (zhifubao!=null){
            zhifubaoName.setText(zhifubao);
        }
        if (weixin!=null){
            weixinName.setText(weixin);
        }
    }

    @Override
    protected void setListener() {
        tixianNext.setOnClickListener(this);
        tixianWeixinLay.setOnClickListener(this);
        tixianZhifubaoLay.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Number keyboard that also accepts a decimal point.
        tixianJine.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Turn a leading "." into "0." and allow at most two decimal places
        tixianJine.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a lone "." typed into empty text is rewritten; e.g. "." into "" gives "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Only the existing text is checked: once it holds a point and two digits, e.g.
                // "12.34" gives ".34" of length 3, every further insertion is dropped wherever it
                // is typed, while deletions still go through since their replacement is already
                // empty.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    if (dest.toString().substring(index).length()==3){
                        return "";
                    }

                }
                // Returning null keeps the typed text unchanged.
                return null;
            }
        }});
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tixian_weixin_lay:
                tixianWeixinImage.setImageResource(R.mipmap.faxian_xuanzezhifu);
                tixianZhifubaoImage.setImageResource(R.mipmap.faxian_weixuanzezhifu);
                isWeiXin=1;
                break;
            case R.id.tixian_zhifubao_lay:
                isWeiXin=2;
                tixianWeixinImage.setImageResource(R.mipmap.faxian_weixuanzezhifu);
                tixianZhifubaoImage.setImageResource(R.mipmap.faxian_xuanzezhifu);
                break;
            case R.id.tixian_next:
                // A blank or whitespace-only amount is rejected before any parsing.
                if (tixianJine.getText().toString().trim().length()==0){
                    ToastUtils.showSingleLongToast("请输入提现金额");
                    return;
                }
                // yue must be a numeric string when present; a missing or blank balance counts as 0. Equal
                // values pass, so balance 10 with amount 10 is allowed.
                double yue_d = yue == null || yue.length() == 0 ? 0 : Double.parseDouble(yue);
                double tixian = Double.parseDouble(tixianJine.getText().toString().trim());
                // e.g. balance "50.5" and amount "60": 50.5 < 60, so the insufficient-balance
                // toast shows and no popup opens.
                if (yue_d<tixian){
                    ToastUtils.showSingleLongToast("余额不足");
                    break;
                }
                // The chosen account must have a non-empty name from the Intent; both branches
                // then open the same popup.
                if (isWeiXin==1){
                    if (weixin==null||weixin.length()==0){
                        ToastUtils.showSingleLongToast("请绑定微信账号");
                        break;
                    }
                    payPopup(v);
                }else {
                    if (zhifubao==null||zhifubao.length()==0){
                        ToastUtils.showSingleLongToast("请绑定支付宝账号");
                        break;
                    }
                    payPopup(v);
                }
                break;
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType){
            case 0:
                // The popup is set whenever this request was sent, since the request is only
                // posted from its password callback.
                if (payPswPopupWindow!=null){
                    payPswPopupWindow.dismiss();
                    startActivity(new Intent(TixianActivity.this,TiXianChenggongActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        if (payPswPopupWindow!=null){
            payPswPopupWindow.dismiss();
        }
    }
    private void payPopup(View v){
        payPswPopupWindow = new PayPswPopupWindow(TixianActivity.this);
        payPswPopupWindow.setFocusable(false);
        payPswPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        payPswPopupWindow.setOnPayLisener(new PayPswPopupWindow.OnPayLisener() {
            @Override
            public void onPay(String s) {
                // The amount is read again from the EditText when the password is submitted, so
                // dmoney is whatever the field holds at that moment; dtype is fixed at 1 and dpay
                // carries isWeiXin.
                RequestBody body = new FormBody.Builder()
                        .add("token",SPUtils.getString("userToken"))
                        .add("dmoney",tixianJine.getText().toString().trim())
                        .add("dpay",""+isWeiXin)
                        .add("dtype","1")
                        .add("paypwd",s)
                        .build();
                // Uses postAsynHttp, not the no-dialog variant the list screens use; request type
                // 0 sends the reply to case 0 of onSuccess.
                postAsynHttp(0, Finals.HTTP_URL+"my/tdeal",body);
            }
        });
    }
}
