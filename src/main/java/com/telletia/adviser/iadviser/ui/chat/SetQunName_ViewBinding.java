/*
 * Binds the five views SetQunName uses, including the emoji-aware edit box, looking each up by id
 * in the source view and casting it to its declared type. unbind releases them by setting every
 * field back to null and clearing the target.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.wxapi.ContainsEmojiEditText;

public class SetQunName_ViewBinding<T extends SetQunName> implements Unbinder {
  protected T target;

  @UiThread
  public SetQunName_ViewBinding(T target, View source) {
    this.target = target;

    target.setUserinfoSetName = Utils.findRequiredViewAsType(source, R.id.set_userinfo_setName, "field 'setUserinfoSetName'", TextView.class);
    target.setUserinfoOk = Utils.findRequiredViewAsType(source, R.id.set_userinfo_ok, "field 'setUserinfoOk'", TextView.class);
    target.setUserinfoSetName02 = Utils.findRequiredViewAsType(source, R.id.set_userinfo_setName02, "field 'setUserinfoSetName02'", TextView.class);
    // The content field is looked up as ContainsEmojiEditText, so the layout's view with this id
    // must be of that type or the lookup fails.
    target.setUserinfoContent = Utils.findRequiredViewAsType(source, R.id.set_userinfo_content, "field 'setUserinfoContent'", ContainsEmojiEditText.class);
    target.setUserinfoIntro = Utils.findRequiredViewAsType(source, R.id.set_userinfo_intro, "field 'setUserinfoIntro'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The first call clears target, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setUserinfoSetName = null;
    target.setUserinfoOk = null;
    target.setUserinfoSetName02 = null;
    target.setUserinfoContent = null;
    target.setUserinfoIntro = null;

    this.target = null;
  }
}
