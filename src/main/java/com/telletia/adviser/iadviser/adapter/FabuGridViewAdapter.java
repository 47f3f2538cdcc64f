/*
 * Grid of Bitmaps held by reference from the caller, each shown center-cropped in the shared image
 * cell layout. The adapter never changes the list itself.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telletia.adviser.iadviser.R;

import java.util.List;

/**
 * @desc 发布时选中的图片 (the caller changes the list and calls notifyDataSetChanged)
 */
public class FabuGridViewAdapter extends BaseAdapter {
    private List<Bitmap> bitmaps;
    private Context context;

    public FabuGridViewAdapter(List<Bitmap> bitmaps, Context context) {
        // No copy is made: the grid shows the caller's list once the caller calls
        // notifyDataSetChanged. The list must not be null, since getCount reads its size.
        this.bitmaps = bitmaps;
        // Used for inflating cells instead of the parent's context.
        this.context = context;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_images_http, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grid_image);
        // Set on every bind, whatever the layout declares.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmaps.get(position));
        return convertView;
    }
}
