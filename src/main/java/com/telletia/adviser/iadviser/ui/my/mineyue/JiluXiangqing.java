/*
 * Shows the details of one operation record received as the Serializable "data" extra, filling
 * seven text views from the bean's getters.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.CaozuojiluBean;

public class JiluXiangqing extends BaseActivity {
    /**
     * Set in getIntents; initView calls its getters with no null check, so the activity has to be
     * started with a "data" extra.
     */
    CaozuojiluBean caozuojiluBean;
    @BindView(R.id.jiluxiangqing_jine)
    TextView jiluxiangqingJine;
    @BindView(R.id.tv_kehu_name)
    TextView tvKehuName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_perprice)
    TextView tvPerprice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_jiaoyi_time)
    TextView tvJiaoyiTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_jiluxiangqing;
    }

    @Override
    protected void getIntents() {
        caozuojiluBean = (CaozuojiluBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        // The amount is shown with a leading "+", and the same dmoney value fills the total line
        // with a unit suffix.
        jiluxiangqingJine.setText("+"+caozuojiluBean.getDmoney());
        tvKehuName.setText(caozuojiluBean.getUsername());
        // Minutes and per-price are shown with their own unit suffixes appended to the raw values.
        tvTime.setText(caozuojiluBean.getMinutes() + "分钟");
        tvPerprice.setText(caozuojiluBean.getPerprice() + "个豆");
        tvTotalPrice.setText(caozuojiluBean.getDmoney() + "个豆");
        tvJiaoyiTime.setText(caozuojiluBean.getDtime());

        tvOrderNumber.setText(caozuojiluBean.getDorder());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
}
