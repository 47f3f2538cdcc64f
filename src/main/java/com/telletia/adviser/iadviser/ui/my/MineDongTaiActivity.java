/*
 * Shows the current user's own posts in a paged list and lets the user comment on one. Pages of 10
 * are fetched through httpGetData under request type 0. isRefresh and page decide whether
 * onSuccess replaces the list or appends to it, and onFail rolls page back after a failed
 * load-more. Tapping an item's comment action stores that post and opens the comment bar; the send
 * button posts the comment as request type 4. A broadcast receiver registered in initData and
 * unregistered in onDestroy triggers a reload from page 0.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.DongTaiAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.DongTaiBean;
import com.telletia.adviser.iadviser.ui.message.FaBuZhuangTaiActivity;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的动态
 */
public class MineDongTaiActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    @BindView(R.id.bt_send_comment)
    Button btSendComment;

    @BindView(R.id.lin_comment)
    LinearLayout linComment;

    @BindView(R.id.edittext_body)
    EditText mEditTextBody;
    @BindView(R.id.suosou_test)
    ImageView suosou_test;
    @BindView(R.id.mine_list)
    XListView mine_list;
    private DongTaiAdapter dongTaiAdapter;
    /**
     * True while the latest list request is a reload of page 0; onLoadMore sets it false after
     * issuing its request, and onSuccess and onFail read it when the response comes back.
     */
    boolean isRefresh = true;
    /**
     * Zero-based index of the last page asked for by load-more; a successful refresh resets it to
     * 0.
     */
    int page = 0;
    List<DongTaiBean> dongTaiBeanList;
    DonTaiShuanxin donTaiShuanxin;
    /**
     * Post chosen for the next comment; set only by the item comment callback and read by the send
     * button.
     */
    private DongTaiBean dongTaiCommentBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mine_dongtai;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        btSendComment.setOnClickListener(this);
        mine_list.setXListViewListener(this);
        suosou_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MineDongTaiActivity.this, FaBuZhuangTaiActivity.class), 10010);
            }
        });
    }

    @Override
    protected void initView() {
        dongTaiBeanList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        httpGetData(0);
        // The receiver is registered here, and onDestroy unregisters it, so initData must have run
        // before the activity is destroyed.
        registerBroadcastReceiver();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // The response is URL-decoded before JSON parsing, for every request type.
        String s = Finals.toURLDecoded(data);
        switch (requestType) {
            case 0:
                // The null check skips the whole list update when the list field is no longer
                // bound.
                if (mine_list != null) {
                    mine_list.stopRefresh();
                    mine_list.stopLoadMore();
                    try {
                        JSONArray jsonArray = new JSONObject(s).getJSONArray("data");
                        // On refresh the old items are cleared even if the new page is empty; on
                        // load-more an empty page only shows a toast and page keeps its
                        // incremented value.
                        if (isRefresh) {
                            page = 0;
                            dongTaiBeanList.clear();
                        } else {
                            if (jsonArray.length() == 0) {
                                ToastUtils.showSingleLongToast("没有更多数据");
                                break;
                            }
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is read back as a JSON string and mapped by Gson.
                            // The adapter is rebuilt over the whole list and the comment listener
                            // reattached for every item, so an empty array sets no new adapter in
                            // this response.
                            DongTaiBean dongTaiBean = new Gson().fromJson(jsonArray.getString(i), DongTaiBean.class);
                            dongTaiBeanList.add(dongTaiBean);
                            dongTaiAdapter = new DongTaiAdapter(dongTaiBeanList, this);
                            mine_list.setAdapter(dongTaiAdapter);
                            setDongtaiListener();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                // 评论某个动态
                mEditTextBody.setText("");
                ToastUtils.showSingleLongToast("评论成功");
                linComment.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Registers on the current dongTaiAdapter instance, so it must be called after that field is
     * assigned, as onSuccess does after each new adapter.
     */
    private void setDongtaiListener() {
        dongTaiAdapter.setOnItemCommentClickListener(new DongTaiAdapter.OnItemCommentClickListener() {
            @Override
            public void onItemComment(int position, final DongTaiBean dongTaiBean) {
                dongTaiCommentBean = dongTaiBean;
                linComment.setVisibility(View.VISIBLE);
                // Focus has to be enabled and requested before toggling the soft keyboard, so the
                // keyboard opens for this field.
                mEditTextBody.setFocusable(true);
                mEditTextBody.setFocusableInTouchMode(true);
                mEditTextBody.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEditTextBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

    }

    @Override
    protected void onFail(int requestTyep) {
        // Only a failed load-more rolls page back, so a retry asks for the same page: page 2
        // fails, page returns to 1, and the next load-more requests 2 again.
        if (requestTyep == 0 && !isRefresh) {
            page--;
        }
        // Both indicators are stopped on any failure, so the list leaves its loading state.
        mine_list.stopRefresh();
        mine_list.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        httpGetData(0);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and onFail lowers it again if the request fails.
        page++;
        httpGetData(page);
        isRefresh = false;
    }

    /**
     * The parameter shadows the page field: refresh passes 0 and load-more passes the new field
     * value, with 10 items per page.
     */
    private void httpGetData(int page) {
        // 我的动态界面
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", page + "")
                .build();
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "my/queryMyBlog", formBody);
    }


    private void registerBroadcastReceiver() {
        IntentFilter intentFilter_dsuaxin = new IntentFilter();
        intentFilter_dsuaxin.addAction("com.IYouWen.dongtai.shaxin");
        donTaiShuanxin = new DonTaiShuanxin();
        registerReceiver(donTaiShuanxin, intentFilter_dsuaxin);
    }

    /**
     * Any broadcast with the action registered above reloads page 0 as a refresh.
     */
    class DonTaiShuanxin extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isRefresh = true;
            httpGetData(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_comment:

                // These values come from the post chosen by the last comment tap: the comment is
                // addressed to its sender and carries its id and pid.
                String receiver = dongTaiCommentBean.getSender();
                String pblogid = dongTaiCommentBean.getId();
                String pid = dongTaiCommentBean.getPid();

                pinglunD(pblogid,receiver,pid);

                break;
        }
    }
    /**
     * The text is URL-encoded before sending, matching the decoding applied to responses in
     * onSuccess. The keyboard is hidden right after posting, but the comment bar is hidden only
     * when type 4 succeeds.
     */
    private void pinglunD(String blogid,String receiver,String pid ) {
        // 评论某个动态
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("content", Finals.toURLEncoded(mEditTextBody.getText().toString()))
                .add("blogid", blogid)
                .add("receiver", receiver)
                .add("pid", pid)
                .build();
        Log.e("biaoqing", Finals.toURLEncoded(mEditTextBody.getText().toString()));
        postAsynHttp(4, Finals.HTTP_URL + "msg/commentBlog", formBody);
        AppUtils.GoneKeyView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData, so the receiver does not stay registered
        // after the activity is destroyed.
        unregisterReceiver(donTaiShuanxin);
    }
}
