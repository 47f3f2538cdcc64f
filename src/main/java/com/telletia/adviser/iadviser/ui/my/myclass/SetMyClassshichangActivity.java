/*
 * Offers three fixed choices laid out as LinearLayouts and returns the one picked. setListener
 * routes clicks on all three to onClick. onClick puts "25", "40" or "60" under "data", sets
 * RESULT_OK and finishes.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

/**
 * 类说明: 课程的时长
 */
public class SetMyClassshichangActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.liner01)
    LinearLayout liner01;
    @BindView(R.id.liner02)
    LinearLayout liner02;
    @BindView(R.id.liner03)
    LinearLayout liner03;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_danjieshchang;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        liner01.setOnClickListener(this);
        liner02.setOnClickListener(this);
        liner03.setOnClickListener(this);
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
        Intent intent = new Intent();
        // Each case sets only the extra. The shared setResult and finish below run for every
        // click, so a view outside the switch would return no "data".
        switch (v.getId()) {
            case R.id.liner01:
                intent.putExtra("data", "25");
                break;
            case R.id.liner02:
                intent.putExtra("data", "40");
                break;
            case R.id.liner03:
                intent.putExtra("data", "60");
                break;
        }
        setResult(RESULT_OK, intent);
        finish();

    }
}
