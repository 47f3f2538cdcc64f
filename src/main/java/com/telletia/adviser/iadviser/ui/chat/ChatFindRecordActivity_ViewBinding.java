/*
 * Binds the three views of ChatFindRecordActivity by id into its fields and clears them again. The
 * constructor uses required lookups, so a missing id or a view of another type throws instead of
 * leaving a field null. unbind nulls the fields and then the target, and a second call throws
 * because no target remains.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class ChatFindRecordActivity_ViewBinding<T extends ChatFindRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatFindRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.chat_record_edit_input = Utils.findRequiredViewAsType(source, R.id.chat_record_edit_input, "field 'chat_record_edit_input'", EditText.class);
    target.chat_record_listview = Utils.findRequiredViewAsType(source, R.id.chat_record_listview, "field 'chat_record_listview'", ListView.class);
    target.chat_record_text_meijieguo = Utils.findRequiredViewAsType(source, R.id.chat_record_text_meijieguo, "field 'chat_record_text_meijieguo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null-target check makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.chat_record_edit_input = null;
    target.chat_record_listview = null;
    target.chat_record_text_meijieguo = null;

    // Dropping the target last is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
