/*
 * Looks up five views of a BangdingZhanghaoActivity by ID under the source view and assigns them,
 * typed as TextView or EditText, to its @BindView fields. unbind nulls those fields and then the
 * target.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class BangdingZhanghaoActivity_ViewBinding<T extends BangdingZhanghaoActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BangdingZhanghaoActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the ID is missing or the view has another type, and the exception
		// message quotes the field name.
		target.srttingTextSetpayPwdNext = Utils.findRequiredViewAsType(source, R.id.srtting_text_setpayPwd_next, "field 'srttingTextSetpayPwdNext'", TextView.class);
		target.settingEditPhone = Utils.findRequiredViewAsType(source, R.id.setting_edit_phone, "field 'settingEditPhone'", EditText.class);
		target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
		target.setPayYZM = Utils.findRequiredViewAsType(source, R.id.setPayYZM, "field 'setPayYZM'", EditText.class);
		target.sendYzm = Utils.findRequiredViewAsType(source, R.id.send_yzm, "field 'sendYzm'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target null and throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.srttingTextSetpayPwdNext = null;
		target.settingEditPhone = null;
		target.textView = null;
		target.setPayYZM = null;
		// Once sendYzm is null, the countdown's onTick and onFinish skip their work.
		target.sendYzm = null;

		this.target = null;
	}
}
