/*
 * Shows an adviser's name, grade, introduction and picture, using values passed in through
 * refreshView; the fragment loads nothing itself. Its lifecycle hooks and network callbacks are
 * empty, so the bound views change only when refreshView is called, and that call needs the views
 * already bound.
 */
package com.telletia.adviser.iadviser.ui.my.video.teacher;

import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.telletia.adviser.iadviser.MyApplication;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.VideoDetailsBean;
import com.telletia.adviser.iadviser.ui.weight.roundedimageview.RoundedImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.List;

public class TeacherFragment extends BaseFragment {


    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_grade)
    TextView tvTeacherGrade;
    @BindView(R.id.tv_teacher_intro)
    TextView tvTeacherIntro;
    @BindView(R.id.iv_teacher_icon)
    RoundedImageView ivTeacherIcon;

    public TeacherFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_teacher;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Sets four views from the given values, and video must be non-null because its teacherid is
     * read. The name view ends up with the value returned by getUserRemarks, since the second
     * setText replaces the first.
     */
    public void refreshView(String teacherName, List<String> laber, String teacherIntro, String teacherPic, final VideoDetailsBean.DataBean.VideoDetailBean video) {

        tvTeacherName.setText(teacherName);
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(teacherName, video.teacherid);
        tvTeacherName.setText(userRemarks);
        // The grade is built only for a three-item list, from item 1 followed by item 0, so
        // ["A","B","C"] shows "BA". For any other size the view keeps its earlier text.
        if (laber.size() == 3) {
            tvTeacherGrade.setText(laber.get(1) + laber.get(0));
        }
        tvTeacherIntro.setText(teacherIntro);
        // 网络请求图片
        Picasso.with(MyApplication.mContext)
                .load(Finals.IMAGE_URL + teacherPic)
                .error(R.mipmap.pic_jiazaishibai_icon)
                .into(ivTeacherIcon);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
    }

    @Override
    protected void onFail(int requestTyep) {
    }

    @Override
    public String getFragmentName() {
        // Fixed label returned as this fragment's name, meaning "adviser".
        return "顾问";
    }


}
