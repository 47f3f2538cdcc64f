/*
 * Searches messages across every chat session for the keyword typed in suosouEdit, using the NIM
 * LuceneService with a limit of 20 results, and shows the hits in shousuoList. initView registers
 * the Enter key handler and creates the list adapter; the handler calls searchAllSession, whose
 * callback hands the records to that adapter. The cancel button, wired in getIntents, just closes
 * the screen.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.lucene.LuceneService;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MsgIndexRecordBasAdpter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.List;

public class AllLuceneActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.suosou_edit)
    EditText suosouEdit;
    @BindView(R.id.suosou_quxiao)
    TextView suosouQuxiao;
    @BindView(R.id.shousuo_list)
    ListView shousuoList;
    MsgIndexRecordBasAdpter msgIndexRecordBasAdpter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_alllucene;
    }

    @Override
    protected void getIntents() {
        // The click listener is attached here rather than in setListener; onClick handles only the
        // cancel id.
        suosouQuxiao.setOnClickListener(this);

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        suosouEdit.setHint("请输入消息关键字");
        // This only registers the key listener, so creating the adapter afterwards is fine: the
        // adapter is first used when a search result comes back.
        sousuo();
        msgIndexRecordBasAdpter = new MsgIndexRecordBasAdpter();
        shousuoList.setAdapter(msgIndexRecordBasAdpter);
    }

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
        switch (v.getId()) {
            case R.id.suosou_quxiao:
                finish();
                break;
        }
    }


    /**
     * 点击确定键 搜索
     */
    private void sousuo() {
        //搜索
        suosouEdit.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Hides the keyboard, then searches only when the field is non-empty; an empty
                // field produces a toast instead.
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (suosouEdit.getText().toString().length() == 0) {
                        ToastUtils.showToast("请输入搜索内容");
                    } else {
                        searchAllSession(suosouEdit.getText().toString());
                    }
                }
                // Returning false leaves every key, Enter included, to the EditText's normal
                // handling.
                return false;
            }
        });
    }

    private void searchAllSession(String value) {
        // At most 20 records are requested, searched across all sessions.
        NIMClient.getService(LuceneService.class).searchAllSession(value, 20)
                .setCallback(new RequestCallback<List<MsgIndexRecord>>() {
                @Override
                public void onSuccess(List<MsgIndexRecord> param) {
                    // An empty result shows a toast and leaves the list's current contents
                    // unchanged.
                    if(param.size()==0){
                        ToastUtils.showToast("暂无找到此消息");
                    }else{
                        msgIndexRecordBasAdpter.notifyDataSetChanged(param);
                    }
                }

                @Override
                public void onFailed(int code) {
                    ToastUtils.showToast("消息检索失败:"+code);
                }

                // Exceptions are ignored, so nothing is shown to the user in that case.
                @Override
                public void onException(Throwable exception) {
                }
            });
    }
}
