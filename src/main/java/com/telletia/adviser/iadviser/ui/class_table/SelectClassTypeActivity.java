/*
 * Lets the user choose between one-to-one (一对一) and small-class (小班课) teaching and returns the
 * choice in the classType extra. The current choice arrives in the type extra, and initView checks
 * the matching radio button. The confirm button reads the group's checked button, maps it back to
 * its label and finishes with RESULT_OK.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

/**
 * 上课方式
 * @ClassName:  SelectClassTypeActivity
 */

public class SelectClassTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.radio_class_type)
    RadioGroup radioClassType;
    @BindView(R.id.redio_one)
    RadioButton redioOne;
    @BindView(R.id.redio_xiaoban)
    RadioButton redioXiaoban;

    /**
     * Default label, but getIntents overwrites it with the type extra, which is null if the caller
     * sent none.
     */
    private String classType = "一对一";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_class_type;
    }

    @Override
    protected void getIntents() {
        classType = getIntent().getStringExtra("type");
    }

    @Override
    protected void setListener() {
        tv_confirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("上课方式");
        tv_confirm.setVisibility(View.VISIBLE);

        // A null or empty type falls back to one-to-one. A value that matches neither label checks
        // no button here, so both keep whatever state the layout gives them.
        if (classType == null || TextUtils.isEmpty(classType))
        {
            redioOne.setChecked(true);
        }
        else if (classType.equals("一对一"))
        {
            redioOne.setChecked(true);
        }
        else if (classType.equals("小班课"))
        {
            redioXiaoban.setChecked(true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep)
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_confirm:
                int checkedId = radioClassType.getCheckedRadioButtonId();
                // When no button is checked, the id is -1 and the default case keeps classType as
                // it came from the intent, so the returned value can be null.
                switch (checkedId)
                {
                    case R.id.redio_one:
                        classType = "一对一";
                        break;
                    case R.id.redio_xiaoban:
                        classType = "小班课";
                        break;
                    default:
                        break;
                }
                Intent intent = new Intent();
                intent.putExtra("classType", classType);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
