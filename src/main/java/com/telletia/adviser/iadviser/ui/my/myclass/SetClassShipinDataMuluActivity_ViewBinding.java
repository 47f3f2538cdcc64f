/*
 * Binds the eight annotated views of SetClassShipinDataMuluActivity by id from a root view, each
 * through Utils.findRequiredViewAsType, which fails when the id is missing or the view is not of
 * the stated class. The description string passed with each lookup names the field for that error.
 * unbind nulls the same eight fields and then drops the target, so a second call finds no target
 * and throws IllegalStateException. Every field assigned in the constructor is cleared in unbind,
 * and a view added to the activity needs a matching line in both places.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetClassShipinDataMuluActivity_ViewBinding<T extends SetClassShipinDataMuluActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetClassShipinDataMuluActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mcalssMuluTitle = Utils.findRequiredViewAsType(source, R.id.mcalssMuluTitle, "field 'mcalssMuluTitle'", TextView.class);
    target.classShipinMuluOk = Utils.findRequiredViewAsType(source, R.id.classShipinMuluOk, "field 'classShipinMuluOk'", TextView.class);
    target.keshuNumText = Utils.findRequiredViewAsType(source, R.id.keshuNumText, "field 'keshuNumText'", TextView.class);
    target.shipinMuluEdit = Utils.findRequiredViewAsType(source, R.id.shipinMuluEdit, "field 'shipinMuluEdit'", EditText.class);
    target.shipin = Utils.findRequiredViewAsType(source, R.id.shipin, "field 'shipin'", ImageView.class);
    target.mDhipinJindu = Utils.findRequiredViewAsType(source, R.id.mDhipinJindu, "field 'mDhipinJindu'", TextView.class);
    target.uploadVideo = Utils.findRequiredViewAsType(source, R.id.uploadVideo, "field 'uploadVideo'", TextView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.backIcon, "field 'backIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mcalssMuluTitle = null;
    target.classShipinMuluOk = null;
    target.keshuNumText = null;
    target.shipinMuluEdit = null;
    target.shipin = null;
    target.mDhipinJindu = null;
    target.uploadVideo = null;
    target.backIcon = null;

    this.target = null;
  }
}
