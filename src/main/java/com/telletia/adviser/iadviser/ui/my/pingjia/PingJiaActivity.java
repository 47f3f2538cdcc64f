/*
 * Shows the user's comment ratings in a pull-to-refresh list with a header of score, totals and
 * star breakdown, and lets the user reply to a comment. The two radio groups pick the endpoint
 * (received or sent) and a filter. Each change resets to the first page and calls initData, which
 * posts token, page size, filter and page index to the chosen URL under a request tag. onSuccess
 * dispatches on that tag: 1 replaces the list, 2 appends a page and 5 records a reply. The reply
 * flow has two steps: onReplyClick stores the target row and comment id, then the send button
 * posts the text with that id.
 */
package com.telletia.adviser.iadviser.ui.my.pingjia;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.PingJiaListAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.PingJiaBean;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.yyx.beautifylib.utils.DisplayUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PingJiaActivity extends BaseActivity implements PingJiaListAdapter.onReplyClickListener , View.OnClickListener {
    @BindView(R.id.get_pingjia)
    RadioButton getPingjia;
    @BindView(R.id.give_pingjia)
    RadioButton givePingjia;
    @BindView(R.id.pingjia_type)
    RadioGroup pingjiaType;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    PullToRefreshView refresh;
    @BindView(R.id.tv_start_num)
    TextView tvStartNum;
    @BindView(R.id.rating_score)
    RatingBar ratingScore;
    @BindView(R.id.tv_all_pingjia)
    TextView tvAllPingjia;
    @BindView(R.id.progress5)
    ProgressBar progress5;
    @BindView(R.id.progress4)
    ProgressBar progress4;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.progress2)
    ProgressBar progress2;
    @BindView(R.id.progress1)
    ProgressBar progress1;
    @BindView(R.id.radio_pingjia_type)
    RadioGroup radioPingjiaType;
    @BindView(R.id.pingjia_all)
    RadioButton pingjiaAll;
    @BindView(R.id.pingjia_good)
    RadioButton pingjiaGood;
    @BindView(R.id.pingjia_zhong)
    RadioButton pingjiaZhong;
    @BindView(R.id.pingjia_bad)
    RadioButton pingjiaBad;
    @BindView(R.id.lin_reply)
    LinearLayout linReply;
    @BindView(R.id.tv_send_reply)
    TextView tvSendReply;
    @BindView(R.id.edit_reply)
    EditText editReply;
    private PingJiaListAdapter pingjiaAdapter;
    /**
     * Page index sent to the server, starting at 0; footer pulls raise it by one and onFail undoes
     * that raise when the append request fails.
     */
    private int pageindex=0;
    /**
     * Tag passed to postAsynHttp and handed back to onSuccess or onFail: 1 replaces the list with
     * a first page and 2 appends the next page; replies use the separate tag 5.
     */
    private int requestTypes=1;
    private PingJiaBean pingJiaBean;
    /**
     * Filter sent as querytype: empty for all comments, or "0", "1" or "2" as picked in
     * radioPingjiaType.
     */
    private String querytype="";
    /**
     * Endpoint path appended to Finals.HTTP_URL; the top radio group switches it between the
     * received and sent comment lists.
     */
    private String requestUrl="my/receiveComments";
    /**
     * Row index and comment id captured by onReplyClick; position picks the row updated after a
     * reply succeeds, and parentid is posted with the reply.
     */
    private int position;
    private int parentid;
    /**
     * Reply text kept from the tap that sent it, so onSuccess case 5 can show it locally without
     * reloading.
     */
    private String input;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pingjia_list;
    }

    @Override
    protected void getIntents() {
    }

    @Override
    protected void setListener() {
        pingjiaType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Either tab restarts at page 0 with tag 1, so the new list replaces the old one
                // instead of being appended to it; querytype is kept across tabs.
                switch (checkedId) {
                    case R.id.get_pingjia:
                        pageindex=0;
                        requestTypes=1;
                        requestUrl="my/receiveComments";
                        initData();
                        break;
                    case R.id.give_pingjia:
                        pageindex=0;
                        requestTypes=1;
                        requestUrl="my/sendComments";
                        initData();
                        break;

                }
            }
        });
        radioPingjiaType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.pingjia_all:
                        querytype="";
                        break;
                    case R.id.pingjia_good:
                        querytype="0";
                        break;
                    case R.id.pingjia_zhong:
                        querytype="1";
                        break;
                    case R.id.pingjia_bad:
                        querytype="2";
                        break;
                }
                pageindex=0;
                requestTypes=1;
                initData();
            }
        });
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageindex=0;
                requestTypes=1;
                initData();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageindex++;
                requestTypes=2;
                initData();
            }
        });
        // pingjiaAdapter is created in initView, so initView must have run before this line or the
        // call throws a NullPointerException.
        pingjiaAdapter.setOnReplyClickListener(this);
        tvSendReply.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        pingjiaAdapter = new PingJiaListAdapter();
        listView.setAdapter(pingjiaAdapter);
    }

    @Override
    protected void initData() {
        // pagesize is fixed at 10, and pageindex is sent as text, so the first page goes out as
        // "0".
        RequestBody body = new FormBody.Builder().add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("querytype",querytype)
                .add("pageindex",pageindex+"")
                .build();
        postAsynHttp(requestTypes, Finals.HTTP_URL+requestUrl, body);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType){
            case 1:
                refresh.onHeaderRefreshComplete();
                pingJiaBean = GsonUtils.getInstance().fromJson(data, PingJiaBean.class);
                setDataView();
                // The first page replaces the adapter contents, while case 2 appends its page to
                // those already loaded. The header stats follow the newest response in both cases.
                pingjiaAdapter.onRefresh(pingJiaBean.data);
                break;
            case 2:
                refresh.onFooterRefreshComplete();
                PingJiaBean page = GsonUtils.getInstance().fromJson(data, PingJiaBean.class);
                // This is null when no first page has loaded, for example after tag 1 failed; in
                // that case the new page is kept alone.
                if (pingJiaBean != null) {
                    // Inserting the older items at index 0 keeps them ahead of the new page. With
                    // 10 loaded and 10 new, the list holds 20 in server order, while the totals
                    // shown come from the new response.
                    page.data.addAll(0, pingJiaBean.data);
                }
                pingJiaBean = page;
                setDataView();
                pingjiaAdapter.onRefresh(pingJiaBean.data);
                break;
            case 5:
                // The reply is built locally with only its content, using the text captured at
                // send time, and attached to the row chosen in onReplyClick, so the list shows it
                // without a refetch.
                PingJiaBean.DataBean.Reply reply=new PingJiaBean.DataBean.Reply();
                reply.content=input;
                pingJiaBean.data.get(position).reply.add(reply);
                pingjiaAdapter.onRefresh(pingJiaBean.data);
                // The input bar is hidden only after success; on failure it stays open with the
                // typed text.
                linReply.setVisibility(View.GONE);
                editReply.setHint("");
                DisplayUtils.hideKeyboard(this,editReply);
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Both indicators are stopped whatever the tag, since either a header or a footer pull may
        // be pending.
        refresh.onHeaderRefreshComplete();
        refresh.onFooterRefreshComplete();
        if (requestTyep == 2) {
            // Rolls back the footer increment, so the next pull asks for the same page again.
            pageindex--;
        }
    }
    /**
     * Fills the header from the latest bean, so callers must assign pingJiaBean first.
     */
    private void setDataView() {
        tvStartNum.setText(pingJiaBean.score + "分");
        ratingScore.setRating(pingJiaBean.score);
        tvAllPingjia.setText("评价:" + pingJiaBean.allsum + "条");
        // Each fraction is scaled by 100 and truncated toward zero by the cast; for example, 0.456
        // gives 45.
        progress1.setProgress((int) (pingJiaBean.onepercent * 100.0));
        progress2.setProgress((int) (pingJiaBean.twopercent * 100.0));
        progress3.setProgress((int) (pingJiaBean.threepercent * 100.0));
        progress4.setProgress((int) (pingJiaBean.fourpercent * 100.0));
        progress5.setProgress((int) (pingJiaBean.fivepercent * 100.0));

        pingjiaAll.setText("全部(" + pingJiaBean.allsum + ")");
        pingjiaGood.setText("好评(" + pingJiaBean.goodsum + ")");
        pingjiaZhong.setText("中评(" + pingJiaBean.midsum + ")");
        pingjiaBad.setText("差评(" + pingJiaBean.badsum + ")");
    }


    @Override
    public void onReplyClick(int position,int parentid) {
        this.position=position;
        this.parentid=parentid;
        DisplayUtils.isKeyboradShow(this);
        linReply.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
            // Only tvSendReply registers this listener, so v is not checked. Empty text sends
            // nothing, and input is replaced on every tap.
            input = editReply.getText().toString();
            if (!TextUtils.isEmpty(input)){
                RequestBody body=new FormBody.Builder()
                        .add("token",SPUtils.getString("userToken"))
                        .add("content",input)
                        .add("parentid",""+parentid).build();
                postAsynHttp(5,Finals.HTTP_URL+"my/replyComment",body);
            }
    }
}
