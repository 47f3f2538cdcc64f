/*
 * Lets the user pick a province, city and district, add an optional street address, and save the
 * combined text as the profile's area. Province data is parsed from province.json the first time
 * the picker opens and kept in three parallel lists. Picking a row writes diqu, which the confirm
 * button sends. Any successful reply closes the screen.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.JsonBean;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GetJsonDataUtil;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

/**
 * 设置地区: picks province/city/district from assets/province.json, adds an optional street
 * address, and saves both as "area" via my/updatePersonalInfo.
 */
public class SetUserInfoDiquActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Butter Knife's generated binding fills this field and its neighbours. They stay null until
     * that binding has run.
     */
    @BindView(R.id.setInfo_edit_dizhi)
    EditText setInfo_edit_dizhi;
    @BindView(R.id.set_userinfo_ok)
    TextView set_userinfo_ok;
    @BindView(R.id.nan_diqu)
    TextView nan_diqu;
    @BindView(R.id.userinfo_diquxuanze)
    LinearLayout userinfo_diquxuanze;

    /**
     * Null until the picker first opens. A non-null value tells showPickerView that the lists are
     * already built.
     */
    private List<JsonBean> provinces;
    /**
     * Parallel to provinces. cities.get(p) holds the city names of province p, and
     * districts.get(p).get(c) holds the district names of its city c.
     */
    private List<List<String>> cities = new ArrayList<>();
    private List<List<List<String>>> districts = new ArrayList<>();
    /**
     * Empty until a row is picked. The confirm button refuses to save while it is empty.
     */
    private String diqu = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setuserdiqu;
    }

    @Override
    protected void getIntents() {
    }

    @Override
    protected void initView() {
        nan_diqu.setText("请选择");
        setInfo_edit_dizhi.setHint("详细地址(选填)");
    }

    @Override
    protected void setListener() {
        userinfo_diquxuanze.setOnClickListener(this);
        nan_diqu.setOnClickListener(this);
        set_userinfo_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userinfo_diquxuanze:
            case R.id.nan_diqu:
                AppUtils.GoneKeyView(this);
                showPickerView();
                break;
            case R.id.set_userinfo_ok:
                if (diqu.length() == 0) {
                    ToastUtils.showSingleLongToast("请选择所在地区");
                    return;
                }
                try {
                    // The street text is appended after a space and the whole is trimmed. With
                    // diqu "AB" and an empty street, the saved area is "AB", not "AB ".
                    String area = (diqu + " " + setInfo_edit_dizhi.getText().toString().trim()).trim();
                    // keyvalue carries a one-element JSON array holding the object {"area": area}.
                    postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("keyvalue", new JSONArray().put(new JSONObject().put("area", area)).toString())
                            .build());
                } catch (JSONException e) {
                    // A JSON build failure is only logged. No request is sent and no toast is
                    // shown.
                    e.printStackTrace();
                }
                break;
        }
    }

    private void showPickerView() {
        // Parsing happens once per screen, and later opens reuse the same lists.
        if (provinces == null) {
            provinces = GsonUtils.getInstance().fromJson(new GetJsonDataUtil().getJson(this, "province.json"),
                    new TypeToken<List<JsonBean>>() {
                    }.getType());
            for (JsonBean province : provinces) {
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityAreas = new ArrayList<>();
                // A province without a city list still adds empty lists, so indices in cities and
                // districts keep matching provinces.
                if (province.getCityList() != null) {
                    for (JsonBean.CityBean city : province.getCityList()) {
                        cityNames.add(city.getName());
                        // A city without districts gets one empty entry, so the third wheel always has a choice.
                        cityAreas.add(city.getArea() == null || city.getArea().isEmpty() ? Collections.singletonList("") : city.getArea());
                    }
                }
                cities.add(cityNames);
                districts.add(cityAreas);
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three names are joined with no separator. For example, "P", "C" and "" give
                // "PC" for a city that has no districts.
                diqu = provinces.get(options1).getPickerViewText() + cities.get(options1).get(options2)
                        + districts.get(options1).get(options2).get(options3);
                nan_diqu.setText(diqu);
            }
        }).setTitleText("地区选择").build();
        // The three wheels are driven by these nested lists, so options1, options2 and options3
        // index into them directly.
        pvOptions.setPicker(provinces, cities, districts);
        pvOptions.show();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showSingleLongToast("修改成功");
        // The reply body is not examined, so any successful request closes the screen.
        finish();
    }

    @Override
    protected void onFail(int requestType) {
        ToastUtils.showSingleLongToast("修改失败");
    }
}
