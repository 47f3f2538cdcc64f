/*
 * Binds the five view fields of an AlbumsAndVideoAdapter.ViewHolders from its item view and clears
 * them again. The constructor finds each view by ID through Butter Knife's Utils, which throws
 * when a required view is missing or has the wrong type and names the field in the message. unbind
 * nulls every field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class AlbumsAndVideoAdapter$ViewHolders_ViewBinding<T extends AlbumsAndVideoAdapter.ViewHolders> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumsAndVideoAdapter$ViewHolders_ViewBinding(T target, View source) {
    this.target = target;

    target.imageMain = Utils.findRequiredViewAsType(source, R.id.image_main, "field 'imageMain'", ImageView.class);
    target.imgIsSelect = Utils.findRequiredViewAsType(source, R.id.img_is_select, "field 'imgIsSelect'", ImageView.class);
    target.imgXiangceShipin = Utils.findRequiredViewAsType(source, R.id.img_xiangce_shipin, "field 'imgXiangceShipin'", ImageView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.linVide = Utils.findRequiredViewAsType(source, R.id.lin_video, "field 'linVide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.imageMain = null;
    target.imgIsSelect = null;
    target.imgXiangceShipin = null;
    target.tvVideoTime = null;
    target.linVide = null;

    this.target = null;
  }
}
