/*
 * Assigns each @BindView field of a BalanceActivity by looking up its view ID under the given
 * source view, with the TextView, LinearLayout or ImageView type that field expects. unbind clears
 * every one of these fields and then the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BalanceActivity_ViewBinding(T target, View source) {
		// The target is kept so that unbind can later null the same fields.
		this.target = target;

		// findRequiredViewAsType throws when the ID is absent from source or the view has another
		// type. The quoted field name is used in that exception's message.
		target.balanceCaozuo = Utils.findRequiredViewAsType(source, R.id.balance_caozuo, "field 'balanceCaozuo'", TextView.class);
		target.mJine = Utils.findRequiredViewAsType(source, R.id.m_jine, "field 'mJine'", TextView.class);
		target.balanceTixianLay = Utils.findRequiredViewAsType(source, R.id.balance_tixian_lay, "field 'balanceTixianLay'", LinearLayout.class);
		target.balanceYizhuanruLay = Utils.findRequiredViewAsType(source, R.id.balance_yizhuanru_lay, "field 'balanceYizhuanruLay'", LinearLayout.class);
		target.balanceDaizhuanruLay = Utils.findRequiredViewAsType(source, R.id.balance_daizhuanru_lay, "field 'balanceDaizhuanruLay'", LinearLayout.class);
		target.balanceZhifumimaLay = Utils.findRequiredViewAsType(source, R.id.balance_zhifumima_lay, "field 'balanceZhifumimaLay'", LinearLayout.class);
		target.balanceBangdingzhanghaoLay = Utils.findRequiredViewAsType(source, R.id.balance_bangdingzhanghao_lay, "field 'balanceBangdingzhanghaoLay'", LinearLayout.class);
		target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run, and the second call fails loudly instead of
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.balanceCaozuo = null;
		target.mJine = null;
		target.balanceTixianLay = null;
		target.balanceYizhuanruLay = null;
		target.balanceDaizhuanruLay = null;
		target.balanceZhifumimaLay = null;
		target.balanceBangdingzhanghaoLay = null;
		// With the fields nulled, any later use of these views through the activity fails.
		target.imgBack = null;

		this.target = null;
	}
}
