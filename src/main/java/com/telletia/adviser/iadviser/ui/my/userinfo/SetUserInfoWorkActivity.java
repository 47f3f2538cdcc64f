/*
 * Collects a work-history entry (company name, department, start and end dates, location) and
 * posts it as one JSON object to the personal-info endpoint. initData sends MSG_LOAD_DATA to the
 * main-thread handler, which starts a worker thread once to read province.json into three
 * index-aligned lists for a three-level picker. MSG_LOAD_SUCCESS then sets isLoaded, and only
 * after that can the location row open the picker. Both date rows share one TimePickerView, which
 * writes the chosen date into whichever view it was shown with.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.JsonBean;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GetJsonDataUtil;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetUserInfoWorkActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.set_userinfo_ok)
    TextView set_userinfo_ok;
    @BindView(R.id.setuserinfo_setworkkaishi)
    TextView setuserinfo_setworkkaishi;
    @BindView(R.id.setuserinfo_setworkjiesu)
    TextView setuserinfo_setworkjiesu;
    @BindView(R.id.set_userinfo_gongsiname)
    EditText set_userinfo_gongsiname;
    @BindView(R.id.set_userinfo_zhiwei)
    EditText set_userinfo_zhiwei;
    @BindView(R.id.set_userinfo_suozaidi)
    TextView set_userinfo_suozaidi;
    private TimePickerView pvTime;
    //解析数据
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(p) holds the city names of province p, and options3Items.get(p).get(c)
     * holds the area names of city c in that province, so all three lists share indices with
     * options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private boolean isLoaded = false;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * the main thread; the worker's success message is therefore handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field is kept so a repeated MSG_LOAD_DATA does not start a second
                    // parse.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Set on the main thread after initJsonData finishes; onClick checks it before
                    // opening the location picker.
                    isLoaded = true;
                    break;
            }
        }
    };
    @Override
    protected int getLayoutID() {
        return R.layout.activity_setuserwork;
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
        setuserinfo_setworkkaishi.setOnClickListener(this);
        setuserinfo_setworkjiesu.setOnClickListener(this);
        set_userinfo_suozaidi.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Parsing and the date picker are independent, so the picker is built while the worker
        // runs.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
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
        switch(view.getId()){
            case R.id.set_userinfo_ok:
                // Checks stop at the first failure: company name, then department (both trimmed),
                // then each picker-backed view still showing the "请选择" placeholder.
                if(set_userinfo_gongsiname.getText().toString().trim().length()==0){
                    ToastUtils.showSingleLongToast("请填写公司名称");
                }else if(set_userinfo_zhiwei.getText().toString().trim().length()==0){
                    ToastUtils.showSingleLongToast("请填写工作部门");
                } else if(setuserinfo_setworkkaishi.getText().toString().trim().equals("请选择")){
                    ToastUtils.showSingleLongToast("请选择开始时间");
                }else if(setuserinfo_setworkjiesu.getText().toString().trim().equals("请选择")){
                    ToastUtils.showSingleLongToast("请选择结束时间");
                }else if(set_userinfo_suozaidi.getText().toString().trim().equals("请选择")){
                    ToastUtils.showSingleLongToast("请选择所在地");
                }
                else{
                    List<JSONObject> list = new ArrayList<>();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("companyname", set_userinfo_gongsiname.getText().toString().trim());
                        object.put("department", set_userinfo_zhiwei.getText().toString().trim());
                        // worktime is the two date texts joined by "至", for example "A" and "B"
                        // become "A至B".
                        object.put("worktime",setuserinfo_setworkkaishi.getText().toString()+"至"+setuserinfo_setworkjiesu.getText().toString());
                        // The location is sent exactly as shown, meaning the province, city and
                        // area names concatenated without separators.
                        object.put("companyaddress", set_userinfo_suozaidi.getText().toString());
                        list.add(object);
                        RequestBody formBody = new FormBody.Builder()
                                .add("token", SPUtils.getString("userToken"))
                                .add("keyvalue", list.toString())
                                .build();
                        postAsynHttp(0, Finals.HTTP_URL+"my/updatePersonalInfo", formBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.setuserinfo_setworkkaishi:
                // Hides the soft keyboard before the picker opens.
                AppUtils.GoneKeyView(this);
                // Passing the view lets onTimeSelect know which label to fill.
                pvTime.show(setuserinfo_setworkkaishi);
                break;
            case R.id.setuserinfo_setworkjiesu:
                AppUtils.GoneKeyView(this);
                pvTime.show(setuserinfo_setworkjiesu);
                break;
            case R.id.set_userinfo_suozaidi:
                // Until MSG_LOAD_SUCCESS the worker may still be filling the lists, so the picker
                // is withheld and a toast is shown instead.
                if(isLoaded){
                    ShowPickerView();
                }else{
                    ToastUtils.showSingleLongToast("城市解析中...");
                }
                break;
        }
    }

    /**
     * Builds a fresh options picker on each call over the three parsed lists. The callback indexes
     * them with the three wheel positions and writes the joined names into the location view. For
     * a city with no areas the third list holds one empty string, so the result is just province
     * plus city.
     */
    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                set_userinfo_suozaidi.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // The three lists must keep the nesting built in initJsonData, or the picker's index
        // lookups fall out of step.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    /**
     * Runs on the worker thread. It reads the asset and parses it, then for each province builds a
     * city-name list and a per-city area list. It appends both at the province's index in
     * options2Items and options3Items, so positions line up with options1Items.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(SetUserInfoWorkActivity.this, "province.json");//获取json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // options1Items was replaced by the parsed list just above, while options2Items and
        // options3Items are only appended to.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // One empty entry keeps the third wheel non-empty, so the selection callback
                    // always has an index 0 to read.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // parseData catches its own errors and returns whatever it converted, so this message is
        // sent even after a parse error, with the lists built from that partial result.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }
    /**
     * Parses a JSON array string and converts each element to JsonBean with Gson. Any exception
     * stops the loop, posts MSG_LOAD_FAILED and returns the entries converted so far, possibly
     * none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object; calling
                // toString on it then throws and ends in the catch.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    /**
     * Builds the shared year-month-day picker, which opens at today's date.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January.
        startDate.set(1945, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2019, 11, 28);
        // The range set below runs from 1 January 1945 up to selectedDate, the current time, so no
        // future date can be chosen; empty labels hide the unit text beside each wheel.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {//选中事件回调
                TextView btn = (TextView) v;
                // v is the view passed to show(), and only the part of the date string before its
                // first space is kept, dropping any time portion.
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
