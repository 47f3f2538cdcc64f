/*
 * Lists the catalog of one course room. getIntents reads "videoid" and "roomid" from the intent.
 * initData posts both with the saved token as request 1. onSuccess parses the reply into a
 * CourseCatalog and sets a new adapter on its data.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassMuLuAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.CourseCatalog;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ClassMuLuActivity extends BaseActivity {
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.listView)
    ListView listView;

    private String videoid;

    private String roomid;

    private CourseCatalog muLuBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_class_mulu;
    }

    @Override
    protected void getIntents() {
        videoid = getIntent().getStringExtra("videoid");
        roomid = getIntent().getStringExtra("roomid");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("课程目录");
    }

    @Override
    protected void initData() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("videoid", videoid)
                .add("roomid", roomid)
                .build();
        // This is the only request made here, so onSuccess ignores the request type.
        postAsynHttp(1, Finals.HTTP_URL + "schedule/queryRoomLastSub", body);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Each reply builds a new adapter instead of updating the old one. A failed request leaves
        // the list empty, because onFail does nothing.
        muLuBean = GsonUtils.getInstance().fromJson(data, CourseCatalog.class);
        listView.setAdapter(new ClassMuLuAdapter(muLuBean.data));
    }

    @Override
    protected void onFail(int requestTyep) {

    }
}
