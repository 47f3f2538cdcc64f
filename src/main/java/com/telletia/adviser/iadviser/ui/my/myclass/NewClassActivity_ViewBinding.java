/*
 * Looks up the views of the NewClassActivity layout, assigns them to that activity's fields, and
 * clears the same fields on `unbind`. There are 27 type-checked lookups plus two plain `View`
 * lookups, and `unbind` resets all 29. Field names are shared with the detail-screen binding, but
 * several are bound to different view classes here. After the first `unbind`, the instance throws
 * on any further call.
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

public class NewClassActivity_ViewBinding<T extends NewClassActivity> implements Unbinder {
  /**
   * Activity being bound. It stays set until `unbind`, and null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public NewClassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Here `newclassTitle` is an `EditText`, while `MyClassDataActivityXjia_ViewBinding` binds the
    // same field name as a `TextView`. Each binding follows its own activity's layout.
    target.newclassTitle = Utils.findRequiredViewAsType(source, R.id.newclassTitle, "field 'newclassTitle'", EditText.class);
    target.newClassDalei = Utils.findRequiredViewAsType(source, R.id.newClassDalei, "field 'newClassDalei'", LinearLayout.class);
    target.newClassXiaolei = Utils.findRequiredViewAsType(source, R.id.newClassXiaolei, "field 'newClassXiaolei'", LinearLayout.class);
    target.newClassLeiXingText = Utils.findRequiredViewAsType(source, R.id.newClassLeiXingText, "field 'newClassLeiXingText'", TextView.class);
    target.newClassLeiXingLay = Utils.findRequiredViewAsType(source, R.id.newClassLeiXingLay, "field 'newClassLeiXingLay'", LinearLayout.class);
    target.newClassShuLiangLay = Utils.findRequiredViewAsType(source, R.id.newClassShuLiangLay, "field 'newClassShuLiangLay'", LinearLayout.class);
    target.newClassMuLuLay = Utils.findRequiredViewAsType(source, R.id.newClassMuLuLay, "field 'newClassMuLuLay'", LinearLayout.class);
    target.newClassDanJiaLay = Utils.findRequiredViewAsType(source, R.id.newClassDanJiaLay, "field 'newClassDanJiaLay'", LinearLayout.class);
    target.newClassDanjieshichangLay = Utils.findRequiredViewAsType(source, R.id.newClassDanjieshichangLay, "field 'newClassDanjieshichangLay'", LinearLayout.class);
    // Also an `EditText` here, and nothing in this binding disables it.
    target.newClassjianjieEdit = Utils.findRequiredViewAsType(source, R.id.newClassjianjieEdit, "field 'newClassjianjieEdit'", EditText.class);
    target.newClassFenmianImage = Utils.findRequiredViewAsType(source, R.id.newClassFenmianImage, "field 'newClassFenmianImage'", ImageView.class);
    target.newClassTuPians = Utils.findRequiredViewAsType(source, R.id.newClassTuPians, "field 'newClassTuPians'", MyGrideView.class);
    // `newClassOk` has no counterpart in the detail-screen binding.
    target.newClassOk = Utils.findRequiredViewAsType(source, R.id.newClassOk, "field 'newClassOk'", TextView.class);
    target.newClassdalei = Utils.findRequiredViewAsType(source, R.id.newClassdalei, "field 'newClassdalei'", TextView.class);
    target.newClassxiaolei = Utils.findRequiredViewAsType(source, R.id.newClassxiaolei, "field 'newClassxiaolei'", TextView.class);
    target.kekongLay = Utils.findRequiredViewAsType(source, R.id.kekongLay, "field 'kekongLay'", LinearLayout.class);
    target.newClassshuliangText = Utils.findRequiredViewAsType(source, R.id.newClassshuliangText, "field 'newClassshuliangText'", TextView.class);
    target.newClassmuluText = Utils.findRequiredViewAsType(source, R.id.newClassmuluText, "field 'newClassmuluText'", TextView.class);
    target.myclassTitle = Utils.findRequiredViewAsType(source, R.id.myclassTitle, "field 'myclassTitle'", TextView.class);
    target.newClassDanjia = Utils.findRequiredViewAsType(source, R.id.newClassDanjia, "field 'newClassDanjia'", TextView.class);
    target.newClassshichang = Utils.findRequiredViewAsType(source, R.id.newClassshichang, "field 'newClassshichang'", TextView.class);
    // `newClassrenshu` through `newClassYouxiangqiLay` are six views that the detail-screen
    // binding does not look up. Their ids must still exist in this layout, or binding fails.
    target.newClassrenshu = Utils.findRequiredViewAsType(source, R.id.newClassrenshu, "field 'newClassrenshu'", TextView.class);
    target.newClassRenshuLay = Utils.findRequiredViewAsType(source, R.id.newClassRenshuLay, "field 'newClassRenshuLay'", LinearLayout.class);
    target.newClasShangkeTime = Utils.findRequiredViewAsType(source, R.id.newClasShangkeTime, "field 'newClasShangkeTime'", TextView.class);
    target.newClassShangkeTimeLay = Utils.findRequiredViewAsType(source, R.id.newClassShangkeTimeLay, "field 'newClassShangkeTimeLay'", LinearLayout.class);
    target.newClasyouxiaoqiTime = Utils.findRequiredViewAsType(source, R.id.newClasyouxiaoqiTime, "field 'newClasyouxiaoqiTime'", TextView.class);
    target.newClassYouxiangqiLay = Utils.findRequiredViewAsType(source, R.id.newClassYouxiangqiLay, "field 'newClassYouxiangqiLay'", LinearLayout.class);
    // `findRequiredView` returns a plain `View` with no class check, so only the presence of
    // `view01` and `view03` is enforced.
    target.view01 = Utils.findRequiredView(source, R.id.view01, "field 'view01'");
    target.view03 = Utils.findRequiredView(source, R.id.view03, "field 'view03'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds `target` null and throws, so each binding instance can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same 29 fields set in the constructor. A field added to one list but not the other
    // would either stay unbound or keep a stale view after `unbind`.
    target.newclassTitle = null;
    target.newClassDalei = null;
    target.newClassXiaolei = null;
    target.newClassLeiXingText = null;
    target.newClassLeiXingLay = null;
    target.newClassShuLiangLay = null;
    target.newClassMuLuLay = null;
    target.newClassDanJiaLay = null;
    target.newClassDanjieshichangLay = null;
    target.newClassjianjieEdit = null;
    target.newClassFenmianImage = null;
    target.newClassTuPians = null;
    target.newClassOk = null;
    target.newClassdalei = null;
    target.newClassxiaolei = null;
    target.kekongLay = null;
    target.newClassshuliangText = null;
    target.newClassmuluText = null;
    target.myclassTitle = null;
    target.newClassDanjia = null;
    target.newClassshichang = null;
    target.newClassrenshu = null;
    target.newClassRenshuLay = null;
    target.newClasShangkeTime = null;
    target.newClassShangkeTimeLay = null;
    target.newClasyouxiaoqiTime = null;
    target.newClassYouxiangqiLay = null;
    // The two untyped views are cleared along with the typed ones, so none of the 29 keeps a
    // reference into the layout.
    target.view01 = null;
    target.view03 = null;

    // Drops the activity reference so it can be collected, and arms the null check for later
    // calls.
    this.target = null;
  }
}
