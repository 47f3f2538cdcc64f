/*
 * Feeds a RecyclerView of images and videos from a list of
 * AlbumsAndVideosActivity.ImageAndVideoBean. onRefreshData swaps in the list and redraws.
 * onBindViewHolder loads each path with Glide, shows the selection icon from isSelect, adds a
 * duration overlay for videos, and forwards taps to the OnSelectListener given to
 * setOnSelectListener. A tap on a video whose duration is under 1000 shows a toast instead.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.chat.AlbumsAndVideosActivity;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumsAndVideoAdapter extends RecyclerView.Adapter<AlbumsAndVideoAdapter.ViewHolders> {
    /**
     * Starts empty, so getItemCount is 0 until onRefreshData supplies data.
     */
    private List<AlbumsAndVideosActivity.ImageAndVideoBean> listBean;
    private Context context;
    public interface OnSelectListener
    {
        void onSelect(AlbumsAndVideosActivity.ImageAndVideoBean bean,int position);
    }
    /**
     * Must be set before any item tap that passes the duration check, because onClick calls it
     * without a null check.
     */
    private OnSelectListener selectListener;
    public AlbumsAndVideoAdapter(Context context) {
        this.context=context;
        this.listBean=new ArrayList<>();
    }
    @Override
    public AlbumsAndVideoAdapter.ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_albums_and_videos, null);
        return new AlbumsAndVideoAdapter.ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(AlbumsAndVideoAdapter.ViewHolders holder, final int position) {
        holder.imageMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. A video with duration 800 only shows
                // the toast, while one with 1200, or any image, reaches the listener.
                if (listBean.get(position).isVideo&&listBean.get(position).duration<1000){
                    ToastUtils.showSingleToast("不能分享短于1秒的视频");
                }else {
                    selectListener.onSelect(listBean.get(position),position);
                }
            }
        });
        Glide.with(context)
                .asBitmap()
                .load(listBean.get(position).path)
                .into(holder.imageMain);

        // isSelect picks between the selected and unselected icon.
        holder.imgIsSelect.setImageResource(listBean.get(position).isSelect?R.mipmap.xiangce_xuanzhong:R.mipmap.xiangce_weixuan);
        // Both branches set all three overlay views because holders are recycled: an image row
        // that reuses a video row's holder must hide them again.
        if (listBean.get(position).isVideo){
            holder.linVide.setVisibility(View.VISIBLE);
            holder.imgXiangceShipin.setVisibility(View.VISIBLE);
            holder.tvVideoTime.setVisibility(View.VISIBLE);
            holder.tvVideoTime.setText(listBean.get(position).times);
        }else {
            holder.imgXiangceShipin.setVisibility(View.GONE);
            holder.tvVideoTime.setVisibility(View.GONE);
            holder.linVide.setVisibility(View.GONE);
        }
    }

    public void onRefreshData(List<AlbumsAndVideosActivity.ImageAndVideoBean> listBean) {
        // The caller's list is kept by reference, not copied, so later changes to it show up at
        // the next bind.
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    static
    class ViewHolders extends RecyclerView.ViewHolder {
        @BindView(R.id.image_main)
        ImageView imageMain;
        @BindView(R.id.img_is_select)
        ImageView imgIsSelect;
        @BindView(R.id.img_xiangce_shipin)
        ImageView imgXiangceShipin;
        @BindView(R.id.tv_video_time)
        TextView tvVideoTime;
        @BindView(R.id.lin_video)
        LinearLayout linVide;


        ViewHolders(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
