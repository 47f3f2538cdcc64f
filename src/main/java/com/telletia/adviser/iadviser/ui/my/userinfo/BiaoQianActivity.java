/*
 * Shows a two-pane category picker, with a left list of groups and a right list of the chosen
 * group's children, filled from one request sent with the stored token. initView finds the views
 * and sends the request. onSuccess parses a TypeBean, builds both adapters, shows the first group,
 * and wires the group adapter's change callback to refill the right pane. Clicks on the left list
 * only tell the group adapter which row is selected.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.FindClassifyChildAdapter;
import com.telletia.adviser.iadviser.adapter.FindClassifyGroupAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.TypeBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BiaoQianActivity extends BaseActivity {

    private TextView tv_header_title;
    private ListView listViewGroup, listViewRight;
    private FindClassifyGroupAdapter groupAdapter;
    private FindClassifyChildAdapter childAdapter;
    private TypeBean typeBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_classify;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        listViewGroup = (ListView) findViewById(R.id.listViewGroup);
        listViewRight = (ListView) findViewById(R.id.listViewRight);
        tv_header_title.setText("分类");

        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        postAsynHttp(1, Finals.HTTP_URL_GEWEN + "common/querySelect", body);
    }

    @Override
    protected void initData() {
        // groupAdapter is assigned only in onSuccess, but the left list has no rows before its
        // adapter is set, so a click always finds it assigned.
        listViewGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                groupAdapter.setSelecet(i);

            }
        });
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        typeBean = GsonUtils.getInstance().fromJson(data, TypeBean.class);
        groupAdapter = new FindClassifyGroupAdapter(typeBean.data);
        listViewGroup.setAdapter(groupAdapter);
        groupAdapter.setSelecet(0);

        childAdapter = new FindClassifyChildAdapter(true);
        listViewRight.setAdapter(childAdapter);
        // Assumes the response has at least one group, because an empty data list makes get(0)
        // throw IndexOutOfBoundsException.
        childAdapter.onRefresh(typeBean.data.get(0).sub, typeBean.data.get(0).paramtext,"0");
        groupAdapter.setOnLeftChangeListener(new FindClassifyGroupAdapter.onLeftChangeListener() {
            @Override
            public void onLeftChange(int position, List<TypeBean.DataBean.SubBeanX> subBean, String paramtext) {
                // position indexes typeBean.data, so it must refer to a row of that same list. The
                // child items and paramtext come from the callback rather than being re-read from
                // typeBean.
                childAdapter.onRefresh(subBean, paramtext,typeBean.data.get(position).paramvalue);
            }
        });
    }

    @Override
    protected void onFail(int requestTyep) {

    }
}
