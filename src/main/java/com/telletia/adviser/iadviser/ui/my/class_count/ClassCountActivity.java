/*
 * Lists class-hour totals per grade. A refresh posts the user token to my/allClasslog as request
 * type 1, and on success the JSON is parsed into ClassCountBean and handed to the adapter while
 * the pull-to-refresh spinner is stopped. Tapping a row opens ClassCountDetailsActivity for that
 * grade, passing its gradecode, total and grade name as string extras. The parsed bean is kept so
 * item clicks index the same list the adapter shows.
 */
package com.telletia.adviser.iadviser.ui.my.class_count;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassCountAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ClassCountBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;

/*课时统计*/
public class ClassCountActivity extends BaseActivity {
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.recycler_class_count)
    RecyclerView recyclerClassCount;
    @BindView(R.id.progress_class_count)
    ProgressBar progressClassCount;
    @BindView(R.id.swipeRefresh_class_count)
    SwipeRefreshLayout swipeRefreshClassCount;

    /**
     * Null until the first successful load, and replaced on every refresh. Item clicks read from
     * it by adapter position.
     */
    private ClassCountBean classCountBean;
    private ClassCountAdapter countAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_class_count;
    }


    @Override
    protected void getIntents() {

    }


    @Override
    protected void setListener() {
        swipeRefreshClassCount.setOnRefreshListener(refreshListener);
    }

    /**
     * Created as a field so it exists before both setListener and initView use it.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    private void refreshData() {
        FormBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        // Request type 1 is the only case handled in onSuccess, so other replies are ignored.
        postAsynHttp(1, Finals.HTTP_URL + "my/allClasslog", body);
    }


    @Override
    protected void initView() {

        // Calls the listener directly instead of through the layout, so the first load does not
        // show the refresh spinner.
        refreshListener.onRefresh();

    }


    @Override
    protected void initData() {

        tvHeaderTitle.setText("课时统计");

        // The request is asynchronous and onSuccess calls countAdapter, so the adapter must exist
        // by the time the first reply arrives.
        countAdapter = new ClassCountAdapter();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerClassCount.setLayoutManager(linearLayoutManager);
        recyclerClassCount.setAdapter(countAdapter);
        countAdapter.setOnItemClickListener(onItemClick);
    }

    ClassCountAdapter.onItemClickListener onItemClick = new ClassCountAdapter.onItemClickListener() {

        @Override
        public void onItemClick(int position) {
            String gradecode = classCountBean.data.get(position).gradecode ;
            // The total is turned into a String by concatenation because the details screen reads
            // it with getStringExtra.
            String allsum = ""+classCountBean.data.get(position).allsum ;
            String grade = classCountBean.data.get(position).grade ;

            Intent intent = new Intent(ClassCountActivity.this, ClassCountDetailsActivity.class) ;
            intent.putExtra("gradecode", gradecode);
            intent.putExtra("allsum", allsum);
            intent.putExtra("grade", grade);
            startActivity(intent);

        }
    };

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {

            case 1:
                // The spinner is stopped before parsing, so it also stops if the data turns out to
                // be unusable.
                swipeRefreshClassCount.setRefreshing(false);
                classCountBean = GsonUtils.getInstance().fromJson(data, ClassCountBean.class);

                countAdapter.onRefresh(classCountBean.data);
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Only stops the spinner. The previously shown list stays as it was.
        swipeRefreshClassCount.setRefreshing(false);
    }

}
