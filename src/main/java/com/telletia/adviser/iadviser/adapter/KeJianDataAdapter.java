/*
 * Fills a three-column grid of courseware images from a list that holds two kinds of items. Every
 * entry but the last is a KeJianDataBean.DataBean whose fileurl is appended to Finals.IMAGE_URL
 * and loaded with Glide, showing an error image on failure. The last entry must be an Integer
 * drawable id, which is set as that cell's background for the add-image cell. In delete mode a
 * marker shows on all cells but the last, and positions listed in delImages show the
 * selected-marker image.
 */
package com.telletia.adviser.iadviser.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.KeJianDataBean;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.List;

public class KeJianDataAdapter extends BaseAdapter {
    boolean isdel = false;
    List list;
    /**
     * Holds positions, not item ids, so removing items from the list shifts which cells appear
     * selected.
     */
    List<Integer> delImages;

    public KeJianDataAdapter(List list, boolean isdel, List<Integer> delImages) {
        this.list = list;
        this.isdel = isdel;
        this.delImages = delImages;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodeler viewHodeler = new ViewHodeler();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_phtot, null);
        viewHodeler.imageView = view.findViewById(R.id.mine_image_phtot);
        viewHodeler.mine_image_image_del = view.findViewById(R.id.mine_image_image_del);
        /**
         * Finals.width 减去边距后三等分，得到每张图片的边长
         */
        int w = (Finals.width - Finals.dip2px(parent.getContext(), 21)) / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, w);
        viewHodeler.imageView.setLayoutParams(layoutParams);
        /**
         * 设置相册管理中的对号，在增加图像的最后一个不显示对号
         */
        if (isdel) {
            // The last cell keeps the layout's default visibility for the marker.
            if (position != list.size() - 1) {
                viewHodeler.mine_image_image_del.setVisibility(View.VISIBLE);
            }
        }

        // The int position is boxed to Integer, so indexOf matches by value against the stored
        // positions.
        if (delImages.indexOf(position) != -1) {
            viewHodeler.mine_image_image_del.setImageResource(R.mipmap.xiangce_xuanzhong);
        }

        view.setTag(viewHodeler);
        if (position == list.size() - 1) {
            // The cast throws if the last entry is not an Integer, so callers must keep the
            // drawable id at the end.
            viewHodeler.imageView.setBackgroundResource((Integer) list.get(position));
        } else {
            // Every earlier entry must be a DataBean, or this cast throws.
            KeJianDataBean.DataBean dataBean = (KeJianDataBean.DataBean) list.get(position);
            Log.e("图片路径", Finals.IMAGE_URL + dataBean.getFileurl());
            Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().error(R.mipmap.pic_jiazaishibai_icon)).load(Finals.IMAGE_URL + dataBean.getFileurl()).into(viewHodeler.imageView);
        }
        return view;
    }

    class ViewHodeler {
        ImageView imageView, mine_image_image_del;
    }
}
