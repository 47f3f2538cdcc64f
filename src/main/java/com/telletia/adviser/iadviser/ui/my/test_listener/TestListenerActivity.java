/*
 * Shows a refreshable, expandable list of records loaded from the server with the user's stored
 * token. getRecordMessage posts the request, and its callback turns the outcome into a Handler
 * message. The handler parses the JSON into a TestListenerRecordBean and pushes its data into the
 * adapter. The same request runs once from initData and again on each pull-to-refresh, and the
 * scroll listener allows pulling only while the list sits at its very top.
 */
package com.telletia.adviser.iadviser.ui.my.test_listener;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.TestListenerRecordExpandListAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.TestListenerRecordBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class TestListenerActivity extends BaseActivity {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.my_expand_record)
    ExpandableListView myExpandRecord;

    @BindView(R.id.sw_refresh_layout)
    SwipeRefreshLayout swRefreshLayout;
    /**
     * Holds the last parsed response and is replaced on every successful load.
     */
    private TestListenerRecordBean recordBean;
    private TestListenerRecordExpandListAdapter recordExpandListAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_test_listener;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        // Every pull re-issues the full request, and the handler clears the spinner once either a
        // success or a failure message arrives.
        swRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecordMessage();
            }

        });
        myExpandRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getChildAt counts only on-screen children, not adapter positions. Its result is
                // only inspected when firstVisibleItem is 0, where it is the topmost row.
                View firstChild = view.getChildAt(firstVisibleItem);
                // For example, firstVisibleItem 0 with the top row at -12 px means the row is
                // partly scrolled off, so refresh is disabled and a downward drag scrolls the list
                // instead. An empty list gives a null child, and refresh stays enabled.
                if (firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0)) {
                    // 已经到达顶部的业务处理
                    swRefreshLayout.setEnabled(true);
                    Log.e("滑动", "true11");
                } else {
                    swRefreshLayout.setEnabled(false);
                    Log.e("滑动", "false111");
                }
            }
        });

    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("试听记录");
    }

    @Override
    protected void initData() {
        // Created before the first request because the handler calls onRefresh on it for every
        // successful response.
        recordExpandListAdapter = new TestListenerRecordExpandListAdapter();
        myExpandRecord.setAdapter(recordExpandListAdapter);

        getRecordMessage();
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    private void getRecordMessage() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        // Success is forwarded as message 1 carrying the raw body, and failure as an empty message
        // 4, so all view work happens in the handler.
        OkHttpUtils.getInstence().getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String data) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = data;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(IOException response) {
                handler.sendEmptyMessage(4);
            }
        });
        OkHttpUtils.getInstence().postAsynHttp(Finals.HTTP_URL + "my/queryDemoclass", body, this);
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it runs on the looper
     * of the thread that creates the activity. That lets it update views whatever thread the
     * network callback used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//正确请求到服务器的数据
                String string = (String) msg.obj;
                recordBean = GsonUtils.getInstance().fromJson(string, TestListenerRecordBean.class);
                recordExpandListAdapter.onRefresh(recordBean.data);
                swRefreshLayout.setRefreshing(false);
            } else if (msg.what == 4) {//失败响应
                swRefreshLayout.setRefreshing(false);
            }
        }
    };
}
