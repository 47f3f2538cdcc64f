/*
 * Shows a map with the device's location dot and a marker at coordinates passed in through the
 * intent. onCreate reads the extras, creates the map and styles the location dot. It then places
 * the marker and moves the camera so the marker and a point held in Finals both fit on screen.
 * Each lifecycle override passes its Activity callback on to the MapView, which needs them to
 * draw, pause, save and release the map. Tapping the back area finishes the activity.
 */
package com.telletia.adviser.iadviser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.telletia.adviser.iadviser.utils.Finals;

public class MapViewActivity extends Activity {

    @BindView(R.id.mapview)
    MapView mMapView;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    private AMap map;
    private double la;
    private double lng;
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview);
        ButterKnife.bind(this);
        // When the "la" or "lng" extra is missing it reads as 0, so with neither extra the marker
        // lands at latitude 0, longitude 0.
        la = getIntent().getDoubleExtra("la", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        map = mMapView.getMap();

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        map.setMyLocationStyle(myLocationStyle);
        //定位蓝点的展现模式
        myLocationStyle.myLocationType(4);
        // The accuracy circle's outline and fill both use color80.
        myLocationStyle.strokeColor(getResources().getColor(R.color.color80));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.color80));
        map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        // With the default button hidden, the dot shows only the location, and the user has no
        // control on the map to re-center it.
        map.setMyLocationEnabled(true);

        // LatLng takes latitude first, so Map_weidu is used as the latitude and Map_jingdu as the
        // longitude.
        LatLng myLat = new LatLng(Finals.Map_weidu, Finals.Map_jingdu);
        LatLng latLng2 = new LatLng(la, lng);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.duifangweizhi);
        BitmapDescriptor distination = BitmapDescriptorFactory.fromBitmap(bitmap);
        map.addMarker(new MarkerOptions().position(latLng2).icon(distination));
        // The bounds are the smallest box that holds both points, so the camera frames the marker
        // and the Finals point together.
        LatLngBounds boundsLat = new LatLngBounds.Builder().include(latLng2).include(myLat).build();
        // The second argument is the padding kept between the bounds and the map's edges.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsLat,14));

        relaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed together with the activity so its map resources do not outlive
        // it.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }
}
