// Stand-in for the AMap SDK (POI search is an online service): answers from a small local list of places
// (in Chengdu, by the amap.location default), keeping those whose name or address holds the keyword, nearest to the bound's centre first.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    private static final String[] PLACES = {
            "春熙路|成都市锦江区春熙路|30.6570|104.0800", "天府广场|成都市青羊区人民南路一段|30.6574|104.0659",
            "宽窄巷子|成都市青羊区长顺上街127号|30.6637|104.0557", "锦里古街|成都市武侯区武侯祠大街231号|30.6446|104.0490",
            "四川大学(望江校区)|成都市武侯区一环路南一段24号|30.6300|104.0836", "成都东站|成都市成华区邛崃山路333号|30.6290|104.1416",
            "IFS国际金融中心|成都市锦江区红星路三段1号|30.6555|104.0824", "太古里|成都市锦江区中纱帽街8号|30.6536|104.0836"};
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;

        /**
         * The category is ignored here; the AMap SDK filters by it.
         */
        public Query(String keyword, String category) {
            this.keyword = keyword == null ? "" : keyword;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        /**
         * The radius is dropped, so places are only sorted by distance and never filtered by it,
         * unlike the AMap SDK.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
        }
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers from the fixed list instead of an online request, and always reports success.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (String place : PLACES) {
            String[] f = place.split("\\|");
            if (f[0].contains(query.keyword) || f[1].contains(query.keyword)) {
                found.add(new PoiItem("P" + found.size(), new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])), f[0], f[1]));
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(a.getLatLonPoint()), distance(b.getLatLonPoint()));
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(found), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private double distance(LatLonPoint p) {
        LatLonPoint c = bound.center;
        return Math.hypot(p.getLatitude() - c.getLatitude(), p.getLongitude() - c.getLongitude());
    }
}
