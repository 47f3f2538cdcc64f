/*
 * Lists the students for the id in the "id" extra, ten per page, using a refresh/load-more cycle.
 * Gestures set pagerIndex and requestType, and initData posts them to homepage/queryStudentByid.
 * onSuccess or onFail then use the returned requestType to stop the matching indicator and feed
 * the adapter. Unlike the review list, it posts with postAsynHttp and shows no score.
 */
package com.telletia.adviser.iadviser.ui.guwendata;

import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.StudentListAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.StudentListBean;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class AllStudentActivity extends BaseActivity {
    private XListView listView;
    private TextView tv_header_title;
    private StudentListAdapter studentAdapter;
    private int pagerIndex = 0;
    /**
     * 1 for refresh and 2 for load more; sent with the request and handed back to onSuccess and
     * onFail.
     */
    private int requestType = 1;
    private String id;
    private StudentListBean studentBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_all_student;
    }

    @Override
    protected void getIntents() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void setListener() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 0, dropping any load-more progress.
                pagerIndex = 0;
                requestType = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                pagerIndex++;
                requestType = 2;
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        listView = (XListView) findViewById(R.id.listView);
        tv_header_title.setText("全部学生");
        studentAdapter = new StudentListAdapter();
        listView.setAdapter(studentAdapter);
    }

    @Override
    protected void initData() {
        RequestBody body = new FormBody
                .Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", id)
                .add("pagesize","10")
                .add("pageindex",pagerIndex+"")
                .build();
        postAsynHttp(requestType, Finals.HTTP_URL_GEWEN+"homepage/queryStudentByid", body);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Parsed before the switch, so a response with an unrecognised requestType is still parsed
        // but not shown.
        studentBean = GsonUtils.getInstance().fromJson(data, StudentListBean.class);
        switch (requestType){
            case 1:
                listView.stopRefresh();
                studentAdapter.onRefresh(studentBean.data);
                break;
            case 2:
                listView.stopLoadMore();
                studentAdapter.onLoadMore(studentBean.data);
                break;

        }
    }

    @Override
    protected void onFail(int requestTyep) {
        switch (requestTyep){
            case 1:
                listView.stopRefresh();
                break;
            case 2:
                // Rolls back onLoadMore's increment, so a failed page (for example page 4) is
                // requested again by the next load-more rather than skipped.
                pagerIndex--;
                listView.stopLoadMore();
                break;
        }
    }
}
