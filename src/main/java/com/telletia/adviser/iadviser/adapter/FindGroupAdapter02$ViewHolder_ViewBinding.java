/*
 * Binds the three views of FindGroupAdapter02.ViewHolder: the constructor looks each one up by id
 * in the row view, casts it and stores it in the holder's field. unbind clears those fields and
 * the target reference, so a second unbind throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class FindGroupAdapter02$ViewHolder_ViewBinding<T extends FindGroupAdapter02.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FindGroupAdapter02$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.groupImage = Utils.findRequiredViewAsType(source, R.id.groupImage, "field 'groupImage'", CircleImageView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", TextView.class);
        target.groupJianjie = Utils.findRequiredViewAsType(source, R.id.groupJianjie, "field 'groupJianjie'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, which makes unbind usable once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.groupImage = null;
        target.groupName = null;
        target.groupJianjie = null;

        this.target = null;
    }
}
