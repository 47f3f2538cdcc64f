/*
 * Lists a user's posts one page at a time and lets the viewer comment on one. Request 0 loads a
 * page of 10 for the id in UserDetailsActivity.userId, and a footer, added once enough items
 * arrive, raises page and asks for the next page. A comment tap stores the post and opens the
 * comment bar, and the send button posts request 4 for that post. The page field is shared by the
 * loader, the footer, onSuccess and onFail, which lower it after an empty or failed later page.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.DongTaiAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.DongTaiBean;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;
import com.telletia.adviser.iadviser.utils.AppUtils;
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

public class DongtaiFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Rebuilt from scratch for each response, so it holds only the latest page.
     */
    List<DongTaiBean> dongTaiBeanList;
    @BindView(R.id.mlistview)
    ListViewForScrollView mlistview;
    private DongTaiAdapter dongTaiAdapter;
    /**
     * Index of the last page asked for. It starts at 0, the footer raises it, and an empty or
     * failed later page lowers it.
     */
    int page = 0;
    @BindView(R.id.edittext_body)
    EditText mEditTextBody;
    @BindView(R.id.bt_send_comment)
    Button btSendComment;
    @BindView(R.id.lin_comment)
    LinearLayout linComment;

    public DongtaiFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_userfans;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        btSendComment.setOnClickListener(this);
        // Any touch on the list hides the comment bar and keyboard, and returning false leaves the
        // touch to the list so scrolling and clicks still work.
        mlistview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                linComment.setVisibility(View.GONE);
                AppUtils.GoneKeyView(getActivity());
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        httpGetDongTaiById(page);
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        try {
            // The body is URL-decoded before it is parsed as JSON.
            JSONObject jsonObject = new JSONObject(Finals.toURLDecoded(data));
            switch (requestTyep) {
                case 0:
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    dongTaiBeanList = new ArrayList<>();
                    // Page 0 is shown even when empty, but a later empty page is not, so the
                    // adapter keeps the previous page. For example, if the footer raises page to 2
                    // and the reply holds no items, page drops back to 1 and a toast says there is
                    // no more data.
                    if (page == 0 || jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DongTaiBean dongTaiBean = GsonUtils.getInstance().fromJson(jsonArray.getString(i), DongTaiBean.class);
                            dongTaiBeanList.add(dongTaiBean);
                        }

                        // A new adapter is set for every shown page, so the list holds only this
                        // page and the comment listener is attached again just below.
                        dongTaiAdapter = new DongTaiAdapter(dongTaiBeanList, getActivity());
                        mlistview.setAdapter(dongTaiAdapter);

                        setDongtaiListener();
                        // This runs after every non-empty page, and a footer is added when that
                        // page holds at least 6 items and no footer is shown yet.
                        addFootView();
                    } else {
                        page--;
                        ToastUtils.showSingleLongToast("没有更多数据了~");
                    }
                    break;
                case 4:
                    mEditTextBody.setText("");
                    ToastUtils.showSingleLongToast("评论成功");
                    linComment.setVisibility(View.GONE);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The post whose comment action was tapped last, whose sender, id and pid the send handler
     * reads.
     */
    private DongTaiBean dongTaiCommentBean;

    private void setDongtaiListener() {

        dongTaiAdapter.setOnItemCommentClickListener(new DongTaiAdapter.OnItemCommentClickListener() {
            @Override
            public void onItemComment(int position, DongTaiBean dongTaiBean) {

                dongTaiCommentBean = dongTaiBean;
                linComment.setVisibility(View.VISIBLE);
                mEditTextBody.setFocusable(true);
                mEditTextBody.setFocusableInTouchMode(true);
                mEditTextBody.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEditTextBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the soft keyboard when it is hidden, so the viewer can
                // type at once.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
    }

    @Override
    protected void onFail(int requestTyep) {
        // Undoes the footer's increment so the next tap asks for the same page again. If page 1
        // fails, page returns to 0 and the next tap requests page 1 again. Failures of request 4
        // change nothing.
        if (requestTyep == 0 && page > 0) {
            page--;
        }
    }

    private void httpGetDongTaiById(int page) {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", UserDetailsActivity.userId)
                .add("pageindex", page + "")
                .add("pagesize", "10")
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/otherBlogs", formBody);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's @BindView fields to the root view returned by
        // BaseFragment.onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void addFootView() {
        // A footer is added only when the loaded page holds at least 6 items and none exists yet.
        if (dongTaiBeanList.size() >= 6 && mlistview.getFooterViewsCount() == 0) {
            View footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footerview, null);
            mlistview.addFooterView(footView);
            // Each tap advances page before sending the request, which is why onSuccess and onFail
            // lower it again when nothing comes back.
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page++;
                    httpGetDongTaiById(page);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_comment:
                // Relies on dongTaiCommentBean having been set by a comment tap on an item.
                String receiver = dongTaiCommentBean.getSender();
                String pblogid = dongTaiCommentBean.getId();
                String pid = dongTaiCommentBean.getPid();
                pinglunD(pblogid, receiver, pid);
                break;
        }
    }

    /**
     * Sends the text URL-encoded as request 4, replying to the post's sender and passing the
     * post's id and pid. The keyboard is hidden at once, without waiting for the reply.
     */
    private void pinglunD(String blogid, String receiver, String pid) {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("content", Finals.toURLEncoded(mEditTextBody.getText().toString()))
                .add("blogid", blogid)
                .add("receiver", receiver)
                .add("pid", pid)
                .build();
        Log.e("biaoqing", Finals.toURLEncoded(mEditTextBody.getText().toString()));
        postAsynHttp(4, Finals.HTTP_URL + "msg/commentBlog", formBody);
        AppUtils.GoneKeyView(getActivity());
    }
}
