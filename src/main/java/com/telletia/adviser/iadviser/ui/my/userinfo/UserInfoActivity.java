/*
 * Shows and edits the signed-in user's profile. httpGetUserInfo posts the stored token, onSuccess
 * parses the reply into mineUserInfoBean, and setDataInfo fills the views. Most rows open an
 * editing screen with request code 10101, and any return from one of them reloads the profile. The
 * tag picker (10010), the birthday picker and the avatar upload send their own update requests.
 * The avatar flow fetches temporary credentials, uploads the compressed file to object storage
 * under a key ending in the shared time field, and then, through the handler, posts that same key
 * as picurl.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MineUserInfoBean;
import com.telletia.adviser.iadviser.ui.author.LoginActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.BitmapUtil;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.yyx.beautifylib.model.BLPickerParam;
import com.yyx.beautifylib.model.BLResultParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * BaseActivity supplies the hooks overridden below and the postAsynHttp helpers, and this activity
 * is itself the click listener for every profile row.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The spinner is stopped in both onSuccess and onFail for every request type, not only for
     * pull-to-refresh loads.
     */
    @BindView(R.id.userinfo_Refresh)
    SwipeRefreshLayout userinfo_Refresh;   //下拉刷新
    /**
     * Glide loads the avatar here in setDataInfo, and tapping it starts the image picker for a new
     * avatar.
     */
    @BindView(R.id.userinfo_userpic)
    CircleImageView userinfo_userpic;
    @BindView(R.id.userinfo_setbiaoqian)
    LinearLayout userinfoSetbiaoqian;
    @BindView(R.id.userinfo_setjianjie)
    LinearLayout userinfoSetjianjie;
    @BindView(R.id.userinfo_setnicheng)
    LinearLayout userinfo_setnicheng;
    @BindView(R.id.userinfo_setshengri_lay)
    LinearLayout userinfo_setshengri_lay;
    @BindView(R.id.userinfo_setphone)
    LinearLayout userinfo_setphone;
    @BindView(R.id.userinfo_setqianming)
    LinearLayout userinfo_setqianming;
    @BindView(R.id.userinfo_setyouxiang)
    LinearLayout userinfo_setyouxiang;
    @BindView(R.id.userinfo_setqq)
    LinearLayout userinfo_setqq;
    @BindView(R.id.userinfo_setdiqu)
    LinearLayout userinfo_setdiqu;
    @BindView(R.id.userinfo_setname)
    LinearLayout userinfo_setname;
    @BindView(R.id.userinfo_setshenfen)
    LinearLayout userinfoSetshenfen;
    @BindView(R.id.userinfo_setsex)
    LinearLayout userinfo_setsex;
    /**
     * setDataInfo toggles the add rows and show blocks for education and work as opposite pairs,
     * depending on whether the school or company name is empty.
     */
    @BindView(R.id.userinfo_addedu)
    LinearLayout userinfo_addedu;
    @BindView(R.id.userinfo_updataedu)
    LinearLayout userinfo_updataedu;
    @BindView(R.id.userinfo_showedu)
    LinearLayout userinfo_showedu;
    @BindView(R.id.userinfo_addwork)
    LinearLayout userinfo_addwork;
    @BindView(R.id.userinfo_updatawork)
    LinearLayout userinfo_updatawork;
    @BindView(R.id.userinfo_showwork)
    LinearLayout userinfo_showwork;
    @BindView(R.id.userinfo_userid)
    TextView userinfo_userid;
    @BindView(R.id.userinfo_userName)
    TextView userinfo_userName;
    @BindView(R.id.userinfo_userNiName)
    TextView userinfo_userNiName;
    @BindView(R.id.userinfo_userdiqu)
    TextView userinfo_userdiqu;
    @BindView(R.id.userinfo_shengri)
    TextView userinfo_shengri;
    /**
     * Holds the masked number for 11-digit phones, and this displayed text, not the raw number, is
     * what the phone row passes on as mPhone.
     */
    @BindView(R.id.userinfo_phone)
    TextView userinfo_phone;
    @BindView(R.id.userinfo_shenfen)
    TextView userinfoShenfen;
    @BindView(R.id.userinfo_usersex)
    TextView userinfo_usersex;
    @BindView(R.id.userinfo_qianming)
    TextView userinfo_qianming;
    @BindView(R.id.userinfo_youxiang)
    TextView userinfo_youxiang;
    @BindView(R.id.userinfo_qq)
    TextView userinfo_qq;
    @BindView(R.id.userinfo_xuexiaoleixing)
    TextView userinfo_xuexiaoleixing;
    @BindView(R.id.userinfo_xuexiaoname)
    TextView userinfo_xuexiaoname;
    @BindView(R.id.userinfo_xuexiaodizhi)
    TextView userinfo_xuexiaodizhi;
    @BindView(R.id.userinfo_yuanxi)
    TextView userinfo_yuanxi;
    @BindView(R.id.userinfo_gongsiname)
    TextView userinfo_gongsiname;
    @BindView(R.id.userinfo_gongsizhiwei)
    TextView userinfo_gongsizhiwei;
    @BindView(R.id.userinfo_gongsitime)
    TextView userinfo_gongsitime;
    @BindView(R.id.userinfo_gongsidiandian)
    TextView userinfo_gongsidiandian;
    /**
     * Set straight from the tag picker's subjectName before the server replies, and otherwise from
     * the tlabel list's toString when the profile loads.
     */
    @BindView(R.id.userinfo_biaoqian)
    TextView userinfoBiaoqian;
    @BindView(R.id.userinfo_jianjie)
    TextView userinfoJianjie;
    /**
     * Millisecond timestamp string set by upUserPic. It is both the last segment of the storage
     * object key and the tail of the picurl the handler posts, so it must not change between the
     * upload and the handler message; a second upload started before the first finishes overwrites
     * it.
     */
    String time;
    /**
     * Read later by the credential callback in upUserPic to build the file to upload, so it must
     * be set before that request returns.
     */
    String filePath;
    /**
     * Null from the start of every httpGetUserInfo until a type-0 reply is parsed; onClick relies
     * on this null to ignore the rows that read it.
     */
    MineUserInfoBean mineUserInfoBean;
    /**
     * Built once in initTimePicker; the birthday row calls show on it, so initData must have run
     * before that row is tapped.
     */
    private TimePickerView pvTime;

    /**
     * A pull-down simply reloads the profile, which also clears mineUserInfoBean until the reply
     * arrives.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            httpGetUserInfo();
        }
    };
    /**
     * Created with the activity on the thread that constructs it, so the OSS completion callback
     * hands off here and the picurl update is sent from this handler's thread rather than from the
     * upload callback.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0, sent after a successful upload, does anything; other values are
            // ignored.
            if(msg.what == 0){
                //上传成功-上传服务器
                RequestBody requestBody = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("keyvalue", "[{\"picurl\":\"img_appuser/"+SPUtils.getString("yunAccount","idgetshibai")+"/"+time+"\"}," +
                                "]")
                        .build();
                // Type 2 lands in onSuccess, which shows the success toast and reloads the profile
                // so the new avatar URL is displayed.
                postAsynHttp(2, Finals.HTTP_URL+"my/updatePersonalInfo",requestBody);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from this activity's views; each of those fields is null
        // until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutID() {
        // The @BindView ids above must all exist in this layout, or binding fails.
        return R.layout.activity_userinfo;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        // Every row funnels into onClick; the show blocks for education and work get no listener,
        // so editing them goes through the update rows.
        userinfo_userpic.setOnClickListener(this);
        userinfo_setnicheng.setOnClickListener(this);
        userinfo_setname.setOnClickListener(this);
        userinfo_setsex.setOnClickListener(this);
        userinfo_setyouxiang.setOnClickListener(this);
        userinfo_setqq.setOnClickListener(this);
        userinfo_setphone.setOnClickListener(this);
        userinfo_setdiqu.setOnClickListener(this);
        userinfo_setqianming.setOnClickListener(this);
        userinfo_addwork.setOnClickListener(this);
        userinfo_addedu.setOnClickListener(this);
        userinfo_updatawork.setOnClickListener(this);
        userinfo_updataedu.setOnClickListener(this);
        userinfo_setshengri_lay.setOnClickListener(this);
        userinfoSetshenfen.setOnClickListener(this);
        userinfoSetbiaoqian.setOnClickListener(this);
        userinfoSetjianjie.setOnClickListener(this);
        userinfo_Refresh.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Loads the profile first and then builds the picker; the picker needs no profile data, so
        // the two calls are independent.
        httpGetUserInfo();

        initTimePicker();   //初始化时间选择器
    }

    @Override
    protected void onSuccess(int requestTyep, String t) {
        // The switch values match the type numbers passed when each request is sent: 0 load, 2
        // avatar picurl, 3 birthday, 4 tags.
        userinfo_Refresh.setRefreshing(false);
        switch (requestTyep){
            case 0:
                // Replaces the bean that httpGetUserInfo cleared, which re-enables the guarded
                // rows in onClick.
                mineUserInfoBean = GsonUtils.getInstance().fromJson(t,MineUserInfoBean.class);
                setDataInfo();
                break;
            case 2:
                ToastUtils.showSingleLongToast("修改成功");
                // Reloading after an edit shows the server's stored copy rather than the local
                // one.
                httpGetUserInfo();
                break;
            case 3:
                ToastUtils.showSingleLongToast("生日设置成功");
                httpGetUserInfo();
                break;
            case 4:
                // No reload here, since onActivityResult already put the new subject name into the
                // tag view.
                ToastUtils.showSingleLongToast("标签设置成功");
                break;

        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // After a failed load mineUserInfoBean stays null, so the guarded rows stay inert until a
        // later load succeeds.
        userinfo_Refresh.setRefreshing(false);
    }


    @Override
    public void onClick(View v) {
        int clickedId = v.getId();
        // These seven rows dereference mineUserInfoBean, so they are skipped while it is null; the
        // avatar, area, signature, birthday, phone, tag, education and work rows still open.
        if(mineUserInfoBean == null && (clickedId == R.id.userinfo_setnicheng || clickedId == R.id.userinfo_setname
                || clickedId == R.id.userinfo_setshenfen || clickedId == R.id.userinfo_setsex
                || clickedId == R.id.userinfo_setjianjie || clickedId == R.id.userinfo_setyouxiang
                || clickedId == R.id.userinfo_setqq)){
            return;
        }
        switch (v.getId()){
            case R.id.userinfo_userpic:
                // The permission request uses code 10010, the same number as the tag screen's
                // request code; they arrive through separate callbacks, so the two do not collide.
                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // onActivityResult reads the picker's result under request code 4099.
                    BLPickerParam.startActivity(this, 1);
                } else {
                    EasyPermissions.requestPermissions(this,"图片选择需要以下权限:\n\n1."+ "访问读写权限",10010,perms);
                }
                break;
            case R.id.userinfo_setnicheng:
                // SetUserInfoDataActivity gets four extras: httpkey, setName, content and intro.
                // content carries the current value, or a prompt string when the value is empty.
                Intent intentn =  new Intent(this,SetUserInfoDataActivity.class);
                intentn.putExtra("httpkey","nickname");
                intentn.putExtra("setName","姓名");
                if(mineUserInfoBean.getData().getNickname().length()!=0){
                    intentn.putExtra("content",mineUserInfoBean.getData().getNickname());
                }else {
                    intentn.putExtra("content","请填写您的昵称");
                }
                intentn.putExtra("intro","");
                // With 10101, onActivityResult reloads the profile whatever result code comes
                // back.
                startActivityForResult(intentn,10101);
                break;
            case R.id.userinfo_setname:
                Intent intent02 =  new Intent(this,SetUserInfoDataActivity.class);
                intent02.putExtra("httpkey","name");
                intent02.putExtra("setName","昵称");
                if(mineUserInfoBean.getData().getName().length()!=0){
                    intent02.putExtra("content",mineUserInfoBean.getData().getName());
                }else {
                    intent02.putExtra("content","请填写您的昵称");
                }
                intent02.putExtra("intro","昵称中可同时包含中文,英文和数字");
                startActivityForResult(intent02,10101);
                break;
            case R.id.userinfo_setshenfen:
                Intent intent =  new Intent(this,SetUserInfoDataActivity.class);
                intent.putExtra("httpkey","role");
                intent.putExtra("setName","身份");
                if(mineUserInfoBean.getData().getRole().length()!=0){
                    intent.putExtra("content",mineUserInfoBean.getData().getRole());
                }else {
                    intent.putExtra("content","请填写您的身份");
                }
                intent.putExtra("intro","身份示例:医生,教师,设计师等");
                startActivityForResult(intent,10101);
                break;
            case R.id.userinfo_setbiaoqian:
                // The chosen tags are handled under 10010 only when the result is OK and a subject
                // extra is present.
                Intent intentb =  new Intent(this,BiaoQianActivity.class);
                startActivityForResult(intentb,10010);
                break;
            case R.id.userinfo_setsex:
                // A non-empty sex string must parse as an integer, or parseInt throws
                // NumberFormatException. setDataInfo shows "0" as male and any other value as
                // female.
                Intent intentSex = new Intent(UserInfoActivity.this,SetUserInfoSexActivity.class);
                // With an empty sex no extra is sent at all, so the sex screen gets no preselected
                // value.
                if(mineUserInfoBean.getData().getSex().length()!=0){
                    intentSex.putExtra("sex",Integer.parseInt(mineUserInfoBean.getData().getSex()));
                }
                startActivityForResult(
                        intentSex,
                        10101);
                break;
            case R.id.userinfo_setdiqu:    //选择区域
                startActivityForResult(
                        new Intent(UserInfoActivity.this,SetUserInfoDiquActivity.class),
                        10101);
                break;
            case R.id.userinfo_setqianming:   //编辑签名
                startActivityForResult(
                        new Intent(UserInfoActivity.this,SetUserInfoqianmingActivity.class),
                        10101);
                break;
            case R.id.userinfo_setjianjie:   //编辑自我简介
                startActivityForResult(
                        new Intent(UserInfoActivity.this,SetUserInfoJianjieActivity.class)
                                .putExtra("introduction",mineUserInfoBean.getData().getIntroduction()),
                        10101);
                break;
            case R.id.userinfo_setshengri_lay:   //选择生日
                // Passing the row view to show lets the picker open from that row; the selection
                // is handled in initTimePicker's listener.
                pvTime.show(userinfo_setshengri_lay);
                break;
            case R.id.userinfo_setyouxiang:
                Intent intent03 =  new Intent(this,SetUserInfoDataActivity.class);
                intent03.putExtra("httpkey","email");
                intent03.putExtra("setName","邮箱");
                if(mineUserInfoBean.getData().getEmail().length()!=0){
                    intent03.putExtra("content",mineUserInfoBean.getData().getEmail());
                }else {
                    intent03.putExtra("content","请填写您的邮箱");
                }
                intent03.putExtra("intro","");
                startActivityForResult(intent03,10101);
                break;
            case R.id.userinfo_setqq:
                Intent intent04 =  new Intent(this,SetUserInfoDataActivity.class);
                intent04.putExtra("httpkey","qqnumber");
                intent04.putExtra("setName","QQ");
                if(mineUserInfoBean.getData().getQqnumber().length()!=0){
                    intent04.putExtra("content",mineUserInfoBean.getData().getQqnumber());
                }else {
                    intent04.putExtra("content","请填写您的QQ号码");
                }
                intent04.putExtra("intro","");
                startActivityForResult(intent04,10101);
                break;
            case R.id.userinfo_setphone:
                // For an 11-digit number this passes the masked form shown on screen, such as
                // 138****5678.
                startActivityForResult(new Intent(UserInfoActivity.this,SetUserPhoneActivity.class).putExtra("mPhone",userinfo_phone.getText().toString()),10101);
                break;
            case  R.id.userinfo_addedu:
                // Adding and updating education open the same screen with no extras; the work rows
                // below do the same.
                startActivityForResult(new Intent(UserInfoActivity.this,SetUserInfoEduActivity.class),10101);
                break;
            case R.id.userinfo_updataedu:
                startActivityForResult(new Intent(UserInfoActivity.this,SetUserInfoEduActivity.class),10101);
                break;
            case R.id.userinfo_addwork:
                startActivityForResult(new Intent(UserInfoActivity.this,SetUserInfoWorkActivity.class),10101);
                break;
            case R.id.userinfo_updatawork:
                startActivityForResult(new Intent(UserInfoActivity.this,SetUserInfoWorkActivity.class),10101);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK, and only the first image in the returned list is
        // used.
        if (requestCode == 4099) {    //头像选择
            if (data != null && resultCode == -1) {
                BLResultParam blResultParam = data.getParcelableExtra("result_param");
                // This local shadows the field; upUserPic copies it into the field for the
                // credential callback.
                String filePath = blResultParam.getImageList().get(0);
                upUserPic(BitmapUtil.pathToImage(filePath),filePath);
            }
        }
        // Every return from an editing screen reloads, including a cancelled one.
        if(requestCode ==10101){   //活动刷新

            httpGetUserInfo();
        }

        // The subject check means a result without a subject sends no update.
        if(requestCode == 10010 &&  resultCode==-1 && data != null && data.getStringExtra("subject")!=null){
            String subject = data.getStringExtra("subject");
            String grade = data.getStringExtra("grade");
            String stage = data.getStringExtra("stage");
            String subjectName = data.getStringExtra("subjectName");
            String gradeName = data.getStringExtra("gradeName");
            String stageName = data.getStringExtra("stageName");
            // The tag view shows the new subject before the server confirms, and a failed update
            // leaves it showing anyway.
            userinfoBiaoqian.setText(subjectName);
            // Builds four single-key objects, e.g.
            // [{"subject":"3"},{"grade":"7"},{"stage":"2"},{"tlabel":["数学","初一","初中"]}], with the
            // ids as separate keys and the display names grouped under tlabel.
            JSONArray jsonArray = new JSONArray();
            JSONObject object01 = new JSONObject();
            JSONObject object02 = new JSONObject();
            JSONObject object03 = new JSONObject();
            JSONObject object04 = new JSONObject();
            JSONArray jsonArray02 = new JSONArray();
            try {
                jsonArray02.put(subjectName);
                jsonArray02.put(gradeName);
                jsonArray02.put(stageName);

                object01.put("subject",subject);
                object02.put("grade",grade);
                object03.put("stage",stage);
                object04.put("tlabel",jsonArray02);
                jsonArray.put(object01);
                jsonArray.put(object02);
                jsonArray.put(object03);
                jsonArray.put(object04);
                Log.e("8222222222222222222222",jsonArray.toString());
                RequestBody requestBody = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("keyvalue", jsonArray.toString())
                        .build();
                // Type 4 only shows a toast on success; there is no reload.
                postAsynHttp(4, Finals.HTTP_URL+"my/updatePersonalInfo",requestBody);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取个人信息
     */
    private void httpGetUserInfo(){
        // Clearing the bean first makes the guarded rows in onClick no-ops until this reply is
        // parsed.
        mineUserInfoBean = null;
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        // Uses the no-dialog variant, so a refresh shows only the swipe spinner.
        postAsynHttpNoDialog(0, Finals.HTTP_URL+"my/personalInfo",requestBody);
    }
    /**
     * 设置个人信息
     */
    private void setDataInfo(){
        // The picurl path is appended to IMAGE_URL, and a failed load shows the error image.
        Glide.with(this).setDefaultRequestOptions(new RequestOptions()  .error(R.mipmap.pic_jiazaishibai_icon)
        ).load(Finals.IMAGE_URL+mineUserInfoBean.getData().getPicurl()).into(userinfo_userpic);     //头像
        // An empty value leaves the view's previous text in place, so a value cleared on the
        // server keeps showing until the screen is recreated.
        if(mineUserInfoBean.getData().getNickname().length() !=0){
            userinfo_userNiName.setText(mineUserInfoBean.getData().getNickname());    //昵称
        }
        if(mineUserInfoBean.getData().getTlabel().size() !=0){
            // Shows the list's toString, which is bracketed and comma separated, e.g. [数学, 初一,
            // 初中].
            userinfoBiaoqian.setText(mineUserInfoBean.getData().getTlabel().toString());
        }

        if(mineUserInfoBean.getData().getRole().length() !=0){
            userinfoShenfen.setText(mineUserInfoBean.getData().getRole());     //身份
        }
        // Only "0" shows male; any other value, including an empty one, shows female.
        if(mineUserInfoBean.getData().getSex().equals("0")){
            userinfo_usersex.setText("男");     //性别
        }else{
            userinfo_usersex.setText("女");
        }
        if(mineUserInfoBean.getData().getArea().length() != 0){
            userinfo_userdiqu.setText(mineUserInfoBean.getData().getArea());   //地区
        }
        if(mineUserInfoBean.getData().getTsign().length() != 0){
            userinfo_qianming.setText(mineUserInfoBean.getData().getTsign());    //签名
        }
        if(mineUserInfoBean.getData().getBirthday().length() != 0){
            userinfo_shengri.setText(mineUserInfoBean.getData().getBirthday());   //生日
        }
        if(mineUserInfoBean.getData().getEmail().length() != 0){
            userinfo_youxiang.setText(mineUserInfoBean.getData().getEmail());   //邮箱
        }
        if(mineUserInfoBean.getData().getPhone().length() !=0){
            String mphone = mineUserInfoBean.getData().getPhone();
            // An 11-digit number keeps its first 3 and last 4 digits, e.g. 13812345678 becomes
            // 138****5678 because substring(7) is "5678". Any other length shows a toast and the
            // raw number.
            if(mphone.length() !=11){
                ToastUtils.showLongToast("手机号格式错误");
                userinfo_phone.setText(mphone);
            }else{
                mphone = mphone.substring(0,3)+"****"+mphone.substring(7,mphone.length());
                userinfo_phone.setText(mphone);    //手机号
            }
        }
        if(mineUserInfoBean.getData().getQqnumber().length() !=0 ){
            userinfo_qq.setText(mineUserInfoBean.getData().getQqnumber());     //QQ
        }

        // A non-empty company name swaps the add-work row for the filled work block.
        if(mineUserInfoBean.getData().getCompanyname().length() !=0 ){

            userinfo_addwork.setVisibility(View.GONE);
            userinfo_showwork.setVisibility(View.VISIBLE);

            userinfo_gongsiname.setText(mineUserInfoBean.getData().getCompanyname());      //公司名称
            userinfo_gongsizhiwei.setText(mineUserInfoBean.getData().getDepartment());   //职位
            userinfo_gongsitime.setText(mineUserInfoBean.getData().getWorktime());  //时间
            userinfo_gongsidiandian.setText(mineUserInfoBean.getData().getCompanyaddress());   //地点

        }else{
            userinfo_showwork.setVisibility(View.GONE);
            userinfo_addwork.setVisibility(View.VISIBLE);

        }
        // A non-empty school name does the same for education.
        if(mineUserInfoBean.getData().getSchoolname().length() !=0 ){

            userinfo_addedu.setVisibility(View.GONE);
            userinfo_showedu.setVisibility(View.VISIBLE);

            userinfo_xuexiaoleixing.setText(mineUserInfoBean.getData().getSchooltype());      //学校类型
            userinfo_xuexiaoname.setText(mineUserInfoBean.getData().getSchoolname());   //学校名称
            userinfo_yuanxi.setText(mineUserInfoBean.getData().getMajorin());  //院系
            userinfo_xuexiaodizhi.setText(mineUserInfoBean.getData().getSchooltime());   //时间

        }else{
            userinfo_showedu.setVisibility(View.GONE);
            userinfo_addedu.setVisibility(View.VISIBLE);

        }
        // Name and ID are set unconditionally, unlike the fields above, so an empty value clears
        // them.
        userinfo_userName.setText(mineUserInfoBean.getData().getName());     //姓名
        userinfo_userid.setText(mineUserInfoBean.getData().getTnumber());   //ID

        // Only a marker is shown for a set introduction; the full text is passed to the
        // introduction editor from onClick.
        if(mineUserInfoBean.getData().getIntroduction().length()!=0){
            userinfoJianjie.setText("已设置");
        }
    }

    /**
     * 供用户上传头像
     */
    private void upUserPic(Bitmap userPic, String filePath){
        // Fixes the object key suffix for this upload; the handler reads the same field to build
        // picurl.
        time = System.currentTimeMillis() + "";
        // The selected bitmap is stored in LoginActivity's static userPic field.
        LoginActivity.userPic = userPic;
        this.filePath = filePath;
        // The credential request sends only the token.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken")).build();
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        okHttpUtils.getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 1 continues; any other code ends the flow with no upload and no
                    // message.
                    if (jsonObject.getInt("code") == 1) {
                        String accessKeyId = jsonObject.getString("AccessKeyId");
                        String accessKeySecret = jsonObject.getString("AccessKeySecret");
                        String securityToken = jsonObject.getString("SecurityToken");
                        // Must match the picurl the handler builds, and it does, because both use
                        // yunAccount and the time field.
                        String uploadObject = "img_appuser/"+SPUtils.getString("yunAccount","idgetshibai")+"/"+time;
                        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
                        // The three returned values form the temporary credentials for this one
                        // client.
                        OSSCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                        OSS oss = new OSSClient(UserInfoActivity.this, endpoint, ossCredentialProvider);
                        // The file comes from ImageYaSuo.BitMapToFile applied to the filePath
                        // field, not to the userPic bitmap.
                        PutObjectRequest put = new PutObjectRequest("example-bucket", uploadObject,ImageYaSuo.BitMapToFile(UserInfoActivity.this.filePath) );

                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                // Progress is only logged; nothing on screen is updated.
                                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                            }
                        });
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // Hands off to the handler, which posts the new picurl with
                                // request type 2.
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                // On failure the picurl is not posted, so the profile keeps the
                                // old avatar.
                                ToastUtils.showSingleLongToastOnThread("头像上传失败~~");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {

            }
        });
        // The callbacks are registered before this post, so the reply always reaches them.
        okHttpUtils.postAsynHttp(Finals.HTTP_URL_GEWEN + "common/returnSTSsign", requestBody, this);

    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {
        // The picker opens on today and setRangDate below limits choices to between startDate and
        // today.
        Calendar selectedDate = Calendar.getInstance();  //系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so month 0 here is January.
        startDate.set(1945, 0, 1);  //设置最小时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2019, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {
                // Keeps only the text before the first space of the chosen date string, dropping
                // any time part.
                userinfo_shengri.setText(date.split(" ")[0]);    //生日
                // A List's toString wraps each JSONObject's JSON text, giving e.g.
                // [{"birthday":"1990-05-01"}] as keyvalue.
                List<JSONObject> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("birthday",date.split(" ")[0]);
                    list.add(jsonObject);
                    RequestBody formBody = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("keyvalue",list.toString())
                            .build();
                    // The birthday goes to personal/updateInfo as type 3, not to
                    // my/updatePersonalInfo like the other edits, and onSuccess reloads the
                    // profile after it.
                    postAsynHttp(3, Finals.HTTP_URL + "personal/updateInfo", formBody);   //设置生日

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")

                .setDividerColor(-12303292)
                .setContentSize(20)
                .setDate(selectedDate).setRangDate(startDate, selectedDate).setBackgroudId(ContextCompat.getColor(this, R.color.pickerview_timebtn_nor)).setDecorView(null).build();
    }

}
