/*
 * Collects the inputs for booking a class through a fixed chain of steps: class type, class,
 * zhangjie, pinci, start time, then students. Each step opens a separate activity for result,
 * except the time, which uses a picker dialog. onClick refuses each later step until the field it
 * depends on is filled. onActivityResult stores what each picker returns and, when the value
 * differs from before, clears every later field and resets its label. The complete button posts
 * the collected fields plus the stored token and remark as a form to schedule/openClass, and a
 * successful reply shows a toast and closes the screen.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class CreateClassActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_complete)
    Button btComplete;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_class_zhangjie)
    TextView tvClassZhangjie;
    @BindView(R.id.tv_class_pinci)
    TextView tvClassPinci;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_class_type)
    TextView tvClassType;
    @BindView(R.id.tv_class_humans)
    TextView tvClassHumans;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    private final String TAG = "CreateClassActivity";

    /**
     * Starts as "一对一" rather than empty, so the class list can be opened before a type is chosen.
     * onClick maps it to a classType extra of "0" and maps "小班课" to "4"; any other value sends no
     * extra.
     */
    private String classType = "一对一";

    private String className = "";

    /**
     * Filled from request 2, defaulting to -1 when the extra is absent. The end-time calculation
     * multiplies it by 60, so it counts minutes against the seconds-based timestamps.
     */
    private int classTime = -1;

    private String classId = "";

    private String zhangjieID = "";

    /**
     * Count returned with request 3, defaulting to -1. It is shown in the zhangjie label and
     * multiplies classTime only when pinciID is "0".
     */
    private int zhangjieSize = -1;

    private String pinciID = "";

    /**
     * studentsId and roomId come back together from the student picker (request 5). An empty
     * studentsId is what blocks the complete button.
     */
    private String studentsId = "";

    private String roomId = "";

    /**
     * classdate, startTime and endTime are set together by the time picker and cleared together
     * whenever an earlier choice changes. The student step opens only once all three are
     * non-empty.
     */
    private String classdate = "";

    private String startTime = "";

    private String endTime = "";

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
        tvStartTime.setOnClickListener(this);
        tvClassHumans.setOnClickListener(this);
        btComplete.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("创建课程");
    }

    @Override
    protected void initData() {

    }

    /**
     * Does not look at requestType. The only request this screen sends is type 1 from the complete
     * button, so any success closes the screen.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        ToastUtils.showSingleToast("约课成功");
        finish();
    }

    @Override
    protected void onFail(int requestTyep) {
    }

    /**
     * The request codes 1 to 5 passed to startActivityForResult here are the cases
     * onActivityResult switches on, so the two must stay in step.
     */
    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.tv_class_type://选择上课方式
                intent = new Intent(this,SelectClassTypeActivity.class);
                intent.putExtra("type",classType);
                startActivityForResult(intent,1);
                break;
            case R.id.tv_class_name://选择课程名称
                if (!TextUtils.isEmpty(classType)){
                    intent = new Intent(this,ClassListActivity.class);
                    if (classType.equals("一对一")){
                        intent.putExtra("classType","0");
                    }else if (classType.equals("小班课")){
                        intent.putExtra("classType","4");
                    }
                    startActivityForResult(intent,2);
                }else{
                    ToastUtils.showSingleToast("请先选择上课方式");
                }
                break;
            case R.id.tv_class_humans://选择学生
                // Checks the time fields rather than pinciID, so students can be chosen only after
                // a start time has been accepted. The picker receives the current zhangjieID and
                // classId.
                if (!TextUtils.isEmpty(classdate) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    Intent intentStudet = new Intent(this,SelectStudentActivity.class);
                    intentStudet.putExtra("zhangjieID",zhangjieID);
                    intentStudet.putExtra("classId",classId);
                    startActivityForResult(intentStudet,5);
                }else{
                    ToastUtils.showSingleToast("请先选择上课时间");
                }
                break;
            case R.id.tv_class_zhangjie://章节选择
                if (TextUtils.isEmpty(classId)) {
                    ToastUtils.showSingleToast("请先选择课程名称");
                }else{
                    intent = new Intent(this,SelectClassChapterActivity.class);
                    intent.putExtra("classId",classId);
                    startActivityForResult(intent,3);
                }
                break;
            case R.id.tv_class_pinci://频次选择
                if (TextUtils.isEmpty(zhangjieID)) {
                    ToastUtils.showSingleToast("请先选择课程章节");
                }else{
                    intent = new Intent(this,SelectClassRateActivity.class);
                    startActivityForResult(intent,4);
                }
                break;
            case R.id.tv_start_time://开课时间选择
                if (TextUtils.isEmpty(pinciID)) {
                    ToastUtils.showSingleToast("请先选择上课频次");
                }else{
                    // The callback checks the chosen moment against now and derives the end. It
                    // writes the outer fields through CreateClassActivity.this because the local
                    // startTime and endTime shadow them.
                    final TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(String date, View v) {//选中事件回调
                            // dataToTimeStamp yields a string that is compared against
                            // System.currentTimeMillis() / 1000, so it holds epoch seconds. A
                            // moment already past is rejected with a toast and nothing is stored.
                            String time = DateUtils.dataToTimeStamp(date);
                            if ((System.currentTimeMillis() / 1000) > Long.parseLong(time)) {
                                ToastUtils.showSingleToast("开课时间不能是过去的时间");
                            } else {
                                long startTime = Long.parseLong(time);
                                long endTime;
                                // With pinciID "0" the span covers all chosen zhangjie: classTime
                                // 45 and zhangjieSize 3 give 45 * 3 * 60 = 8100 seconds. Any other
                                // pinciID gives a single class: 45 * 60 = 2700 seconds.
                                if (pinciID.equals("0")) {
                                    endTime =  startTime + classTime * zhangjieSize * 60;
                                }else{
                                    endTime = startTime + classTime * 60;
                                }
                                String end = DateUtils.timeStampToDate(endTime +"");
                                // Both the picked string and the formatted end are split on a
                                // space. Index 0 of the pick becomes classdate, and index 1 of
                                // each becomes the start and end time, so both formats need a
                                // space between date and time.
                                String[] endTimes = end.split(" ");
                                String[] dataTimes = date.split(" ");
                                classdate = dataTimes[0];
                                CreateClassActivity.this.startTime = dataTimes[1];
                                CreateClassActivity.this.endTime = endTimes[1];
                                tvStartTime.setText(date);
                            }
                        }
                    });
                    builder.build().show();
                }
                break;
            case R.id.bt_complete:
                //完成
                String remark = editRemarks.getText().toString();
                // Only studentsId and classdate are checked here. The resets in onActivityResult
                // clear both whenever an earlier choice changes.
                if (TextUtils.isEmpty(studentsId) || TextUtils.isEmpty(classdate)) {
                    ToastUtils.showSingleToast("请选择学生");
                    return;
                }
                RequestBody body = new FormBody.Builder()
                        .add("token",SPUtils.getString("userToken"))
                        .add("videoid",classId)
                        .add("subvideoids",zhangjieID)
                        .add("repetition",pinciID)
                        .add("classdate",classdate)
                        .add("starttime",startTime)
                        .add("endtime",endTime)
                        .add("userids",studentsId)
                        .add("roomid",roomId)
                        .add("remark",remark)
                        .build();
                postAsynHttp(1, Finals.HTTP_URL + "schedule/openClass", body);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results that carry no Intent, leave all state untouched.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://上课方式选择回调
                    // Each case keeps the old value before overwriting it. The comparison below
                    // calls equals on that old value, so a null left by an earlier result throws.
                    // The catch handles it (case 2 without logging) and skips the reset, and
                    // finally still refreshes the label.
                    String classs = classType;
                    classType = data.getStringExtra("classType");
                    try{
                        //分别判断每个参数与上一次是否发生了变化，若有变化则下面对应的选项也清空
                        if (!classs.equals(classType)) {
                            // A new type clears everything below it, className included, since the
                            // class list was opened with the old type's extra.
                            className = "";
                            classId = "";
                            tvClassName.setText("请选择");
                            zhangjieID = "";
                            tvClassZhangjie.setText("请选择");
                            pinciID = "";
                            tvClassPinci.setText("请选择");
                            classdate = "";
                            startTime = "";
                            endTime = "";
                            tvStartTime.setText("----");
                            studentsId = "";
                            roomId = "";
                            tvClassHumans.setText("请选择");
                        }
                    }catch (Exception ec) {
                        Log.e(TAG, "classType" + ec.getMessage());
                    }finally {
                        // finally runs even when the comparison threw, so the label always shows
                        // the stored classType, falling back to "请选择" when it is empty or null.
                        if (TextUtils.isEmpty(classType)) {
                            tvClassType.setText("请选择");
                        }else{
                            tvClassType.setText(classType);
                        }
                    }
                    break;
                case 2://课程选择回调
                    String classid = classId;
                    // classTime is replaced together with classId even when the class did not
                    // change, which keeps the end-time arithmetic in step with the selected class.
                    classId = data.getStringExtra("classId");
                    className = data.getStringExtra("className");
                    classTime = data.getIntExtra("classTime",-1);
                    try{
                        //分别判断每个参数与上一次是否发生了变化，若有变化则下面对应的选项也清空
                        if (!classid.equals(classId)) {
                            zhangjieID = "";
                            tvClassZhangjie.setText("请选择");
                            pinciID = "";
                            tvClassPinci.setText("请选择");
                            classdate = "";
                            startTime = "";
                            endTime = "";
                            tvStartTime.setText("----");
                            studentsId = "";
                            roomId = "";
                            tvClassHumans.setText("请选择");
                        }
                    }catch (Exception e){

                    }finally {
                        if (TextUtils.isEmpty(className)) {
                            tvClassName.setText("请选择");
                        }else{
                            tvClassName.setText(className);
                        }
                    }


                    break;
                case 3://课程章节选择
                    String zhangjie = zhangjieID;
                    zhangjieID = data.getStringExtra("zhangjieID");
                    zhangjieSize = data.getIntExtra("size",-1);
                    try{
                        //分别判断每个参数与上一次是否发生了变化，若有变化则下面对应的选项也清空
                        if (!zhangjie.equals(zhangjieID)) {
                            pinciID = "";
                            tvClassPinci.setText("请选择");
                            classdate = "";
                            startTime = "";
                            endTime = "";
                            tvStartTime.setText("----");
                            studentsId = "";
                            roomId = "";
                            tvClassHumans.setText("请选择");
                        }
                    }catch (Exception ec) {
                        Log.e(TAG, "zhangjieID" + ec.getMessage());
                    }finally {
                        if (TextUtils.isEmpty(zhangjieID)) {
                            tvClassZhangjie.setText("请选择");
                        }else{
                            tvClassZhangjie.setText(zhangjieSize +"个");
                        }
                    }

                    break;
                case 4://频次选择
                    // pinci is only the display text. pinciID is what gets compared, sent as
                    // repetition and tested against "0" in the time picker.
                    String pinci = data.getStringExtra("pinci");
                    String pinc = pinciID;
                    pinciID = data.getStringExtra("pinciID");
                    try{
                        //分别判断每个参数与上一次是否发生了变化，若有变化则下面对应的选项也清空
                        if (!pinc.equals(pinciID)) {
                            classdate = "";
                            startTime = "";
                            endTime = "";
                            tvStartTime.setText("----");
                            studentsId = "";
                            roomId = "";
                            tvClassHumans.setText("请选择");
                        }
                    }catch (Exception ec) {
                        Log.e(TAG, "pinciID" + ec.getMessage());
                    }finally {
                        if (TextUtils.isEmpty(pinci)) {
                            tvClassPinci.setText("请选择");
                        }else{
                            tvClassPinci.setText(pinci);
                        }
                    }

                    break;
                case 5://选择学生回调
                    // Student selection is the last step, so nothing is cleared here. The label
                    // changes only when a non-empty studentsId arrives; otherwise the previous
                    // label stays while the fields hold the new values.
                    studentsId = data.getStringExtra("studentId");
                    roomId = data.getStringExtra("roomId");
                    int studentSize = data.getIntExtra("studentSize",-1);
                    if (!TextUtils.isEmpty(studentsId)) {
                        if (TextUtils.isEmpty(studentsId)) {
                            tvClassHumans.setText("请选择");
                        }else{
                            tvClassHumans.setText(studentSize +"个");
                        }
                    }
                    break;
            }
        }
    }
}
