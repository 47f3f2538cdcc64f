/*
 * Shows a paged grid of entries from a followUsers endpoint for MineAttentionActivity.userid, with
 * pull-down refresh and pull-up load-more. It runs the same paging scheme as the Guwen fragment,
 * with page and isAddMore shared by the refresh callbacks, getAllGuwen, onSuccess and onFail. Here
 * the response key is Ufollows, the list is created in initData, and a tap opens
 * UserDetailsActivity with a userId extra. Every successful load rebuilds the adapter and
 * registers a fresh NIM event observer that redraws the grid, and onDestroy removes that observer.
 */
package com.telletia.adviser.iadviser.ui.my.mineattention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.Attention_xuesherng_Adapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.AttentionXueshengBean;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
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
 * 我关注的学生
 * */
public class MineAttention_XueshengFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemClickListener{

    @BindView(R.id.attention_lay_refreshView)
    PullToRefreshView attention_lay_refreshView;
    @BindView(R.id.attention_guwen_grid)
    GridView attention_guwen_grid;//学生列表
    List<AttentionXueshengBean> attentionXueshengBeens;
    /**
     * Zero-based pageindex value; a load-more raises it before the request and rolls it back when
     * the result is empty or fails.
     */
    int page = 0;
    /**
     * Set by the footer callback and cleared by the header callback; it decides whether onSuccess
     * appends to the list or replaces it.
     */
    boolean isAddMore = false;
    Attention_xuesherng_Adapter attention_xuesherng_adapter;
    Observer<List<Event>> observerOnline;//网易云IM云状态有关的
    @Override
    public int getLayoutResId() {
        // Reuses the Guwen fragment's layout, which is why the grid field binds the
        // attention_guwen_grid id.
        return R.layout.fragment_attention_guwen;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        attention_lay_refreshView.setOnFooterRefreshListener(this);
        attention_lay_refreshView.setOnHeaderRefreshListener(this);
        attention_guwen_grid.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The list is created before the first request goes out, so onSuccess has a list to clear
        // or fill.
        attentionXueshengBeens = new ArrayList<>();
        getAllGuwen(0);
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        // Both the header and footer indicators are stopped, whichever gesture started the
        // request.
        attention_lay_refreshView.onHeaderRefreshComplete();
        attention_lay_refreshView.onFooterRefreshComplete();
        switch (requestTyep) {
            case 0:
                try {
                    // If Ufollows is absent, the exception is thrown before the list is touched,
                    // so the grid keeps its old rows.
                    JSONArray jsonArray = new JSONObject(data).getJSONArray("Ufollows");

                    // A refresh replaces the list. A load-more that returns an empty array steps
                    // page back. Example: page 3 returns [], page becomes 2, and the next pull-up
                    // requests page 3 again.
                    if (!isAddMore) {
                        attentionXueshengBeens.clear();
                    } else if (jsonArray.length() == 0) {
                        page--;
                        ToastUtils.showSingleLongToast("没有更多数据了~");
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AttentionXueshengBean attentionGuWenBean = GsonUtils.getInstance().fromJson(jsonArray.getString(i), AttentionXueshengBean.class);
                        attentionXueshengBeens.add(attentionGuWenBean);
                    }
                    // A new adapter over the same growing list is set after every load.
                    attention_xuesherng_adapter = new Attention_xuesherng_Adapter(attentionXueshengBeens);
                    attention_guwen_grid.setAdapter(attention_xuesherng_adapter);
                    // Registered again after each load; the previous observer is removed first.
                    registerEventObserver();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        attention_lay_refreshView.onHeaderRefreshComplete();
        attention_lay_refreshView.onFooterRefreshComplete();
        // Only a load-more advanced page, so only a load-more is undone here.
        if (isAddMore) {
            page--;
        }
    }

    /***
     * 根据id查找我关注的学生
     */
    private void getAllGuwen(int page) {
        // The parameter page shadows the field of the same name. Both branches send the token, the
        // shared userid, page size 18 and the given page. type only chooses between the two base
        // URLs and paths. The result comes back as request type 0.
        RequestBody requestBody;
        if(MineAttentionActivity.type.equals("0")){
            requestBody = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id",MineAttentionActivity.userid)
                    .add("pagesize","18")
                    .add("pageindex",""+page )
                    .build();
            postAsynHttp(0,Finals.HTTP_URL+"my/followUsers",requestBody);
        }else{
            requestBody = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id",MineAttentionActivity.userid)
                    .add("pagesize","18")
                    .add("pageindex",""+page )
                    .build();
            postAsynHttp(0,Finals.HTTP_URL_GEWEN+"personal/followUsers",requestBody);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry's id is passed as a string extra under the key "userId".
        startActivity(new Intent(getActivity(), UserDetailsActivity.class)
                .putExtra("userId",""+attentionXueshengBeens.get(position).getId()));
    }

    /***
     * 网易云IM云，注册监听学生上线状态
     */
    private void registerEventObserver() {
        // Removing the old observer before creating a new one keeps this fragment to one
        // registered observer at a time.
        if (observerOnline != null) {
            // 先注销上一次注册的监听，避免重复注册
            NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, false);
        }
        observerOnline = new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> events) {
                if(attention_xuesherng_adapter!=null){
                    attention_xuesherng_adapter.notifyDataSetChanged();
                }
            }
        };
        // true registers the observer, and onDestroy's call with false removes it.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this fragment's adapter after destruction.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        isAddMore = true;
        // Incremented before the request, so onSuccess or onFail can step it back.
        page++;
        getAllGuwen(page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        isAddMore = false;
        // Resetting to 0 means the next load-more continues from page 1.
        page = 0;
        getAllGuwen(0);
    }
}
