/*
 * Binds the views of the add-course dialog layout into the fields of MyClassActivity.ViewHolder,
 * so that the activity can attach click handlers to the dialog's options. The constructor looks up
 * each view by its id under the given root view and casts it to the field's type. unbind reverses
 * this by nulling every field and then dropping its own reference to the holder. A second call to
 * unbind therefore fails instead of silently doing nothing.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MyClassActivity$ViewHolder_ViewBinding<T extends MyClassActivity.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MyClassActivity$ViewHolder_ViewBinding(final T target, View view) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType fails with an exception if the id is missing from
        // the inflated layout or has another view type. The quoted field name is used only in that
        // error message.
        target.setTimeTitle = Utils.findRequiredViewAsType(view, R.id.setTimeTitle, "field 'setTimeTitle'", TextView.class);
        target.image01 = Utils.findRequiredViewAsType(view, R.id.image01, "field 'image01'", ImageView.class);
        target.setClassYiduuyi = Utils.findRequiredViewAsType(view, R.id.setClassYiduuyi, "field 'setClassYiduuyi'", LinearLayout.class);
        target.image02 = Utils.findRequiredViewAsType(view, R.id.image02, "field 'image02'", ImageView.class);
        target.setClassXiaobanke = Utils.findRequiredViewAsType(view, R.id.setClassXiaobanke, "field 'setClassXiaobanke'", LinearLayout.class);
        target.image03 = Utils.findRequiredViewAsType(view, R.id.image03, "field 'image03'", ImageView.class);
        target.setClassGongkaike = Utils.findRequiredViewAsType(view, R.id.setClassGongkaike, "field 'setClassGongkaike'", LinearLayout.class);
        target.image04 = Utils.findRequiredViewAsType(view, R.id.image04, "field 'image04'", ImageView.class);
        target.setClassShipinke = Utils.findRequiredViewAsType(view, R.id.setClassShipinke, "field 'setClassShipinke'", LinearLayout.class);
        target.image05 = Utils.findRequiredViewAsType(view, R.id.image05, "field 'image05'", ImageView.class);
        target.setClassFuwu = Utils.findRequiredViewAsType(view, R.id.setClassFuwu, "field 'setClassFuwu'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of unbind, so this check is what turns a second unbind
        // into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.setTimeTitle = null;
        target.image01 = null;
        target.setClassYiduuyi = null;
        target.image02 = null;
        target.setClassXiaobanke = null;
        target.image03 = null;
        target.setClassGongkaike = null;
        target.image04 = null;
        target.setClassShipinke = null;
        target.image05 = null;
        target.setClassFuwu = null;

        // Clearing the reference last means a failure part-way through leaves target set, and
        // unbind can be called again.
        this.target = null;
    }
}
