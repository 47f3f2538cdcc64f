// Replacement for MPAndroidChart (not on Maven Central): a view that draws its lines on a Canvas, with the axes,
// their labels, the points, their value labels and the description, or the no-data text while it has no data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat labelFormat = new DecimalFormat("#.#");
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51), borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private boolean drawGridBackground = true, drawBorders;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    /**
     * In this stub this only makes the view clickable, while in MPAndroidChart it turns the
     * chart's touch gestures (drag, zoom, highlight) on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    /**
     * This stub never draws a legend, unlike MPAndroidChart, which shows one for the data set
     * labels by default. Its axis labels are always seven evenly spaced values in #.# form, where
     * MPAndroidChart picks rounded steps from the axis label count.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xMin = xAxis.getAxisMinimum(xMin);
        xMax = Math.max(xAxis.getAxisMaximum(xMax), xMin + 1);
        // Only axisLeft sets the y range here, so setAxisMinimum and setAxisMaximum on axisRight
        // have no effect and its labels repeat the left values. In MPAndroidChart the right axis
        // keeps its own range.
        yMin = axisLeft.getAxisMinimum(yMin);
        yMax = Math.max(axisLeft.getAxisMaximum(yMax), yMin + 1);
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF r = viewPortHandler.getContentRect();
        r.set(axisLeft.isEnabled() ? 36 * dp : 12 * dp, top ? 22 * dp : 12 * dp,
                getWidth() - (axisRight.isEnabled() ? 36 * dp : 12 * dp), getHeight() - (top ? 12 * dp : 22 * dp));
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(r, paint);
        }
        if (drawBorders) {
            stroke(borderColor, borderWidth * dp);
            canvas.drawRect(r, paint);
        }
        int n = 6;
        for (int i = 0; i <= n; i++) {
            float v = xMin + (xMax - xMin) * i / n, x = r.left + r.width() * i / n;
            if (xAxis.isEnabled()) {
                text(labelFormat.format(v), xAxis.getTextColor(), Paint.Align.CENTER, x, top ? r.top - 6 * dp : r.bottom + 14 * dp, canvas);
                if (xAxis.isDrawGridLinesEnabled()) {
                    stroke(Color.LTGRAY, dp);
                    canvas.drawLine(x, r.top, x, r.bottom, paint);
                }
            }
            v = yMin + (yMax - yMin) * i / n;
            float y = r.bottom - r.height() * i / n;
            for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
                if (axis.isEnabled()) {
                    boolean left = axis == axisLeft;
                    text(labelFormat.format(v), axis.getTextColor(), left ? Paint.Align.RIGHT : Paint.Align.LEFT, left ? r.left - 4 * dp : r.right + 4 * dp, y + 4 * dp, canvas);
                    if (axis.isDrawGridLinesEnabled()) {
                        stroke(Color.LTGRAY, dp);
                        canvas.drawLine(r.left, y, r.right, y, paint);
                    }
                }
            }
        }
        if (xAxis.isEnabled()) {
            stroke(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth() * dp);
            canvas.drawLine(r.left, top ? r.top : r.bottom, r.right, top ? r.top : r.bottom, paint);
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled()) {
                float x = axis == axisLeft ? r.left : r.right;
                stroke(axis.getAxisLineColor(), axis.getAxisLineWidth() * dp);
                canvas.drawLine(x, r.top, x, r.bottom, paint);
            }
        }
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            Path path = new Path();
            float[] xy = new float[set.getValues().size() * 2];
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                xy[2 * i] = r.left + (e.getX() - xMin) / (xMax - xMin) * r.width();
                xy[2 * i + 1] = r.bottom - (e.getY() - yMin) / (yMax - yMin) * r.height();
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[2 * i], xy[2 * i + 1]);
                }
            }
            stroke(set.getColor(), set.getLineWidth() * dp);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getValues().size(); i++) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xy[2 * i], xy[2 * i + 1], set.getCircleRadius() * dp, paint);
                if (set.getValueTextSize() > 0) {
                    Entry e = set.getValues().get(i);
                    String label = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler) : labelFormat.format(e.getY());
                    paint.setTextSize(set.getValueTextSize() * dp);
                    text(label, set.getColor(), Paint.Align.CENTER, xy[2 * i], xy[2 * i + 1] - set.getCircleRadius() * dp - 2 * dp, canvas);
                }
            }
        }
        if (description != null && description.getText() != null) {
            paint.setTextSize(description.getTextSize() * dp);
            text(description.getText(), description.getTextColor(), Paint.Align.RIGHT, getWidth() - 4 * dp, getHeight() - 4 * dp, canvas);
        }
    }

    private void stroke(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    private void text(String s, int color, Paint.Align align, float x, float y, Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(s, x, y, paint);
    }
}
