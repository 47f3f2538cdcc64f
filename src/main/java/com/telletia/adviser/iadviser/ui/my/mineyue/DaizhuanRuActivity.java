/*
 * Shows a paged list of DaizhuanruBean items whose request path and title both come from the
 * launching Intent. Pull-down resets page to 0, pull-up increments it, and onSuccess reads it
 * again to decide whether to clear the list first. Items collect in daizhuanruBeanList behind a
 * new adapter after each load. An empty page leaves page as it is, so further pull-ups keep moving
 * the index forward.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.DaizhuanruAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.DaizhuanruBean;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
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
 * 待转入
 */

public class DaizhuanRuActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    @BindView(R.id.jinchuzhangTitle)
    TextView jinchuzhangTitle;
    @BindView(R.id.jinchuzhangListview)
    ListView jinchuzhangListview;
    @BindView(R.id.jinchuzhangPullToRefreshVieww)
    PullToRefreshView jinchuzhangPullToRefreshVieww;
    /**
     * Both come from the "title" and "url" extras; url is appended to Finals.HTTP_URL as the path
     * of every request.
     */
    String title;
    String url;
    List<DaizhuanruBean> daizhuanruBeanList;
    DaizhuanruAdapter daizhuanruAdapter;
    /**
     * Zero-based index sent as pageindex and read in onSuccess to tell a reload from an appended
     * page.
     */
    int page = 0;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_daizhuanru;
    }

    @Override
    protected void getIntents() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void setListener() {
        jinchuzhangPullToRefreshVieww.setOnHeaderRefreshListener(this);
        jinchuzhangPullToRefreshVieww.setOnFooterRefreshListener(this);
    }

    @Override
    protected void initView() {
        daizhuanruBeanList = new ArrayList<>();
        jinchuzhangTitle.setText(title);
    }

    @Override
    protected void initData() {
        getData(page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 0;
        getData(page);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        getData(page);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        jinchuzhangPullToRefreshVieww.onHeaderRefreshComplete();
        jinchuzhangPullToRefreshVieww.onFooterRefreshComplete();
        switch (requestType){
            case 0:
                try {
                    JSONArray array = new JSONObject(data).getJSONArray("data");
                    // On page 0 the list is cleared and an adapter over it is attached before the
                    // empty check, so an empty first page shows no rows instead of old ones.
                    if (page==0&&daizhuanruBeanList!=null){
                        daizhuanruBeanList.clear();
                        daizhuanruAdapter = new DaizhuanruAdapter(daizhuanruBeanList);
                        jinchuzhangListview.setAdapter(daizhuanruAdapter);
                    }
                    // page is not stepped back here; e.g. page 2 comes back empty and the next
                    // pull-up requests page 3.
                    if (array.length()==0){
                        ToastUtils.showLongToast("没有更多数据了~~");
                        break;
                    }
                    for (int i =0;i<array.length();i++){
                        DaizhuanruBean bean = GsonUtils.getInstance().fromJson(array.getString(i),DaizhuanruBean.class);
                        daizhuanruBeanList.add(bean);
                    }
                    // After each non-empty page a new adapter over the whole accumulated list
                    // replaces the old one.
                    daizhuanruAdapter = new DaizhuanruAdapter(daizhuanruBeanList);
                    jinchuzhangListview.setAdapter(daizhuanruAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // A failed pull-up undoes its increment so the same page is asked for again; page 0 is
        // never decremented.
        if (page > 0) {
            page--;
        }
        jinchuzhangPullToRefreshVieww.onHeaderRefreshComplete();
        jinchuzhangPullToRefreshVieww.onFooterRefreshComplete();
    }

    /**
     * Sends the token, page index and page size 10; the parameter shadows the field, but each
     * caller passes the field's current value.
     */
    private void getData(int page){
        RequestBody body = new FormBody.Builder()
                .add("token",SPUtils.getString("userToken"))
                .add("pageindex",page+"")
                .add("pagesize","10")
                .build();
        postAsynHttpNoDialog(0,Finals.HTTP_URL+url,body);
    }

}
