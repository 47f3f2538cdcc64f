/*
 * Lets the user pick chapters of one course and returns their ids to the calling screen. The
 * course id arrives as the classId extra. initData posts it with the stored user token to
 * schedule/querySubVideo, and onSuccess parses the reply into ClassChapterBean and passes its data
 * list to the adapter. A header toggle selects or clears every chapter, and the adapter calls back
 * through its select-all listener so the toggle's icon and label follow it. Confirm collects the
 * selected ids and finishes with RESULT_OK.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 选择课程章节
 *
 */

public class SelectClassChapterActivity extends BaseActivity {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.listView_chapter)
    ListView listViewChapter;
    @BindView(R.id.bt_confirm_chapter)
    Button btConfirmChapter;
    @BindView(R.id.tv_all_selecte_chapter)
    TextView tvAllSelecteChapter;
    /**
     * Course id from the launching intent, sent as the videoid form field of the chapter request.
     */
    private String classId;
    /**
     * Last parsed server reply; set only once onSuccess has run.
     */
    private ClassChapterBean chapterBean;
    private ClassChapterAdapter classChapterAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_class_zhangjie;
    }

    @Override
    protected void getIntents() {
        classId = getIntent().getStringExtra("classId");
    }

    @Override
    protected void setListener() {
        tvAllSelecteChapter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When not every row is selected, a tap selects all and switches the toggle to the
                // checked icon with label 取消. Otherwise, when the list is not already fully
                // cleared, a tap clears it and restores the unchecked icon with 全选. If both checks
                // fail, the tap does nothing.
                if (!classChapterAdapter.isSelectAll())
                {
                    classChapterAdapter.selectAll();

                    Drawable nav_up = getResources().getDrawable(R.mipmap.xuanzhong_icon);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // icon is sized to its minimum width and height before it is placed on the
                    // right side.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvAllSelecteChapter.setCompoundDrawables(null, null, nav_up, null);
                    tvAllSelecteChapter.setText("取消");
                }
                else if (!classChapterAdapter.isFanSelectAll())
                {
                    classChapterAdapter.selectFanAll();

                    Drawable nav_up = getResources().getDrawable(R.mipmap.weixuanzhong_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvAllSelecteChapter.setCompoundDrawables(null, null, nav_up, null);
                    tvAllSelecteChapter.setText("全选");
                }
            }
        });
        // Registering on the adapter needs initView to have run first, because classChapterAdapter
        // is null until then.
        classChapterAdapter.setOnSelectAllListener(new ClassChapterAdapter.onSelectAllListener() {
            @Override
            public void onSelectAll(boolean isSelectAll)
            {
                // Called by the adapter with its select-all state. True shows the checked icon and
                // calls selectAll so every row agrees. False only resets the toggle to 全选 and does
                // not change any row.
                if (isSelectAll)
                {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.xuanzhong_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvAllSelecteChapter.setCompoundDrawables(null, null, nav_up, null);

                    classChapterAdapter.selectAll();

                    tvAllSelecteChapter.setText("取消");
                }
                else
                {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.weixuanzhong_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvAllSelecteChapter.setCompoundDrawables(null, null, nav_up, null);

                    tvAllSelecteChapter.setText("全选");
                }
            }
        });
        btConfirmChapter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Walks every row the adapter holds and keeps the ids of rows marked isSelect,
                // turned into strings by appending an empty string.
                List<ClassChapterBean.DataBean> data = classChapterAdapter.getMessage();
                List<String> listId = new ArrayList<>();
                for (int i = 0;i < data.size();i++)
                {
                    if (data.get(i).isSelect)
                    {
                        listId.add(data.get(i).id + "");
                    }
                }
                Log.e("选中章节ID", GsonUtils.getInstance().toJson(listId));
                // With nothing selected, the screen stays open and only shows a toast.
                if (listId.size() == 0)
                {
                    ToastUtils.showLongToast("请选择课程章节");
                }
                else
                {
                    Intent intent = new Intent();
                    // The ids go back as a JSON array string. For selected rows with ids 3 and 7,
                    // the extras are zhangjieID = ["3","7"] and size = 2.
                    intent.putExtra("zhangjieID", GsonUtils.getInstance().toJson(listId));
                    intent.putExtra("size", listId.size());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("课程章节");
        tvAllSelecteChapter.setVisibility(View.VISIBLE);
        tvAllSelecteChapter.setText("全选");

        // The adapter starts empty; rows arrive only after the request in initData succeeds.
        classChapterAdapter = new ClassChapterAdapter();
        listViewChapter.setAdapter(classChapterAdapter);
    }

    @Override
    protected void initData()
    {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("videoid", classId)
                .build();
        // Request type 1 is the only one this screen sends, and onSuccess does not check the type.
        postAsynHttp(1, Finals.HTTP_URL + "schedule/querySubVideo",  body);
    }

    @Override
    protected void onSuccess(int requestType, String data)
    {
        // Parses the whole reply and hands its data list to the adapter's onRefresh.
        chapterBean = GsonUtils.getInstance().fromJson(data, ClassChapterBean.class);

        List<ClassChapterBean.DataBean> chapterData = chapterBean.data;
        classChapterAdapter.onRefresh(chapterData);
    }
    @Override
    protected void onFail(int requestTyep) {

    }
}
