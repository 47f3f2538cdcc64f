/*
 * Lets the user pick a course video of the type passed in the "classType" extra, and returns the
 * pick to the calling activity. A pull on the header reloads page 0 and replaces the list. A pull
 * on the footer requests the next page and appends it. requestType is sent as the request code, so
 * onSuccess can tell a replacement from an append. Choosing an item puts its name, id and time
 * into the result intent and finishes. setListener dereferences the adapter that initView creates,
 * so initView has to run first.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassListAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.CourseCatalog;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ClassListActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    BackImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.listClass)
    ListView listClass;
    @BindView(R.id.refresh)
    PullToRefreshView refresh;
    /**
     * Zero-based page number sent to the server. After two footer pulls it is 2, which asks for
     * the third block of 10.
     */
    private int pageindex = 0;

    private String classType = "";

    private CourseCatalog listBean;

    private ClassListAdapter classListAdapter;

    /**
     * 1 replaces the list and 2 appends to it. It starts at 1 so that the first load fills an
     * empty list.
     */
    private int requestType = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_class_list;
    }

    @Override
    protected void getIntents() {
        classType = getIntent().getStringExtra("classType");
    }

    @Override
    protected void setListener() {
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The mode and page are set before initData, which reads both when it builds the
                // request.
                requestType = 2;
                pageindex++;
                initData();
            }
        });
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Resets to the first page in replace mode, which discards whatever pages were
                // appended.
                requestType = 1;
                pageindex = 0;
                initData();
            }
        });

        // A pick becomes the activity's result. The caller receives className, classId and the int
        // classTime under those keys with RESULT_OK.
        classListAdapter.setOnYuYueCLickListener(new ClassListAdapter.OnYuYueClickListener() {
            @Override
            public void onYuYueClick(String classId, String className, int classTime, int position) {
                Intent intent = new Intent();
                intent.putExtra("className", className);
                intent.putExtra("classId", classId);
                intent.putExtra("classTime", classTime);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("选择课程");
        classListAdapter = new ClassListAdapter();
        listClass.setAdapter(classListAdapter);
    }

    @Override
    protected void initData() {
        // The page size is fixed at 10 and the page number is sent as its decimal string.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", pageindex + "")
                .add("videotype", classType)
                .build();
        postAsynHttp(requestType, Finals.HTTP_URL + "schedule/queryVideo", body);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            // Header reply: the spinner stops, and onRefresh replaces the adapter's contents with
            // this page.
            case 1:
                refresh.onHeaderRefreshComplete();
                listBean = GsonUtils.getInstance().fromJson(data, CourseCatalog.class);
                List<CourseCatalog.DataBean> data1 = listBean.data;
                classListAdapter.onRefresh(data1);
                break;
            case 2:
                refresh.onFooterRefreshComplete();
                listBean = GsonUtils.getInstance().fromJson(data, CourseCatalog.class);
                List<CourseCatalog.DataBean> dataBeanList = listBean.data;
                // An empty page only shows a toast and leaves the list as it is. A non-empty page
                // is appended through onLoad.
                if (dataBeanList.size() == 0) {
                    ToastUtils.showLongToast("暂无更多数据");
                } else {
                    classListAdapter.onLoad(dataBeanList);
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Both spinners are stopped, because a failure can come from either kind of pull.
        refresh.onHeaderRefreshComplete();
        refresh.onFooterRefreshComplete();
        // A failed footer load gives back the page it advanced to, so the next pull asks again.
        if (requestTyep == 2 && pageindex > 0) {
            pageindex--;
        }
    }
}
