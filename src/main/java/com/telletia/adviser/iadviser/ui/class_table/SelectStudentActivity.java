/*
 * Lets the user pick students for the chosen course and chapters and returns them to the caller.
 * initData posts the token, the course id and the chapter ids to schedule/queryUserNoSub.
 * onSuccess splits the reply into noclass students, shown in a grid, and hasclass students, shown
 * in a list. A radio group switches which view is visible and sets isStart, and the confirm button
 * reads the selection from the adapter that matches that flag. Tapping a student's name opens a
 * bottom popup to dial, text or chat, using the phone number that the tap supplied.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.SelectStudentAdapter;
import com.telletia.adviser.iadviser.adapter.SelectStudentAdapterStart;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyStudentBean;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 选择我的学生
 * @ClassName:  SelectStudentActivity
 *
 */

public class SelectStudentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_confirm_student)
    TextView tvConfirmStudent;
    @BindView(R.id.grid_student)
    GridView gridStudent;
    @BindView(R.id.radio_select_type)
    RadioGroup radioSelectType;
    @BindView(R.id.list_start_student)
    ListView listStartStudent;

    private MyStudentBean studentBean;
    private SelectStudentAdapter studentAdapter;
    private SelectStudentAdapterStart selectStudentAdapterStart;

    /**
     * Chapter ids string from the launching intent, read under the same key the chapter picker
     * uses for its JSON id list, and sent unchanged as subvideoids.
     */
    private String zhangjieID = "";
    private String classId = "";
    /**
     * True when the started option is checked, and chooses which adapter the confirm button reads.
     * It starts false, so the grid adapter is used until the radio group changes.
     */
    private boolean isStart = false;
    PopupWindow popupWindow;
    /**
     * Number of the student whose name was tapped last; the popup buttons build their tel: and
     * smsto: URIs from it.
     */
    private String phone = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_student;
    }

    @Override
    protected void getIntents() {
        zhangjieID = getIntent().getStringExtra("zhangjieID");
        classId = getIntent().getStringExtra("classId");
    }

    @Override
    protected void setListener() {
        // Each mode shows one view and hides the other: started shows the list, not started shows
        // the grid. Any other id changes nothing.
        radioSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.start:
                        isStart = true;
                        gridStudent.setVisibility(View.GONE);
                        listStartStudent.setVisibility(View.VISIBLE);
                        break;
                    case R.id.not_start:
                        isStart = false;
                        gridStudent.setVisibility(View.VISIBLE);
                        listStartStudent.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        tvConfirmStudent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both branches need at least one chosen student; with none, a toast is shown and
                // the screen stays open. Otherwise the result carries studentId, studentSize and
                // roomId and the screen finishes with RESULT_OK.
                if (isStart)
                {
                    if (selectStudentAdapterStart.getHasBanStudentSize() > 0)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("studentId", selectStudentAdapterStart.getHasBanStudentId());
                        intent.putExtra("studentSize", selectStudentAdapterStart.getHasBanStudentSize());
                        intent.putExtra("roomId", selectStudentAdapterStart.getRoomId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else
                    {
                        ToastUtils.showSingleToast("请选择上课的学生");
                    }
                }
                else
                {
                    if (studentAdapter.getNotBanStudentSize() > 0)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("studentId", studentAdapter.getNotBanStudentId());
                        intent.putExtra("studentSize", studentAdapter.getNotBanStudentSize());
                        intent.putExtra("roomId", selectStudentAdapterStart.getRoomId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else
                    {
                        ToastUtils.showSingleToast("请选择上课的学生");
                    }
                }
            }
        });
        // Both adapters report name taps through the same listener type; the phone is stored
        // before the popup opens so the popup buttons can use it.
        studentAdapter.setOnUserNameClcikListener(new SelectStudentAdapter.OnUserNameClickListener() {
            @Override
            public void onNameClick(String phone, String number) {
                SelectStudentActivity.this.phone = phone;
                showContactStudent();
            }
        });
        selectStudentAdapterStart.setOnUserNameClcikListener(new SelectStudentAdapter.OnUserNameClickListener() {
            @Override
            public void onNameClick(String phone, String number) {
                SelectStudentActivity.this.phone = phone;
                showContactStudent();
            }
        });
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("我的学生");
        tvConfirmStudent.setVisibility(View.VISIBLE);

        // setListener registers on both adapters, so it needs initView to have created them first.
        studentAdapter = new SelectStudentAdapter();
        gridStudent.setAdapter(studentAdapter);
        selectStudentAdapterStart = new SelectStudentAdapterStart();
        listStartStudent.setAdapter(selectStudentAdapterStart);
    }

    @Override
    protected void initData()
    {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("videoid", classId)
                .add("subvideoids", zhangjieID)
                .build();
        // Request type 1 is the one matched in onSuccess; any other type falls to the default
        // case.
        postAsynHttp(1, Finals.HTTP_URL + "schedule/queryUserNoSub", body);
    }


    @Override
    protected void onSuccess(int requestType, String data)
    {
        switch (requestType)
        {
            case 1:
                // One reply fills both views: noclass goes to the grid adapter and hasclass to the
                // list adapter.
                studentBean = GsonUtils.getInstance().fromJson(data, MyStudentBean.class);
                studentAdapter.onRefresh(studentBean.noclass);
                selectStudentAdapterStart.onRefresh(studentBean.hasclass);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }



    /**
     * 联系学生
     */
    private void showContactStudent()
    {
        // Dims the window to 0.6 alpha while the popup is up. The dismiss listener sets it back to
        // 1 however the popup closes.
        AppUtils.backgroundAlpha(SelectStudentActivity.this, 0.6f);
        View view = LayoutInflater.from(SelectStudentActivity.this).inflate(R.layout.popu_contact_student_layout, null);
        view.findViewById(R.id.bt_call_phone).setOnClickListener(this);
        view.findViewById(R.id.bt_send_sms).setOnClickListener(this);
        view.findViewById(R.id.tv_chat).setOnClickListener(this);

        // Full width, content height and focusable, so the popup takes input while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty bitmap drawable gives the popup a background while drawing nothing; PopupWindow
        // relies on having a background to close on outside touches on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // showAtLocation uses the anchor view only for its window, so the popup sits at the bottom
        // centre with no offset.
        popupWindow.showAtLocation(isStart ? gridStudent : listStartStudent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                AppUtils.backgroundAlpha(SelectStudentActivity.this, 1f);
            }
        });
    }

    @Override
    public void onClick(View v)
    {

        // Handles the popup's three buttons. Each one dismisses the popup first, which also
        // restores the background alpha through the dismiss listener.
        switch (v.getId()) {
            case R.id.bt_call_phone:
                popupWindow.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.bt_send_sms:
                popupWindow.dismiss();
                // smsto: opens a messaging app addressed to the stored number, with an empty
                // sms_body.
                Uri smsToUri = Uri.parse("smsto:" + phone);
                Intent intentSMS = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intentSMS.putExtra("sms_body", "");
                startActivity(intentSMS);

                break;
            case R.id.tv_chat:
                popupWindow.dismiss();
                ToastUtils.showSingleToast("敬请期待");
                break;
        }


    }
}
