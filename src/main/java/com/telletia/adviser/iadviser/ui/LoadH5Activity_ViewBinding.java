/*
 * ButterKnife binder that copies the WebView and the header title from the inflated layout into
 * the activity's fields. unbind nulls them again; calling unbind a second time throws
 * IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class LoadH5Activity_ViewBinding<T extends LoadH5Activity> implements Unbinder {
  protected T target;

  /**
   * Both ids must exist in the source view with the stated types, or the lookup throws and names
   * the field.
   */
  @UiThread
  public LoadH5Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.tvHeaderTitle = null;

    this.target = null;
  }
}
