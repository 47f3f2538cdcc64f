/*
 * Shows two grids for the user whose id is in UserDetailsActivity.userId: the advisers and the
 * students that user follows. Loading is chained. initData sends request 0 for advisers, and only
 * the success branch for request 0 sends request 1 for students, so a failed first request leaves
 * the second unsent. Each response is parsed into a bean field, and the item click handler later
 * indexes that field by grid position.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.OtherAttentionGwAdapter;
import com.telletia.adviser.iadviser.adapter.OtherAttentionXsAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.OtherAttentonGwBean;
import com.telletia.adviser.iadviser.bean.OtherAttentonXsBean;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.my.mineattention.MineAttentionActivity;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class AttentionFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set from request 0's response and read by onItemClick, so it stays null until that response
     * arrives.
     */
    OtherAttentonGwBean otherAttentonGwBean;
    OtherAttentonXsBean otherAttentonXsBean;
    @BindView(R.id.attention_text_guowen_num)
    TextView attentionTextGuowenNum;
    @BindView(R.id.attention_text_guowen_more)
    TextView attentionTextGuowenMore;
    @BindView(R.id.attention_grid_guowens)
    MyGrideView attentionGridGuowens;
    @BindView(R.id.attention_text_xiesheng_num)
    TextView attentionTextXieshengNum;
    @BindView(R.id.attention_text_xiesheng_more)
    TextView attentionTextXieshengMore;
    @BindView(R.id.attention_grid_xueshengs)
    MyGrideView attentionGridXueshengs;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_userattention;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Both "more" labels share one click handler, and both grids share one item handler that tells
     * them apart by the grid's id.
     */
    @Override
    protected void setListener() {
        attentionTextGuowenMore.setOnClickListener(this);
        attentionTextXieshengMore.setOnClickListener(this);
        attentionGridGuowens.setOnItemClickListener(this);
        attentionGridXueshengs.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        AuttentionGuWen();
    }

    @Override
    public void onClick(View v) {
        // The handler ignores which label was tapped, so either one opens the same screen with the
        // same user id, title "关注" and type "1".
        startActivity(new Intent(getActivity(), MineAttentionActivity.class).putExtra("userid", UserDetailsActivity.userId).putExtra("title", "关注").putExtra("type", "1"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.attention_grid_guowens:
                // position indexes the same list the adapter was built from, so it maps to the
                // tapped adviser, and the id becomes a string through + "".
                startActivity(new Intent(getActivity(), GuWenDetailsActivity.class).putExtra("id", otherAttentonGwBean.getTfollows().get(position).getId() + ""));
                break;
            case R.id.attention_grid_xueshengs:
                startActivity(new Intent(getActivity(), UserDetailsActivity.class).putExtra("userId", otherAttentonXsBean.getUfollows().get(position).getId() + ""));
                break;
        }
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        // Request codes match those passed to postAsynHttp, 0 for advisers and 1 for students, and
        // any other code is ignored.
        switch (requestTyep) {
            case 0:
                otherAttentonGwBean = GsonUtils.getInstance().fromJson(data, OtherAttentonGwBean.class);
                setOtherAuttentionGw();
                AuttentionXuesheng();
                break;
            case 1:
                otherAttentonXsBean = GsonUtils.getInstance().fromJson(data, OtherAttentonXsBean.class);
                setOtherAuttentionXs();
                break;
        }
    }


    /**
     * Failures are ignored, so the grids keep whatever they showed before.
     */
    @Override
    protected void onFail(int requestTyep) {


    }


    /**
     * Asks for the first page (index 0) of at most 6 followed advisers, sending the stored user
     * token and the shown user's id.
     */
    private void AuttentionGuWen() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", UserDetailsActivity.userId)
                .add("pageindex","0")
                .add("pagesize","6")
                .build();
        postAsynHttp(0, Finals.HTTP_URL_GEWEN + "personal/followTeachers", formBody);

    }

    private void AuttentionXuesheng() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", UserDetailsActivity.userId)
                .add("pageindex","0")
                .add("pagesize","6")
                .build();
        postAsynHttp(1, Finals.HTTP_URL_GEWEN + "personal/followUsers", formBody);

    }

    private void setOtherAuttentionGw() {
        // The count in the heading is the size of this response's list, so four items give
        // "顾问(4)".
        attentionTextGuowenNum.setText("顾问(" + otherAttentonGwBean.getTfollows().size() + ")");
        attentionGridGuowens.setAdapter(new OtherAttentionGwAdapter(otherAttentonGwBean.getTfollows()));
    }

    private void setOtherAuttentionXs() {
        attentionTextXieshengNum.setText("学生(" + otherAttentonXsBean.getUfollows().size() + ")");
        attentionGridXueshengs.setAdapter(new OtherAttentionXsAdapter(otherAttentonXsBean.getUfollows()));
    }
}
