/*
 * ButterKnife binder that fills four activity fields from the layout: title, chapter list, confirm
 * button and select-all text. It clears them on unbind. The activity must not use these fields
 * after unbind, since they are then null, and a repeated unbind throws.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class SelectClassChapterActivity_ViewBinding<T extends SelectClassChapterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectClassChapterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.listViewChapter = Utils.findRequiredViewAsType(source, R.id.listView_chapter, "field 'listViewChapter'", ListView.class);
    target.btConfirmChapter = Utils.findRequiredViewAsType(source, R.id.bt_confirm_chapter, "field 'btConfirmChapter'", Button.class);
    target.tvAllSelecteChapter = Utils.findRequiredViewAsType(source, R.id.tv_all_selecte_chapter, "field 'tvAllSelecteChapter'", TextView.class);
  }

  /**
   * The target is read into a local before the check so the fields are cleared on one reference,
   * and the target is dropped only after all four fields are nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.listViewChapter = null;
    target.btConfirmChapter = null;
    target.tvAllSelecteChapter = null;

    this.target = null;
  }
}
