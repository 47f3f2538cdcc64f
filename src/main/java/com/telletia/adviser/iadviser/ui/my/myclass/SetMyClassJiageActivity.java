/*
 * Collects an original and a current course price and returns both as strings. initView limits
 * both fields to decimal input with at most two digits after the point. The OK button's listener,
 * attached in getIntents, checks that both fields are non-blank, parses the current price and
 * rejects zero. It then finishes with RESULT_OK and the "yuanjia" and "xianjai" extras.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.ToastUtils;

/**
 * 类说明：设置价格
 */
public class SetMyClassJiageActivity extends BaseActivity {

    @BindView(R.id.mClassyuanjiage)
    EditText mClassyuanjiage;
    @BindView(R.id.mClassxianjiage)
    EditText mClassxianjiage;
    @BindView(R.id.classjiageOk)
    TextView classjiageOk;
    @BindView(R.id.textView4)
    TextView textView4;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_myclassjiage;
    }

    @Override
    protected void getIntents() {
        classjiageOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blankness is checked for the original price; it is never parsed.
                if (mClassyuanjiage.getText().toString().trim().length() == 0) {
                    ToastUtils.showLongToast("请输入原价格");
                } else if (mClassxianjiage.getText().toString().trim().length() == 0) {
                    ToastUtils.showLongToast("请输入现价格");
                } else {
                    //作判断
                    try {
                        //定义double类型转换现价
                        double xianjia = Double.parseDouble(mClassxianjiage.getText().toString());

                        // Double.parseDouble throws for text like "1.2.3", which is caught below;
                        // a value of 0.0, such as "0" or "0.00", stops here with a toast.
                        if (xianjia == 0) {
                            ToastUtils.showLongToast("课程现价不可为0元");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("yuanjia", "" + mClassyuanjiage.getText().toString());
                            // Both values are returned exactly as typed, untrimmed, and the caller
                            // must read the current price under the key "xianjai".
                            intent.putExtra("xianjai", "" + mClassxianjiage.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        // Only the current price field is cleared; the original price keeps its
                        // text.
                        ToastUtils.showLongToast("价格含有非法字符,请重新输入");
                        mClassxianjiage.setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        //SetEdit用法是传入对应要设置的EditText 就OK了
        SetEdit(mClassyuanjiage);
        SetEdit(mClassxianjiage);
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

    //带两位小数的输入框
    private void SetEdit(EditText et) {
        //只允许输入带小数点的数字
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Returning null from filter keeps the typed text, returning "" drops it, and any other
        // string replaces it.
        et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // A point typed into an empty field becomes "0.", so the value never
                        // starts with a bare point.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        // The check looks at the existing text as a whole, not at where the input
                        // lands. Example: dest "12.5" gives ".5", length 2, so "6" is accepted.
                        // Dest "12.56" then gives ".56", length 3, so further typed characters are
                        // dropped. Deleting still works because its source is empty.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            int length = dest.toString().substring(index).length();
                            if (length == 3) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
    }

}
