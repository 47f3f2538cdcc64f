/*
 * Lets the user pick one of two options, shown as a pair of rows, and submit it as the "sex"
 * field. Tapping a row sets the int sex (1 for the nv row, 0 for the nan row) and calls
 * setSexImage to move the selected icon. The confirm view posts the current value with the stored
 * token to the personal-info endpoint. A successful reply shows a toast and closes the activity,
 * and onFail does nothing.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserInfoSexActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.setuserinfo_sex_nan)
    TextView setuserinfo_sex_nan;
    @BindView(R.id.setuserinfo_sex_nv)
    TextView setuserinfo_sex_nv;
    @BindView(R.id.set_userinfo_ok)
    TextView set_userinfo_ok;
    @BindView(R.id.nan_sex)
    ImageView nan_sex;
    @BindView(R.id.nv_sex)
    ImageView nv_sex;
    @BindView(R.id.setuserinfo_sex_nv_lay)
    LinearLayout setuserinfo_sex_nv_lay;
     @BindView(R.id.setuserinfo_sex_nan_lay)
    LinearLayout setuserinfo_sex_nan_lay;
    /**
     * Starts at 0 and nothing from the intent sets it, so confirming without tapping a row submits
     * 0.
     */
    int sex=0;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_setsex;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        set_userinfo_ok.setOnClickListener(this);
        setuserinfo_sex_nv_lay.setOnClickListener(this);
        setuserinfo_sex_nan_lay.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showSingleLongToast("性别修改成功");
        finish();
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.set_userinfo_ok:
                List<JSONObject> list = new ArrayList<>();
                JSONObject object = new JSONObject();
                try {
                    // Concatenating with empty strings turns the int into a string, so the payload
                    // is [{"sex":"1"}] rather than a JSON number.
                    object.put("sex", ""+sex+"");
                    list.add(object);
                    // Logs the outgoing JSON array at error level before the request is built.
                    Log.e("!!!!!!!!!!!!", list.toString() );
                    RequestBody formBody = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("keyvalue", list.toString())
                            .build();
                    postAsynHttp(0, Finals.HTTP_URL+"my/updatePersonalInfo", formBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.setuserinfo_sex_nv_lay:
                // Only these two cases write sex, so it only ever holds 0 or 1.
                sex=1;
                setSexImage();
                break;
            case R.id.setuserinfo_sex_nan_lay:
                sex=0;
                setSexImage();
                break;
        }
    }

    /**
     * Sets the two icon resources so that exactly one image shows xuanzhong_icon: nv_sex when sex
     * is 1, nan_sex for any other value.
     */
    private void setSexImage(){
        if(sex==1){
            nan_sex.setImageResource(R.mipmap.weixuanzhong_icon);
            nv_sex.setImageResource(R.mipmap.xuanzhong_icon);
        }else {
            nan_sex.setImageResource(R.mipmap.xuanzhong_icon);
            nv_sex.setImageResource(R.mipmap.weixuanzhong_icon);
        }
    }
}
