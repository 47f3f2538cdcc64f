// Stand-in for the AMap SDK (location is a device, the map a renderer): reports the position of the system property
// amap.location = "lat,lng[,city,district,street,aoi]" (default in Chengdu) to the listener on the main thread, once per startLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String DEFAULT_LOCATION = "30.6570,104.0800,成都市,锦江区,红星路三段,春熙路";
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored, so interval and one-shot settings change nothing, unlike AMap, which
     * applies them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(read());
                }
            }
        });
    }

    static AMapLocation read() {
        String[] p = (System.getProperty("amap.location", DEFAULT_LOCATION) + ",,,,,").split(",", -1);
        try {
            return new AMapLocation(0, Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()), p[2], p[3], p[4], p[5]);
        } catch (NumberFormatException e) {
            return new AMapLocation(1, 0, 0, "", "", "", "");
        }
    }
}
