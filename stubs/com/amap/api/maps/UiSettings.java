// Stand-in for the AMap SDK (location is a device, the map a renderer): the map's control settings.
package com.amap.api.maps;

public class UiSettings {
    /**
     * Ignored; the AMap SDK toggles the locate button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
