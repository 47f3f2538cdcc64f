/*
 * Collects a star score and review text and posts them with the ids taken from the launching
 * intent. Replies arrive in onSuccess keyed by the request type number given to the post calls,
 * and type 1 is the review post. A stored review clears the form, sets RESULT_OK, shows a centered
 * toast and finishes the screen. When isShouldHint is set, leaving asks for confirmation first and
 * the review is sent with ctype 1 instead of 0.
 */
package com.telletia.adviser.iadviser.ui.my.order;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.utils.DialogUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 发表评价
 */
public class OrderPingjiaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * getIntents replaces these defaults with getStringExtra values, which are null when an extra
     * is absent.
     */
    private String videoid = "";
    private String userid = "";
    private String videoPath = "";
    /**
     * Both the exit confirmation and the ctype value sent with the review depend on this flag.
     */
    private boolean isShouldHint = false;
    /**
     * When empty, the review sends a JSON list holding only "0" as subvideoid; otherwise this text
     * is sent unchanged.
     */
    private String subvideoids = "";
    private String userids = "";
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rating_score)
    RatingBar ratingScore;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.bt_commit)
    Button btCommit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_pingjia;
    }

    @BindView(R.id.iv_header_back)
    BackImageView ivHeaderBack;

    @Override
    protected void getIntents() {
        videoid = getIntent().getStringExtra("videoid");
        userid = getIntent().getStringExtra("userid");
        videoPath = getIntent().getStringExtra("path");
        subvideoids = getIntent().getStringExtra("subvideoids");
        userids = getIntent().getStringExtra("userids");
        isShouldHint = getIntent().getBooleanExtra("isShouldHint", false);
    }

    @Override
    protected void setListener() {
        btCommit.setOnClickListener(this);
        ivHeaderBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A recording path triggers a post of the saved token to common/returnSTSsign as request
        // type 2; without a path only a log line is written.
        if (!TextUtils.isEmpty(videoPath)) {
            requestAliPermision();
        } else {
            Log.e("路劲", "为空了");
        }
        tvHeaderTitle.setText("发表评价");
    }

    private void requestAliPermision() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        postAsynHttp(2, Finals.HTTP_URL_GEWEN + "common/returnSTSsign", formBody);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            // A stored review resets the score and text and then closes the screen through
            // toastShow.
            case 1://上传评价结果
                editContent.setText("");
                editContent.setHint("您的课程已完结，赶快来评价一下吧！");
                ratingScore.setRating(0f);
                // The result is set before toastShow, which calls finish, so the launching screen
                // receives RESULT_OK.
                setResult(RESULT_OK);
                toastShow();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header back icon reacts only when isShouldHint is set, by opening the exit
            // dialog.
            case R.id.iv_header_back:
                if (isShouldHint) {
                    showHintView();
                }
                break;
            case R.id.bt_commit:
                // A rating of 0 means no star was chosen, so the review is refused with a toast;
                // the text must also be non-empty before anything is sent.
                if (ratingScore.getRating() != 0f) {
                    String content = editContent.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showLongToast("请输入评价的内容");
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("videoid", videoid);
                        // With no subvideoids extra, Gson turns the one-item list into the JSON
                        // text ["0"].
                        if (TextUtils.isEmpty(subvideoids)) {
                            List<String> list = new ArrayList<>();
                            list.add("0");
                            map.put("subvideoid", GsonUtils.getInstance().toJson(list));
                        } else {
                            map.put("subvideoid", subvideoids);
                        }
                        map.put("content", content);
                        if (isShouldHint) {
                            map.put("ctype", "1");
                        } else {
                            map.put("ctype", "0");
                        }
                        map.put("userid", userid);
                        // The float rating is sent as text, so 3.5 stars become "3.5" and 4 stars
                        // become "4.0".
                        map.put("score", ratingScore.getRating()+"");
                        postAsynHttp2(1, Finals.HTTP_URL + "my/commentsVorder", map);
                    }
                } else {
                    ToastUtils.showLongToast("请给学生评分");
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the flag set, the system back key also goes through the confirmation dialog instead
        // of closing at once.
        if (isShouldHint) {
            showHintView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A toast is not tied to the activity window, so this centered custom toast still shows after
     * finish closes the screen.
     */
    private void toastShow() {
        View view = LayoutInflater.from(this).inflate(R.layout.base_toast_layout, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);  //位置
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        finish();
    }


    /**
     * The left button only closes the dialog; the right one closes it and finishes without sending
     * the review.
     */
    private void showHintView() {
        DialogUtils.getInstance().showDialog(OrderPingjiaActivity.this, "提示", "您确定要退出此次评价吗？", "取消", "确定", new DialogUtils.onDialogButtonClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.getInstance().dismissDialog();
            }

            @Override
            public void onRightClick() {
                DialogUtils.getInstance().dismissDialog();
                finish();
            }
        });
    }
}
