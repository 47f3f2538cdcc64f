// Stand-in for the AMap SDK (location is a device, the map a renderer): the map controller keeps its markers and camera, and its MapView draws the markers.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera = CameraUpdateFactory.zoomTo(10);

    AMap(View view) {
        this.view = view;
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    /**
     * Returns void here; the AMap SDK returns a Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.bounds != null ? update : new CameraUpdate(camera.bounds, camera.padding, update.zoom);
        view.invalidate();
    }

    public CameraUpdate getCamera() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Empty here; the AMap SDK shows the own-position layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }
}
