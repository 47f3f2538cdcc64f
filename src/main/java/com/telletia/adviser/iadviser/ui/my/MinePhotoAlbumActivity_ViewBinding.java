/*
 * Binds the activity's annotated view fields: the constructor looks up each id in the source view
 * and casts the result, throwing if a view is missing or has the wrong type. unbind releases the
 * views afterwards.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;

/**
 * The target type parameter lets one binding serve the activity and its subclasses.
 */
public class MinePhotoAlbumActivity_ViewBinding<T extends MinePhotoAlbumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MinePhotoAlbumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.photo_grid = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photo_grid'", GridView.class);
    target.photo_text_quxaio = Utils.findRequiredViewAsType(source, R.id.photo_text_quxaio, "field 'photo_text_quxaio'", TextView.class);
    target.photo_text_bianji = Utils.findRequiredViewAsType(source, R.id.photo_text_bianji, "field 'photo_text_bianji'", TextView.class);
    target.photo_text_quanxuan = Utils.findRequiredViewAsType(source, R.id.photo_text_quanxuan, "field 'photo_text_quanxuan'", TextView.class);
    target.photo_back = Utils.findRequiredViewAsType(source, R.id.photo_back, "field 'photo_back'", BackImageView.class);
    target.mine_photo_del = Utils.findRequiredViewAsType(source, R.id.mine_photo_del, "field 'mine_photo_del'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the references to the views so the activity no longer holds
    // them after unbinding.
    target.photo_grid = null;
    target.photo_text_quxaio = null;
    target.photo_text_bianji = null;
    target.photo_text_quanxuan = null;
    target.photo_back = null;
    target.mine_photo_del = null;

    this.target = null;
  }
}
