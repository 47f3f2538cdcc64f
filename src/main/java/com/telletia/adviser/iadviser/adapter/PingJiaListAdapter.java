/*
 * Feeds a list view with review rows: each row shows the reviewer, score, text and date, a card
 * for the reviewed video, and either the teacher's first reply or a reply button. onRefresh
 * replaces the backing list and onLoad appends a page to it, and both make the list view redraw,
 * after which getView rebinds visible rows by position. Rows are reused through a holder kept in
 * the view's tag. Tapping the reply button hands the row position and review id to the listener
 * set through setOnReplyClickListener, so set it before rows can be tapped.
 */
package com.telletia.adviser.iadviser.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.PingJiaBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

public class PingJiaListAdapter extends BaseAdapter {

    // 数据
    private List<PingJiaBean.DataBean> list = new ArrayList<>();

    /**
     * Receives reply-button taps from every row.
     */
    private onReplyClickListener replyListener;

    // 刷新
    public void onRefresh(List<PingJiaBean.DataBean> data) {
        // Keeps the caller's list itself rather than a copy, so later onLoad calls append into
        // that same list object.
        list = data;
        notifyDataSetChanged();
    }

    public void onLoad(List<PingJiaBean.DataBean> data) {
        // Appends after the existing rows; an empty page changes nothing but still triggers a
        // redraw.
        list.addAll(data);
        notifyDataSetChanged();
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
        // The position doubles as the id, so an id follows the slot, not the review, across
        // refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        // A fresh row is inflated and its holder stored in the tag; a recycled row gives back its
        // holder, so every field below must be set again for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pingjia_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder itemHolder = holder;
        // Loads the reviewer's avatar as a bitmap and shows it as a circular drawable; the
        // callback writes through itemHolder, which is the same holder.
        Glide.with(parent.getContext()).asBitmap().load(Finals.IMAGE_URL + list.get(position).sponorhead).into(new ImageViewTarget<Bitmap>(holder.imgUser) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(parent.getResources(), resource);
                roundedBitmapDrawable.setCircular(true);
                itemHolder.imgUser.setImageDrawable(roundedBitmapDrawable);
            }
        });
        // Shows the display name NIMClientUtil picks from the reviewer's name and id.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(list.get(position).sponorname, list.get(position).sponorid);
        holder.tvUserName.setText(userRemarks);
        holder.ratingScore.setRating(list.get(position).score);
        holder.tvContent.setText(list.get(position).content);
        // An empty or null time is shown as is; otherwise only the part before the first space is
        // kept, so 'A B' shows 'A'.
        if (TextUtils.isEmpty(list.get(position).commentstime)) {
            holder.tvTime.setText(list.get(position).commentstime);
        } else {
            String[] date = list.get(position).commentstime.split(" ");
            holder.tvTime.setText(date[0]);
        }

        Glide.with(parent.getContext()).load(Finals.IMAGE_URL + list.get(position).videodetail.picurl).into(holder.imgItemUser);
        holder.tv_item_name.setText(list.get(position).videodetail.teachername);
        holder.tv_item_content.setText(list.get(position).videodetail.title);
        // The reply button appears only when a reply list exists and is empty; a null or non-empty
        // list hides it.
        if (list.get(position).reply != null) {
            holder.img_reply.setVisibility(list.get(position).reply.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.img_reply.setVisibility(View.GONE);
        }
        if (list.get(position).reply != null) {
            if (list.get(position).reply.size() > 0) {
                holder.tvReply.setVisibility(View.VISIBLE);
                // The teacher name plus ': ' gets one text appearance and the first reply's text
                // another, split at name.length(); for a name 'AB' the first span covers
                // characters 0 to 4 ('AB: ') and the second the rest.
                String name = list.get(position).videodetail.teachername + ": ";
                String ping = list.get(position).reply.get(0).content;
                String content = name + ping;
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new TextAppearanceSpan(parent.getContext(), R.style.textColorBule), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(parent.getContext(), R.style.textColor33), name.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvReply.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                holder.tvReply.setVisibility(View.GONE);
            }
        } else {
            holder.tvReply.setVisibility(View.GONE);
        }
        // Video types 0 and 4 show sub number and sub title, type 1 a labelled shijian, type 2
        // empty text; other types set nothing here.
        switch (list.get(position).videodetail.videotype) {
            case "0":
                holder.tv_item_time.setText(list.get(position).videodetail.subnumber + "  " + list.get(position).videodetail.subtitle);
                break;
            case "4":
                holder.tv_item_time.setText(list.get(position).videodetail.subnumber + "  " + list.get(position).videodetail.subtitle);
                break;
            case "1":
                holder.tv_item_time.setText("时间: " + list.get(position).videodetail.shijian);
                break;
            case "2":
                holder.tv_item_time.setText("");
                break;
        }
        holder.img_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the review id from the list at tap time, using the position this row was
                // last bound to.
                replyListener.onReplyClick(position, list.get(position).id);
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views; the constructor fills them by id so getView can skip lookups on
     * recycled rows.
     */
    static class ViewHolder {
        @BindView(R.id.img_item_user)
        ImageView imgItemUser;
        @BindView(R.id.tv_item_name)
        TextView tv_item_name;
        @BindView(R.id.tv_item_time)
        TextView tv_item_time;
        @BindView(R.id.tv_item_content)
        TextView tv_item_content;
        @BindView(R.id.img_user)
        ImageView imgUser;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.rating_score)
        RatingBar ratingScore;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.img_reply)
        ImageView img_reply;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnReplyClickListener(onReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public interface onReplyClickListener {
        /**
         * Called with the row position and the id of the review whose reply button was tapped.
         */
        void onReplyClick(int position, int id);
    }
}
