/*
 * Shows the comments on a video in pages of ten, with pull-to-refresh. getInstance stores the
 * video id in a static field. initView posts a request for the current page under request code 1
 * (pulled from the top) or 2 (pulled from the bottom), and both listeners set these values before
 * calling it again. onSuccess replaces the adapter's list for code 1 and appends for code 2.
 * onFail undoes the page step and stops both indicators.
 */
package com.telletia.adviser.iadviser.ui.my.video.pingjia;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 视频评价
 */
public class PingJiaFragment extends BaseFragment {

    private static PingJiaFragment pingJiaFragment;
    @BindView(R.id.list_pingjia)
    ListViewForScrollView listPingjia;
    @BindView(R.id.refresh)
    PullToRefreshView refresh;
    /**
     * Zero-based page number sent as pageindex; 0 is the first page.
     */
    private int pageindex = 0;
    //判断请求类型 1：下拉刷新 2：上拉加载
    private int request = 1;
    /**
     * Static: the id from the latest getInstance call is the one used by every instance's
     * requests.
     */
    private static String videoId = "";
    private static int ClassType = -1;
    private PingJiaFragmentAdapter pingJiaFragmentAdapter;
    private PingJiaBean pingJiaBean;


    public static PingJiaFragment getInstance(String VideoId, int classType) {
        videoId = VideoId;
        ClassType = classType;
        pingJiaFragment = new PingJiaFragment();
        return pingJiaFragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pingjia;
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Sends the request rather than building views; the listeners reuse it to fetch each page with
     * the current request and pageindex.
     */
    @Override
    protected void initView() {
        RequestBody build = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", videoId)
                .add("pagesize", "10")
                .add("pageindex", "" + pageindex)
                .build();
        postAsynHttp(request, Finals.HTTP_URL_GEWEN + "homepage/videoComment", build);

    }

    @Override
    protected void setListener() {
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                request = 1;
                pageindex = 0;
                initView();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                request = 2;
                // Example: with pages 0 and 1 shown, a pull from the bottom asks for page 2.
                pageindex++;
                initView();
            }
        });
    }

    @Override
    protected void initData() {
        pingJiaFragmentAdapter = new PingJiaFragmentAdapter();
        listPingjia.setAdapter(pingJiaFragmentAdapter);
    }

    @Override
    public String getFragmentName() {
        return "评价";
    }

    @Override
    protected void onSuccess(int requestTyep, String json) {
        switch (requestTyep) {
            case 1:
                pingJiaBean = GsonUtils.getInstance().fromJson(json, PingJiaBean.class);
                pingJiaFragmentAdapter.onRefresh(pingJiaBean.data);

                refresh.onHeaderRefreshComplete();
                break;

            case 2:
                refresh.onFooterRefreshComplete();
                pingJiaBean = GsonUtils.getInstance().fromJson(json, PingJiaBean.class);
                pingJiaFragmentAdapter.onLoadMore(pingJiaBean.data);
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Steps back only after a failed load-more. After a failure at page 2 the index returns to
        // 1, so the next bottom pull asks for page 2 again; the > 0 check keeps the index from
        // going negative.
        if (requestTyep == 2 && pageindex > 0) {
            pageindex--;
        }
        // Both indicators are stopped because the failed request may have been either kind.
        refresh.onHeaderRefreshComplete();
        refresh.onFooterRefreshComplete();
    }
}
