/*
 * Connects the ten view fields of a CoursewareActivity to views found in its layout, and releases
 * them later. The constructor resolves each field by resource id and expected class, failing with
 * the quoted field name in the message when a view is missing or has the wrong type. unbind sets
 * every field and the stored target to null, so any later unbind throws IllegalStateException, and
 * the activity must not touch these views afterwards.
 */
package com.telletia.adviser.iadviser.ui.my.minecourseware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView2;

public class CoursewareActivity_ViewBinding<T extends CoursewareActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CoursewareActivity_ViewBinding(T target, View source) {
        this.target = target;

        // mKeJianListview must be an XListView2, since the activity calls its refresh and
        // load-more methods.
        target.mKeJianListview = Utils.findRequiredViewAsType(source, R.id.mKeJianListview, "field 'mKeJianListview'", XListView2.class);
        target.addImageKeJian = Utils.findRequiredViewAsType(source, R.id.addImageKeJian, "field 'addImageKeJian'", ImageView.class);
        target.tvSelecteDate = Utils.findRequiredViewAsType(source, R.id.tv_selecte_date, "field 'tvSelecteDate'", TextView.class);
        target.tvClassMonth = Utils.findRequiredViewAsType(source, R.id.tv_class_month, "field 'tvClassMonth'", TextView.class);
        target.imgLastYear = Utils.findRequiredViewAsType(source, R.id.img_last_year, "field 'imgLastYear'", ImageView.class);
        target.imgNextYear = Utils.findRequiredViewAsType(source, R.id.img_next_year, "field 'imgNextYear'", ImageView.class);
        target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recyclerDate'", RecyclerView.class);
        target.linDate = Utils.findRequiredViewAsType(source, R.id.lin_date, "field 'linDate'", LinearLayout.class);
        target.tvTextView = Utils.findRequiredViewAsType(source, R.id.tv_textview, "field 'tvTextView'", TextView.class);
        target.tvDateLeft = Utils.findRequiredViewAsType(source, R.id.tv_date_left, "field 'tvDateLeft'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; throwing here stops a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mKeJianListview = null;
        target.addImageKeJian = null;
        target.tvSelecteDate = null;
        target.tvClassMonth = null;
        target.imgLastYear = null;
        target.imgNextYear = null;
        target.recyclerDate = null;
        target.linDate = null;
        target.tvTextView = null;
        target.tvDateLeft = null;

        this.target = null;
    }
}
