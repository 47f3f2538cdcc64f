/*
 * Lists the lesson-time consumption records of one student for one course schedule. It reads the
 * student id and the schedule id from the "userid" and "videoid" extras and posts them with the
 * teacher token on start. On success it parses the reply and hands it to a new list adapter. A
 * failed request leaves the list without an adapter.
 */
package com.telletia.adviser.iadviser.ui.my.mystudent02;

import android.widget.ListView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MyStudentClassTimexiaohaoAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyStudentClassxiaohaoBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class MyStudentTimeJiLuActivity extends BaseActivity {

    @BindView(R.id.keshijilu_list)
    ListView keshijiluList;

    String userid;
    String videoid;

    MyStudentClassxiaohaoBean myStudentClassxiaohaoBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_classtimejilu;
    }

    @Override
    protected void getIntents() {
        // These keys are lowercase "userid", unlike the "userId" key the other screens here read,
        // so callers must use this exact spelling.
        userid = getIntent().getStringExtra("userid");
        videoid = getIntent().getStringExtra("videoid");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        getClassTime();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                myStudentClassxiaohaoBean = GsonUtils.getInstance().fromJson(data, MyStudentClassxiaohaoBean.class);
                keshijiluList.setAdapter(new MyStudentClassTimexiaohaoAdapter(myStudentClassxiaohaoBean));
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    //课时消耗记录
    private void getClassTime() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("userid", userid)//学生id
                .add("videoid", videoid)//课排id
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/queryClasslog", body);
    }
}
