/*
 * Binds and releases the views of ChatRoomInfoActivity. The constructor looks up each view by id
 * in source, casts it to the field's type and assigns it to the target's @BindView field, and
 * unbind sets those same fields back to null. The description string passed with each lookup names
 * the field for the error raised when a view is absent or of the wrong type.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;

public class ChatRoomInfoActivity_ViewBinding<T extends ChatRoomInfoActivity> implements Unbinder {
	/**
	 * Set by the constructor and cleared at the end of unbind; null marks the bindings as
	 * released.
	 */
	protected T target;

	@UiThread
	public ChatRoomInfoActivity_ViewBinding(T target, View source) {
		this.target = target;

		// A missing id or a mismatched type fails here, at bind time, not at first use.
		target.chatroomUserPics = Utils.findRequiredViewAsType(source, R.id.chatroom_userPics, "field 'chatroomUserPics'", MyGrideView.class);
		target.QunNum = Utils.findRequiredViewAsType(source, R.id.QunNum, "field 'QunNum'", TextView.class);
		target.QunShenghe = Utils.findRequiredViewAsType(source, R.id.QunShenghe, "field 'QunShenghe'", ImageView.class);
		target.Qunxiaoxidaqao = Utils.findRequiredViewAsType(source, R.id.Qunxiaoxidaqao, "field 'Qunxiaoxidaqao'", ImageView.class);
		target.QunId = Utils.findRequiredViewAsType(source, R.id.QunId, "field 'QunId'", TextView.class);
		target.QunName = Utils.findRequiredViewAsType(source, R.id.QunName, "field 'QunName'", TextView.class);
		target.QunIcon = Utils.findRequiredViewAsType(source, R.id.QunIcon, "field 'QunIcon'", CircleImageView.class);
		target.QunJianjie = Utils.findRequiredViewAsType(source, R.id.QunJianjie, "field 'QunJianjie'", TextView.class);
		target.qunxiangqing_Qubainji = Utils.findRequiredViewAsType(source, R.id.qunxiangqing_Qubainji, "field 'qunxiangqing_Qubainji'", TextView.class);
		target.QunNameLay = Utils.findRequiredViewAsType(source, R.id.QunNameLay, "field 'QunNameLay'", LinearLayout.class);
		target.QunIconLay = Utils.findRequiredViewAsType(source, R.id.QunIconLay, "field 'QunIconLay'", LinearLayout.class);
		target.jiesanqunText = Utils.findRequiredViewAsType(source, R.id.jiesanqunText, "field 'jiesanqunText'", TextView.class);
		target.qunChengyuanLay = Utils.findRequiredViewAsType(source, R.id.qunChengyuanLay, "field 'qunChengyuanLay'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call finds target already null and throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.chatroomUserPics = null;
		target.QunNum = null;
		target.QunShenghe = null;
		target.Qunxiaoxidaqao = null;
		target.QunId = null;
		target.QunName = null;
		target.QunIcon = null;
		target.QunJianjie = null;
		target.qunxiangqing_Qubainji = null;
		target.QunNameLay = null;
		target.QunIconLay = null;
		target.jiesanqunText = null;
		target.qunChengyuanLay = null;

		// Clearing the reference last is what makes a repeated unbind detectable.
		this.target = null;
	}
}
