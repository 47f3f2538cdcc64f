/*
 * Shows a paged list of CaozuojiluBean records from the my/queryTdeal endpoint, ten per page.
 * Pull-down reloads from page 0 and pull-up appends the next page. The shared page counter is
 * changed before each request and read again in onSuccess, so each response is treated as
 * belonging to the page last asked for. Results collect in caozuojiluBeanList, which backs a new
 * adapter after each load. Tapping a row passes that list entry to JiluXiangqing under the "data"
 * extra.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.CaozuojiluAdapter02;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.CaozuojiluBean;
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
 * 余额。操作记录
 */

public class CaozuojiluActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
    @BindView(R.id.cuozuo_list)
    ListView cuozuoList;
    /**
     * Records from all loaded pages, created in initView and cleared only when a page-0 response
     * arrives; list positions in onItemClick index straight into it.
     */
    List<CaozuojiluBean> caozuojiluBeanList;
    @BindView(R.id.pullToRefreshView)
    PullToRefreshView pullToRefreshView;
    /**
     * Zero-based page index sent as pageindex; it alone decides which page the next response is
     * taken to be.
     */
    int page = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cuozuojilu;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        cuozuoList.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        caozuojiluBeanList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        getCaoZuojilu(page);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Both indicators are stopped whichever gesture started the request, since there is only
        // one request type.
        pullToRefreshView.onFooterRefreshComplete();
        pullToRefreshView.onHeaderRefreshComplete();
        switch (requestType) {
            case 0:
                try {
                    // A page-0 response replaces the list's contents, and later pages append to
                    // it.
                    if (page ==0){
                        caozuojiluBeanList.clear();
                    }
                    JSONObject object = new JSONObject(data);
                    JSONArray array = object.getJSONArray("data");
                    if (array.length() == 0) {
                        ToastUtils.showSingleLongToast("没有更多数据");
                        // On an empty first page the adapter is still set over the cleared list,
                        // so the screen shows no rows rather than old ones.
                        if (page == 0) {
                            cuozuoList.setAdapter(new CaozuojiluAdapter02(caozuojiluBeanList));
                        }
                        // Stepping back undoes the increment from onFooterRefresh, so the next
                        // pull-up asks for the same page again; e.g. page 3 comes back empty, page
                        // becomes 2, and the next pull requests 3.
                        page--;
                        break;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        // Each array element is turned back into a JSON string and mapped by Gson
                        // onto CaozuojiluBean.
                        CaozuojiluBean bean = GsonUtils.getInstance().fromJson(array.getString(i), CaozuojiluBean.class);
                        caozuojiluBeanList.add(bean);
                    }
                    // After each non-empty page a new adapter is built over the whole accumulated
                    // list.
                    cuozuoList.setAdapter(new CaozuojiluAdapter02(caozuojiluBeanList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Only a failed pull-up rolls the page back; page 0 stays 0, so a failed first load or
        // reload starts again from the beginning.
        if (page > 0) {
            page--;
        }
        pullToRefreshView.onFooterRefreshComplete();
        pullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        getCaoZuojilu(page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 0;
        getCaoZuojilu(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole record goes under "data", which JiluXiangqing reads back with
        // getSerializableExtra.
        startActivity(new Intent(CaozuojiluActivity.this, JiluXiangqing.class).putExtra("data", caozuojiluBeanList.get(position)));
    }

    /**
     * Posts the stored token, page size 10 and the given index as a form body without a loading
     * dialog; request type 0 sends the reply to case 0 of onSuccess.
     */
    private void getCaoZuojilu(int page) {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", page + "")
                .build();
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "my/queryTdeal", body);
    }
}
