/*
 * Lists the current user's followers in a grid, loads them page by page from the server and opens
 * a detail screen on tap. Header and footer pulls set page and call getFans. onSuccess or onFail
 * then ends both refresh animations and settles page, so page names the last page held in fans.
 * The adapter wraps the same fans list, so each change is followed by notifyDataSetChanged.
 */
package com.telletia.adviser.iadviser.ui.my.minefans;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.Attention_xuesherng_Adapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.AttentionXueshengBean;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 我的粉丝: the users who follow me (my/myFans, paged 18 at a time); a tap opens the user's page.
 */
public class MineFansActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
    private PullToRefreshView refreshFans;
    private GridView gridFans;
    /**
     * fansAdapter reads this list directly, so it is changed in place and never replaced.
     */
    private List<AttentionXueshengBean> fans = new ArrayList<>();
    private Attention_xuesherng_Adapter fansAdapter;
    /**
     * Zero-based index of the last page requested. It is rolled back when a later page fails or
     * comes back empty.
     */
    private int page = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mine_fans;
    }

    @Override
    protected void getIntents() {
        ((TextView) findViewById(R.id.tv_fans_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        refreshFans = (PullToRefreshView) findViewById(R.id.refresh_fans);
        gridFans = (GridView) findViewById(R.id.grid_fans);
        fansAdapter = new Attention_xuesherng_Adapter(fans);
        gridFans.setAdapter(fansAdapter);
    }

    @Override
    protected void setListener() {
        refreshFans.setOnHeaderRefreshListener(this);
        refreshFans.setOnFooterRefreshListener(this);
        gridFans.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        getFans();
    }

    private void getFans() {
        // Every request uses type 0. The token comes from stored preferences, pageindex is the
        // current page, and each page holds 18 rows.
        postAsynHttp(0, Finals.HTTP_URL + "my/myFans", new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "18")
                .add("pageindex", "" + page)
                .build());
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Both indicators stop before parsing starts, so a malformed response still ends the
        // spinner.
        refreshFans.onHeaderRefreshComplete();
        refreshFans.onFooterRefreshComplete();
        try {
            JSONArray jsonArray = new JSONObject(data).getJSONArray("data");
            // A page-0 reply replaces the list, which is how a header refresh drops stale rows.
            if (page == 0) {
                fans.clear();
            } else if (jsonArray.length() == 0) {
                page--;
                ToastUtils.showSingleLongToast("没有更多数据了~");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                fans.add(GsonUtils.getInstance().fromJson(jsonArray.getString(i), AttentionXueshengBean.class));
            }
            fansAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(int requestType) {
        // A failed page 0 leaves page at 0. A failed later page steps back one, so the next footer
        // pull asks for that same page again.
        if (page > 0) {
            page--;
        }
        refreshFans.onHeaderRefreshComplete();
        refreshFans.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 0;
        getFans();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        getFans();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fans directly, since the adapter shows that list in order.
        AttentionXueshengBean fan = fans.get(position);
        // 顾问编号以 t 开头,学生以 u 开头
        startActivity(fan.getNumber().startsWith("t") ? new Intent(this, GuWenDetailsActivity.class).putExtra("id", fan.getId())
                : new Intent(this, UserDetailsActivity.class).putExtra("userId", fan.getId()));
    }
}
