/*
 * Supplies a list view with rows for playback video records, each row swipeable to reveal a delete
 * menu. Callers replace the data with onRefresh, report progress for one row with onUpLoad, and
 * mark a row done with onUpLoadComplete; each of these triggers a full redraw. getView fills every
 * row from its bean and routes load and delete clicks to the registered listener.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.VideoPlayBackBean;
import com.telletia.adviser.iadviser.ui.weight.SwipeItemLayout;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayBackAdapter extends BaseAdapter {

    /**
     * Last percentage passed to onUpLoad; only the row at positionsss ever shows it.
     */
    private int progreess;
    /**
     * Both markers start at -2, so no real row index (0 or above) matches them before the first
     * onUpLoad or onUpLoadComplete call.
     */
    private int positionsss = -2;
    private int completePosition = -2;
    private List<VideoPlayBackBean> list;
    private Context context;
    /**
     * Leaves list and context null, so onRefresh must supply a list before the adapter is asked
     * for its count or rows.
     */
    public VideoPlayBackAdapter(){

    }

    public VideoPlayBackAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
    }

    public void onRefresh(List<VideoPlayBackBean> list){
        // Keeps the caller's list itself rather than a copy, so any later change to it appears on
        // the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only one row shows progress at a time; each call moves the display to the given position.
     */
    public void onUpLoad(int position , int  progreess){
        positionsss =  position;
        this.progreess = progreess;
        notifyDataSetChanged();
    }

    /**
     * Once a row is marked complete, its progress stays hidden even while positionsss still points
     * at it.
     */
    public void onUpLoadComplete(int position ){
        completePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        VideoPlayBackAdapter.ViewHolder viewHolder ;
        // A new row wraps the content layout and the delete menu layout in a SwipeItemLayout and
        // stores its ViewHolder as the tag. A recycled row reuses that tag without looking up its
        // views again.
        if(view == null){
            View viewTop = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_play_beack,null);
            View viewMenu = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_delecte,null);
            view = new SwipeItemLayout(viewTop,viewMenu,null,null);
            viewHolder = new VideoPlayBackAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (VideoPlayBackAdapter.ViewHolder) view.getTag();
        }

        if(i == completePosition){
            viewHolder.imgVideoLoad.setVisibility(View.GONE);
            viewHolder.tvProgress.setVisibility(View.GONE);
            viewHolder.progress.setVisibility(View.GONE);
        }else{
            viewHolder.imgVideoLoad.setVisibility(View.GONE);
            viewHolder.tvProgress.setVisibility(View.GONE);
            viewHolder.progress.setVisibility(View.GONE);
        }

        // A picture url that already contains Finals.IMAGE_URL is loaded unchanged. Any other
        // value gets that prefix put in front, so a relative path p is loaded as Finals.IMAGE_URL
        // + p.
        if(list.get(i).getPicurl()!=null && list.get(i).getPicurl().contains(Finals.IMAGE_URL)) {
            Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .centerCrop())
                    .load(list.get(i).getPicurl())
                    .into(viewHolder.imgVideoThumbnail);

        }else {
            Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions()
                          .centerCrop())
                    .load(Finals.IMAGE_URL + list.get(i).getPicurl())
                    .into(viewHolder.imgVideoThumbnail);
        }
        viewHolder.tvCourseType.setText(list.get(i).getVideotype());
        viewHolder.tvVideoName.setText(list.get(i).getTitle());
        // Chapter numbers are joined with commas and the trailing comma is cut off. For example,
        // ["1","2"] builds "1,2," and shows 章节:1,2, while an empty list leaves info empty and
        // shows only the label.
        List<String> subnumber = list.get(i).getSubnumber();
        if(subnumber!=null){
            String info= "";
            for (int j = 0; j <subnumber.size() ; j++) {
                 info += subnumber.get(j)+",";
            }
            if (TextUtils.isEmpty(info)) {
                viewHolder.tvZhangjie.setText("章节:");
            } else {
                if (info.length() > 0) {
                    String substring = info.substring(0, info.length() - 1);
                    viewHolder.tvZhangjie.setText("章节:" + substring);
                }
            }
        }else{
            viewHolder.tvZhangjie.setText("章节:");
        }
        String logtime = list.get(i).logtime;
        String logendtime = list.get(i).logendtime;
        if (!TextUtils.isEmpty(logtime) && !TextUtils.isEmpty(logendtime)) {
              // Shows logtime followed by the part of logendtime after its first space, e.g.
              // logtime "A" and logendtime "B C" give "A C". Without a space, all of logendtime is used.
              String[] split = logendtime.split(" ");
              String time = logtime + " " + (split.length > 1 ? split[1] : logendtime);
              viewHolder.tvVideoTime.setText(time);
        } else {
              // Clearing the text keeps a recycled row from showing the time of an earlier item.
              viewHolder.tvVideoTime.setText("");
        }

        // The load button appears only for beans whose isUpLoad is still false.
        viewHolder.imgVideoLoad.setVisibility(list.get(i).isUpLoad()?View.GONE:View.VISIBLE);

        // Progress shows on the row last passed to onUpLoad unless that same row was marked
        // complete. Every other row hides both views, which also resets recycled rows.
        if(i == positionsss && completePosition!=i ){
            viewHolder.tvProgress.setVisibility(View.VISIBLE);
            viewHolder.tvProgress.setText(progreess+"%");
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.progress.setProgress(progreess);
        }else{
            viewHolder.tvProgress.setVisibility(View.GONE);
            viewHolder.progress.setVisibility(View.GONE);
        }

        // Listeners are set again on every getView, so each one captures the current position i.
        // The click sets the bean's upLoad flag without a redraw, so the button stays visible
        // until the next notifyDataSetChanged.
        viewHolder.imgVideoLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.get(i).setUpLoad(true);
                String userIds =  list.get(i).getUserid();
                String videoUrl = list.get(i).getPlayurl() ;
                String subvideoids ;
                // A non-empty subvideoids collection is passed in its toString form. Otherwise the
                // subnumber list is converted to a string by GsonUtils.toJson.
                if(list.get(i).getSubvideoids() !=null && list.get(i).getSubvideoids().size()!=0 ){
                    subvideoids = list.get(i).getSubvideoids().toString() ;
                }else{
                    subvideoids = GsonUtils.getInstance().toJson(list.get(i).getSubnumber());
                }

                Log.e("哈哈",subvideoids);

                // A listener must be registered through setOnUpLoadPlayBackListener before any row
                // is clicked.
                playBackListener.onPlayBack(i ,userIds,videoUrl ,subvideoids,list.get(i));
            }
        });

        viewHolder.tvBackPlayDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item from the list current at click time, which may be a list set by
                // onRefresh after this row was drawn.
                VideoPlayBackBean videoPlayBackBean = (VideoPlayBackBean) getItem(i);
                playBackListener.onDelete(i ,videoPlayBackBean);
            }
        });


        return view;
    }




    private onUpLoadPlayBackListener playBackListener;

    public void setOnUpLoadPlayBackListener(onUpLoadPlayBackListener playBackListener) {
        this.playBackListener = playBackListener;
    }

    public interface onUpLoadPlayBackListener {
        void onPlayBack(int position ,String userIds ,String videoUrl , String subVideoIds,VideoPlayBackBean videoPlayBackBean);
        void onDelete(int position ,VideoPlayBackBean videoPlayBackBean) ;
    }


    static class ViewHolder {
        @BindView(R.id.img_video_thumbnail)
        ImageView imgVideoThumbnail;
        @BindView(R.id.tv_course_type)
        TextView tvCourseType;
        @BindView(R.id.lin_image)
        RelativeLayout linImage;
        @BindView(R.id.tv_video_name)
        TextView tvVideoName;
        @BindView(R.id.tv_zhangjie)
        TextView tvZhangjie;
        @BindView(R.id.tv_video_time)
        TextView tvVideoTime;
        @BindView(R.id.img_video_load)
        ImageView imgVideoLoad;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.linear_course)
        LinearLayout linearCourse;
        @BindView(R.id.tv_back_play_del)
        TextView tvBackPlayDel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
