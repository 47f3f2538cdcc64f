/*
 * Shows a picture fitted inside the view and lets the user pinch, drag and double tap to zoom and
 * pan it. base fits the drawable centred, zoom holds the user's scale and offset in view
 * coordinates, and shown is base followed by zoom, the matrix actually drawn. Each gesture changes
 * zoom and then calls apply, which keeps the picture in place and sets shown. fit rebuilds base
 * and clears zoom whenever the drawable or the view size changes.
 */
package com.telletia.adviser.iadviser.ui.weight.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Zoomable image: pinch to zoom (1x to 4x), drag to move, double tap to zoom in or back. */
public class PhotoView extends ImageView {
    private final Matrix base = new Matrix(), zoom = new Matrix(), shown = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the resulting total zoom to 1..4 and turns it back into a step: at zoom 3
                // with a factor of 1.5, the target 4.5 becomes 4, so the step is 4/3.
                float s = Math.max(1f, Math.min(4f, scale() * d.getScaleFactor())) / scale();
                zoom.postScale(s, s, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance scrolled since the last event, positive when the
                // finger moves left or up, hence the negation.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale() > 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }
        });
    }

    private float scale() {
        float[] v = new float[9];
        zoom.getValues(v);
        // This is the zoom scale alone, so 1 means the fitted size; it is the same on both axes
        // because only uniform scales are posted.
        return v[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    // fits the picture in the view and drops any zoom
    private void fit() {
        Drawable d = getDrawable();
        // base can still be null here because the superclass constructor may set a drawable from
        // layout attributes before this class's fields are assigned. Width 0 means the view is not
        // laid out yet, and a drawable with no intrinsic size cannot be fitted.
        if (d == null || base == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom.reset();
        apply();
    }

    // keeps the zoomed picture covering the view where it can, then shows it
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        shown.set(base);
        shown.postConcat(zoom);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(r);
        // A picture narrower than the view is centred; a wider one has any gap at an edge closed.
        // Example: a view 1000 wide and a picture 800 wide at left 50 give dx = 100 - 50 = 50.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                : r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                : r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
        // The correction also goes into zoom, so the next gesture starts from the corrected
        // position.
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Skipping the gesture detector during a pinch keeps two-finger movement from also panning
        // the picture.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
