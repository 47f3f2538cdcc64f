/*
 * Fills a three-column photo grid whose list holds three kinds of items by position. Index 0 is an
 * Integer drawable set as the cell background. Index 1 is a Bitmap, shown with the phoneBianjiPic
 * label made visible. From index 2 on, entries are MinePhotoBean.DataBean items whose photourl is
 * appended to Finals.IMAGE_URL and loaded with Glide, showing an error image on failure. Delete
 * mode shows the marker only from index 2, and positions in delImages show the selected-marker
 * image.
 */
package com.telletia.adviser.iadviser.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MinePhotoBean;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.List;

public class MinePhototAdapter extends BaseAdapter {
    boolean isdel=false;
    List list;
    /**
     * Positions of selected cells; they are matched by value after position is boxed for indexOf.
     */
    List<Integer> delImages;
    public MinePhototAdapter(List list,boolean isdel,List<Integer> delImages) {
        this.list = list;
        this.isdel=isdel;
        this.delImages=delImages;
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
        ViewHodeler viewHodeler=new ViewHodeler();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_phtot, null);
        viewHodeler.imageView=view.findViewById(R.id.mine_image_phtot);
        viewHodeler.mine_image_image_del=view.findViewById(R.id.mine_image_image_del);
        viewHodeler.phoneBianjiPic = view.findViewById(R.id.phoneBianjiPic);
        /**
         * Finals.width 减去边距后三等分，得到每张图片的边长
         */
        int w = (Finals.width - Finals.dip2px(parent.getContext(),21))/3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, w);
        viewHodeler.imageView.setLayoutParams(layoutParams);
        /**
         * 设置相册管理中的对号，前两项不显示对号
         */
        if(isdel){
            if(position!=0&&position!=1){
                viewHodeler.mine_image_image_del.setVisibility(View.VISIBLE);
            }else{
                // Here the marker is hidden explicitly on the first two cells, rather than left to
                // the layout default.
                viewHodeler.mine_image_image_del.setVisibility(View.GONE);
            }
        }

        // This runs even when isdel is false, so a listed position changes the marker image even
        // if the marker itself stays hidden.
        if(delImages.indexOf(position)!=-1){
            viewHodeler.mine_image_image_del.setImageResource(R.mipmap.xiangce_xuanzhong);
        }

        view.setTag(viewHodeler);
        if(position==0){
            // The cast throws unless the first entry is an Integer resource id.
            viewHodeler.imageView.setBackgroundResource((Integer)list.get(position));
        }else if(position==1){
            viewHodeler.phoneBianjiPic.setVisibility(View.VISIBLE);
            // The second entry must be a Bitmap; any other type makes this cast throw.
            viewHodeler.imageView.setImageBitmap((Bitmap) list.get(position));
        }else {
            MinePhotoBean.DataBean dataBean = (MinePhotoBean.DataBean) list.get(position);
            // Every entry after the first two must be a DataBean for this cast to succeed.
            Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().error(R.mipmap.pic_jiazaishibai_icon)).load(Finals.IMAGE_URL + dataBean.getPhotourl()).into(viewHodeler.imageView);
        }


        return view;
    }
    class ViewHodeler{
        ImageView imageView, mine_image_image_del;
        TextView phoneBianjiPic;
    }
}
