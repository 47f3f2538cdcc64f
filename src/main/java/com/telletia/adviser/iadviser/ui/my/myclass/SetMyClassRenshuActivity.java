/*
 * Asks for the number of people in a class and returns it. The OK listener rejects blank or
 * non-integer text, then rejects 0 and values above 3. Otherwise it finishes with RESULT_OK and
 * the text under "data". onCreate binds the view fields with Butter Knife after the base setup.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.ToastUtils;

/**
 * 类说明：设置上课人数
 */
public class SetMyClassRenshuActivity extends BaseActivity {

    @BindView(R.id.classRenshuOk)
    TextView classRenshuOk;
    @BindView(R.id.mClassRenshu)
    EditText mClassRenshu;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_myclassrenshu;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        classRenshuOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClassRenshu.getText().toString().trim().length()==0){
                    ToastUtils.showLongToast("请输入上课人数");
                }else {
                    // The blank check and this parse both trim the text passed in.
                    int num;
                    try {
                        num=Integer.parseInt(mClassRenshu.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // Non-numeric text, or a number beyond int range, lands here with the same
                        // prompt as blank input, and return keeps the screen open.
                        ToastUtils.showLongToast("请输入上课人数");
                        return;
                    }
                    if(num==0){
                        ToastUtils.showLongToast("输入0是什么意思啊,没人上课发布什么课程~~");
                    }else if(num>3){
                        ToastUtils.showLongToast("上课人数不宜超过3人~~");
                    }else {
                        Intent intent = new Intent();
                        // Returns the raw text, so " 2 " is sent with its spaces even though 2 was
                        // the value checked.
                        intent.putExtra("data", mClassRenshu.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through SetMyClassRenshuActivity_ViewBinding, which throws if
        // a required view is absent.
        ButterKnife.bind(this);
    }
}
