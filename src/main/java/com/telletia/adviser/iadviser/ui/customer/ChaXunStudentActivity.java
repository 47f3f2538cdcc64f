/*
 * Searches the user's own records by name and opens a detail screen for the tapped result. Tapping
 * the search text checks that the field is not empty, then posts request 0 without a progress
 * dialog. onSuccess parses the reply, warns when it holds no entries, and still installs a fresh
 * adapter. Item taps read the same cached bean and route to UserDetailsActivity or
 * GuWenDetailsActivity according to the entry's number.
 */
package com.telletia.adviser.iadviser.ui.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ChaunAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ChaXunStudenBean;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ChaXunStudentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.chaxunIdEdit)
    ListView chaxunIdEdit;
    @BindView(R.id.suosouText)
    TextView suosouText;
    @BindView(R.id.sousuoEdit)
    EditText sousuoEdit;
    /**
     * Holds the last search result. Item clicks index into its data list, so it must be the data
     * behind the adapter currently shown.
     */
    ChaXunStudenBean chaXunStudenBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chaxunstudent;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        suosouText.setOnClickListener(this);
        chaxunIdEdit.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                chaXunStudenBean = GsonUtils.getInstance().fromJson(data, ChaXunStudenBean.class);
                // An empty result still replaces the adapter, which clears the previous list from
                // the screen.
                if (chaXunStudenBean.getData().size() == 0) {
                    ToastUtils.showLongToast("没有查到此类用户");
                }
                chaxunIdEdit.setAdapter(new ChaunAdapter(chaXunStudenBean));
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suosouText:
                // Only an empty string is rejected; input made only of spaces is sent as is.
                if (sousuoEdit.getText().toString().length() == 0) {
                    ToastUtils.showLongToast("请输入用户名");
                } else {
                    getHttpData();
                }
                break;
        }
    }

    private void getHttpData() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("name", sousuoEdit.getText().toString())
                .build();
        // Request code 0 matches the only case handled in onSuccess.
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "customer/searchMyStu", formBody);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A number containing a lowercase "t" anywhere opens GuWenDetailsActivity with the extra
        // "id". Any other number, for example one made only of digits, opens UserDetailsActivity
        // with the extra "userId". Both screens receive the id as a string.
        if (chaXunStudenBean.getData().get(position).getNumber().indexOf("t")==-1){
            //学生
            Intent intent = new Intent(this, UserDetailsActivity.class);
            intent.putExtra("userId", "" + chaXunStudenBean.getData().get(position).getId());
            startActivity(intent);
        }else {
            //顾问
            Intent intent = new Intent(this, GuWenDetailsActivity.class);
            intent.putExtra("id",""+chaXunStudenBean.getData().get(position).getId());
            startActivity(intent);
        }
    }
}
