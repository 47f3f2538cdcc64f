/*
 * Draws the ImageView's normal content into an offscreen layer, then erases everything outside the
 * outline from addShape before the layer reaches the screen.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Round avatar: the image, centre-cropped, with everything outside the circle cut away. */
public class CircleImageView extends ImageView {
    private final Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shape = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        // DST_OUT clears the destination wherever this paint draws, so drawing the inverse-filled
        // path removes the area outside the shape.
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        shape.reset();
        addShape(shape, w, h);
        shape.setFillType(Path.FillType.INVERSE_WINDING);
        // The layer confines that erase to the image's own pixels; drawn straight on the canvas it
        // would also clear what lies beneath this view.
        int count = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        canvas.drawPath(shape, mask);
        canvas.restoreToCount(count);
    }

    /** The outline the image is cut to; subclasses give other shapes. */
    protected void addShape(Path path, int w, int h) {
        // For a 100 × 80 view: centre (50, 40) and radius 40, so the strips beside the circle are
        // cut away.
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
