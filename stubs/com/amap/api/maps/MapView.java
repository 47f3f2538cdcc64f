// Stand-in for the AMap SDK (location is a device, the map a renderer): a plain view without tiles that draws the
// markers inside the camera's area (or around the first marker when only a zoom is set).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEAE6DF);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here, as are the lifecycle calls below; the AMap SDK's MapView needs them to create,
     * resume, pause and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.getMarkers().clear();
    }

    /**
     * Draws only the markers, as icons or red dots placed linearly in the camera area, with no map
     * tiles as the AMap SDK draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraUpdate camera = map.getCamera();
        LatLngBounds b = camera.bounds;
        if (b == null && !map.getMarkers().isEmpty()) {
            LatLng c = map.getMarkers().get(0).getPosition();
            double r = 180 / Math.pow(2, camera.zoom);
            b = new LatLngBounds(new LatLng(c.latitude - r, c.longitude - r), new LatLng(c.latitude + r, c.longitude + r));
        }
        if (b == null) {
            return;
        }
        float pad = camera.padding;
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        double dLng = b.northeast.longitude - b.southwest.longitude, dLat = b.northeast.latitude - b.southwest.latitude;
        for (MarkerOptions m : map.getMarkers()) {
            LatLng p = m.getPosition();
            if (p == null) {
                continue;
            }
            float x = pad + (float) (dLng == 0 ? w / 2 : (p.longitude - b.southwest.longitude) / dLng * w);
            float y = pad + (float) (dLat == 0 ? h / 2 : (b.northeast.latitude - p.latitude) / dLat * h);
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 12, paint);
            }
        }
    }
}
