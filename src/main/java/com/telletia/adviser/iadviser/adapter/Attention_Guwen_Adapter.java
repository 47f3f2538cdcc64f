/*
 * Shows AttentionGuWenBean entries in a ListView, each row with an avatar, a display name and an
 * online-state badge. getView reuses row views through a viewhodel tag and asks
 * OnlineStateEventManager for the state keyed by the entry's tnumber. The name comes from
 * NIMClientUtil's getUserRemarks, given the entry's name and tnumber. The avatar is loaded with
 * Glide from Finals.IMAGE_URL plus picurl. The list passed to the constructor is used directly for
 * counts and lookups.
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
import com.telletia.adviser.iadviser.bean.AttentionGuWenBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;

import java.util.List;

public class Attention_Guwen_Adapter extends BaseAdapter {


    /**
     * Held by reference, so changes the caller makes appear once notifyDataSetChanged is called.
     */
    List<AttentionGuWenBean> attentionGuWenBeanList;

    public Attention_Guwen_Adapter(List<AttentionGuWenBean> attentionGuWenBeanList) {
        this.attentionGuWenBeanList = attentionGuWenBeanList;
    }

    @Override
    public int getCount() {
        return attentionGuWenBeanList.size ();
    }

    @Override
    public Object getItem(int position) {
        return attentionGuWenBeanList.get (position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewhodel viewhodel = null;
        if (view == null) {
            viewhodel = new viewhodel ();
            view = LayoutInflater.from (viewGroup.getContext ()).inflate (R.layout.item_attention_guwen, null);
            viewhodel.attention_user_pic = (CircleImageView) view.findViewById (R.id.attention_user_pic);
            viewhodel.attention_userOlineType = (ImageView) view.findViewById (R.id.attention_userOlineType);
            viewhodel.attention_user_name = (TextView) view.findViewById (R.id.attention_user_name);
            view.setTag (viewhodel);
        } else {
            viewhodel = (Attention_Guwen_Adapter.viewhodel) view.getTag ();
        }

        // Online types 1, 2 and 3 each make the badge visible with its own icon; any other value
        // changes neither the badge's visibility nor its image.
        switch (OnlineStateEventManager.getOnlineState(attentionGuWenBeanList.get (i).getTnumber ()).getOnlineType ()) {
            case 1:
                viewhodel.attention_userOlineType.setVisibility(View.VISIBLE);
                viewhodel.attention_userOlineType.setImageResource(R.mipmap.zaixianzhong);
                break;
            case 2:
                viewhodel.attention_userOlineType.setVisibility(View.VISIBLE);
                viewhodel.attention_userOlineType.setImageResource(R.mipmap.lixianzhong);
                break;
            case 3:
                viewhodel.attention_userOlineType.setVisibility(View.VISIBLE);
                viewhodel.attention_userOlineType.setImageResource(R.mipmap.mangxianzhong);
                break;
        }

        // The text shown comes from getUserRemarks, not directly from the name field.
        String userRemarks = NIMClientUtil.getInstance ().getUserRemarks (attentionGuWenBeanList.get (i).getName (), attentionGuWenBeanList.get (i).getTnumber ());
        viewhodel.attention_user_name.setText (userRemarks);
        // A row whose picurl fails to load shows pic_jiazaishibai_icon instead.
        Glide.with(viewGroup.getContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.pic_jiazaishibai_icon))
                .load (Finals.IMAGE_URL + attentionGuWenBeanList.get (i).getPicurl ())
                .into (viewhodel.attention_user_pic);

        return view;
    }

    /**
     * Caches a row's three views so that findViewById runs only when the row is first inflated.
     */
    class viewhodel {
        CircleImageView attention_user_pic;
        ImageView attention_userOlineType;
        TextView attention_user_name;
    }


}
