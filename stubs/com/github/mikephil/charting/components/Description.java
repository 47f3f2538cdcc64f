// Replacement for MPAndroidChart (not on Maven Central): the text in the chart's lower right corner.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {
    private String text = "Description Label";
    private int textColor = Color.BLACK;
    private float textSize = 8f;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** size in dp */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
