/*
 * Shows notification rows for a post, each with the sender's avatar, display name and comment
 * text, or "赞了您" when the content is empty, marking a like. It inflates a new row on every call
 * and binds it directly from the bean at that position.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.DongTaiPushBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.List;

public class DongTaiPushAdapter extends BaseAdapter {
    List<DongTaiPushBean> dongTaiPushBeanList;
    Context context;

    public DongTaiPushAdapter(List<DongTaiPushBean> dongTaiPushBeanList, Context context) {
        this.dongTaiPushBeanList = dongTaiPushBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dongTaiPushBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dongTaiPushBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // d.getSenderhead, getContent and the name lookups below are called without a check, so
        // every entry here must be non-null.
        DongTaiPushBean d = dongTaiPushBeanList.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_dongtaipush, null);
        if (d == null || d.getContent() != null) {

        } else {

        }

        CircleImageView item_dongtai_push_userpic = (CircleImageView) view.findViewById(R.id.item_dongtai_push_userpic);

        TextView item_dongtai_push_username = (TextView) view.findViewById(R.id.item_dongtai_push_username);
        TextView item_dongtai_push_content = (TextView) view.findViewById(R.id.item_dongtai_push_content);
        TextView textZan = (TextView) view.findViewById(R.id.textZan);
        //加载图片
        Glide.with(parent.getContext()).load(Finals.IMAGE_URL + d.getSenderhead()).into(item_dongtai_push_userpic);
        //人名
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(d.getSendername(), d.getSendernumber());
        item_dongtai_push_username.setText(userRemarks);
        NIMClientUtil.getInstance().setUserData(parent.getContext(),NIMClientUtil.SETNAME,d.getSendernumber(),item_dongtai_push_username);
        //没有评论就是点赞了
        if(d.getContent().length() == 0) {
            textZan.setText("赞了您");
        }
        //内容
        item_dongtai_push_content.setText("" + d.getContent());

        return view;
    }
}
