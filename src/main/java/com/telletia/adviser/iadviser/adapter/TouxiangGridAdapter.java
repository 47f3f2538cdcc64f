/*
 * Shows the student avatars from one KaikexiangqingBean.DataBean in a grid. Every cell loads its
 * image with Glide, showing an error image if loading fails. Tapping a cell opens
 * UserDetailsActivity for that student. All counts and items read getStuarray() live, so dataBean
 * and its list must be non-null.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.KaikexiangqingBean;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;

public class TouxiangGridAdapter extends BaseAdapter {
    KaikexiangqingBean.DataBean dataBean;

    public TouxiangGridAdapter(KaikexiangqingBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public int getCount() {
        return dataBean.getStuarray().size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.getStuarray().get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_touxiang, null);
        CircleImageView touxianmg = (CircleImageView) view.findViewById(R.id.touxiang);
        // setDefaultRequestOptions sets the error image for this request manager before the load
        // starts.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().error(R.mipmap.pic_jiazaishibai_icon)).load(Finals.IMAGE_URL + dataBean.getStuarray().get(position).getHeadimg()).into(touxianmg);
        touxianmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), UserDetailsActivity.class);
                // The id is concatenated to "" so the "userId" extra is passed as a String.
                intent.putExtra("userId", "" + dataBean.getStuarray().get(position).getId());
                parent.getContext().startActivity(intent);
            }
        });


        return view;
    }
}
