/*
 * Collects one entry sent under the keys schooltype, schoolname, majorin and schooltime, and posts
 * it to the same my/updatePersonalInfo endpoint with the stored token. The OK view runs its checks
 * in order and stops at the first one that fails. The date is picked through a TimePickerView
 * built in initData and written back into the ruxueshijain view. Success shows a toast and closes
 * the screen, while failure shows a toast and keeps the input.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的——》个人信息——》我完善部分教育信息
 */
public class SetUserInfoEduActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.setuserinfo_xuanxiname)
    EditText setuserinfo_xuanxiname;
    @BindView(R.id.setuserinfo_xuexiaoname)
    EditText setuserinfo_xuexiaoname;
    @BindView(R.id.setuserinfo_xuanxi)
    EditText setuserinfo_xuanxi;
    @BindView(R.id.ruxueshijain)
    TextView ruxueshijain;
    @BindView(R.id.set_userinfo_ok)
    TextView set_userinfo_ok;
    /**
     * Stays null until initData builds it, and the ruxueshijain click handler relies on it being
     * set.
     */
    private TimePickerView pvTime;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setuseredu;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        set_userinfo_ok.setOnClickListener(this);
        ruxueshijain.setOnClickListener(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        initTimePicker();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showSingleLongToast("添加信息成功");
        finish();
    }

    @Override
    protected void onFail(int requestTyep) {
        ToastUtils.showSingleLongToast("添加信息失败");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_userinfo_ok:
                if (setuserinfo_xuanxiname.getText().toString().trim().length() == 0) {
                    ToastUtils.showSingleLongToast("请输入学校类型");
                    return;
                }
                if (setuserinfo_xuexiaoname.getText().toString().trim().length() == 0) {
                    ToastUtils.showSingleLongToast("请输入学校名称");
                    return;
                }
                if (setuserinfo_xuanxi.getText().toString().trim().length() == 0) {
                    ToastUtils.showSingleLongToast("请输入院系名称");
                    return;
                }
                // If the date view still holds exactly this literal, no date has been picked yet.
                if (ruxueshijain.getText().toString().trim().equals("请选择")) {
                    ToastUtils.showSingleLongToast("请选择入学时间");
                    return;
                }
                List<JSONObject> jsonObjects = new ArrayList<>();
                JSONObject object = new JSONObject();
                try {
                    // The first two values are trimmed and the last two are sent as they appear.
                    // All four go into one object inside a one-element array that becomes the
                    // keyvalue form field.
                    object.put("schooltype",setuserinfo_xuanxiname.getText().toString().trim());
                    object.put("schoolname", setuserinfo_xuexiaoname.getText().toString().trim());
                    object.put("majorin",setuserinfo_xuanxi.getText().toString());
                    object.put("schooltime", ruxueshijain.getText().toString());
                    jsonObjects.add(object);
                    RequestBody body1 = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("keyvalue",jsonObjects.toString()).build();
                    postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", body1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ruxueshijain:
                // AppUtils.GoneKeyView runs before the picker opens. The date view is passed to
                // show so that the selection callback receives it back as v.
                AppUtils.GoneKeyView(this);
                pvTime.show(ruxueshijain);
                break;
        }
    }

    /**
     * The selectable range runs from startDate up to selectedDate, the moment this method runs,
     * which is also where the picker opens. Only year, month and day are shown, and every unit
     * label is blank.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 0 here is the first month of the year.
        startDate.set(1945, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2019, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {//选中事件回调
                // v is the view given to show, which is always ruxueshijain here. Only the part
                // before the first space is kept, so any later portion of the formatted string is
                // dropped.
                TextView btn = (TextView) v;
                btn.setText(date.split(" ")[0]);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setBackgroudId(ContextCompat.getColor(this, R.color.pickerview_timebtn_nor))
                .setDecorView(null)
                .build();
    }

}
