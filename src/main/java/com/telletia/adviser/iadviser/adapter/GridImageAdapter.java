/*
 * Shows image paths in a grid, loading each from Finals.IMAGE_URL plus the path at an override
 * size of 860x670, with a 0.1 thumbnail first. Tapping a cell opens ImagePagerActivity with the
 * full path list and the tapped index. Rows are inflated fresh on each getView.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {
    Context context;
    /**
     * Raw paths, without the Finals.IMAGE_URL prefix; getCount and getItem read this array
     * directly.
     */
    String[] images ;
    /**
     * The same paths copied into an ArrayList, which is Serializable and so can be put into the
     * Intent as one extra.
     */
    ArrayList<String> urls2;
    public GridImageAdapter(String[] images,Context context) {
       this.images = images;
       this.context = context ;
        urls2 = new ArrayList<>();
        // The copy keeps the array's order, so an index in images points to the same path in
        // urls2.
        for (int i = 0; i < images.length; i++) {
            urls2.add(images[i]);
        }
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //视图
        View inflate = LayoutInflater.from( context).inflate(R.layout.item_gridview_images_http, null);
        //控件
        ImageView item_grid_image = inflate.findViewById(R.id.item_grid_image);
        //设置图片
        Glide.with(context).load(Finals.IMAGE_URL+images[position]).apply(new RequestOptions()
                .override(860,670)).thumbnail(0.1f).into(item_grid_image);
        //item点击放大图片
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paths are sent without the IMAGE_URL prefix that the grid uses when loading.
                Intent intent = new Intent(context, ImagePagerActivity.class);
                // 将图片地址发送
                intent.putExtra("image_urls", urls2);
                // position is the tapped cell, so tapping the third cell sends index 2 into the
                // list in "image_urls".
                intent.putExtra("image_index", position);
                context.startActivity(intent);
            }
        });
        //返回视图
        return inflate;
    }
}
