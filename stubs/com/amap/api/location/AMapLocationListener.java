// Stand-in for the AMap SDK (location is a device, the map a renderer): receives the position fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
