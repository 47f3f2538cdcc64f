/*
 * Lists the chat groups created by the teacher identified by the "tnumber" extra, ten per page.
 * Refresh and load-more set requestType and pagerIndex and then call initData, which posts them to
 * homepage/queryChatGroupByid. The returned requestType in onSuccess or onFail stops the matching
 * list indicator and sends parsed data to the adapter's onRefresh or onLoad.
 */
package com.telletia.adviser.iadviser.ui.guwendata.details;

import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.FindGroupAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MoreGroupBean;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class DetailsMoreGroupActivity extends BaseActivity {

    private XListView listView;
    /**
     * Teacher number, which SummaryFragment fills from detailsBean.detail.tnumber. The query is
     * keyed on it rather than on an id.
     */
    private String tnumber;
    private int pagerIndex = 0;
    /**
     * 1 for refresh and 2 for load more. It starts at 1, so a first initData is a refresh of page
     * 0.
     */
    private int requestType = 1;
    private MoreGroupBean groupBean;
    private TextView tv_header_title;
    private FindGroupAdapter groupAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_guwen_details_more_group;
    }


    @Override
    protected void getIntents() {
        tnumber = getIntent().getStringExtra("tnumber");
    }

    @Override
    protected void setListener() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestType = 1;
                pagerIndex = 0;
                initData();
            }

            @Override
            public void onLoadMore() {
                requestType = 2;
                pagerIndex++;
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        listView = (XListView) findViewById(R.id.listView);
        tv_header_title.setText("创建的群");
        groupAdapter = new FindGroupAdapter();
        listView.setAdapter(groupAdapter);
    }

    @Override
    protected void initData() {
        RequestBody body = new FormBody
                .Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", pagerIndex + "")
                .add("tnumber",tnumber)
                .build();
        postAsynHttp(requestType, Finals.HTTP_URL_GEWEN + "homepage/queryChatGroupByid", body);
    }

    @Override
    protected void onSuccess( int requestType, String data) {
        switch (requestType) {
            case 1:
                listView.stopRefresh();
                // Parsing sits inside each case, so an unrecognised requestType leaves groupBean
                // unchanged.
                groupBean = GsonUtils.getInstance().fromJson(data, MoreGroupBean.class);
                groupAdapter.onRefresh(groupBean.data);
                break;
            case 2:
                listView.stopLoadMore();
                groupBean = GsonUtils.getInstance().fromJson(data, MoreGroupBean.class);
                groupAdapter.onLoad(groupBean.data);
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        switch (requestTyep) {
            case 1:
                listView.stopRefresh();
                break;
            case 2:
                listView.stopLoadMore();
                // Reverses the increment from onLoadMore. A failed request for page 1 returns
                // pagerIndex to 0, so the next load-more asks for page 1 again.
                pagerIndex--;
                break;
        }
    }
}
