/*
 * Offers four fixed choices and returns the one picked. setListener makes this activity the click
 * listener for four text views. onClick puts "1", "3", "6" or "12" under "data", sets RESULT_OK
 * and finishes. myclassTitle is bound but gets no listener here.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

/**
 * 类说明：设置课程有效期
 */
public class SetMyClassYouxiaoqiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.myclassTitle)
    TextView myclassTitle;
    @BindView(R.id.yigeyue)
    TextView yigeyue;
    @BindView(R.id.sangeyue)
    TextView sangeyue;
    @BindView(R.id.liugeyuegeyue)
    TextView liugeyuegeyue;
    @BindView(R.id.yinian)
    TextView yinian;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_youxiaoqi;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        yigeyue.setOnClickListener(this);
        sangeyue.setOnClickListener(this);
        liugeyuegeyue.setOnClickListener(this);
        yinian.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // An id not matched by the switch would still finish with RESULT_OK, but with no "data"
        // extra.
        switch (v.getId()) {
            case R.id.yigeyue:
                intent.putExtra("data", "1");
                break;
            case R.id.sangeyue:
                intent.putExtra("data", "3");
                break;
            case R.id.liugeyuegeyue:
                intent.putExtra("data", "6");
                break;
            case R.id.yinian:
                intent.putExtra("data", "12");
                break;
        }
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the five @BindView fields through the generated binder after the base class's
        // onCreate returns.
        ButterKnife.bind(this);
    }
}
