/*
 * Binds StudentDataActivity's three RadioButtons, RadioGroup, LineChart and title text from
 * source, and unbind releases all six. Each lookup checks the class and throws with the field name
 * on a mismatch, so the layout must keep these ids and types.
 */
package com.telletia.adviser.iadviser.ui.my.mystudent02;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.telletia.adviser.iadviser.R;

public class StudentDataActivity_ViewBinding<T extends StudentDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudentDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    target.radioButton03 = Utils.findRequiredViewAsType(source, R.id.radioButton03, "field 'radioButton03'", RadioButton.class);
    // spreadLineChart must be the charting library's LineChart named in the
    // com.github.mikephil.charting import.
    target.spreadLineChart = Utils.findRequiredViewAsType(source, R.id.spread_line_chart, "field 'spreadLineChart'", LineChart.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The RadioGroup is bound after its buttons. Each lookup searches source on its own, so the
    // order of these lines does not matter.
    target.mineRaidoG = Utils.findRequiredViewAsType(source, R.id.mine_raido_g, "field 'mineRaidoG'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton03 = null;
    target.spreadLineChart = null;
    target.title = null;
    target.mineRaidoG = null;

    this.target = null;
  }
}
