/*
 * Lists the user's orders in pages of ten, filtered by course type (videotype) and order state
 * (ostatus) picked in two radio groups. Every load goes through initData, which posts pager,
 * videotype and ostatus to my/queryVorder using requestTypes as the request type. onSuccess then
 * replaces the adapter's rows for type 1 or appends them for type 2. A filter change or a
 * pull-down restarts at page 0 with type 1, a pull-up advances the page with type 2, and onFail
 * rolls back a failed advance. Adapter callbacks either post pay reminders (type 5) or open the
 * rating screen, whose RESULT_OK reissues the current query.
 */
package com.telletia.adviser.iadviser.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.OrderListAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.OrderListBean;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 描述： 订单列表
 */
public class OrderListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    @BindView(R.id.iv_header_back)
    BackImageView ivHeaderBack;
    @BindView(R.id.radio_one_to_one)
    RadioButton radioOneToOne;
    @BindView(R.id.radio_small)
    RadioButton radioSmall;
    @BindView(R.id.radio_public)
    RadioButton radioPublic;
    @BindView(R.id.radio_video)
    RadioButton radioVideo;
    @BindView(R.id.radio_fuwu)
    RadioButton radioFuwu;
    @BindView(R.id.all_order)
    RadioButton allOrder;
    @BindView(R.id.wating_pay_order)
    RadioButton watingPayOrder;
    @BindView(R.id.jingxing_order)
    RadioButton jingxingOrder;
    @BindView(R.id.wating_comment_order)
    RadioButton watingCommentOrder;
    @BindView(R.id.group_order)
    RadioGroup groupOrder;
    @BindView(R.id.list_order)
    ListView listOrder;
    @BindView(R.id.refresh_layout)
    PullToRefreshView refreshLayout;
    @BindView(R.id.radio_class_type)
    RadioGroup radioClassType;
    /**
     * Zero-based page index with a page size of 10. A pull-down or a filter change resets it to 0.
     */
    private int pager = 0;
    /**
     * The course-type filter sent as videotype; it stays an empty string until a class-type radio
     * is checked.
     */
    private String videotype = "";
    /**
     * The order-state filter: "" for all orders, otherwise "0", "1" or "2" from the order radio
     * group.
     */
    private String ostatus = "";
    /**
     * The last parsed response; onSuccess uses only its data list.
     */
    private OrderListBean listBean;
    private OrderListAdapter orderListAdapter;
    /**
     * The request type initData posts with: 1 replaces the list and 2 appends a page. Every
     * initData call in this class sets it first.
     */
    private int requestTypes = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setOnFooterRefreshListener(this);
        /*班型选择回调*/
        radioClassType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A filter change starts again at page 0 and replaces the rows instead of
                // appending them.
                pager = 0;
                requestTypes = 1;
                switch (checkedId) {
                    case R.id.radio_one_to_one://一对一
                        videotype = "0";
                        jingxingOrder.setVisibility(View.VISIBLE);
                        initData();
                        break;
                    case R.id.radio_small://小班
                        videotype = "4";
                        jingxingOrder.setVisibility(View.VISIBLE);
                        initData();
                        break;
                    case R.id.radio_public://公开
                        videotype = "1";
                        jingxingOrder.setVisibility(View.VISIBLE);
                        initData();
                        break;
                    case R.id.radio_video://视频
                        videotype = "2";
                        // For video courses the in-progress option is hidden. If that filter is
                        // active, checking all orders fires groupOrder's listener, which clears
                        // ostatus and issues the load, so this branch makes no initData call of
                        // its own.
                        if (ostatus.equals("1")) {
                            allOrder.setChecked(true);
                        } else {
                            jingxingOrder.setVisibility(View.GONE);
                            initData();
                        }
                        break;
                    case R.id.radio_fuwu://服务
                        videotype = "3";
                        jingxingOrder.setVisibility(View.VISIBLE);
                        initData();
                        break;
                }
            }
        });
        /*订单列表选择回调*/
        groupOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pager = 0;
                requestTypes = 1;
                switch (checkedId) {
                    case R.id.all_order://全部
                        ostatus = "";
                        initData();
                        break;
                    case R.id.wating_pay_order://待支付
                        ostatus = "0";
                        initData();
                        break;
                    case R.id.jingxing_order://进行中
                        ostatus = "1";
                        initData();
                        break;
                    case R.id.wating_comment_order://待评价
                        ostatus = "2";
                        initData();
                        break;
                }
            }
        });
        /*ListView里按钮点击回调监听*/
        orderListAdapter.setOnItemViewClickListener(new OrderListAdapter.onItemViewClickListener() {
            @Override
            public void remindPay(String vorder, String videoid) {
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("vorder", vorder)
                        .add("vorderid", videoid)
                        .build();
                // Type 5 only triggers a toast in onSuccess; if it fails, onFail still stops both
                // refresh indicators.
                postAsynHttp(5, Finals.HTTP_URL + "my/noticePay", body);
            }

            @Override
            public void jingXingComment(String videoid, String userid) {
                // The result comes back through onActivityResult, which reloads on RESULT_OK
                // whatever the request code.
                startActivityForResult(new Intent(OrderListActivity.this, OrderPingjiaActivity.class)
                        .putExtra("videoid", videoid)
                        .putExtra("userid", userid),110);
            }
        });
    }

    @Override
    protected void initView() {
        orderListAdapter = new OrderListAdapter();
        listOrder.setAdapter(orderListAdapter);
    }

    @Override
    protected void initData() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", "" + pager)
                .add("videotype", videotype)
                .add("ostatus", ostatus)
                .build();
        // For example, after two pull-ups with the one-to-one filter, this posts pageindex 2,
        // videotype "0" and the current ostatus with request type 2.
        postAsynHttp(requestTypes, Finals.HTTP_URL + "my/queryVorder", body);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Every success is parsed as an order list before the type is checked, including type 5
        // reminder responses.
        listBean = GsonUtils.getInstance().fromJson(data, OrderListBean.class);
        switch (requestType) {
            case 1:
                refreshLayout.onHeaderRefreshComplete();
                // Type 1 replaces the rows and type 2 appends the next page; each closes its own
                // pull indicator first.
                orderListAdapter.onRefreshData(listBean.data);
                break;
            case 2:
                refreshLayout.onFooterRefreshComplete();
                orderListAdapter.onLoadMoreData(listBean.data);
                break;
            case 5:
                ToastUtils.showSingleToast("提醒成功");
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Both refresh indicators are stopped, whichever request failed.
        refreshLayout.onHeaderRefreshComplete();
        refreshLayout.onFooterRefreshComplete();
        // Only a failed page advance is undone. onFooterRefresh raised pager, so lowering it makes
        // the next pull-up ask for the same page again: pager 0 becomes 1 on pull-up and returns
        // to 0 on failure.
        if (requestTyep == 2) {
            pager--;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pager = 0;
        requestTypes = 1;
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page index is raised before the request, and onFail lowers it again if the request
        // fails.
        pager++;
        requestTypes = 2;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Repeats initData's query with the current pager and requestTypes, using the variant
        // without a progress dialog; the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("pagesize", "10")
                    .add("pageindex", "" + pager)
                    .add("videotype", videotype)
                    .add("ostatus", ostatus)
                    .build();
            postAsynHttpNoDialog(requestTypes, Finals.HTTP_URL + "my/queryVorder", body);
        }
    }
}
