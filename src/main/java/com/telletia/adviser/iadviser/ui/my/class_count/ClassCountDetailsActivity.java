/*
 * Shows one grade's class log month by month, ten records per page. nowTime holds the displayed
 * month as a year-month string split on "-". refreshData resets the page to 0 and posts request
 * type 1, which replaces the adapter's list. Scrolling triggers toLoadMore with the next page as
 * request type 2, which appends. Both reply types update the month's used-hours label. The arrow
 * buttons step nowTime back or forward one month and reload, and forward stops at the current
 * month from DateUtils.getCourseTime.
 */
package com.telletia.adviser.iadviser.ui.my.class_count;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassCountDetailsAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ClassCountDetailsBean;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;

public class ClassCountDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_last_month)
    ImageView imgLastMonth;
    @BindView(R.id.tv_class_month)
    TextView tvClassMonth;
    @BindView(R.id.img_next_month)
    ImageView imgNextMonth;
    @BindView(R.id.tv_class_count_title)
    TextView tvClassCountTitle;
    @BindView(R.id.tv_month_all_class)
    TextView tvMonthAllClass;
    @BindView(R.id.tv_month_uses_class)
    TextView tvMonthUsesClass;
    @BindView(R.id.recycler_class_count_details)
    RecyclerView recyclerClassCountDetails;
    @BindView(R.id.refresh_class_count_details)
    SwipeRefreshLayout refreshClassCountDetails;

    /**
     * Read from the extras that ClassCountActivity puts in. allsum is shown as the grade's total,
     * and gradecode is sent with every request.
     */
    private String gradecode, allsum, grade;
    private ClassCountDetailsBean detailsBean;

    private ClassCountDetailsAdapter countAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_class_count_details;
    }


    @Override
    protected void getIntents() {
        gradecode = getIntent().getStringExtra("gradecode");
        allsum = getIntent().getStringExtra("allsum");
        grade = getIntent().getStringExtra("grade");
    }

    @Override
    protected void setListener() {
        imgLastMonth.setOnClickListener(this);
        imgNextMonth.setOnClickListener(this);
        refreshClassCountDetails.setOnRefreshListener(refresh);

    }

    /**
     * Zero-based page index. Each load-more adds one, and each refresh or month change sets it
     * back to 0.
     */
    private int curPage = 0;

    SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the month currently shown, not the current month.
            curPage = 0;
            refreshData(nowTime);
        }
    };

    private void refreshData(String time) {
        // Stored before the request is built, so later load-more calls and the arrow buttons work
        // from the month last requested.
        nowTime = time;
        curPage = 0;
        FormBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pageindex", "0")
                .add("pagesize", "10")
                .add("date", nowTime)
                .add("gradecode", gradecode)
                .build();
        // Request type 1 makes onSuccess replace the adapter's list.
        postAsynHttp(1, Finals.HTTP_URL + "my/classlogDetail", body);
    }

    private void toLoadMore(String time) {
        nowTime = time;
        FormBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pageindex", curPage + "")
                .add("pagesize", "10")
                .add("date", nowTime)
                .add("gradecode", gradecode)
                .build();
        // Request type 2 makes onSuccess append to the list. The first load-more asks for page 1,
        // because the scroll callback increments curPage before calling.
        postAsynHttp(2, Finals.HTTP_URL + "my/classlogDetail", body);
    }


    @Override
    protected void initView() {

        // The first refresh in initData sends nowTime as the date, so this assignment must come
        // first. Otherwise the empty initial value would be sent.
        nowTime = DateUtils.getCourseTime();

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        countAdapter = new ClassCountDetailsAdapter();

        recyclerClassCountDetails.setLayoutManager(linearLayoutManager);
        recyclerClassCountDetails.setAdapter(countAdapter);

        recyclerClassCountDetails.addOnScrollListener(new SongOnScrollListener(linearLayoutManager) {
            @Override
            public void loadMoreMessage(int lastPosition) {
                // Increments before the request, so each scroll-triggered load asks for the page
                // after the one last loaded.
                curPage += 1;
                toLoadMore(nowTime);
            }


        });

    }


    @Override
    protected void initData() {

        // Uses the same DateUtils.getCourseTime value as nowTime, so the label and the first
        // request agree.
        tvClassMonth.setText(DateUtils.getCourseTime());
        tvClassCountTitle.setText(grade);
        tvMonthAllClass.setText(allsum);

        refresh.onRefresh();
    }

    @Override
    protected void onSuccess(int requestType, String data) {

        // Parsed before the switch because both reply types need monthsum for the label below.
        detailsBean = GsonUtils.getInstance().fromJson(data, ClassCountDetailsBean.class);

        tvMonthUsesClass.setText(detailsBean.monthsum);

        switch (requestType) {

            case 1:
                refreshClassCountDetails.setRefreshing(false);


                // The boolean given to the adapter is true when no gradecode came with the intent,
                // whether it is null or empty.
                if (TextUtils.isEmpty(gradecode)) {
                    countAdapter.onRefresh(detailsBean.data, true);
                } else {
                    countAdapter.onRefresh(detailsBean.data, false);
                }
                break;

            case 2:
                // Uses the same gradecode rule as the refresh case, so appended rows are shown the
                // same way as the first page.
                if (TextUtils.isEmpty(gradecode)) {
                    countAdapter.onLoadMore(detailsBean.data, true);
                } else {
                    countAdapter.onLoadMore(detailsBean.data, false);
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Only stops the spinner. curPage keeps the value it was incremented to before the failed
        // request.
        refreshClassCountDetails.setRefreshing(false);
    }

    /**
     * Initialized to empty at construction, which is before initView replaces it with the current
     * month.
     */
    private String nowTime = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //上个月
            case R.id.img_last_month:

                String times = nowTime;

                // Index 0 is taken as the year and index 1 as the month. Both must parse as
                // integers, or parseInt throws NumberFormatException.
                String[] timeLast = times.split("-");

                int yearLast = Integer.parseInt(timeLast[0]);
                int monthLast = Integer.parseInt(timeLast[1]);

                String lastTime;
                // Month 1 wraps to month 12 of the year before. Any other month just drops by one,
                // so month 5 gives month 4 of the same year.
                if (monthLast != 1) {
                    monthLast -= 1;
                    lastTime = yearLast + "-" + DateUtils.timeToBigDate(monthLast);
                } else {
                    monthLast = 12;
                    yearLast -= 1;
                    lastTime = yearLast + "-" + DateUtils.timeToBigDate(monthLast);
                }

                // The label changes before the request is sent, so it shows the new month even if
                // the load fails.
                tvClassMonth.setText(lastTime);


                // refreshData also stores lastTime into nowTime, so pressing the arrow again steps
                // back from this month.
                refreshData(lastTime);

                break;

            //下个月
            case R.id.img_next_month:


                //如果加载的时间不是当前月
                if (!nowTime.equals(DateUtils.getCourseTime())) {

                    // Forward paging only runs while nowTime differs from DateUtils.getCourseTime
                    // as a string. Both must use the same format for this stop to work.
                    String time = nowTime;

                    String[] timeNext = time.split("-");

                    int year = Integer.parseInt(timeNext[0]);
                    int month = Integer.parseInt(timeNext[1]);

                    String nextTime;
                    // Month 12 wraps to month 1 of the next year. Any other month goes up by one
                    // within the same year.
                    if (month != 12) {
                        month += 1;
                        nextTime = year + "-" + DateUtils.timeToBigDate(month);
                    } else {
                        month = 1;
                        year += 1;
                        nextTime = year + "-" + DateUtils.timeToBigDate(month);
                    }

                    tvClassMonth.setText(nextTime);

                    // Stores nextTime as nowTime, so after reaching the current month the equality
                    // check above blocks further forward steps.
                    refreshData(nextTime);
                } else {
                    // Only writes a log line. The user sees no message and the shown month stays
                    // the same.
                    Log.e("您已经到了本月了", "不能再往下翻页了");
                }


                break;
        }
    }

}
