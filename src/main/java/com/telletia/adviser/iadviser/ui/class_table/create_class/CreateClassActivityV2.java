/*
 * Walks the user through booking a class, one step at a time: class type, course, students,
 * chapters, repetition (pinciID) and start time, then posts the booking form. Each step calls
 * goneView to hide every panel and then shows its own panel, either directly or when a presenter
 * callback (the retrun* methods) fills the matching adapter. The selection fields are shared by
 * onClick, the radio listeners and the adapter callbacks. A step refuses to open until the step
 * before it has a value, and changing an earlier choice clears every later one, so the order type,
 * course, students, chapters, repetition, time is kept. A popup opened from a student name offers
 * dialing, SMS or a P2P chat.
 */
package com.telletia.adviser.iadviser.ui.class_table.create_class;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassChapterAdapter;
import com.telletia.adviser.iadviser.adapter.ClassListAdapter;
import com.telletia.adviser.iadviser.adapter.SelectStudentAdapter;
import com.telletia.adviser.iadviser.adapter.SelectStudentAdapterStart;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ClassChapterBean;
import com.telletia.adviser.iadviser.bean.CourseCatalog;
import com.telletia.adviser.iadviser.bean.MyStudentBean;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Implements CareteClassInterface so the presenter can hand results back through the retrun*
 * methods. A single onClick dispatches every clickable view, including the buttons inside the
 * contact popup.
 */
public class CreateClassActivityV2 extends BaseActivity implements CareteClassInterface, View.OnClickListener
{
    private final String TAG = "CreateClassActivity";
    /**
     * Created in initView and told to cancelAll in onDestroy; every network step goes through it.
     */
    private CreateClassPresenter classPresenter;

    @BindView(R.id.layout_header) LinearLayout layoutHeader;
    @BindView(R.id.img_search) ImageView imgSearch;
    @BindView(R.id.tv_header_title) TextView tvHeaderTitle;

    @BindView(R.id.tv_class_name) TextView tvClassName;
    @BindView(R.id.tv_class_type) TextView tvClassType;
    @BindView(R.id.tv_class_pinci) TextView tvClassPinci;
    @BindView(R.id.tv_class_humans) TextView tvClassHumans;
    @BindView(R.id.tv_class_zhangjie) TextView tvClassZhangjie;
    @BindView(R.id.tv_start_time) TextView tvSelectStartTime;
    @BindView(R.id.edit_remarks) EditText editRemarks;

    @BindView(R.id.bt_complete) Button btComplete;
    @BindView(R.id.tv_confirm_student) TextView tvConfirmStudent;

    @BindView(R.id.lin_selecte_course_rate)
    LinearLayout linSelectCourseRate;
    @BindView(R.id.tv_only_one) TextView tvOnlyOne;
    @BindView(R.id.tv_every_day) TextView tvEveryDay;
    @BindView(R.id.tv_every_week) TextView tvEveryWeek;

    @BindView(R.id.listClass)ListView listClass;

    // 课程分类选择
    @BindView(R.id.radio_class_type) RadioGroup radioClassType;

    @BindView(R.id.grid_student)
    GridView gridStudent;

    // 开课人员
    @BindView(R.id.lin_selecte_student) LinearLayout linSelectStudent;
    @BindView(R.id.radio_select_type) RadioGroup radioSelectType;
    @BindView(R.id.list_start_student) ListView listStartStudent;

    //课程章节
    @BindView(R.id.lin_selecte_chapter) LinearLayout linSelecteChapter;
    @BindView(R.id.listView_chapter) ListView listViewChapter;
    @BindView(R.id.tv_all_selecte_chapter) TextView tvAllSelecteChapter;
    @BindView(R.id.bt_confirm_chapter) Button btConfirmChapter;

    // 课程列表
    @BindView(R.id.refresh_course_list) PullToRefreshView refreshCourseList;

    /**
     * setListener registers listeners on these four adapters, so it needs initView to have created
     * them first.
     */
    private ClassListAdapter classListAdapter;
    private SelectStudentAdapter studentAdapter;
    private SelectStudentAdapterStart selectStudentAdapterStart;
    private ClassChapterAdapter classChapterAdapter;

