// Replacement for Android-PickerView (not on Maven Central; this app uses a variant whose time callback gets a String): a dialog of number wheels
// (year, month, day and for Type.ALL hour and minute) that hands the choice as "yyyy-MM-dd HH:mm" and the view given to show(View).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimePickerView {
    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final Builder b;
    private final NumberPicker[] wheels = new NumberPicker[5];
    private AlertDialog dialog;
    private View clickView;

    private TimePickerView(Builder b) {
        this.b = b;
    }

    public void show(View v) {
        clickView = v;
        show();
    }

    /**
     * Uses a system AlertDialog of NumberPicker wheels; months and days are not narrowed at the
     * start and end dates, so an out-of-range choice is clamped to them on confirm.
     */
    public void show() {
        Context c = b.context;
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(b.background);
        int count = b.type == Type.ALL ? 5 : 3;
        int[][] range = {{b.start.get(Calendar.YEAR), b.end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < count; i++) {
            NumberPicker p = new NumberPicker(c);
            p.setMinValue(range[i][0]);
            p.setMaxValue(range[i][1]);
            p.setValue(b.date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDays();
                }
            });
            wheels[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(c);
            label.setText(b.labels[i]);
            row.addView(label);
        }
        fitDays();
        dialog = new AlertDialog.Builder(c).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        b.listener.onTimeSelect(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(selected().getTime()), clickView);
                    }
                }).show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < 5; i++) {
            c.set(FIELDS[i], wheels[i] == null ? 0 : wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        return c.before(b.start) ? b.start : c.after(b.end) ? b.end : c;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date = Calendar.getInstance(), start, end;
        private int background = 0xFFFFFFFF;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            start = Calendar.getInstance();
            start.set(1900, 0, 1, 0, 0, 0);
            end = Calendar.getInstance();
            end.set(2100, 11, 31, 23, 59, 59);
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setBackgroudId(int color) {
            background = color;
            return this;
        }

        /**
         * Ignored here, as are the next two setters; the library applies them to its layout.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
