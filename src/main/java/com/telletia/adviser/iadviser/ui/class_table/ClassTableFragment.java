/*
 * Shows a calendar and the user's schedule for the selected date, in week, month and year lists
 * that can each be opened and closed. selectTime starts as today and changes when a calendar day
 * is tapped. Every schedule request sends that date with queryscope 0, 1 or 2 as request type 1, 2
 * or 3, and onSuccess fills the week, month or year list to match. initData also shows a version
 * dialog when Finals.VERSION differs from the installed version name.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarUtil;
import com.codbking.calendar.CalendarView;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassItemAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.ClassTableBean;
import com.telletia.adviser.iadviser.ui.class_table.create_class.CreateClassActivityV2;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.ui.weight.MyExPandListView02;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.Date;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ClassTableFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @BindView(R.id.tv_yueke)
    TextView tvYueke;
    @BindView(R.id.tv_week_plan)
    TextView tvWeekPlan;
    @BindView(R.id.expand_week_plan)
    MyExPandListView02 expandWeekPlan;
    @BindView(R.id.tv_month_plan)
    TextView tvMonthPlan;
    @BindView(R.id.expand_month_plan)
    MyExPandListView02 expandMonthPlan;
    @BindView(R.id.tv_year_plan)
    TextView tvYearPlan;
    @BindView(R.id.expand_year_plan)
    MyExPandListView02 expandYearPlan;
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    /**
     * The version dialog. It is kept in a field so the button listeners can dismiss it.
     */
    MyDialog myDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_class_table;
    }

    /**
     * Whether each list is open. All start false, so the first tap on a header opens its list.
     */
    private boolean weekIsShow;
    private boolean monthIsShow;
    private boolean yearIsShow;

    private ClassTableBean tableBean;

    /**
     * The date sent as querytime. initData queries with it right away, so initView has to set it
     * first.
     */
    private String selectTime;

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_xiaomi, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.text);
                textView.setText(bean.day + "");
                // Days with a non-zero mothFlag are drawn grey and days with zero are drawn dark.
                if (bean.mothFlag != 0) {
                    textView.setTextColor(Color.parseColor("#999999"));
                } else if (bean.mothFlag == 0) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                }
                return convertView;
            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CalendarBean bean) {
                tvTitleTime.setText(bean.year + "年" + bean.moth + "月" + bean.day + "日");
                // Month and day go through DateUtils.timeToBigDate before they are joined with
                // dashes. Only the week list is refetched, so an open month or year list keeps the
                // data of the earlier date until it is toggled again.
                selectTime = bean.year + "-" + DateUtils.timeToBigDate(bean.moth) + "-" + DateUtils.timeToBigDate(bean.day);
                getWeekMeesage();
            }
        });
        // The title and selectTime start from today's year, month and day, so the first week query
        // has a date.
        int[] yMD = CalendarUtil.getYMD(new Date());
        selectTime = yMD[0] + "-" + DateUtils.timeToBigDate(yMD[1]) + "-" + DateUtils.timeToBigDate(yMD[2]);
        tvTitleTime.setText(yMD[0] + "年" + yMD[1] + "月" + yMD[2] + "日");
        // Removes the default expand arrow from all three lists.
        expandWeekPlan.setGroupIndicator(null);
        expandMonthPlan.setGroupIndicator(null);
        expandYearPlan.setGroupIndicator(null);
    }

    @Override
    protected void setListener() {
        tvYueke.setOnClickListener(this);
        tvWeekPlan.setOnClickListener(this);
        tvMonthPlan.setOnClickListener(this);
        tvYearPlan.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        try {
            // The outer catch covers a failure in reading the installed version name. The inner
            // catch covers a failure in showing the dialog. Either way the week schedule is still
            // loaded.
            if (!Finals.VERSION.equals(AppUtils.getVersionName(activity))) {
                // failures while showing the version dialog are ignored
                try {
                    VersionCheckeDial();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWeekMeesage();
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        // The reply is parsed the same way for every request type, before the switch decides which
        // list gets it.
        tableBean = GsonUtils.getInstance().fromJson(data, ClassTableBean.class);
        switch (requestTyep) {
            case 1:
                expandWeekPlan.setAdapter(new ClassItemAdapter(tableBean.data));
                break;
            case 2:
                expandMonthPlan.setAdapter(new ClassItemAdapter(tableBean.data));
                break;
            case 3:
                expandYearPlan.setAdapter(new ClassItemAdapter(tableBean.data));
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Only request type 4 is retried, by reloading the week. Failures of types 1 to 3 leave
        // their lists unchanged.
        if (requestTyep == 4) {
            getWeekMeesage();
        }
    }

    private void getWeekMeesage() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("queryscope", "0")
                .add("querytime", selectTime)
                .build();
        // The week query goes through postAsynHttpNoDialog, while the month and year queries use
        // postAsynHttp.
        postAsynHttpNoDialog(1, Finals.HTTP_URL + "schedule/querySchedule", body);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yueke:
                startActivity(new Intent(activity, CreateClassActivityV2.class));
                break;
            case R.id.tv_week_plan:
                // Opening a list always fetches fresh data for selectTime, and closing it only
                // hides it.
                if (weekIsShow) {
                    weekIsShow = false;
                    expandWeekPlan.setVisibility(View.GONE);
                } else {
                    weekIsShow = true;
                    expandWeekPlan.setVisibility(View.VISIBLE);
                    getWeekMeesage();
                }
                break;
            case R.id.tv_month_plan:
                if (monthIsShow) {
                    monthIsShow = false;
                    expandMonthPlan.setVisibility(View.GONE);
                } else {
                    monthIsShow = true;
                    expandMonthPlan.setVisibility(View.VISIBLE);
                    RequestBody body = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("queryscope", "1")
                            .add("querytime", selectTime)
                            .build();
                    postAsynHttp(2, Finals.HTTP_URL + "schedule/querySchedule", body);
                }
                break;
            case R.id.tv_year_plan:
                if (yearIsShow) {
                    yearIsShow = false;
                    expandYearPlan.setVisibility(View.GONE);
                } else {
                    yearIsShow = true;
                    expandYearPlan.setVisibility(View.VISIBLE);
                    RequestBody body = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("queryscope", "2")
                            .add("querytime", selectTime)
                            .build();
                    postAsynHttp(3, Finals.HTTP_URL + "schedule/querySchedule", body);
                }
                break;
        }
    }

    /**
     * Inflates the banbenjiance layout into a MyDialog and shows it. Both buttons only dismiss it.
     */
    private void VersionCheckeDial() {

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.banbenjiance, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        myDialog = new MyDialog(getActivity(), inflate, R.style.dialog);
        myDialog.show();
        viewHolder.banbenOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        viewHolder.banbenOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

    }


    /**
     * Holds the dialog's two buttons, which ButterKnife binds from the inflated view.
     */
    static class ViewHolder {
        @BindView(R.id.banbenOk)
        TextView banbenOk;
        @BindView(R.id.banbenOn)
        TextView banbenOn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
