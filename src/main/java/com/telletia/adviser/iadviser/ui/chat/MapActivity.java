/*
 * Shows an AMap map with the device location layer and lets the user pick an address, which goes
 * back to the caller as the "address" extra with RESULT_OK. onCreate reads the starting point from
 * the intent. initView then starts an asynchronous POI search within 1000 metres of that point,
 * and onPoiSearched fills stringList and the list adapter so that tapping a row returns that POI's
 * text. The send button instead returns whatever the user typed. Every lifecycle callback is
 * forwarded to the MapView.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MapAddressListAdapter;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图找地址
 */

public class MapActivity extends Activity implements AMap.OnPOIClickListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {
    MapView mMapView;
    AMap aMap;
    /**
     * Read from the intent extras jingdu and weidu. Both default to 0 when the caller leaves them
     * out, which centres the search on latitude 0, longitude 0.
     */
    double jingdu;
    double weidu;
    ListView maplistview;
    /**
     * POI results that back the list rows. A tapped row's position indexes straight into this
     * list.
     */
    List<PoiItem> stringList;
    EditText map_address_input;
    TextView fabu_text_fasong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mMapView = (MapView) findViewById(R.id.mMapView);
        maplistview = (ListView) findViewById(R.id.maplistview);
        fabu_text_fasong = (TextView) findViewById(R.id.fabu_text_fasong);
        map_address_input = (EditText) findViewById(R.id.map_address_input);

        fabu_text_fasong.setOnClickListener(this);

        // mMapView.onCreate has to run before getMap. The lifecycle overrides further down keep
        // forwarding each later callback to the same view.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // 设置定位的类型为定位模式：定位（AMap.LOCATION_TYPE_LOCATE）、跟随（AMap.LOCATION_TYPE_MAP_FOLLOW）
        // 地图根据面向方向旋转（AMap.LOCATION_TYPE_MAP_ROTATE）三种模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // This style does not last: initView calls dingwei, which replaces it with a rotate type
        // and a 2000 ms interval, so dingwei's style is the one in effect.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.interval(5000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // The extras are read after the map is set up but before initView, because initView
        // centres its search on jingdu and weidu.
        getIntents();

        initView();
    }

    private void getIntents() {
        jingdu = getIntent().getDoubleExtra("jingdu", 0);
        weidu = getIntent().getDoubleExtra("weidu", 0);
    }

    private void initView() {
        dingwei();
        stringList = new ArrayList<>();
        //搜索POI的关键字
        String keyWord = "";
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "");

        // The search is asynchronous with this Activity as its listener, so stringList has to
        // exist before onPoiSearched appends to it, which is why it is created above.
        PoiSearch poiSearch = new PoiSearch(this, query);
        // 设置搜索区域为以lp点为圆心，其周围1000米范围
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(weidu, jingdu), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn(); // 异步搜索

        maplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes stringList directly because the adapter was built over that
                // same list. The POI's toString text becomes the returned address.
                intent.putExtra("address", stringList.get(i).toString());
                setResult(RESULT_OK, intent); //返回的结果码，结果码可自定义。
                finish();
            }
        });
    }

    /**
     * 设置定位的类型为定位模式 ，有以下几种
     * LOCATION_TYPE_LOCATE、MyLocationType.LOCATION_TYPE_FOLLOW、LOCATION_TYPE_MAP_ROTATE(地图根据面向方向旋转)、
     * LOCATION_TYPE_LOCATION_ROTATE(地图根据面向方向旋转)
     * LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER(地图根据面向方向旋转,定位点不会被锁定，水平横向偏移)、
     * LOCATION_TYPE_SHOW(只定位一次，原有 定位蓝点移动动画消失，然后还会闪烁一下，这个是有问题的)、
     * LOCATION_TYPE_FOLLOW_NO_CENTER(跟随模式，不会将地图的中心移动到定位点，定位点依照设备方向旋转，并且会跟随设备移动)
     */
    private void dingwei() {
        // Replaces the style set in onCreate with locate-and-rotate and a 2000 ms interval. It
        // then zooms the camera to level 14 before turning the location layer on.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * Each lifecycle override calls super first and then passes the same call to the MapView, so
     * the map follows the Activity's state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPOIClick(Poi poi) {
        Log.e("MapActivity_onPOIClick", poi.toString());
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A non-success code, a null result or a null POI list ends the callback here. The list
        // then stays empty and no adapter is ever set.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        Log.e("MapActivity_poiResult", poiResult.getPois().toString());
        // Appends every returned POI to stringList. A fresh adapter is then set over the whole
        // list.
        for (int k
                = 0; k < poiResult.getPois().size(); k++) {
            stringList.add(poiResult.getPois().get(k));
        }
        maplistview.setAdapter(new MapAddressListAdapter(stringList, this));

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.e("MapActivity_onPoiItemSearched", poiItem.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabu_text_fasong:
                // Whitespace-only input is rejected with a toast. The text sent back, though, is
                // the raw untrimmed input, and all three extras carry that same text.
                if (map_address_input.getText().toString().trim().length() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("address", map_address_input.getText().toString());
                    intent.putExtra("dingdu", map_address_input.getText().toString());
                    intent.putExtra("weidu", map_address_input.getText().toString());
                    setResult(RESULT_OK, intent); //返回的结果码，结果码可自定义。
                    finish();
                } else {
                    ToastUtils.showSingleLongToast("请输入地址");
                }
        }
    }
}
