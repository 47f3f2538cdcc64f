/*
 * Shows one order and offers the single action that fits its state. The caller passes the order as
 * a serialized OrderListBean.DataBean under the "message" extra. getIntents has to set dataBean
 * before initView or setListener runs, because both read it. initView fills the course, status and
 * price views and sets btRight's label from ostatus, and the btRight click handler picks its
 * action from that same label text. A successful reminder, or RESULT_OK from the rating screen,
 * sets isNeedRefresh, which both back paths turn into RESULT_OK for the calling screen.
 */
package com.telletia.adviser.iadviser.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.OrderListBean;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import java.math.BigDecimal;

/**
 * 描述： 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_header_back)
    BackImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.bt_right)
    Button btRight;
    @BindView(R.id.img_video_thumbnail)
    ImageView imgVideoThumbnail;
    @BindView(R.id.tv_course_teacherPic)
    CircleImageView tv_course_teacherPic;
    @BindView(R.id.tv_course_teacher_name)
    TextView tvCourseTeacherName;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.bt_course_biaoqian)
    TextView btCourseBiaoqian;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_should_pay_money)
    TextView tvShouldPayMoney;
    @BindView(R.id.tv_youhui_money)
    TextView tvYouhuiMoney;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.lin_bottom)
    LinearLayout lin_bottom;
    /**
     * Every view and request on this screen reads from this order, so it must be non-null by the
     * time initView runs.
     */
    private OrderListBean.DataBean dataBean;
    //默认不刷新列表
    private boolean isNeedRefresh = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void getIntents() {
        // The cast needs an OrderListBean.DataBean under "message"; any other non-null
        // Serializable type here throws ClassCastException.
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("message");
    }

    @Override
    protected void setListener() {
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label text initView wrote, so those labels and these
                // cases must match exactly. A label that matches neither case makes the click do
                // nothing.
                String right = btRight.getText().toString();
                switch (right) {
                    case "提醒支付":
                        // The request is posted as type 5, and this screen's onSuccess treats any
                        // success as a sent reminder.
                        RequestBody body = new FormBody.Builder()
                                .add("token", SPUtils.getString("userToken"))
                                .add("vorder", dataBean.vorder)
                                .add("vorderid", dataBean.videoid)
                                .build();
                        postAsynHttp(5, Finals.HTTP_URL + "my/noticePay", body);
                        break;
                    case "进行评价":
                        Intent intent = new Intent(OrderDetailsActivity.this, OrderPingjiaActivity.class);
                        intent.putExtra("videoid", dataBean.videoid);
                        intent.putExtra("userid", dataBean.userid);
                        // onActivityResult ignores request code 110 and checks only the result
                        // code.
                        startActivityForResult(intent, 110);
                        break;
                }
            }
        });
        // The back arrow and the avatar both route to onClick below, which tells them apart by
        // view ID.
        ivHeaderBack.setOnClickListener(this);
        tv_course_teacherPic.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        Glide.with(this).load(Finals.IMAGE_URL + dataBean.headimg).into(tv_course_teacherPic);
        tvHeaderTitle.setText("订单详情");
        // The teacher name comes from NIMClientUtil, looked up by dataBean.number, not from a name
        // field of the order.
        NIMClientUtil.getInstance().setUserData(this, NIMClientUtil.SETNAME, dataBean.number, tvCourseTeacherName);
        // ostatus "0" is awaiting payment and "1" is in progress, which hides the bottom bar; with
        // "2", iscomments decides. Any other value leaves the status views at their layout
        // defaults.
        switch (dataBean.ostatus) {
            case "0":
                tvOrderType.setVisibility(View.VISIBLE);
                tvOrderType.setText("待支付");
                btRight.setText("提醒支付");
                lin_bottom.setVisibility(View.VISIBLE);
                break;
            case "1":
                tvOrderType.setVisibility(View.VISIBLE);
                tvOrderType.setText("进行中");
                lin_bottom.setVisibility(View.GONE);
                break;
            case "2":
                // With iscomments "0", the bar offers the rating action; with "1", the status
                // text, bar and button are all hidden. Any other value changes nothing.
                if ("0".equals(dataBean.iscomments)) {
                    tvOrderType.setVisibility(View.VISIBLE);
                    btRight.setVisibility(View.VISIBLE);
                    lin_bottom.setVisibility(View.VISIBLE);
                    btRight.setText("进行评价");
                } else if ("1".equals(dataBean.iscomments)) {
                    tvOrderType.setVisibility(View.GONE);
                    lin_bottom.setVisibility(View.GONE);
                    btRight.setVisibility(View.GONE);
                }
                break;
        }
        Glide.with(this).load(Finals.IMAGE_URL + dataBean.picurl).into(imgVideoThumbnail);
        tvCourseName.setText(dataBean.title);
        // Each label gets a leading space, so vlabel [A, B] gives "标签: A B".
        String tag = "";
        for (int i = 0; i < dataBean.vlabel.size(); i++) {
            tag += " " + dataBean.vlabel.get(i);
        }
        btCourseBiaoqian.setText("标签:" + tag);
        // The videotype codes match the list screen's filters: 0 one-to-one, 1 public, 2 video, 3
        // service, 4 small class. Only "0" writes tvCourseType. "0" and "4" show the lesson count,
        // "2" and "3" a validity in months, and "1" a time range.
        switch (dataBean.videotype) {
            case "0":
                tvCourseType.setText("类型: 一对一");
                tvLeft.setText("总课时数: ");
                tvRight.setText(dataBean.coursesum + "课时");
                break;
            case "1":
                tvLeft.setText("上课时间: ");
                // When both times are set, the end value is split on spaces and its second token
                // is appended, so an end time "D T" shows as starttime + "-" + "T". If either time
                // is empty, the two raw values are joined instead.
                if (!TextUtils.isEmpty(dataBean.starttime) && !TextUtils.isEmpty(dataBean.endtime)) {
                    String[]  split= dataBean.endtime.split(" ");
                    tvRight.setText(dataBean.starttime + "-" + split[1]);
                }else{
                    tvRight.setText(dataBean.starttime + "-" + dataBean.endtime);
                }
                break;
            case "2":
                tvLeft.setText("有效期: ");
                tvRight.setText(dataBean.indate + "个月");
                break;
            case "3":
                tvLeft.setText("有效期: ");
                tvRight.setText(dataBean.indate + "个月");
                break;
            case "4":
                tvLeft.setText("总课时数: ");
                tvRight.setText(dataBean.coursesum + "课时");
                break;
        }
        // The paid amount is price less cutmoney.
        tvShouldPayMoney.setText(dataBean.price + "个豆");
        tvYouhuiMoney.setText(dataBean.cutmoney + "个豆");
        // The difference is computed with BigDecimal, so a price of 100 and a cutmoney of 20
        // display as "80个豆".
        tvPayMoney.setText(new BigDecimal(dataBean.price).subtract(new BigDecimal(dataBean.cutmoney)) + "个豆");
        tvOrderNum.setText(dataBean.vorder);
        tvOrderCreateTime.setText(dataBean.odatetime);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // The reminder is the only request this screen posts, so any success is reported as a sent
        // reminder and marks the list as needing a reload.
        isNeedRefresh = true;
        ToastUtils.showSingleToast("提醒成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK here comes from the rating screen started with code 110 and means the caller's
        // list is out of date.
        if(resultCode == Activity.RESULT_OK){
            isNeedRefresh = true;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
    }

    @Override
    public void onBackPressed() {
        // The back key and the header arrow both return RESULT_OK only when isNeedRefresh is set,
        // so the caller reloads only after a change.
        if (isNeedRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The avatar case opens the profile for dataBean.userid. Prefixing "" turns the id into a
        // String extra whatever the field's type.
        switch (v.getId()) {
            case R.id.iv_header_back:
                if (isNeedRefresh) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_course_teacherPic:
                 Intent intent = new Intent(this, UserDetailsActivity.class);
                   intent.putExtra("userId", "" + dataBean.userid);
                     startActivity(intent);
        }
    }
}
