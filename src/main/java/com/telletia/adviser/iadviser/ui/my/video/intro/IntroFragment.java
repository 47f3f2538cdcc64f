/*
 * Shows the introduction tab of a course: title, teacher, price, description, a grid of tags, and
 * a section that changes with the course type. getInstance records the type in a static field
 * before creating the fragment. The owner later pushes the data in through refreshView once the
 * bound views exist; the lifecycle hooks here do nothing. The catalog link opens
 * ClassChapterActivity for the shown course.
 */
package com.telletia.adviser.iadviser.ui.my.video.intro;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.GuWenDetailsSummaryTagAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.VideoDetailsBean;

import java.util.List;

public class IntroFragment extends BaseFragment {

    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_teacher_name)
    TextView tvCourseTeacherName;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_intro)
    TextView tvCourseIntro;
    @BindView(R.id.layout_course_time)
    LinearLayout layoutCourseTime;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.grid_tag)
    GridView grid_tag;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_course_bottom_title)
    TextView tvCourseBottomTitle;
    @BindView(R.id.tv_course_bottom_content)
    TextView tvCourseBottomContent;
    @BindView(R.id.tv_course_catalog)
    TextView tvCourseCatalog;
    @BindView(R.id.layout_course_catalog)
    LinearLayout layoutCourseCatalog;

    private static IntroFragment introFragment;
    private GuWenDetailsSummaryTagAdapter tagAdapter;
    /**
     * Static, so it belongs to the class, not an instance: the type passed to the latest
     * getInstance call is what every refreshView switches on, and -1 matches no case.
     */
    private static int classType = -1;


    /**
     * Stores the type before creating the fragment, and also keeps the new fragment in the static
     * introFragment field.
     */
    public static IntroFragment getInstance(int type) {

        classType = type;
        introFragment = new IntroFragment();
        return introFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_intro;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Writes straight into the bound views, so it must run after binding. videoDetail is read only
     * for types 1, 2 and 4 and in the catalog click, which is why it is final.
     */
    public void refreshView(String CourseTitle, String teacherName, String courseIntr, String coursePrice,List<String> tags, final VideoDetailsBean.DataBean.VideoDetailBean videoDetail) {
        tvCourseName.setText(CourseTitle);
        tvCourseTeacherName.setText(teacherName);
        //视频简介设置
        tvCourseIntro.setText(courseIntr);
        // coursePrice must parse as a float; a non-numeric string makes parseFloat throw. Example:
        // "0" gives 0.0 and shows 免费 (free); "10" gives 10.0 and shows "10.0个豆", because the float
        // is concatenated, not the original text.
        float v = Float.parseFloat(coursePrice);
        tvCoursePrice.setText(v==0.0f ? "免费":v+"个豆");
        // A new adapter is made on each call, so a repeated refresh replaces the tag grid rather
        // than adding to it.
        tagAdapter = new GuWenDetailsSummaryTagAdapter();
        grid_tag.setAdapter(tagAdapter);
        tagAdapter.onRefresh(tags);

        // Types 0 and 3 hide the time row and show the catalog, 1 and 4 show the time row and hide
        // the catalog, and 2 shows both. Any other value leaves visibility and type text as the
        // layout had them.
        switch (classType) {
            case 0:
                layoutCourseTime.setVisibility(View.GONE);
                layoutCourseCatalog.setVisibility(View.VISIBLE);
                tvCourseType.setText("一对一");
                break;
            case 1:
                layoutCourseTime.setVisibility(View.VISIBLE);
                layoutCourseCatalog.setVisibility(View.GONE);
                tvCourseBottomTitle.setText("上课时间");
                // Joins the start time with the per-session length; for example, percoursetime 45
                // ends the text with "时长:45min".
                tvCourseBottomContent.setText(videoDetail.starttime + "   时长:" + videoDetail.percoursetime + "min");
                tvCourseType.setText("公开课");
                break;
            case 2:
                layoutCourseTime.setVisibility(View.VISIBLE);
                layoutCourseCatalog.setVisibility(View.VISIBLE);
                tvCourseBottomTitle.setText("有效期");
                tvCourseBottomContent.setText("此视频至购买之日起" + videoDetail.indate + "个月之内有效");
                tvCourseType.setText("视频课");
                break;
            case 3:
                layoutCourseTime.setVisibility(View.GONE);
                layoutCourseCatalog.setVisibility(View.VISIBLE);
                tvCourseType.setText("小班课");
                break;
            case 4:
                layoutCourseTime.setVisibility(View.VISIBLE);
                layoutCourseCatalog.setVisibility(View.GONE);
                tvCourseBottomTitle.setText("有效期");
                tvCourseBottomContent.setText("此视频至购买之日起" + videoDetail.indate + "个月之内有效");
                tvCourseType.setText("顾问服务");
                break;
        }

        /*查看课程章节*/
        tvCourseCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ClassChapterActivity.class);
                intent.putExtra("videoid", videoDetail.id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSuccess(int requestTyep, String json) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public String getFragmentName() {
        return "简介";
    }
}
