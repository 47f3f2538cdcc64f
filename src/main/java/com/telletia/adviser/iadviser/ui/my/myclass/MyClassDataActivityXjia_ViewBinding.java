/*
 * Looks up the 22 views of the MyClassDataActivityXjia layout and stores them in that activity's
 * fields, then clears them again on `unbind`. The activity's `initView` and `onClick` read these
 * fields, so they are valid only between construction and `unbind`. A second `unbind` throws.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;

public class MyClassDataActivityXjia_ViewBinding<T extends MyClassDataActivityXjia> implements Unbinder {
  /**
   * Activity being bound. It is kept until `unbind` and set to null there, which is how a repeated
   * `unbind` is detected.
   */
  protected T target;

  @UiThread
  public MyClassDataActivityXjia_ViewBinding(T target, View source) {
    this.target = target;

    target.myclassTitle = Utils.findRequiredViewAsType(source, R.id.myclassTitle, "field 'myclassTitle'", TextView.class);
    target.newclassTitle = Utils.findRequiredViewAsType(source, R.id.newclassTitle, "field 'newclassTitle'", TextView.class);
    target.newClassdalei = Utils.findRequiredViewAsType(source, R.id.newClassdalei, "field 'newClassdalei'", TextView.class);
    target.newClassDalei = Utils.findRequiredViewAsType(source, R.id.newClassDalei, "field 'newClassDalei'", LinearLayout.class);
    target.newClassxiaolei = Utils.findRequiredViewAsType(source, R.id.newClassxiaolei, "field 'newClassxiaolei'", TextView.class);
    target.newClassXiaolei = Utils.findRequiredViewAsType(source, R.id.newClassXiaolei, "field 'newClassXiaolei'", LinearLayout.class);
    target.newClassshuliangText = Utils.findRequiredViewAsType(source, R.id.newClassshuliangText, "field 'newClassshuliangText'", TextView.class);
    target.newClassShuLiangLay = Utils.findRequiredViewAsType(source, R.id.newClassShuLiangLay, "field 'newClassShuLiangLay'", LinearLayout.class);
    target.newClassmuluText = Utils.findRequiredViewAsType(source, R.id.newClassmuluText, "field 'newClassmuluText'", TextView.class);
    target.newClassMuLuLay = Utils.findRequiredViewAsType(source, R.id.newClassMuLuLay, "field 'newClassMuLuLay'", LinearLayout.class);
    target.kekongLay = Utils.findRequiredViewAsType(source, R.id.kekongLay, "field 'kekongLay'", LinearLayout.class);
    target.newClassDanjia = Utils.findRequiredViewAsType(source, R.id.newClassDanjia, "field 'newClassDanjia'", TextView.class);
    target.newClassDanJiaLay = Utils.findRequiredViewAsType(source, R.id.newClassDanJiaLay, "field 'newClassDanJiaLay'", LinearLayout.class);
    target.newClassshichang = Utils.findRequiredViewAsType(source, R.id.newClassshichang, "field 'newClassshichang'", TextView.class);
    target.newClassDanjieshichangLay = Utils.findRequiredViewAsType(source, R.id.newClassDanjieshichangLay, "field 'newClassDanjieshichangLay'", LinearLayout.class);
    target.newClassbianjiAndDel = Utils.findRequiredViewAsType(source, R.id.newClassbianjiAndDel, "field 'newClassbianjiAndDel'", LinearLayout.class);
    target.newClassBianji = Utils.findRequiredViewAsType(source, R.id.newClassBianji, "field 'newClassBianji'", LinearLayout.class);
    target.newClassDel = Utils.findRequiredViewAsType(source, R.id.newClassDel, "field 'newClassDel'", LinearLayout.class);
    // Bound as an `EditText`, although the activity disables it and uses it only to show the
    // course description.
    target.newClassjianjieEdit = Utils.findRequiredViewAsType(source, R.id.newClassjianjieEdit, "field 'newClassjianjieEdit'", EditText.class);
    target.newClassFenmianImage = Utils.findRequiredViewAsType(source, R.id.newClassFenmianImage, "field 'newClassFenmianImage'", ImageView.class);
    target.newClassTuPians = Utils.findRequiredViewAsType(source, R.id.newClassTuPians, "field 'newClassTuPians'", MyGrideView.class);
    // Bound as a `TextView`. The activity sets its text from the status, then compares that text
    // in `onClick` to choose which status to request.
    target.newClassXiajia = Utils.findRequiredViewAsType(source, R.id.newClassXiajia, "field 'newClassXiajia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of silently succeeding, so each binding instance can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the fields assigned in the constructor, so the activity holds no views after
    // `unbind`.
    target.myclassTitle = null;
    target.newclassTitle = null;
    target.newClassdalei = null;
    target.newClassDalei = null;
    target.newClassxiaolei = null;
    target.newClassXiaolei = null;
    target.newClassshuliangText = null;
    target.newClassShuLiangLay = null;
    target.newClassmuluText = null;
    target.newClassMuLuLay = null;
    target.kekongLay = null;
    target.newClassDanjia = null;
    target.newClassDanJiaLay = null;
    target.newClassshichang = null;
    target.newClassDanjieshichangLay = null;
    target.newClassbianjiAndDel = null;
    target.newClassBianji = null;
    target.newClassDel = null;
    target.newClassjianjieEdit = null;
    target.newClassFenmianImage = null;
    target.newClassTuPians = null;
    target.newClassXiajia = null;

    // Releasing the activity reference lets it be collected and makes the null check above reject
    // any later call.
    this.target = null;
  }
}
