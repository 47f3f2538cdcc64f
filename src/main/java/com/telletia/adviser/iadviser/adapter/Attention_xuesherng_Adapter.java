/*
 * Backs a ListView of followed users held in a caller-supplied list, each row showing a circular
 * avatar, a display name and an online-state icon. getView reuses rows through the viewhodel tag.
 * It reads the live state from OnlineStateEventManager by the item's number and takes the name
 * from NIMClientUtil.getUserRemarks. It then loads the avatar with Glide from Finals.IMAGE_URL
 * plus the item's headimg path. The adapter never calls notifyDataSetChanged itself, so the caller
 * must do so after changing the list.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.AttentionXueshengBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;

import java.util.List;

public class Attention_xuesherng_Adapter extends BaseAdapter {
    /**
     * Kept by reference, not copied; getCount, getItem and getView all index straight into it, so
     * a null list throws on the first getCount.
     */
    List<AttentionXueshengBean> attentionXueshengBeen;

    public Attention_xuesherng_Adapter(List<AttentionXueshengBean> attentionXueshengBeen) {
        this.attentionXueshengBeen = attentionXueshengBeen;
    }

    @Override
    public int getCount() {
        return attentionXueshengBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return attentionXueshengBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewhodel viewhodel = null;
        if (convertView == null) {
            viewhodel = new viewhodel();
            // Inflated with a null parent, so the layout_ attributes on the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_xuesheng, null);
            //初始化视图——ID
            viewhodel.attention_user_pic = (CircleImageView) convertView.findViewById(R.id.attention_user_pic);//用户头像
            viewhodel.attention_OnlineType = (ImageView) convertView.findViewById(R.id.attention_OnlineType);//状态 在线 离线 忙线
            viewhodel.attention_user_name = (TextView) convertView.findViewById(R.id.attention_user_name);//用户名

            // The holder rides on the row so a recycled view skips the three findViewById lookups
            // in the else branch.
            convertView.setTag(viewhodel);
        } else {
            viewhodel = (viewhodel) convertView.getTag();
        }

        //当前在线状态
        switch (OnlineStateEventManager.getOnlineState(attentionXueshengBeen.get(position).getNumber()).getOnlineType()) {
            //在线
            case 1:
                // Each case sets VISIBLE because a recycled row keeps the visibility and image of
                // the user it showed before; an online type other than 1, 2 or 3 matches no case
                // and changes nothing.
                viewhodel.attention_OnlineType.setVisibility(View.VISIBLE);
                viewhodel.attention_OnlineType.setImageResource(R.mipmap.zaixianzhong);
                break;
            //离线
            case 2:
                viewhodel.attention_OnlineType.setVisibility(View.VISIBLE);
                viewhodel.attention_OnlineType.setImageResource(R.mipmap.lixianzhong);
                break;
            //忙线
            case 3:
                viewhodel.attention_OnlineType.setVisibility(View.VISIBLE);
                viewhodel.attention_OnlineType.setImageResource(R.mipmap.mangxianzhong);
                break;
        }
        //获取用户备注名

        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(attentionXueshengBeen.get(position).getUsername(), attentionXueshengBeen.get(position).getNumber());

        viewhodel.attention_user_name.setText(userRemarks); //用户名

        // The error image is set as the default option for this request manager; the URL is plain
        // concatenation, so a null headimg yields a URL ending in "null".
        Glide.with(parent.getContext()).setDefaultRequestOptions(
                new RequestOptions()
                        .error(R.mipmap.pic_jiazaishibai_icon))
                .load(Finals.IMAGE_URL + attentionXueshengBeen.get(position).getHeadimg()).into(viewhodel.attention_user_pic);
        return convertView;
    }

    /**
     * Non-static inner holder caching the three row views found once per inflated row.
     */
    class viewhodel {
        CircleImageView attention_user_pic;//用户头像
        ImageView attention_OnlineType;  //状态 在线 离线 忙线
        TextView attention_user_name;  //用户名

    }


}
