/*
 * Shows a teacher's students in a grid and lets the teacher filter them by student type through a
 * pop-up dialog. The first load sends an empty type, which means all students. Picking a dialog
 * option dismisses the dialog, relabels the filter text view and resends the same request with a
 * type code. Every request goes through the base class's postAsynHttp as request type 0, and the
 * reply arrives in onSuccess, which parses it and replaces the grid's adapter. The dialog's views
 * are looked up again on every opening and kept in fields that its click listeners share.
 */
package com.telletia.adviser.iadviser.ui.my.mystudent02;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MyStudentAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyStudentDataBean;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 我的页面学生
 */

public class MyStudentActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.myStudentShaixuan)
    TextView myStudentShaixuan;
    @BindView(R.id.myStudentGridView)
    GridView myStudentGridView;

    //筛选弹框
    LinearLayout setTimeD;
    LinearLayout setTimeT;
    LinearLayout setTimeZ;

    /**
     * 筛选选中
     */

    ImageView image01;
    ImageView image02;
    ImageView image03;

    /**
     * Dialog from the most recent filter opening; the option listeners dismiss this instance.
     */
    MyDialog builder;

    MyStudentDataBean myStudentDataBean;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_mystudent;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        myStudentShaixuan.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getMyStudent("");
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // This screen only issues request type 0, so replies of any other type are ignored.
        switch (requestType) {
            case 0:
                myStudentDataBean = null;
                myStudentDataBean = GsonUtils.getInstance().fromJson(data, MyStudentDataBean.class);
                // Each reply gets a new adapter, so the grid shows only the latest filtered result
                // instead of adding pages.
                myStudentGridView.setAdapter(new MyStudentAdapter(myStudentDataBean));
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myStudentShaixuan:
                GuanBishijian(); // 筛选
                break;
        }
    }


    //我的筛选学生
    private void getMyStudent(String stutype) {
        // Always asks for page 0 with page size 20. An empty stutype returns all students; the
        // dialog sends "0", "3" or "4".
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))//老师token
                .add("stutype", stutype)//学生类型（0一对一，3服务，4小班课，为空全部）
                .add("pagesize", "20")
                .add("pageindex", "0")
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/queryMystu", body);
    }


    private void GuanBishijian() {

        // Inflating with a null parent gives a new view tree on each opening, so the lookups below
        // must search this view and not the activity layout.
        View vieww = LayoutInflater.from(this).inflate(R.layout.dialog_studentshaixuan, null);
        builder = new MyDialog(this, 0, 0, vieww, R.style.dialog);
        builder.show();

        setTimeD = (LinearLayout) vieww.findViewById(R.id.setTimeD);
        setTimeT = (LinearLayout) vieww.findViewById(R.id.setTimeT);
        setTimeZ = (LinearLayout) vieww.findViewById(R.id.setTimeZ);
        image01 = (ImageView) vieww.findViewById(R.id.image01);
        image02 = (ImageView) vieww.findViewById(R.id.image02);
        image03 = (ImageView) vieww.findViewById(R.id.image03);

        // Every option follows the same order: dismiss the dialog, mark its check image, relabel
        // the filter text view, then reload. This row marks image02, sets the label "small class"
        // and sends type "4"; the next two send "3" (service) and "0" (one-to-one).
        setTimeD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                image02.setBackgroundResource(R.mipmap.xuanzhong_icon);
                myStudentShaixuan.setText("小班课");
                getMyStudent("4");
            }
        });

        setTimeT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                image03.setBackgroundResource(R.mipmap.xuanzhong_icon);
                myStudentShaixuan.setText("服务");
                getMyStudent("3");

            }
        });

        setTimeZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                image01.setBackgroundResource(R.mipmap.xuanzhong_icon);
                myStudentShaixuan.setText("一对一");
                getMyStudent("0");
            }
        });
    }
}
