/*
 * Binds the six views of one course-detail row to the fields of a
 * KaiKeXiangqingAdapter.ViewHolder, and later releases them. The constructor looks up each id in
 * the inflated row and casts it to the field's type. Butter Knife fails with an error if a view is
 * missing or of the wrong type. unbind nulls the same fields and then the stored target, so it can
 * succeed only once per binding.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class KaiKeXiangqingAdapter$ViewHolder_ViewBinding<T extends KaiKeXiangqingAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Kept so unbind can reach the holder; a null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public KaiKeXiangqingAdapter$ViewHolder_ViewBinding(T target, View source) {
        super();
        this.target = target;
        // The quoted field description only feeds the error message raised when this id is absent
        // from the row or holds another view type.
        target.kaikeNum = Utils.findRequiredViewAsType(source, R.id.kaike_num, "field 'kaikeNum'",
                TextView.class);
        target.kaikeFangjianId = Utils.findRequiredViewAsType(source, R.id.kaike_fangjianId, "field 'kaikeFangjianId'",
                TextView.class);
        target.kaikeTouxiangs = Utils.findRequiredViewAsType(source, R.id.kaike_touxiangs, "field 'kaikeTouxiangs'",
                GridView.class);
        target.kaikeZongkeshi = Utils.findRequiredViewAsType(source, R.id.kaike_zongkeshi, "field 'kaikeZongkeshi'",
                TextView.class);
        target.kaikeShengyukeshi = Utils.findRequiredViewAsType(source, R.id.kaike_shengyukeshi, "field 'kaikeShengyukeshi'",
                TextView.class);
        target.tvCourseXiaoHaoJiLu = Utils.findRequiredViewAsType(source, R.id.tv_course_xiaohao_jilu, "field 'tvCourseXiaoHaoJiLu'",
                TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind call lands here, because the first one ends by nulling target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.kaikeNum = null;
        target.kaikeFangjianId = null;
        target.kaikeTouxiangs = null;
        target.kaikeZongkeshi = null;
        target.kaikeShengyukeshi = null;
        target.tvCourseXiaoHaoJiLu = null;
        // Cleared after the fields so the guard above stops any later unbind before it touches the
        // holder.
        this.target = null;
    }
}
