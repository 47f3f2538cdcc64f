/*
 * Lists AMap POI results in built-in two-line rows, with the title on the first line and the
 * snippet on the second.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * @desc 附近地点: name and address of each POI.
 */
public class MapAddressListAdapter extends BaseAdapter {
    private List<PoiItem> pois;
    private Context context;

    public MapAddressListAdapter(List<PoiItem> pois, Context context) {
        // Held by reference, not copied. It must not be null, because getCount reads its size.
        this.pois = pois;
        // Used to inflate rows in place of the parent's context.
        this.context = context;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row gets both text1 and text2 reset on every bind.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(pois.get(position).getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(pois.get(position).getSnippet());
        return convertView;
    }
}
