/*
 * Acts as a student's home page, from which a teacher opens charts of the student's weight, sleep
 * time, water intake or step count. On start it posts the student id and the current teacher id to
 * ask which kinds of data this student shares, and stores the parsed reply. A click on one of the
 * four rows checks that reply for the row's marker, "0" to "3". If the marker is missing it shows
 * a toast saying the student has not sent this data; otherwise it starts StudentDataActivity with
 * the student id, a chart title and a datatype code. Clicks before the reply arrives do nothing.
 */
package com.telletia.adviser.iadviser.ui.my.mystudent02;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyStudentFaSongBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 我的页面 学生主页
 */

public class MyStudentBodyActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.MyStudentShengtiLay)
    LinearLayout MyStudentShengtiLay;
    @BindView(R.id.MyStudentQijuLay)
    LinearLayout MyStudentQijuLay;
    @BindView(R.id.MyStudentYinshiLay)
    LinearLayout MyStudentYinshiLay;
    @BindView(R.id.MyStudentYunDongLay)
    LinearLayout MyStudentYunDongLay;


    /**
     * Student id from the "userId" extra. The sharing request uses it and it is passed on to the
     * chart screen, so getIntents must set it before initView sends the request.
     */
    String userId;
    MyStudentFaSongBean myStudentFaSongBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mystudentbody;
    }

    @Override
    protected void getIntents() {
        userId = getIntent().getStringExtra("userId");// 用户id
    }

    @Override
    protected void setListener() {
        MyStudentShengtiLay.setOnClickListener(this);
        MyStudentQijuLay.setOnClickListener(this);
        MyStudentYinshiLay.setOnClickListener(this);
        MyStudentYunDongLay.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        getShuJuZhuanTai();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                // Stays null until this reply is parsed; onFail leaves it null, which keeps
                // onClick inert.
                myStudentFaSongBean = GsonUtils.getInstance().fromJson(data, MyStudentFaSongBean.class);
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        // A null bean means no reply has arrived yet, so every row click is ignored.
        if (myStudentFaSongBean != null) {
            switch (v.getId()) {
                case R.id.MyStudentShengtiLay:   //身体情况
                    // Markers and datatype codes pair as "0"→"1" weight, "1"→"2" sleep time,
                    // "2"→"4" water intake and "3"→"3" steps. The datatype must match the codes
                    // StudentDataActivity sends to the server, so the pairs do not simply follow
                    // each other in order.
                    if (myStudentFaSongBean.getData().indexOf("0") == -1) {
                        ToastUtils.showLongToast("该学生没有给您发送此数据~");
                    } else {
                        Intent intent = new Intent(MyStudentBodyActivity.this, StudentDataActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("titleD", "体重");
                        intent.putExtra("datatype", "1");
                        startActivity(intent);
                    }
                    break;
                case R.id.MyStudentQijuLay:

                    if (myStudentFaSongBean.getData().indexOf("1") == -1) {
                        ToastUtils.showLongToast("该学生没有给您发送此数据~");
                    } else {
                        Intent intent = new Intent(MyStudentBodyActivity.this, StudentDataActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("titleD", "睡眠时间");
                        intent.putExtra("datatype", "2");
                        startActivity(intent);
                    }

                    break;
                case R.id.MyStudentYinshiLay:

                    if (myStudentFaSongBean.getData().indexOf("2") == -1) {
                        ToastUtils.showLongToast("该学生没有给您发送此数据~");
                    } else {
                        Intent intent = new Intent(MyStudentBodyActivity.this, StudentDataActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("titleD", "饮水量");
                        intent.putExtra("datatype", "4");
                        startActivity(intent);
                    }
                    break;
                case R.id.MyStudentYunDongLay:

                    if (myStudentFaSongBean.getData().indexOf("3") == -1) {
                        ToastUtils.showLongToast("该学生没有给您发送此数据~");
                    } else {
                        Intent intent = new Intent(MyStudentBodyActivity.this, StudentDataActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("titleD", "步数");
                        intent.putExtra("datatype", "3");
                        startActivity(intent);
                    }
                    break;
            }
        }
    }


    //学生主页里勾选查看的数据展示
    private void getShuJuZhuanTai() {
        // The reply tells which data kinds this student sends to this teacher. The teacher id
        // comes from stored preferences under "id", and the student id comes from the intent.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("userid", userId)//学生id
                .add("teacherid", SPUtils.getString("id"))//当前老师id
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/isSendData", body);
    }
}
