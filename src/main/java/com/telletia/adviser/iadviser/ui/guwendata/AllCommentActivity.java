/*
 * Shows a paged list of reviews, and their overall score, for the item whose id arrives in the
 * "id" extra. Pull-to-refresh resets to page 0, and load-more advances the page; both set
 * requestType and then call initData, which posts the token, id, page size and page index. The
 * result comes back through onSuccess or onFail with the same requestType. That value decides
 * which list indicator is stopped and which adapter path gets the data.
 */
package com.telletia.adviser.iadviser.ui.guwendata;

import android.widget.RatingBar;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.GuWenMoreCommentListAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.CommentBean;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

//  列表
public class AllCommentActivity extends BaseActivity {
    private XListView listView;
    private TextView tv_header_title;
    private GuWenMoreCommentListAdapter commentListAdapter;
    /**
     * Zero-based page index sent as pageindex. With requestType starting at 1, an initData call
     * made before any gesture asks for page 0 as a refresh.
     */
    private int pagerIndex = 0;
    /**
     * 1 means refresh and 2 means load more. It is passed with the request and returned to
     * onSuccess and onFail to route the result.
     */
    private int requestType = 1;
    private String id;
    private CommentBean commentBean;
    private TextView tv_score;
    private RatingBar rating_score;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void getIntents() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void setListener() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pagerIndex = 0;
                requestType = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request is sent, so a failure has to undo it in onFail.
                pagerIndex++;
                requestType = 2;
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        tv_score = (TextView) findViewById(R.id.tv_score);
        listView = (XListView) findViewById(R.id.listView);
        rating_score = (RatingBar) findViewById(R.id.rating_score);
        tv_header_title.setText("全部评价");
        commentListAdapter = new GuWenMoreCommentListAdapter();
        listView.setAdapter(commentListAdapter);
    }

    @Override
    protected void initData() {
        RequestBody body = new FormBody
                .Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", id)
                .add("pagesize","10")
                .add("pageindex",pagerIndex+"")
                .build();
        postAsynHttpNoDialog(requestType, Finals.HTTP_URL_GEWEN+"homepage/teacherComment", body);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        commentBean = GsonUtils.getInstance().fromJson(data, CommentBean.class);
        switch (requestType){
            case 1:
                listView.stopRefresh();
                // Both cases update the score, so the header follows the latest response. For
                // example, a score of 4.5 shows "4.5分" and 4.5 stars.
                tv_score.setText(commentBean.score+"分");
                rating_score.setRating((float) commentBean.score);
                commentListAdapter.onRefresh(commentBean.data);
                break;
            case 2:
                listView.stopLoadMore();
                tv_score.setText(commentBean.score+"分");
                rating_score.setRating((float) commentBean.score);
                commentListAdapter.onLoadMore(commentBean.data);
                break;

        }
    }

    @Override
    protected void onFail(int requestTyep) {
        switch (requestTyep){
            case 1:
                listView.stopRefresh();
                break;
            case 2:
                // Undoes the increment from onLoadMore. At page 2, a load-more asks for page 3; if
                // it fails, the index falls back to 2, and the next load-more asks for page 3
                // again.
                pagerIndex--;
                listView.stopLoadMore();
                break;
        }
    }
}
