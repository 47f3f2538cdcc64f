/*
 * Binds a ClassChapterActivity's listView and tvHeaderTitle to the views with those ids under
 * source, failing at construction if either is missing or of the wrong type, and clears both
 * fields in unbind, which throws if called a second time.
 */
package com.telletia.adviser.iadviser.ui.my.video.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class ClassChapterActivity_ViewBinding<T extends ClassChapterActivity> implements Unbinder {
  /**
   * Set to null as unbind's last step.
   */
  protected T target;

  @UiThread
  public ClassChapterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvHeaderTitle = null;

    this.target = null;
  }
}
