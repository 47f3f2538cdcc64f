/*
 * Shows the user's courseware list in pages of ten, with pull-down to reload from the first page
 * and pull-up to append the next one. Each pull sets pageindex and requestTypes and calls
 * initData, which posts the token and page number to my/myWboard. The request type comes back to
 * onSuccess or onFail, where it decides whether the page replaces or extends the list and which
 * indicator to stop.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.KeJianAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.KeJianBean;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class KeJianActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    BackImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.pullRefreshLayout)
    PullToRefreshView pullRefreshLayout;
    private KeJianAdapter keJianAdapter;
    private KeJianBean keJianBean;
    /**
     * Zero-based page number sent with each request.
     */
    private int pageindex = 0;
    /**
     * 1 marks a reload whose page replaces the list, and 2 marks a next page that is appended.
     * initData reads whichever value the last pull set, and the field starts at 1 for the first
     * load.
     */
    private int requestTypes = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_kejian;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        pullRefreshLayout.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageindex = 0;
                requestTypes = 1;
                initData();
            }
        });
        pullRefreshLayout.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advanced before the request, and onFail steps it back. For example, with page 2
                // shown, a failed pull-up moves it from 3 back to 2, so the next pull asks for
                // page 3 again.
                pageindex++;
                requestTypes = 2;
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("我的课件");
        keJianAdapter = new KeJianAdapter();
        listview.setAdapter(keJianAdapter);
    }

    @Override
    protected void initData() {

        RequestBody build = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pageindex", pageindex + "")
                .add("pagesize", "10")
                .build();
        postAsynHttp(requestTypes, Finals.HTTP_URL + "my/myWboard", build);
    }

    @Override
    protected void onSuccess(int requestType, String s) {
        // The whole response is parsed before the branch, and only its data list reaches the
        // adapter.
        keJianBean = GsonUtils.getInstance().fromJson(s, KeJianBean.class);
        switch (requestType) {
            case 1:
                keJianAdapter.onRefresh(keJianBean.data);
                pullRefreshLayout.onHeaderRefreshComplete();
                break;
            case 2:
                keJianAdapter.onLoadMoreData(keJianBean.data);
                pullRefreshLayout.onFooterRefreshComplete();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Both indicators are stopped, whichever pull started the request.
        if (requestTyep == 2) {
            pageindex--;
        }
        pullRefreshLayout.onHeaderRefreshComplete();
        pullRefreshLayout.onFooterRefreshComplete();
    }
}
