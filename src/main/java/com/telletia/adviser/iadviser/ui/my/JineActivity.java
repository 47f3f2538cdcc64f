/*
 * Lets the user enter a decimal amount and submit it as the "price" field of their personal info.
 * getIntents reads the current value from the "data" extra, and initData shows it as the edit
 * field's hint, so getIntents must run first. A missing, empty or zero value is replaced by a
 * fixed placeholder text. initView restricts the field to decimal input with at most two fraction
 * digits. On click the text is checked, wrapped as [{"price": text}] in JSON and posted with the
 * stored user token under request type 0; success shows a toast and closes the screen.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置金额
 */
public class JineActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mineJineOk)
    TextView mineJineOk;
    @BindView(R.id.mineJineEdit)
    EditText mineJineEdit;
    /**
     * Current amount passed in by the caller; it is only shown as the hint and is never sent back.
     */
    String data;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_jine;
    }

    @Override
    protected void getIntents() {
        data = getIntent().getStringExtra("data");
        // Both "0" and "0.0" count as unset, so a stored zero shows the placeholder instead of a
        // number; the null test comes first so equals is never called on null.
        if (data == null || data.equals("0.0") || data.equals("0") || data.length() == 0) {
            data = "未设置";
        }
    }

    @Override
    protected void setListener() {
        mineJineOk.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        SetEdit(mineJineEdit);
    }

    @Override
    protected void initData() {
        mineJineEdit.setHint(data);

    }

    /**
     * Only request type 0, the price update posted from onClick, is handled, and the response body
     * is not read.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                ToastUtils.showLongToast("设置成功~");
                finish();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mineJineOk:
                // Whitespace-only input is rejected before parsing, but the parse and the request
                // below use the untrimmed text.
                if (mineJineEdit.getText().toString().trim().length() == 0) {
                    ToastUtils.showLongToast("请输入金额");
                    break;
                }
                try {
                    // Double.parseDouble throws NumberFormatException for malformed text such as
                    // "1.2.", which the catch below turns into a toast and a cleared field; any
                    // value equal to zero, e.g. "0.00", is rejected.
                    if (Double.parseDouble(mineJineEdit.getText().toString()) == 0) {
                        ToastUtils.showLongToast("输入个豆数不可为0");
                        break;
                    }
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    // The text is sent exactly as typed, not the parsed number, so "05.10" goes
                    // out as "05.10".
                    jsonObject.put("price", mineJineEdit.getText().toString());
                    jsonArray.put(jsonObject);
                    RequestBody formBody = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("keyvalue", jsonArray.toString())
                            .build();
                    // keyvalue carries the JSON array, e.g. [{"price":"12.5"}]; the 0 passed here
                    // is the request type that onSuccess switches on.
                    postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", formBody);
                } catch (Exception e) {
                    ToastUtils.showLongToast("输入的内容不合法,请重新输入");
                    mineJineEdit.setText("");
                    break;
                }


                break;
        }
    }


    /**
     * 小数输入框
     *
     * @param editText
     */
    private void SetEdit(EditText editText) {
        // The decimal flag lets the keyboard offer a point; the filter below enforces the digit
        // limit.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // 首位输入小数点时补 0
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        // 已有两位小数时不再接受输入
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            // substring(index) includes the point, so length 3 means two digits
                            // after it, e.g. "12.34" gives ".34"; since the whole existing text is
                            // checked, input at any position, even before the point, is dropped
                            // once two decimals exist.
                            if (dest.toString().substring(index).length() == 3) {
                                return "";
                            }
                        }
                        // Returning null keeps the typed source unchanged.
                        return null;
                    }
                }
        });
    }
}
