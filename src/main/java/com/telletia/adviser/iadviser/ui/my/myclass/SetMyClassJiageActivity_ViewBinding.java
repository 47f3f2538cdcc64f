/*
 * Binds SetMyClassJiageActivity's two EditTexts and two TextViews from source, and nulls them on
 * unbind. The constructor needs every id present with the stated type, and unbind may run only
 * once.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class SetMyClassJiageActivity_ViewBinding<T extends SetMyClassJiageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetMyClassJiageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mClassyuanjiage = Utils.findRequiredViewAsType(source, R.id.mClassyuanjiage, "field 'mClassyuanjiage'", EditText.class);
    target.mClassxianjiage = Utils.findRequiredViewAsType(source, R.id.mClassxianjiage, "field 'mClassxianjiage'", EditText.class);
    // classjiageOk and textView4 are checked only as TextViews, so a layout using a TextView
    // subclass such as Button also passes.
    target.classjiageOk = Utils.findRequiredViewAsType(source, R.id.classjiageOk, "field 'classjiageOk'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClassyuanjiage = null;
    target.mClassxianjiage = null;
    target.classjiageOk = null;
    target.textView4 = null;

    this.target = null;
  }
}
