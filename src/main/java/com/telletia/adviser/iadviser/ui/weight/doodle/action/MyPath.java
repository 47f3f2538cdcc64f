/*
 * Holds one stroke as relative points: the constructor stores the first, onMove appends each later
 * one, and onDraw multiplies them by the current view size, so the stroke lands at the same
 * relative place on any screen. getPoints returns the live list that DoodleView.addStroke walks
 * when resending a board.
 */
package com.telletia.adviser.iadviser.ui.weight.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/** A free-hand stroke: its action type, points as fractions of the board's width and height, a colour and a width. */
public class MyPath {
    private final List<float[]> points = new ArrayList<>();
    private final int type;
    private final int color;
    private final float size;

    public MyPath(int type, float x, float y, int color, float size) {
        this.type = type;
        this.color = color;
        this.size = size;
        points.add(new float[]{x, y});
    }

    public void onMove(float x, float y) {
        points.add(new float[]{x, y});
    }

    public List<float[]> getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }

    /** Draws on a w×h board; the width is given for a 360-wide board. */
    public void onDraw(Canvas canvas, Paint paint, int w, int h) {
        Path path = new Path();
        // points.get(0) always exists, because the constructor adds the first point.
        float[] p = points.get(0);
        path.moveTo(p[0] * w, p[1] * h);
        // A lone point from a tap gets a half-pixel segment, so the round-capped stroke leaves a
        // dot.
        if (points.size() == 1) {
            path.lineTo(p[0] * w + 0.5f, p[1] * h);
        }
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i)[0] * w, points.get(i)[1] * h);
        }
        paint.setColor(color);
        // Example: size 3 on a 1080-wide view draws 3 × 1080 / 360 = 9 px.
        paint.setStrokeWidth(size * w / 360f);
        canvas.drawPath(path, paint);
    }
}
