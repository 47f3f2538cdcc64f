/*
 * Loads the courses of the teacher whose id is held statically on GuWenDetailsActivity and shows
 * them in an expandable list with four fixed groups. initView builds the group titles and the
 * child container. initData posts a single request, and onSuccess parses it, builds one child list
 * per group and expands every group. Group titles and child lists are matched by position, so
 * their orders must agree.
 */
package com.telletia.adviser.iadviser.ui.guwendata.details;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassExpandListViewAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.ClassBean;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.MyExPandListView02;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 顾问课程
 */

public class ClassFragment extends BaseFragment {
    private MyExPandListView02 expandListView;
    private List<String> groupList=new ArrayList<>();
    private List<List<ClassBean.Beans>> childList;
    private ClassExpandListViewAdapter exAdapter;
    private ClassBean classBean;

    @Override
    public int getLayoutResId() {
        return R.layout.frament_class;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Titles in order are one-to-one, small class, public class and on-demand. Index i here
        // pairs with childList entry i added in onSuccess.
        groupList.add("一对一");
        groupList.add("小班课");
        groupList.add("公开课");
        groupList.add("点播课");
        childList=new ArrayList<>();
        expandListView = (MyExPandListView02) parentView.findViewById(R.id.expandListView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        RequestBody body = new FormBody
                .Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", GuWenDetailsActivity.id)
                .build();
        // Uses request type 1 only; onSuccess ignores any other value.
        postAsynHttpNoDialog(1, Finals.HTTP_URL+"my/teacherVideo", body);
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        switch (requestTyep){
            case 1:
                classBean = GsonUtils.getInstance().fromJson(data, ClassBean.class);
                // Added in the same order as groupList: onetoone to 一对一, miniclass to 小班课, publics
                // to 公开课, onclick to 点播课.
                childList.add(classBean.onetoone);
                childList.add(classBean.miniclass);
                childList.add(classBean.publics);
                childList.add(classBean.onclick);
                exAdapter=new ClassExpandListViewAdapter(groupList,childList);
                expandListView.setAdapter(exAdapter);
                // Expands every group so all courses show without tapping a header; the group
                // count comes from the adapter just built.
                for(int i=0;i<exAdapter.getGroupCount();i++){
                    expandListView.expandGroup(i);
                }
                expandListView.setFocusable(false);
                exAdapter.setOnViewClickListener(new ClassExpandListViewAdapter.onViewClickListener() {
                    @Override
                    public void onBuyClick(String videoId, String price, String teacherId, int groupPsition, int childrenPsition) {
                    }
                });
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }
}
