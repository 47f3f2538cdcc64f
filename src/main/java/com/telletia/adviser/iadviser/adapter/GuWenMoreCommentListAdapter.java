/*
 * Lists comments with a circular avatar, the commenter's remark name, the content, the time and a
 * one-line preview of the first reply. `onRefresh` replaces the backing list and `onLoadMore`
 * appends later pages to it, and both redraw the list. `getView` reuses recycled rows through
 * `MyViewHolder`.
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
import com.telletia.adviser.iadviser.bean.CommentBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

public class GuWenMoreCommentListAdapter extends BaseAdapter {
    private List<CommentBean.DataBean> list = new ArrayList<>();

    public void onRefresh(List<CommentBean.DataBean> list) {
        // Stores the caller's list itself, and later `onLoadMore` calls append into that same
        // object. The list given here must therefore accept `addAll`; an unmodifiable list would
        // throw `UnsupportedOperationException` on the next page.
        this.list = list;
        notifyDataSetChanged();

    }

    public void onLoadMore(List<CommentBean.DataBean> list) {
        // Appending keeps the positions of rows already shown. An empty page leaves the count
        // unchanged but still triggers a redraw.
        this.list.addAll(list);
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
        final MyViewHolder holder;
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_comment, null);
            holder.image_userPic = view.findViewById(R.id.image_userPic);
            holder.text_userName = view.findViewById(R.id.text_userName);
            holder.text_content = view.findViewById(R.id.text_content);
            holder.text_time= view.findViewById(R.id.text_time);
            holder.text_huifu= view.findViewById(R.id.text_huifu);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // The avatar is loaded as a bitmap from `Finals.IMAGE_URL` plus `sponorhead`, then cropped
        // to a circle in `setResource`.
        Glide.with(viewGroup.getContext()).asBitmap().load(Finals.IMAGE_URL + list.get(i).sponorhead).into(new ImageViewTarget<Bitmap>(holder.image_userPic) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable bitmap = RoundedBitmapDrawableFactory.create(viewGroup.getContext().getResources(), resource);
                bitmap.setCircular(true);
                holder.image_userPic.setImageDrawable(bitmap);
            }
        });

        // The name shown is the remark for the commenter, keyed by `sponorname` and `sponorid`.
        String commenterName = NIMClientUtil.getInstance().getUserRemarks(list.get(i).sponorname,list.get(i).sponorid);
        holder.text_userName.setText(commenterName);
        holder.text_content.setText(list.get(i).content);
        holder.text_time.setText(list.get(i).commentstime);
        // Only the reply at index 0 is previewed. Its text joins the replier's remark name, a
        // fixed separator, the target's remark name, a colon and the reply content. Visibility is
        // set in both branches because a recycled row may still be visible from an earlier comment
        // that had replies.
        if (list.get(i).reply.size()>0){
            holder.text_huifu.setVisibility(View.VISIBLE);
            String sponorname = NIMClientUtil.getInstance().getUserRemarks(list.get(i).reply.get(0).sponorname,list.get(i).reply.get(0).sponorid);
            String replyname = NIMClientUtil.getInstance().getUserRemarks(list.get(i).reply.get(0).replyname,list.get(i).reply.get(0).replyid);
            holder.text_huifu.setText(sponorname+"回复"+replyname+":"+list.get(i).reply.get(0).content);
        }else {
            holder.text_huifu.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Holds the five row views found once when the row is inflated, so rebinding a recycled row
     * skips the `findViewById` calls.
     */
    class MyViewHolder {
        ImageView image_userPic;
        TextView text_userName;
        TextView text_content;
        TextView text_time;
        TextView text_huifu;
    }
}
