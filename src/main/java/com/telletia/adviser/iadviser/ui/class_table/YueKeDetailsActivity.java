/*
 * Shows the details of one booked class, taken from the serializable intent extra "message": up to
 * three students, the video's picture and title, its labels, price, start time, total and
 * remaining lessons, and a list built from its subvideoids. getIntents must fill data before
 * initView or onClick read it. Tapping a student name stores that student's phone and number, then
 * opens a bottom popup. The popup's buttons dial, start an SMS, or open ChatActivity, all for that
 * stored student. Tapping the catalog text opens ClassMuLuActivity for the video and room.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassZhangJieAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ClassTableBean;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

/**
 * 约课详情页
 */

public class YueKeDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.img_student1)
    CircleImageView imgStudent1;
    @BindView(R.id.tv_student_name1)
    TextView tvStudentName1;
    /**
     * Row containers for the students; initView makes visible only as many rows as stuimgs has
     * entries.
     */
    @BindView(R.id.lin_student1)
    LinearLayout linStudent1;
    @BindView(R.id.img_student2)
    CircleImageView imgStudent2;
    @BindView(R.id.tv_student_name2)
    TextView tvStudentName2;
    @BindView(R.id.lin_student2)
    LinearLayout linStudent2;
    @BindView(R.id.img_student3)
    CircleImageView imgStudent3;
    @BindView(R.id.tv_student_name3)
    TextView tvStudentName3;
    @BindView(R.id.lin_student3)
    LinearLayout linStudent3;
    @BindView(R.id.img_class)
    ImageView imgClass;
    @BindView(R.id.tv_class_title)
    TextView tvClassTitle;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.tv_class_mulu)
    TextView tvClassMulu;
    @BindView(R.id.tv_class_price)
    TextView  tvClassPrice;
    @BindView(R.id.tv_class_time)
    TextView tvClassTime;
    @BindView(R.id.tv_class_num_size)
    TextView tvClassNumSize;
    @BindView(R.id.tv_class_time_size)
    TextView tvClassTimeSize;

    /**
     * The entry received in getIntents; initView and onClick dereference it and its nested fields
     * without a null check.
     */
    private ClassTableBean.DataBean.DayscheduleBean.TitleBean data;
    /**
     * Contact data of the last tapped student, written by onClick before the popup opens and read
     * by the popup's button cases.
     */
    private String phone;
    /**
     * Replaced on every showContactStudent call; the button cases dismiss whichever popup is
     * current.
     */
    private PopupWindow popupWindow;
    private String number;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_yueke_details;
    }

    @Override
    protected void getIntents() {
        data = (ClassTableBean.DataBean.DayscheduleBean.TitleBean) getIntent().getSerializableExtra("message");
    }

    @Override
    protected void setListener() {
        // Only the page's own views are registered here; the popup buttons get this listener in
        // showContactStudent, since they exist only after inflation.
        tvClassMulu.setOnClickListener(this);
        tvStudentName1.setOnClickListener(this);
        tvStudentName2.setOnClickListener(this);
        tvStudentName3.setOnClickListener(this);

    }
    /*popWindow*/
    private void showContactStudent() {
        // Dims the page to 0.6 while the popup is open; the dismiss listener restores 1, so any
        // way of closing (button or outside touch) undims it.
        AppUtils.backgroundAlpha(this, 0.6f);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_contact_student_layout,null);
        view.findViewById(R.id.bt_call_phone).setOnClickListener(this);
        view.findViewById(R.id.bt_send_sms).setOnClickListener(this);
        view.findViewById(R.id.tv_chat).setOnClickListener(this);
        // Full width, content height, and focusable (fourth argument), so key and touch events go
        // to the popup.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older platform versions;
        // the null bitmap draws nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置好参数之后再show
        popupWindow.showAtLocation(tvClassTimeSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Registered after showing; it still fires on the later dismissal.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(YueKeDetailsActivity.this, 1f);
            }
        });
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("约课详情");
        String img1, img2, img3;
        // Sizes other than 1, 2 or 3 match no case and leave the rows as the layout defines them.
        // For size 2, rows 1 and 2 become visible and get headimg and number of entries 0 and 1.
        switch (data.stuimgs.size()) {
            case 1:
                linStudent1.setVisibility(View.VISIBLE);
                img1 = data.stuimgs.get(0).headimg;
                Glide.with(this).load(Finals.IMAGE_URL + img1).into(imgStudent1);
                // Hands the student's number and the name TextView to NIMClientUtil with the
                // SETNAME mode.
                NIMClientUtil.getInstance().setUserData(this,NIMClientUtil.SETNAME,data.stuimgs.get(0).number,tvStudentName1);
                break;
            case 2:
                linStudent1.setVisibility(View.VISIBLE);
                linStudent2.setVisibility(View.VISIBLE);

                img1 = data.stuimgs.get(0).headimg;
                img2 = data.stuimgs.get(1).headimg;
                Glide.with(this).load(Finals.IMAGE_URL + img1).into(imgStudent1);
                Glide.with(this).load(Finals.IMAGE_URL + img2).into(imgStudent2);
                NIMClientUtil.getInstance().setUserData(this,NIMClientUtil.SETNAME,data.stuimgs.get(0).number,tvStudentName1);
                NIMClientUtil.getInstance().setUserData(this,NIMClientUtil.SETNAME,data.stuimgs.get(1).number,tvStudentName2);
                break;
            case 3:
                linStudent1.setVisibility(View.VISIBLE);
                linStudent2.setVisibility(View.VISIBLE);
                linStudent3.setVisibility(View.VISIBLE);

                img1 = data.stuimgs.get(0).headimg;
                img2 = data.stuimgs.get(1).headimg;
                img3 = data.stuimgs.get(2).headimg;
                Glide.with(this).load(Finals.IMAGE_URL + img1).into(imgStudent1);
                Glide.with(this).load(Finals.IMAGE_URL + img2).into(imgStudent2);
                Glide.with(this).load(Finals.IMAGE_URL + img3).into(imgStudent3);
                NIMClientUtil.getInstance().setUserData(this,NIMClientUtil.SETNAME,data.stuimgs.get(0).number,tvStudentName1);
                NIMClientUtil.getInstance().setUserData(this,NIMClientUtil.SETNAME,data.stuimgs.get(1).number,tvStudentName2);
                NIMClientUtil.getInstance().setUserData(this,NIMClientUtil.SETNAME,data.stuimgs.get(2).number,tvStudentName3);
                break;
        }
        Glide.with(this).load(Finals.IMAGE_URL + data.videodetail.picurl).into(imgClass);
        tvClassTitle.setText(data.videodetail.title);
        // Each label is followed by two tabs, trailing ones included: ["a","b"] gives
        // "a\t\tb\t\t". An empty list leaves only the prefix.
        String classBiaoQiao="";
        for (String info : data.videodetail.vlabel) {
            classBiaoQiao = classBiaoQiao + info+"\t\t";
        }
        tvBiaoqian.setText("标签: "+classBiaoQiao);
        tvClassPrice.setText(data.videodetail.price +"个豆");
        tvClassTime.setText("时间: " +data.starttime);
        tvClassNumSize.setText("课时总数×" + data.videototalsum);
        tvClassTimeSize.setText("剩余课时×" + data.videolastsum);

        // Chapter rows come from subvideoids; a vertical LinearLayoutManager is needed before
        // RecyclerView lays anything out.
        ClassZhangJieAdapter muLuAdapter = new ClassZhangJieAdapter(data.subvideoids);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(muLuAdapter);
    }

    /**
     * Everything shown comes from the intent extra, so these callbacks are left empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        // One listener serves both page views and popup buttons. Student cases copy index 0, 1 or
        // 2 into phone and number first, so the popup actions target the tapped student.
        switch (v.getId()) {
            case R.id.tv_student_name1:
                phone = data.stuimgs.get(0).phone;
                number = data.stuimgs.get(0).number;
                showContactStudent();
                break;
            case R.id.tv_student_name2:
                phone = data.stuimgs.get(1).phone;
                number = data.stuimgs.get(1).number;
                showContactStudent();
                break;
            case R.id.tv_student_name3:
                phone = data.stuimgs.get(2).phone;
                number = data.stuimgs.get(2).number;
                showContactStudent();
                break;
            case R.id.tv_class_mulu:
                // Passes the video id as "videoid" and the entry's roomid as "roomid".
                startActivity(new Intent(this, ClassMuLuActivity.class).putExtra("videoid",data.videodetail.id).putExtra("roomid",data.roomid));
                break;
            case R.id.bt_call_phone://打电话
                popupWindow.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                //调用一个隐式Intent打开系统的拨打电话页面
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call);
                break;
            case R.id.bt_send_sms://发短信

                popupWindow.dismiss();
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to phone, with
                // an empty prefilled body.
                Uri smsToUri = Uri.parse("smsto:" + phone);
                Intent intentSMS = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intentSMS.putExtra("sms_body", "");
                startActivity(intentSMS);
                break;
            case R.id.tv_chat:
                popupWindow.dismiss();
                // Opens a one-to-one chat whose session id is the stored student number.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("sessionTypeEnum", SessionTypeEnum.P2P);
                intent.putExtra("sessionId", number);
                startActivity(intent);
                break;
        }
    }
}
