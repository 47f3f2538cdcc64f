/*
 * Renders a teacher overview from a GuWenDetailsBean passed in the "data" argument: introduction,
 * tag grid, student grid, comment list and created-group list, each with its own adapter. Counts
 * and the score appear in the section headings. It makes no network requests, and onSuccess and
 * onFail are empty. Its three "more" links open AllStudentActivity, AllCommentActivity and
 * DetailsMoreGroupActivity with the extras those screens read in getIntents.
 */
package com.telletia.adviser.iadviser.ui.guwendata.details;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.FindGroupAdapter;
import com.telletia.adviser.iadviser.adapter.GuWenDetailsSummaryStudentAdapter;
import com.telletia.adviser.iadviser.adapter.GuWenDetailsSummaryTagAdapter;
import com.telletia.adviser.iadviser.adapter.GuWenSummaryCommentAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.GuWenDetailsBean;
import com.telletia.adviser.iadviser.ui.guwendata.AllCommentActivity;
import com.telletia.adviser.iadviser.ui.guwendata.AllStudentActivity;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;

/**
 * 顾问概述
 */

public class SummaryFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvSummary;
    private GridView grid_student;
    private ListViewForScrollView  list_comment;
    /**
     * Set only in initBundle. It stays null when no arguments or no "data" entry were supplied,
     * yet both initData and the group link read it.
     */
    private GuWenDetailsBean detailsBean;
    private GuWenDetailsSummaryStudentAdapter studentAdapter;
    private GuWenDetailsSummaryTagAdapter tagAdapter;
    private GuWenSummaryCommentAdapter commentAdapter;
    private GridView grid_tag;
    private TextView tv_student_size;
    private TextView tv_score;
    private ListViewForScrollView list_group;
    private FindGroupAdapter groupAdapter;
    private TextView tv_group;

    @Override
    public int getLayoutResId() {
        return R.layout.frament_summary;
    }

    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            // The cast throws if something other than a GuWenDetailsBean was stored under "data".
            detailsBean= (GuWenDetailsBean) getArguments().getSerializable("data");
        }
    }

    @Override
    protected void initView() {
        tvSummary = (TextView) parentView.findViewById(R.id.tv_summary);
        grid_student = (GridView) parentView.findViewById(R.id.grid_student);
        grid_tag = (GridView) parentView.findViewById(R.id.grid_tag);
        tv_student_size = (TextView) parentView.findViewById(R.id.tv_student_size);
        tv_score = (TextView) parentView.findViewById(R.id.tv_score);
        tv_group = (TextView) parentView.findViewById(R.id.tv_group);
        list_comment = (ListViewForScrollView) parentView.findViewById(R.id.list_comment);
        list_group = (ListViewForScrollView) parentView.findViewById(R.id.list_group);
        // The three "more" labels share this fragment as their listener; onClick tells them apart
        // by view id.
        parentView.findViewById(R.id.tv_more_student).setOnClickListener(this);
        parentView.findViewById(R.id.tv_more_comment).setOnClickListener(this);
        parentView.findViewById(R.id.tv_more_group).setOnClickListener(this);
        studentAdapter = new GuWenDetailsSummaryStudentAdapter();
        grid_student.setAdapter(studentAdapter);
        tagAdapter = new GuWenDetailsSummaryTagAdapter();
        grid_tag.setAdapter(tagAdapter);
        commentAdapter = new GuWenSummaryCommentAdapter();
        list_comment.setAdapter(commentAdapter);
        groupAdapter = new FindGroupAdapter();
        list_group.setAdapter(groupAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tvSummary.setText(detailsBean.detail.introduction);
        studentAdapter.onRefresh(detailsBean.stulist);
        // Counts come from the bean's totals, not list sizes. For example, totalstu 25 shows
        // "学生(25)" whatever stulist holds.
        tv_student_size.setText("学生("+detailsBean.totalstu+")");
        // For example, a score of 4.5 becomes "评价(4.5分)".
        tv_score.setText("评价("+detailsBean.detail.score+"分)");
        tv_group.setText("创建的群("+detailsBean.totalchatgroup+")");
        tagAdapter.onRefresh(detailsBean.detail.tlabel);
        commentAdapter.onRefresh(detailsBean.commentlist);
        groupAdapter.onRefresh(detailsBean.chatgrouplist);
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_more_student:
                Intent intent = new Intent(activity, AllStudentActivity.class);
                // The student and comment screens both read this value with getStringExtra("id"),
                // so it is the id held statically on GuWenDetailsActivity.
                intent.putExtra("id", GuWenDetailsActivity.id);
                activity.startActivity(intent);
                break;
            case R.id.tv_more_comment:
                Intent comment = new Intent(activity, AllCommentActivity.class);
                comment.putExtra("id", GuWenDetailsActivity.id);
                activity.startActivity(comment);
                break;
            case R.id.tv_more_group:
                Intent group = new Intent(activity, DetailsMoreGroupActivity.class);
                // DetailsMoreGroupActivity reads "tnumber", so the group screen is keyed by the
                // teacher number from the bean rather than by the id.
                group.putExtra("tnumber",detailsBean.detail.tnumber);
                activity.startActivity(group);
                break;
        }
    }
}
