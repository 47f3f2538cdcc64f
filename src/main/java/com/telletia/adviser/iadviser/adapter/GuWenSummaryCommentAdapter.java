/*
 * Shows comment summaries with a circular avatar, the commenter's remark name, the time and the
 * content. `onRefresh` swaps in a new list and triggers a redraw. `getView` reuses recycled rows
 * through `MyViewHolder`, binding text directly and loading the avatar asynchronously.
 */
package com.telletia.adviser.iadviser.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.GuWenDetailsBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

public class GuWenSummaryCommentAdapter extends BaseAdapter {
    private List<GuWenDetailsBean.CommentlistBean> list = new ArrayList<>();

    public void onRefresh(List<GuWenDetailsBean.CommentlistBean> list) {
        // Keeps the caller's list reference without copying it. A later change to that list is
        // only shown after another refresh or redraw.
        this.list = list;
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
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        // The fully qualified type is the same nested `MyViewHolder` declared at the end of this
        // class.
        final com.telletia.adviser.iadviser.adapter.GuWenSummaryCommentAdapter.MyViewHolder holder;
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guwen_summary_comment, null);
            holder.img_comment =  view.findViewById(R.id.img_comment);
            holder.tv_comment_name = view.findViewById(R.id.tv_comment_name);
            holder.tv_comment_time = view.findViewById(R.id.tv_comment_time);
            holder.tv_comment_content = view.findViewById(R.id.tv_comment_content);
            view.setTag(holder);
        } else {
            holder = (com.telletia.adviser.iadviser.adapter.GuWenSummaryCommentAdapter.MyViewHolder) view.getTag();
        }
        // Each bind starts a new bitmap load from `Finals.IMAGE_URL` plus `sponorhead`. The target
        // crops the result to a circle before setting it on the recycled `ImageView`.
        Glide.with(viewGroup.getContext()).asBitmap().load(Finals.IMAGE_URL + list.get(i).sponorhead).into(new ImageViewTarget<Bitmap>(holder.img_comment) {
            @Override
            protected void setResource(Bitmap resource) {
                // Uses the parent view's resources to build the drawable; the other adapters take
                // them from the parent's context instead.
                RoundedBitmapDrawable bitmap = RoundedBitmapDrawableFactory.create(viewGroup.getResources(), resource);
                bitmap.setCircular(true);
                holder.img_comment.setImageDrawable(bitmap);
            }
        });
        // The commenter name is the remark returned for `sponorname` and `sponorid`, not the raw
        // name field.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(list.get(i).sponorname, list.get(i).sponorid);
        holder.tv_comment_name.setText(userRemarks);
        // The comment time is shown exactly as the string received, with no formatting.
        holder.tv_comment_time.setText(list.get(i).commentstime);
        holder.tv_comment_content.setText(list.get(i).content);
        return view;
    }

    /**
     * Caches the avatar and three text views of one inflated row so rebinding does no lookups.
     */
    class MyViewHolder {
        ImageView img_comment;
        TextView tv_comment_name;
        TextView tv_comment_time;
        TextView tv_comment_content;
    }
}
