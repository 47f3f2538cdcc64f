/*
 * Lets the user enter a course count and returns it. getIntents prefills the field from the
 * "kcNum" extra when one is present. The OK listener returns the field's text as "data" with
 * RESULT_OK once the text is non-blank.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.ToastUtils;

/**
 * 类说明：课程数量
 */
public class SetMyClassShulingActivity extends BaseActivity {

    @BindView(R.id.classshuliangOk)
    TextView classshuliangOk;
    @BindView(R.id.mClassKeshi)
    EditText mClassKeshi;
    /**
     * Text from the "kcNum" extra, or null when the extra is absent.
     */
    String kcNum;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setclassshuliang;
    }

    @Override
    protected void getIntents() {
        kcNum = getIntent().getStringExtra("kcNum");
        if (kcNum != null) {
            mClassKeshi.setText(kcNum);
        }
    }

    @Override
    protected void setListener() {
        classshuliangOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blankness is checked; the text is never parsed, so any non-blank entry is
                // returned untrimmed.
                if (mClassKeshi.getText().toString().trim().length() == 0) {
                    ToastUtils.showLongToast("请输入课程数量");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", mClassKeshi.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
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
}
