/*
 * Lists background images, one square image per entry in the bean's data list. Each image is
 * loaded from the shared image base URL plus the entry's image path. This adapter keeps no holder:
 * every getView call inflates a fresh row and ignores convertView.
 */
package com.telletia.adviser.iadviser.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyBackGroundBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.storage.SquareImageView;

public class MyBackAdapter extends BaseAdapter {

    MyBackGroundBean myBackGroundBean;

    public MyBackAdapter(MyBackGroundBean myBackGroundBean) {
        this.myBackGroundBean = myBackGroundBean;
    }

    @Override
    public int getCount() {
        return myBackGroundBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return myBackGroundBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is never used, so each call pays for a full inflate and a view
        // lookup.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.background, null);
        SquareImageView backImage = view.findViewById(R.id.BackImage);

        // A failed load shows the load-failure mipmap, which is set as the error drawable. The
        // same URL is written to the error log for each bound row.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().error(R.mipmap.pic_jiazaishibai_icon)).load(Finals.IMAGE_URL + myBackGroundBean.getData().get(position).getParamimg()).into(backImage);
        Log.e("图片路径",Finals.IMAGE_URL + myBackGroundBean.getData().get(position).getParamimg());
        return view;
    }
}
