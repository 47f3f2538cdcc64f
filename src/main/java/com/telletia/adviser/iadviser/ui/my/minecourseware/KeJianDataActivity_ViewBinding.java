/*
 * Binds the activity's four views from the inflated layout by id, each cast to its field's type,
 * and clears them again on unbind.
 */
package com.telletia.adviser.iadviser.ui.my.minecourseware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

import org.askerov.dynamicgrid.DynamicGridView;

public class KeJianDataActivity_ViewBinding<T extends KeJianDataActivity> implements Unbinder {
    protected T target;

    @UiThread
    public KeJianDataActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws if the id is missing or the view
        // has another type, and it names the field in the message.
        target.kejian_back = Utils.findRequiredViewAsType(source, R.id.kejian_back, "field 'kejian_back'", ImageView.class);
        target.photo_grid = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photo_grid'", DynamicGridView.class);
        target.suosouTest = Utils.findRequiredViewAsType(source, R.id.suosou_test, "field 'suosouTest'", ImageView.class);
        target.kejainbaocun = Utils.findRequiredViewAsType(source, R.id.kejainbaocun, "field 'kejainbaocun'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws because target is nulled at the end; the four fields are nulled
        // so the activity stops holding the views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.kejian_back = null;
        target.photo_grid = null;
        target.suosouTest = null;
        target.kejainbaocun = null;

        this.target = null;
    }
}
