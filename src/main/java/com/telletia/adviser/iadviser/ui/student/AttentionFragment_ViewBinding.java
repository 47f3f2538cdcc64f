/*
 * Links AttentionFragment's two count labels, two "more" labels and two grids to views found by id
 * under a source view, and clears those links on unbind. The fragment's setListener and response
 * handlers dereference these fields, so binding must come before them and unbind after their last
 * use.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;

public class AttentionFragment_ViewBinding<T extends AttentionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, and the
    // quoted field name goes into that error message.
    target.attentionTextGuowenNum = Utils.findRequiredViewAsType(source, R.id.attention_text_guowen_num, "field 'attentionTextGuowenNum'", TextView.class);
    target.attentionTextGuowenMore = Utils.findRequiredViewAsType(source, R.id.attention_text_guowen_more, "field 'attentionTextGuowenMore'", TextView.class);
    target.attentionGridGuowens = Utils.findRequiredViewAsType(source, R.id.attention_grid_guowens, "field 'attentionGridGuowens'", MyGrideView.class);
    target.attentionTextXieshengNum = Utils.findRequiredViewAsType(source, R.id.attention_text_xiesheng_num, "field 'attentionTextXieshengNum'", TextView.class);
    target.attentionTextXieshengMore = Utils.findRequiredViewAsType(source, R.id.attention_text_xiesheng_more, "field 'attentionTextXieshengMore'", TextView.class);
    target.attentionGridXueshengs = Utils.findRequiredViewAsType(source, R.id.attention_grid_xueshengs, "field 'attentionGridXueshengs'", MyGrideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise try to clear an already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attentionTextGuowenNum = null;
    target.attentionTextGuowenMore = null;
    target.attentionGridGuowens = null;
    target.attentionTextXieshengNum = null;
    target.attentionTextXieshengMore = null;
    target.attentionGridXueshengs = null;

    // Dropping target releases the fragment and makes the guard above trip on a repeated call.
    this.target = null;
  }
}
