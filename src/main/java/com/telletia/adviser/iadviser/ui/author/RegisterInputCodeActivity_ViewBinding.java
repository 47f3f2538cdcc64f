/*
 * Connects RegisterInputCodeActivity's annotated view fields to views in the inflated layout, and
 * later releases them. The constructor looks up each view by id in source and assigns it cast to
 * the field's type. unbind sets the same fields to null and drops target, so it can succeed only
 * once.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class RegisterInputCodeActivity_ViewBinding<T extends RegisterInputCodeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RegisterInputCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Lookup fails if the id is missing from source; the quoted field name is used in that
        // error message.
        target.tvRegisterBack = Utils.findRequiredViewAsType(source, R.id.tv_register_back, "field 'tvRegisterBack'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit1'", EditText.class);
        target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'edit2'", EditText.class);
        target.edit3 = Utils.findRequiredViewAsType(source, R.id.edit_3, "field 'edit3'", EditText.class);
        target.edit4 = Utils.findRequiredViewAsType(source, R.id.edit_4, "field 'edit4'", EditText.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.brRegister = Utils.findRequiredViewAsType(source, R.id.br_register, "field 'brRegister'", Button.class);
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRegisterBack = null;
        target.tvUserPhone = null;
        target.edit1 = null;
        target.edit2 = null;
        target.edit3 = null;
        target.edit4 = null;
        target.tvCountDown = null;
        target.brRegister = null;
        target.tvXieyi = null;

        this.target = null;
    }
}
