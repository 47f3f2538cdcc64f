/*
 * Shows a paged feed of posts for the teacher whose tnumber is held statically on
 * GuWenDetailsActivity. Refresh resets pageindex to 0 and load-more advances it, and initData
 * posts the page to my/teacherBlog. onSuccess URL-decodes the response text, parses it, stops the
 * matching indicator and passes the data to the adapter. getTotalHeightofListView runs at setup
 * and again after each adapter update.
 */
package com.telletia.adviser.iadviser.ui.guwendata.details;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.DongTaiAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.DongTaiBean2;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 顾问动态
 */

public class DongTaiFragment extends BaseFragment {
    private XListView xlistView;
    private DongTaiAdapter adapter;
    private DongTaiBean2 dongTaiBean;
    /**
     * Zero-based page sent as pageindex. Since requestType starts at 1, a first initData is a
     * refresh of page 0.
     */
    private int pageindex = 0;
    private int requestType=1;

    @Override
    public int getLayoutResId() {
        return R.layout.frament_dongtai;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        xlistView = (XListView) parentView.findViewById(R.id.xlistView);
        adapter = new DongTaiAdapter(getContext());
        xlistView.setAdapter(adapter);
        getTotalHeightofListView(xlistView);
    }

    @Override
    protected void setListener() {
            xlistView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    pageindex=0;
                    requestType=1;
                    initData();
                }

                @Override
                public void onLoadMore() {
                    pageindex++;
                    requestType=2;
                    initData();
                }
            });
    }

    @Override
    protected void initData() {
        RequestBody body = new FormBody
                .Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("tnumber", GuWenDetailsActivity.tnumber)
                .add("pagesize","10")
                .add("pageindex",pageindex+"")
                .build();
        postAsynHttpNoDialog(requestType, Finals.HTTP_URL+"my/teacherBlog", body);
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        switch (requestTyep){
            case 1:
                // The response text goes through Finals.toURLDecoded before Gson parses it; both
                // cases do this.
                dongTaiBean = GsonUtils.getInstance().fromJson(Finals.toURLDecoded(data), DongTaiBean2.class);
                xlistView.stopRefresh();
                adapter.onRefresh(dongTaiBean.data);
                // Repeated after each adapter change so the call sees the current rows, not the
                // empty list present in initView.
                getTotalHeightofListView(xlistView);
                break;
            case 2:
                dongTaiBean = GsonUtils.getInstance().fromJson(Finals.toURLDecoded(data), DongTaiBean2.class);
                xlistView.stopLoadMore();
                adapter.onLoadMore(dongTaiBean.data);
                getTotalHeightofListView(xlistView);
                break;

        }
    }

    @Override
    protected void onFail(int requestTyep) {
        switch (requestTyep){
            case 1:
                xlistView.stopRefresh();
                break;
            case 2:
                // Undoes onLoadMore's increment, so the failed page is requested again on the next
                // load-more.
                pageindex--;
                xlistView.stopLoadMore();
                break;
        }
    }
}
