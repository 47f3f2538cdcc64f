/*
 * Binds the four views of a SelectStudentAdapterStart.ViewHolder from a row view by id and
 * releases them again. The constructor fills the room number text, the member grid, the selection
 * icon and the clickable layout, failing if one is missing or has the wrong type. unbind nulls
 * these fields and the kept target.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SelectStudentAdapterStart$ViewHolder_ViewBinding<T extends SelectStudentAdapterStart.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectStudentAdapterStart$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.gridStudent = Utils.findRequiredViewAsType(source, R.id.grid_student, "field 'gridStudent'", GridView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    // The failure message uses the field name rela_click exactly as declared in the holder.
    target.rela_click = Utils.findRequiredViewAsType(source, R.id.rela_click, "field 'rela_click'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRoomNum = null;
    target.gridStudent = null;
    target.imgSelect = null;
    target.rela_click = null;

    this.target = null;
  }
}
