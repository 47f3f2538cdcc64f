/*
 * Shows the chapter list of one course. The video id arrives as the "videoid" intent extra, and
 * initView sets the header title and attaches an empty ClassChapterAdapter to the list. initData
 * posts the stored user token with that id to homepage/querySubVideo. The JSON reply comes back in
 * onSuccess, is parsed into ClassChapterBean, and its data list is handed to the adapter. A failed
 * request leaves the list empty.
 */
package com.telletia.adviser.iadviser.ui.my.video.intro;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassChapterAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ClassChapterBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 课程章节目录
 */
public class ClassChapterActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    private String videoid;
    private ClassChapterAdapter classChapterAdapter;
    private ClassChapterBean chapterBean;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_class_zhangjie;
    }

    @Override
    protected void getIntents() {
        // IntroFragment puts this extra from the shown course's id when its catalog link is
        // tapped.
        videoid = getIntent().getStringExtra("videoid");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

        tvHeaderTitle.setText("课程章节");

        classChapterAdapter = new ClassChapterAdapter();
        listView.setAdapter(classChapterAdapter);
    }

    @Override
    protected void initData() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("videoid", videoid)
                .build();

        // Request code 1 comes back as requestTyep; onSuccess does not check it because this
        // screen sends only this one request.
        postAsynHttp(1, Finals.HTTP_URL + "homepage/querySubVideo", body);
    }

    @Override
    protected void onSuccess(int requestTyep, String json) {
        chapterBean = GsonUtils.getInstance().fromJson(json, ClassChapterBean.class);
        List<ClassChapterBean.DataBean> data = chapterBean.data;
        classChapterAdapter.onRefresh(data);
    }

    @Override
    protected void onFail(int requestTyep) {

    }
}
