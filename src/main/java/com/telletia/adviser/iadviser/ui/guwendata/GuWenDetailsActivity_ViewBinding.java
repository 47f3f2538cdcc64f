/*
 * ButterKnife binding that fills three view fields of GuWenDetailsActivity from a source view and
 * clears them on unbind. The constructor must run before the fields are used, and unbind can
 * succeed only once.
 */
package com.telletia.adviser.iadviser.ui.guwendata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class GuWenDetailsActivity_ViewBinding<T extends GuWenDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GuWenDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
        // view has a different type.
        target.img_liaotian = Utils.findRequiredViewAsType(source, R.id.img_liaotian, "field 'img_liaotian'", ImageView.class);
        target.guwendataOnlineType = Utils.findRequiredViewAsType(source, R.id.guwendataOnlineType, "field 'guwendataOnlineType'", ImageView.class);
        target.relaTeacherGg = Utils.findRequiredViewAsType(source, R.id.rela_teacher_bg, "field 'relaTeacherGg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_liaotian = null;
        target.guwendataOnlineType = null;
        target.relaTeacherGg = null;

        // Dropping the target reference is what makes a repeated unbind hit the null check above.
        this.target = null;
    }
}
