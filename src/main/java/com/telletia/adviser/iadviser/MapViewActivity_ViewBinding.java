package com.telletia.adviser.iadviser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

/**
 * Binds MapViewActivity's map view and back-button container from a source view, failing if either
 * id is missing or of the wrong class. unbind nulls both fields and clears the target, so a second
 * unbind throws.
 */
public class MapViewActivity_ViewBinding<T extends MapViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.relaBack = null;

    this.target = null;
  }
}
