/*
 * Grid of server images. Each cell loads IMAGE_URL plus the relative path through Glide,
 * center-cropped, with an error picture if loading fails. The list is held by reference, and null
 * becomes an empty list.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 服务器图片网格 (paths relative to Finals.IMAGE_URL); taps are left to the grid's own listener.
 */
public class HttpImagesAdapter extends BaseAdapter {
    private List<String> images;

    public HttpImagesAdapter(List<String> images) {
        // null becomes an empty list, so the grid shows nothing rather than throwing.
        this.images = images == null ? new ArrayList<String>() : images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_images_http, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grid_image);
        // The URL is plain concatenation of IMAGE_URL and the stored path. Glide loads
        // asynchronously, and a new load into the same recycled ImageView replaces the pending
        // one, so a fast scroll does not leave the wrong picture in a cell.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().centerCrop().error(R.mipmap.pic_jiazaishibai_icon))
                .load(Finals.IMAGE_URL + images.get(position)).into(image);
        return convertView;
    }
}