    /**
     * True while the "start" radio is checked. It decides which adapter supplies the student ids
     * and room id on confirm, and which list anchors the contact popup.
     */
    private boolean isStart = false;
    private MyStudentBean studentBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_create_class;
    }

    @Override
    protected void getIntents() {
    }

    @Override
    protected void setListener() {
        tvClassName.setOnClickListener(this);
        tvClassType.setOnClickListener(this);
        tvClassZhangjie.setOnClickListener(this);
        tvClassPinci.setOnClickListener(this);
        tvSelectStartTime.setOnClickListener(this);
        tvClassHumans.setOnClickListener(this);
        btComplete.setOnClickListener(this);
        radioClassType.setOnCheckedChangeListener(classTypeOnCheckChang);
        classListAdapter.setOnYuYueCLickListener(yuYueClickListener);
        radioSelectType.setOnCheckedChangeListener(studentOnCheckChang);
        tvConfirmStudent.setOnClickListener(this);
        // Both student adapters share the same behaviour: remember the tapped student's phone and
        // number, then open the contact popup that reads them.
        studentAdapter.setOnUserNameClcikListener(new SelectStudentAdapter.OnUserNameClickListener() {
            @Override
            public void onNameClick(String phone, String number) {
                CreateClassActivityV2.this.phone = phone;
                CreateClassActivityV2.this.number = number;
                showContactStudent();
            }
        });

        selectStudentAdapterStart.setOnUserNameClcikListener(new SelectStudentAdapter.OnUserNameClickListener() {
            @Override
            public void onNameClick(String phone, String number) {
                CreateClassActivityV2.this.phone = phone;
                CreateClassActivityV2.this.number = number;
                showContactStudent();
            }
        });

        tvAllSelecteChapter.setOnClickListener(this);
        classChapterAdapter.setOnSelectAllListener(new ClassChapterAdapter.onSelectAllListener()
        {
            @Override
            public void onSelectAll(boolean isSelectAll)
            {
                // When the adapter reports that every chapter is selected, selectAll is called
                // again and the label switches to the cancel text; otherwise only the label is
                // reset.
                if(isSelectAll){
                    classChapterAdapter.selectAll();
                    tvAllSelecteChapter.setText("取消");
                }else {
                    tvAllSelecteChapter.setText("全选");
                }
            }
        });
        btConfirmChapter.setOnClickListener(this);

        tvOnlyOne.setOnClickListener(this);
        tvEveryDay.setOnClickListener(this);
        tvEveryWeek.setOnClickListener(this);
    }

    /**
     * 切换已开课/未开课学生时显示对应的列表
     */
    private RadioGroup.OnCheckedChangeListener studentOnCheckChang = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the two known radio ids change state; any other id leaves isStart and
            // visibility as they were.
            switch (checkedId){
                case R.id.start: // 开课
                    isStart = true;
                    gridStudent.setVisibility(View.GONE);
                    listStartStudent.setVisibility(View.VISIBLE);
                    break;
                case R.id.not_start:// 未开课
                    isStart = false;
                    gridStudent.setVisibility(View.VISIBLE);
                    listStartStudent.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        tvHeaderTitle.setText("创建课程");
        // The activity is passed twice, as the context and as the CareteClassInterface callback.
        classPresenter = new CreateClassPresenter(this,this);
        classListAdapter = new ClassListAdapter();
        listClass.setAdapter(classListAdapter);

        studentAdapter = new SelectStudentAdapter();
        gridStudent.setAdapter(studentAdapter);

        selectStudentAdapterStart = new SelectStudentAdapterStart();
        listStartStudent.setAdapter(selectStudentAdapterStart);

        classChapterAdapter = new ClassChapterAdapter();
        listViewChapter.setAdapter(classChapterAdapter);
    }

    /**
     * Hides every selection panel, so that a step shows only its own panel. The refresh list also
     * hides the course catalog.
     */
    private void goneView()
    {
        radioClassType.setVisibility(View.GONE);
        refreshCourseList.setVisibility(View.GONE);
        linSelectStudent.setVisibility(View.GONE);
        linSelecteChapter.setVisibility(View.GONE);

        linSelectCourseRate.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Pending presenter work is cancelled before super.onDestroy runs.
        classPresenter.cancelAll();
        super.onDestroy();
    }

    PopupWindow popupWindow;
    /**
     * Filled by the student name-click listeners. phone goes into the tel: and smsto: URIs, and
     * number becomes the chat sessionId.
     */
    private String phone = "";
    private String number = "";

    private void showContactStudent() {
        // Dims the activity window to 0.6 while the popup is open; the dismiss listener puts it
        // back to 1.0.
        AppUtils.backgroundAlpha(this, 0.6f);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_contact_student_layout, null);
        view.findViewById(R.id.bt_call_phone).setOnClickListener(this);
        view.findViewById(R.id.bt_send_sms).setOnClickListener(this);
        view.findViewById(R.id.tv_chat).setOnClickListener(this);

        // The popup is focusable. The empty BitmapDrawable background, together with outside
        // touch, lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // showAtLocation uses the anchor view only for its window. The gravity places the popup at
        // the bottom, centred horizontally.
        popupWindow.showAtLocation(isStart?gridStudent:listStartStudent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(CreateClassActivityV2.this,1.0f);
            }
        });
    }


    /**
     * Left empty: results for this screen arrive through the CareteClassInterface callbacks
     * instead.
     */
    @Override
    protected void onSuccess(int requestType, String data) {}

    @Override
    protected void onFail(int requestTyep) {}

    /**
     * An empty string or -1 means the step has not been chosen. The guards in onClick and the
     * final check before submitting rely on these values.
     */
    private String classType = "";
    private String className = "";
    /**
     * Course length in minutes, taken from the catalog item. The start-time picker multiplies it
     * by 60 to add seconds to a seconds timestamp.
     */
    private int classTime = -1;
    private String classId = "";
    /**
     * A JSON array string of the selected chapter ids, for example ["12","15"], built in
     * bt_confirm_chapter and posted as subvideoids.
     */
    private String zhangjieID = "";
    /**
     * The number of chapters selected. It is used only when pinciID is "0" to stretch the end
     * time.
     */
    private int zhangjieSize = -1;
    private String pinciID = "";
    private String studentsId = "";
    /**
     * Comes from the started-student adapter. It is set to "" when not-started students are
     * chosen, and then passed to the chapter request and the booking form.
     */
    private String roomId = "";
    /**
     * classdate, startTime and endTime are the date and time parts split out of the picked start
     * string and the computed end string.
     */
    private String classdate = "";
    private String startTime = "";
    private String endTime = "";

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_class_type: // 课程类型

                goneView();
                radioClassType.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_class_name: // 课程名称
                // A course list can only be fetched once a type is chosen. "一对一" maps to videotype
                // "0" and "小班课" to "4"; the listener sets no other value.
                if(TextUtils.isEmpty(classType)){
                    ToastUtils.showSingleToast("请先选择上课方式");
                    return;
                }else {
                    goneView();

                    String videotype = "";
                    if(classType.equals("一对一")){
                        videotype = "0";
                    }else if(classType.equals("小班课")){
                        videotype = "4";
                    }
                    classPresenter.getCourseCatalog("0",videotype);
                }

                break;
            case R.id.tv_class_humans: // 上课人

                // Students are loaded per course, so a classId is required first.
                if(TextUtils.isEmpty(classId)){
                    ToastUtils.showSingleToast("请先选择课程名称");
                    return;
                }else {
                    goneView();
                    classPresenter.getSelecteStudent(classId);
                }
                break;
            case R.id.tv_class_zhangjie: // 课程章节
                // Chapters depend on the chosen students through roomId, so students must be
                // confirmed first.
                if(TextUtils.isEmpty(studentsId)){
                    ToastUtils.showSingleToast("请先选择上课人");
                    return;
                }else {
                    goneView();
                    classPresenter.getCourseChapter(classId,roomId);
                }
                break;
            case R.id.tv_class_pinci: // 课程频次
                // classdate is cleared on entry, so the booking cannot be submitted until a new
                // start time is picked for the new repetition choice.
                if(TextUtils.isEmpty(zhangjieID))
                {
                    ToastUtils.showSingleToast("请先选择课程章节");
                    return;
                }else {
                    goneView();
                    classdate = "";
                    tvSelectStartTime.setText("请选择");
                    linSelectCourseRate.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_start_time: // 开课时间
                // Only chapter selection is checked here. If pinciID is still empty it falls into
                // the else branch and the end time is the start plus one classTime.
                if(!TextUtils.isEmpty(zhangjieID)){
                    goneView();
                    TimePickerView.Builder builder = new TimePickerView.Builder(CreateClassActivityV2.this,
                            new TimePickerView.OnTimeSelectListener() {
                                @Override
                                public void onTimeSelect(String date, View v) {

                                    // The picked string is turned into a seconds timestamp and
                                    // compared with the current time in seconds. Any moment
                                    // already past is rejected and nothing is stored.
                                    String time = DateUtils.dataToTimeStamp(date);

                                    long cur = System.currentTimeMillis()/1000L;
                                    if(cur>Long.parseLong(time)){
                                        ToastUtils.showSingleToast("开课时间不能是过去的时间");
                                        return;
                                    }

                                    long startTime = Long.parseLong(time);
                                    long times = 0;
                                    Log.e("classTime===",classTime+"??????");
                                    // For pinciID "0", a classTime of 45 with 3 chapters gives
                                    // start + 45*3*60 = start + 8100 s, which is 2 h 15 min later.
                                    // Any other pinciID gives start + 45*60 = 2700 s.
                                    if(pinciID.equals("0")){
                                        times = startTime + (classTime*zhangjieSize*60);
                                    }else {
                                        times = startTime + (classTime*60);
                                    }

                                    String timeEnd = times+"";
                                    String endTime = DateUtils.timeStampToDate(timeEnd);
                                    Log.e("endTime===",endTime+"??????");
                                    // Both strings are split on a space, and index 1 is taken as
                                    // the time part. A string with no space would make index 1
                                    // throw.
                                    String[] sEnds = endTime.split(" ");
                                    String[] date1 = date.split(" ");

                                    // The local startTime (long) and endTime (String) shadow the
                                    // fields, so the fields are reached through
                                    // CreateClassActivityV2.this.
                                    classdate = date1[0];
                                    CreateClassActivityV2.this.startTime = date1[1];
                                    CreateClassActivityV2.this.endTime = sEnds[1];

                                    // The label shows the full start string, followed only by the
                                    // time part of the end.
                                    tvSelectStartTime.setText(date+"  至  "+sEnds[1]);
                                }
                            });


                    TimePickerView pickerView = builder.build();
                    pickerView.show();
                }
                else
                {
                    ToastUtils.showSingleToast("请先选择课程章节");
                }

                break;
            case R.id.bt_complete: // 完成约课操作
                String remarks = editRemarks.getText().toString();
                // Every step must have a value before posting. remarks and roomId may be empty and
                // are sent as they are.
                if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(studentsId) || TextUtils.isEmpty(zhangjieID)
                        || TextUtils.isEmpty(pinciID) || TextUtils.isEmpty(classdate)
                        || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    ToastUtils.showSingleToast("请选择完整的约课信息");
                    return;
                }
                // The token is read from SPUtils under "userToken", and the chapter ids go as the
                // JSON array string. pinciID is sent as the repetition value.
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("videoid", classId)
                        .add("subvideoids", zhangjieID)
                        .add("repetition", pinciID)
                        .add("classdate", classdate)
                        .add("starttime", startTime)
                        .add("endtime", endTime)
                        .add("userids", studentsId)
                        .add("roomid", roomId)
                        .add("remark", remarks)
                        .build();

                // When the presenter reports success, YueKeRequestResult shows a toast and closes
                // the activity.
                classPresenter.requestOpenClass(body);
                break;
            case R.id.tv_only_one: // 只上一次课
                // Codes "0", "1" and "2" stand for once, every day and every week. Only "0" makes
                // the start-time picker multiply the length by the chapter count.
                pinciID = "0";
                tvClassPinci.setText("只上一次课");
                linSelectCourseRate.setVisibility(View.GONE);
                break;
            case R.id.tv_every_day: // 每天上课
                pinciID = "1";
                tvClassPinci.setText("每天上课");
                linSelectCourseRate.setVisibility(View.GONE);
                break;
            case R.id.tv_every_week: // 每周上课
                pinciID = "2";
                tvClassPinci.setText("每周上课");
                linSelectCourseRate.setVisibility(View.GONE);
                break;

            case R.id.bt_confirm_chapter: // 选择章节点击事件

                // The previous chapter ids are kept so the code can tell afterwards whether the
                // selection actually changed.
                String zhangjieId = this.zhangjieID;
                List<ClassChapterBean.DataBean> lists = classChapterAdapter.getMessage();
                List<String> listId = new ArrayList<>();
                for (int i = 0; i <lists.size() ; i++) {
                    if(lists.get(i).isSelect){
                        listId.add(lists.get(i).id+"");
                    }
                }
                Log.e("选中章节ID", GsonUtils.getInstance().toJson(listId));
                // An empty selection only shows a toast. zhangjieID keeps its old value, so the
                // comparison below sees no change and nothing downstream is cleared.
                if(listId.size()==0){
                    ToastUtils.showLongToast("请选择课程章节");
                }else {
                    this.zhangjieID = GsonUtils.getInstance().toJson(listId);
                    zhangjieSize = listId.size();
                    tvClassZhangjie.setText("已选择");
                    linSelecteChapter.setVisibility(View.GONE);
                }

                // A new chapter set changes the computed end time, so the repetition, date and
                // start/end times are all reset.
                if(!this.zhangjieID.equals(zhangjieId))
                {
                    pinciID = "";
                    tvClassPinci.setText("请选择");
                    classdate = "";
                    startTime = "";
                    tvSelectStartTime.setText("请选择");
                    endTime = "";

                    goneView();
                }

                break;

            case R.id.tv_all_selecte_chapter: //全选或者反选

                // When not every chapter is selected, a tap selects all. Otherwise selectFanAll is
                // called, but only if isFanSelectAll is false, and the label returns to "全选".
                if(!classChapterAdapter.isSelectAll()){ // 没有全选
                    classChapterAdapter.selectAll();
                    tvAllSelecteChapter.setText("取消");
                }else {
                    if(!classChapterAdapter.isFanSelectAll()){
                        classChapterAdapter.selectFanAll();
                        tvAllSelecteChapter.setText("全选");
                    }
                }

                break;
            case R.id.tv_confirm_student: // 开课人员点击完成

                // The previous student ids are kept so the code can tell whether the confirmed set
                // changed.
                String studentId = this.studentsId;
                // Started students come with a room id from their adapter; not-started students
                // get an empty room id.
                if(isStart){ // 开课
                    if(selectStudentAdapterStart.getHasBanStudentSize()>0){
                        this.studentsId = selectStudentAdapterStart.getHasBanStudentId();
                        this.roomId = selectStudentAdapterStart.getRoomId();
                        tvClassHumans.setText("已选择");
                        linSelectStudent.setVisibility(View.GONE);
                    }else {
                        ToastUtils.showSingleToast("请选择上课的学生");
                    }

                }else {
                    if(studentAdapter.getNotBanStudentSize()>0)
                    {
                        this.studentsId = studentAdapter.getNotBanStudentId();
                        this.roomId = "";
                        tvClassHumans.setText("已选择");
                        linSelectStudent.setVisibility(View.GONE);
                    }else {
                        ToastUtils.showSingleToast("请选择上课的学生");
                    }
                }

                // Chapters are fetched with the room id that belongs to the students, so a new
                // student set also clears the chapters, the repetition and the time.
                if(!this.studentsId.equals(studentId))
                {
                    pinciID = "";
                    tvClassPinci.setText("请选择");
                    classdate = "";
                    startTime = "";
                    tvSelectStartTime.setText("请选择");
                    endTime = "";

                    zhangjieID = "";
                    tvClassZhangjie.setText("请选择");

                    goneView();
                }

                break;

            case R.id.bt_call_phone: // 拨打电话
                // Dismissing the popup first also runs its dismiss listener, which restores full
                // window alpha before the dialer opens.
                popupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone)); //打开拨号界面
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK );
                startActivity(intent);
                break;

            case R.id.bt_send_sms: // 发短信
                popupWindow.dismiss();
                Uri smsToUri = Uri.parse("smsto:" + phone);
                Intent intentSMS = new Intent(Intent.ACTION_SENDTO, smsToUri);
                // The SMS app opens addressed to the student with an empty body.
                intentSMS.putExtra("sms_body", "");
                startActivity(intentSMS);
                break;

            case R.id.tv_chat: // 云信对话
                popupWindow.dismiss();
                Intent intent2 = new Intent(this, ChatActivity.class);
                // The student's number is the chat session id, opened as a one-to-one (P2P)
                // session.
                intent2.putExtra("sessionId",number);
                intent2.putExtra("sessionTypeEnum", SessionTypeEnum.P2P);
                startActivity(intent2);
                break;
        }
    }

    private RadioGroup.OnCheckedChangeListener classTypeOnCheckChang = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int i) {

            // The old type is kept, and the group's checked id is read rather than the callback
            // argument. Each known option also hides the radio group.
            String type = classType;
            switch (group.getCheckedRadioButtonId()){
                case R.id.redio_one:
                    radioClassType.setVisibility(View.GONE);
                    classType = "一对一";
                    break;
                case R.id.redio_xiaoban:
                    radioClassType.setVisibility(View.GONE);
                    classType = "小班课";
                    break;
            }
            tvClassType.setText(classType);

            // Course lists differ per type, so switching type clears every later choice and hides
            // all panels.
            if(!classType.equals(type))
            {
                classId = "";
                tvClassName.setText("请选择");
                zhangjieID = "";
                tvClassZhangjie.setText("请选择");
                pinciID = "";
                tvClassPinci.setText("请选择");
                classdate = "";
                tvClassHumans.setText("请选择");
                startTime = "";
                tvSelectStartTime.setText("请选择");
                endTime = "";

                studentsId = "";
                roomId = "";

                // Setting -1 marks the length as unknown until a course is picked again.
                classTime = -1;

                goneView();

            }
        }
    };

    ClassListAdapter.OnYuYueClickListener yuYueClickListener = new ClassListAdapter.OnYuYueClickListener() {

        @Override
        public void onYuYueClick(String classId, String className, int classTime, int position)
        {
            // Picking a course clears the students, chapters, repetition and time, then stores the
            // id, name and length used by later steps.
            zhangjieID = "";
            tvClassZhangjie.setText("请选择");
            pinciID = "";
            tvClassPinci.setText("请选择");
            classdate = "";
            tvClassHumans.setText("请选择");
            startTime = "";
            tvSelectStartTime.setText("请选择");
            endTime = "";

            studentsId = "";
            roomId = "";

            goneView();
            tvClassName.setText(className);
            CreateClassActivityV2.this.classId = classId;
            CreateClassActivityV2.this.className = className;
            CreateClassActivityV2.this.classTime = classTime;

            refreshCourseList.setVisibility(View.GONE);
        }
    };

    @Override
    public void retrunCourseCatalog(CourseCatalog courseCatalog)
    {
        // The catalog list is shown and filled only after the presenter returns data.
        refreshCourseList.setVisibility(View.VISIBLE);
        classListAdapter.onRefresh(courseCatalog.data);
    }

    @Override
    public void getCourseCatalogFail() {
        // On failure only the pull-to-refresh indicators are stopped; the list's visibility and
        // content are left unchanged.
        refreshCourseList.onHeaderRefreshComplete();
        refreshCourseList.onFooterRefreshComplete();
    }

    @Override
    public void retrunSelecteStudent(MyStudentBean studentBean) {
        // Both student lists are filled from one response; the radio group's isStart state decides
        // which one is visible.
        linSelectStudent.setVisibility(View.VISIBLE);
        studentAdapter.onRefresh(studentBean.noclass);
        selectStudentAdapterStart.onRefresh(studentBean.hasclass);
    }

    @Override
    public void retrunCourseChapter(ClassChapterBean chapterBean)
    {
        // The chapter panel opens with the fresh list; the user then confirms the selection
        // through bt_confirm_chapter.
        linSelecteChapter.setVisibility(View.VISIBLE);
        classChapterAdapter.onRefresh(chapterBean.data);
    }

    @Override
    public void YueKeRequestResult() {
        // On a successful booking a toast is shown and the activity finishes.
        ToastUtils.showSingleToast("约课成功");
        finish();
    }
}
