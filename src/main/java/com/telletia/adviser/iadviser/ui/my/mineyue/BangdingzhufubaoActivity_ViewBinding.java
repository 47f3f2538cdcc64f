/*
 * Binds the account EditText and the confirm TextView of a BangdingzhufubaoActivity by ID from the
 * source view; unbind clears both fields and the target.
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

public class BangdingzhufubaoActivity_ViewBinding<T extends BangdingzhufubaoActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BangdingzhufubaoActivity_ViewBinding(T target, View source) {
		this.target = target;

		// A missing ID or a view of another type makes the lookup throw, with the field named in
		// the message.
		target.zhifubaozhanghao = Utils.findRequiredViewAsType(source, R.id.zhifubaozhanghao, "field 'zhifubaozhanghao'", EditText.class);
		target.bangdingZfbOk = Utils.findRequiredViewAsType(source, R.id.bangding_zfb_ok, "field 'bangdingZfbOk'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind twice throws here, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.zhifubaozhanghao = null;
		target.bangdingZfbOk = null;

		this.target = null;
	}
}
