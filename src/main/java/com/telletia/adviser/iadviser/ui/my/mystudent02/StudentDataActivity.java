/*
 * Draws a line chart of one kind of a student's data over the last 7 days, 30 days or 12 months,
 * chosen with a radio group. The intent gives the datatype code, the chart title and the student
 * id. initView requests the 7-day range, and each radio change sends a new request whose request
 * type 0, 1 or 2 equals its query scope. onSuccess turns the reply into chart entries in the
 * shared lists field, then calls setLineChart with an axis label and an x-axis maximum that fits
 * the range. onFail draws a single zero point on the 7-day layout instead.
 */
package com.telletia.adviser.iadviser.ui.my.mystudent02;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.StudentShuJuBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 我的页面 学生主页  体重、睡眠、步数等数据展示
 */

public class StudentDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Code "1" weight, "2" sleep time, "3" steps or "4" water intake, sent unchanged as the
     * request's datatype.
     */
    String datatype;
    String titleD;
    String userId;

    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton03)
    RadioButton radioButton03;
    @BindView(R.id.spread_line_chart)
    LineChart spreadLineChart;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mine_raido_g)
    RadioGroup mineRaidoG;

    /**
     * onSuccess and onFail write this and setLineChart reads it, so it must be refilled before
     * each setLineChart call.
     */
    private List<Entry> lists;
    LineDataSet lineDataSet;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_studentdata;
    }

    @Override
    protected void getIntents() {
        datatype = getIntent().getStringExtra("datatype");
        titleD = getIntent().getStringExtra("titleD");
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void setListener() {
        mineRaidoG.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        getData_z();
    }

    @Override
    protected void initData() {
        title.setText(titleD);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each change sends one request, and the chart is redrawn only when the reply arrives, so
        // the old range stays on screen until then.
        switch (checkedId) {
            case R.id.radioButton1:
                getData_z();
                break;
            case R.id.radioButton2:
                getData_y();
                break;
            case R.id.radioButton03:
                getData_n();
                break;
        }
    }


    @Override
    protected void onSuccess(int requestType, String data) {
        // The reply is parsed before the switch because all three ranges share the same reply
        // shape and differ only in axis settings.
        StudentShuJuBean studentShuJuBean = GsonUtils.getInstance().fromJson(data, StudentShuJuBean.class);
        switch (requestType) {
            case 0:

                lists = new ArrayList();
                for (int i = 0; i < studentShuJuBean.getData().size(); i++) {
                    // Each data item becomes a point with getNumber as x and getSubdatas as y.
                    // Joining with "" lets Float.parseFloat take either a numeric or a string
                    // field, and an unparsable value throws NumberFormatException. For example,
                    // items (1, "62.5") and (2, "63") give the points (1, 62.5) and (2, 63).
                    lists.add(new Entry(Float.parseFloat("" + studentShuJuBean.getData().get(i).getNumber()), Float.parseFloat("" + studentShuJuBean.getData().get(i).getSubdatas())));
                }

                // An empty reply still gets one point at (0, 0), so setLineChart always receives
                // at least one entry.
                if (lists.size() == 0) {
                    lists.add(new Entry(0, 0));
                }

                // Scope 0 is the last 7 days, so the x-axis runs from 0 to 7 with the days label.
                setLineChart("天数",7);
                break;

            case 1:

                lists = new ArrayList();
                for (int i = 0; i < studentShuJuBean.getData().size(); i++) {
                    lists.add(new Entry(Float.parseFloat("" + studentShuJuBean.getData().get(i).getNumber()), Float.parseFloat("" + studentShuJuBean.getData().get(i).getSubdatas())));
                }

                if (lists.size() == 0) {
                    lists.add(new Entry(0, 0));
                }

                // Scope 1 covers 30 days, so the x-axis is widened to 30.
                setLineChart("天数",30);
                break;

            case 2:

                lists = new ArrayList();
                for (int i = 0; i < studentShuJuBean.getData().size(); i++) {
                    lists.add(new Entry(Float.parseFloat("" + studentShuJuBean.getData().get(i).getNumber()), Float.parseFloat("" + studentShuJuBean.getData().get(i).getSubdatas())));
                }

                if (lists.size() == 0) {
                    lists.add(new Entry(0, 0));
                }

                // Scope 2 covers 12 months, so the label changes to months and the axis ends at
                // 12.
                setLineChart("月",12);
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Any failure, whatever range was requested, resets the chart to one zero point on the
        // 7-day axis.
        lists = new ArrayList();
        lists.add(new Entry(0, 0));
        setLineChart("天数",7);
    }

    /**
     * Rebuilds the whole chart from lists: a new description carrying the axis label, a new data
     * set named with the screen title, and fresh axis limits. max only sets where the x-axis ends;
     * the left axis always starts at zero and the right axis is hidden.
     */
    private void setLineChart(String title,int max) {
        Description description = new Description();
        description.setText(title);
        description.setTextColor(getResources().getColor(R.color.white));
        description.setTextSize(10);
        spreadLineChart.setDescription(description);

        spreadLineChart.setNoDataText("没有数据");
        spreadLineChart.setNoDataTextColor(Color.BLUE);
        spreadLineChart.setDrawGridBackground(false);

        spreadLineChart.setDrawBorders(false);
        spreadLineChart.setBorderColor(Color.RED);
        spreadLineChart.setBorderWidth(1f);

        spreadLineChart.setTouchEnabled(false);
        lineDataSet = new LineDataSet(lists, titleD);

        //设置数据1  参数1：数据源 参数2：图例名称
        lineDataSet.setCircleColor(getResources().getColor(R.color.white));
        lineDataSet.setLineWidth(1f);//设置线宽
        lineDataSet.setCircleRadius(4f);//设置焦点圆心的大小
        lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);//点击后的高亮线的显示样式

        lineDataSet.setHighlightLineWidth(2f);//设置点击交点后显示高亮线宽
        lineDataSet.setHighlightEnabled(true);//启用点击高亮线
        lineDataSet.setHighLightColor(Color.RED);//设置点击交点后显示交高亮线的颜色
        // Value labels get text size 0, while the formatter below still defines the text they
        // would show.
        lineDataSet.setValueTextSize(0f);//设置显示值的文字大小

        // This pattern rounds to a whole number with digit grouping, so 1234.6 becomes "1,235".
        final DecimalFormat mFormat = new DecimalFormat("###,###,##0");
        //格式化显示数据
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mFormat.format(value);
            }
        });

        // The drawable fill is used only on API 18 or newer; older devices get a solid black fill
        // colour instead.
        if (Utils.getSDKInt() >= 18) {
            //填充背景只在18以上实现
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.hong_yan);
            lineDataSet.setFillDrawable(drawable);
        } else {
            lineDataSet.setFillColor(Color.BLACK);
        }

        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(lineDataSet);

        LineData lineData = new LineData(iLineDataSets);
        // Setting new data replaces the earlier data set, so switching range does not stack lines.
        spreadLineChart.setData(lineData);
        spreadLineChart.invalidate();


        //获取此图表的x轴
        XAxis xAxis = spreadLineChart.getXAxis();
        xAxis.setEnabled(true);//设置轴启用或禁用。如果禁用,以下所有属性将禁用
        xAxis.setDrawGridLines(false);//设置此轴是否应该显示网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置xAxis的位置
        xAxis.setTextColor(getResources().getColor(R.color.white));// 此轴标签的文字颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.white));//设置轴线的颜色
        xAxis.setAxisLineWidth(1f);//设置轴线宽度（以dp为单位）
        xAxis.setAxisMinimum(0f);//设置此轴上的自定义最小值，
        // A fixed maximum turns off auto-scaling, so a point with x beyond max, such as x = 10 on
        // the 7-day axis, falls outside the visible range.
        xAxis.setAxisMaximum(max);//设置此轴上的自定义最大值，如果设置，这样就不是自动计算。


        //获取此图表的左侧（主）轴
        YAxis leftAxis = spreadLineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.white));
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setAxisLineWidth(1f);//设置轴线的宽度
        // The left axis is pinned at zero, so every plotted value is measured from zero.
        leftAxis.setAxisMinimum(0f);


        //获取此图表的右侧轴
        YAxis rightAxis = spreadLineChart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * 折线图  Y轴显示数据  X轴显示时间
     */


    private void getData_z() {
        // Requests scope "0", the last 7 days, as request type 0, against HTTP_URL_GEWEN rather
        // than the HTTP_URL the other screens here use.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))//老师token
                .add("queryscope", "0")//     0为最近7天数据，1为最近30天数据，2 为最近12个月的数据
                .add("userid", "" + userId)//学生ID
                .add("datatype", datatype)//1为体重，2为睡眠时间，3为步数，4为饮水量
                .build();
        postAsynHttp(0, Finals.HTTP_URL_GEWEN + "personal/queryUserData", body);
    }

    private void getData_y() {
        // Same request with scope "1", the last 30 days, sent as request type 1 so that onSuccess
        // picks the 30-day axis.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))//老师token
                .add("queryscope", "1")//     0为最近7天数据，1为最近30天数据，2 为最近12个月的数据
                .add("datatype", datatype)//1为体重，2为睡眠时间，3为步数，4为饮水量
                .add("userid", userId)
                .build();
        postAsynHttp(1, Finals.HTTP_URL_GEWEN + "personal/queryUserData", body);

    }

    private void getData_n() {
        // Scope "2", the last 12 months, sent as request type 2. The request type must stay equal
        // to the scope for onSuccess to pick the right axis.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))//老师token
                .add("queryscope", "2")//     0为最近7天数据，1为最近30天数据，2 为最近12个月的数据
                .add("userid", userId)
                .add("datatype", datatype)//1为体重，2为睡眠时间，3为步数，4为饮水量
                .build();
        postAsynHttp(2, Finals.HTTP_URL_GEWEN + "personal/queryUserData", body);
    }
}
