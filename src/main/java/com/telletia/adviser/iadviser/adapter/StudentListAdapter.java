/*
 * Supplies the rows of a student list, each with a circular avatar and a name from NIMClientUtil.
 * Tapping a row starts UserDetailsActivity with the student's id passed as the string extra
 * "userId". onRefresh replaces the list, and onLoadMore appends further items to it. Each row's
 * holder is built with findViewById and kept in the view's tag for reuse.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.StudentListBean;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends BaseAdapter{

    private List<StudentListBean.DataBean> list = new ArrayList<>();

    public void onRefresh(List<StudentListBean.DataBean> list){
        // The caller's list becomes the adapter's own list, so later onLoadMore calls append to
        // that same object.
        this.list = list;
        notifyDataSetChanged();
    }

    public void onLoadMore(List<StudentListBean.DataBean> list){
        // Items are appended in place to the current list, so after onRefresh the caller's list
        // grows as well.
        this.list.addAll(list);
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
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        MyHolder myHolder = null;
        // The three views are looked up only when a fresh row is inflated. Recycled rows reuse the
        // holder from the tag.
        if (view == null){
            myHolder = new MyHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_list, null);
            myHolder.img_student = (ImageView) view.findViewById(R.id.img_student);
            myHolder.tv_student_name = (TextView) view.findViewById(R.id.tv_student_name);
            myHolder.rela_student = (RelativeLayout) view.findViewById(R.id.rela_student);
            view.setTag(myHolder);
        }else {
            myHolder = (MyHolder) view.getTag();
        }
        final MyHolder viewHolder = myHolder;
        // Unlike SelectStudentAdapter, no centre-crop default is set here. The bitmap from
        // Finals.IMAGE_URL plus headimg is still shown as a circular drawable.
        Glide.with(parent.getContext()).asBitmap().load(Finals.IMAGE_URL + list.get(position).headimg)
                .into(new ImageViewTarget<Bitmap>(myHolder.img_student) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(parent.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        viewHolder.img_student.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // The shown name is whatever NIMClientUtil resolves from the username and number.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(list.get(position).username, list.get(position).number);
        myHolder.tv_student_name.setText(userRemarks);

        myHolder.rela_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the parent's context, and the numeric id is turned
                // into a string by concatenation.
                parent.getContext().startActivity(new Intent(parent.getContext(), UserDetailsActivity.class).putExtra("userId", list.get(position).id + ""));
            }
        });

        return view;
    }

    class MyHolder {
        ImageView img_student;
        RelativeLayout rela_student;
        TextView tv_student_name;
    }
}
