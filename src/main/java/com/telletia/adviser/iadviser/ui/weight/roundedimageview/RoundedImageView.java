/*
 * Supplies the parent's addShape hook with a rounded rectangle covering the whole w by h area.
 */
package com.telletia.adviser.iadviser.ui.weight.roundedimageview;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

/** Image with rounded corners (radius 8dp). */
public class RoundedImageView extends CircleImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addShape(Path path, int w, int h) {
        // The radius is 8dp in pixels, 24 at a density of 3, and the same for every corner.
        float r = 8 * getResources().getDisplayMetrics().density;
        path.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
    }
}
