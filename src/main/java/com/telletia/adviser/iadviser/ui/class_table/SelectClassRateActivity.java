/*
 * Offers three class-frequency choices and returns the tapped one to the caller at once with
 * RESULT_OK. Each option sends a display label in the pinci extra and a string code in pinciID:
 * 只上一次课 is "0", 每天上课 is "1" and 每周上课 is "2". No network request is made, so the data callbacks
 * stay empty.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

/**
 * 课程次数
 * @ClassName:  SelectClassRateActivity
 */

public class SelectClassRateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_only_one)
    TextView tvOnlyOne;
    @BindView(R.id.tv_every_day)
    TextView tvEveryDay;
    @BindView(R.id.tv_every_week)
    TextView tvEveryWeek;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_class_rate;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        // All three options share the activity's onClick, which tells them apart by view id.
        tvOnlyOne.setOnClickListener(this);
        tvEveryDay.setOnClickListener(this);
        tvEveryWeek.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("上课频次");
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
    public void onClick(View v)
    {
        Intent intent = new Intent();
        // There is no confirm step: a tap on an option finishes the screen immediately. A click
        // from any other view id matches no case, so nothing is returned and the screen stays
        // open.
        switch (v.getId())
        {
            case R.id.tv_only_one:
                intent.putExtra("pinci", "只上一次课");
                intent.putExtra("pinciID", "0");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_every_day:
                intent.putExtra("pinci", "每天上课");
                intent.putExtra("pinciID", "1");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_every_week:
                intent.putExtra("pinci", "每周上课");
                intent.putExtra("pinciID", "2");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
