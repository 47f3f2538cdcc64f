/*
 * Displays courseware images in a drag-sortable grid built on BaseDynamicGridAdapter, which holds
 * the item list and column count passed to the constructor. Each cell loads its image with Glide
 * from Finals.IMAGE_URL plus the item's file url. A cell shows a delete icon only while del is
 * true, as last set by onResh. Tapping that icon passes the cell's position to the listener set
 * through setOnDelImageLisener. That listener must be set before any delete icon is tapped, or the
 * click throws a NullPointerException.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.utils.Log;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.KeJianDataBean;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

/**
 * 课件排序
 */
public class CheeseDynamicAdapter extends BaseDynamicGridAdapter {

    public CheeseDynamicAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
    }
    /**
     * Shared by every cell and read on each bind; onResh's notifyDataSetChanged is what makes a
     * change show.
     */
    boolean del = false;

    /**
     * 是否显示删除按钮
     */
    public void onResh(boolean del) {
        this.del = del;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheeseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_kejian_paixu, null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }
        // getItem comes from the base adapter; the cast requires every constructor item to be a
        // KeJianDataBean.DataBean, otherwise it throws ClassCastException.
        holder.build((KeJianDataBean.DataBean) getItem(position), parent.getContext());

        if (del) {
            holder.mine_image_image_del.setVisibility(View.VISIBLE);
        } else {
            holder.mine_image_image_del.setVisibility(View.GONE);
        }
        //监听删除
        holder.mine_image_image_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each getView sets a fresh listener, so a recycled cell reports the position it
                // was last bound to, not the one it first showed.
                onDelImageLisener.OnDel(v, position);
            }
        });
        return convertView;
    }

    private class CheeseViewHolder {
        ImageView image;
        ImageView mine_image_image_del;

        private CheeseViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.mine_image_kejian_phtot);
            mine_image_image_del = (ImageView) view.findViewById(R.id.mine_image_kejian_del);
        }

        void build(KeJianDataBean.DataBean name, Context context) {
            // Logs the full image URL at error level on every bind.
            Log.e("圖片路徑", Finals.IMAGE_URL + name.getFileurl());
            //use glide to load the image
            Glide.with(context).setDefaultRequestOptions(
                    new RequestOptions()
                            .error(R.mipmap.pic_jiazaishibai_icon))
                    .load(Finals.IMAGE_URL + name.getFileurl()).into(image);
        }
    }

    /**
     * 定義接口删除用
     */
    OnDelImageLisener onDelImageLisener;

    /**
     * Implemented by the owner to act on the tapped position; the adapter itself removes nothing
     * from its items.
     */
    public interface OnDelImageLisener {
        void OnDel(View v, int position);
    }

    public void setOnDelImageLisener(OnDelImageLisener onDelImageLisener) {
        this.onDelImageLisener = onDelImageLisener;
    }
}
