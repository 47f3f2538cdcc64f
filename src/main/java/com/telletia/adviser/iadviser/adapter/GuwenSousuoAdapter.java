/*
 * Shows search results from the data list of a `MingPianBean` given at construction. Each row
 * reuses the child layout of the expandable list and shows a remark name, a signature and an 80x80
 * avatar. Recycled rows keep a `ViewHolder` whose fields are filled by ButterKnife binding.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MingPianBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

public class GuwenSousuoAdapter extends BaseAdapter {
   /**
    * The bean is set only in the constructor and `getData()` is read again on every call. Showing
    * new results therefore needs a new adapter or a change to this bean's data followed by a
    * redraw.
    */
   MingPianBean guwenSousuoBean;

    public GuwenSousuoAdapter(MingPianBean guwenSousuoBean) {
        this.guwenSousuoBean = guwenSousuoBean;
    }
    @Override
    public int getCount() {
        return guwenSousuoBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return guwenSousuoBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Uses the same row layout as the expandable list's child rows, so the ids bound in
            // `ViewHolder` must exist in it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expandablelist_child, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The name is the remark for the result's username and number, as in the expandable list.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(guwenSousuoBean.getData().get(position).getUsername(), guwenSousuoBean.getData().get(position).getNumber());
        viewHolder.childTextUserName.setText(userRemarks);
        viewHolder.childTextUserJianjie.setText(guwenSousuoBean.getData().get(position).getUsign());

        // The avatar is requested at 80x80, half the size used in the expandable list, with the
        // same fallback drawable on failure.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().override(80,80).error(R.mipmap.pic_jiazaishibai_icon)).load(Finals.IMAGE_URL+ guwenSousuoBean.getData().get(position).getHeadimg()).into(viewHolder.childImageUserPic);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.child_image_userPic)
        CircleImageView childImageUserPic;
        @BindView(R.id.child_text_userName)
        TextView childTextUserName;
        @BindView(R.id.child_text_userJianjie)
        TextView childTextUserJianjie;

        /**
         * Binding fills the three annotated fields from this row view once, when the row is first
         * inflated.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
