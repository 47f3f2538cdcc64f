/*
 * Turns subjects into their paramtext strings once, at construction, and shows them as the tag
 * grid's text cells. A null subjects list gives an empty grid.
 */
package com.telletia.adviser.iadviser.adapter;

import com.telletia.adviser.iadviser.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 分类选择的科目网格 (paramtext of each subject, as text cells)
 */
public class FindClassifyChildGridAdapter extends GuWenDetailsSummaryTagAdapter {

    public FindClassifyChildGridAdapter(List<TypeBean.DataBean.SubBeanX.SubBean> subjects) {
        List<String> names = new ArrayList<>();
        if (subjects != null) {
            for (TypeBean.DataBean.SubBeanX.SubBean subject : subjects) {
                // Cells keep the order of subjects.
                names.add(subject.paramtext);
            }
        }
        onRefresh(names);
    }
}
