/*
 * Shows a row of student avatars as circular images. `onRefresh` replaces the backing list of
 * `StulistBean` and asks the list view to redraw. `getView` reuses each recycled row through its
 * `MyViewHolder` and starts a Glide bitmap load for the student's `headimg`, then wraps the result
 * in a circular `RoundedBitmapDrawable`.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.GuWenDetailsBean;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.ArrayList;
import java.util.List;

public class GuWenDetailsSummaryStudentAdapter extends BaseAdapter {
    private List<GuWenDetailsBean.StulistBean> list = new ArrayList<>();

    public void onRefresh(List<GuWenDetailsBean.StulistBean> list) {
        // Keeps the caller's list reference rather than copying it. A null list makes `getCount`
        // throw on `size()`.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both branches return the list size (5 gives 5, 8 gives 8), so every student in the list
        // gets a row.
        return list.size() == 5 ? 5 : list.size();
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
            // Inflating with a null parent means the root layout parameters of the item layout are
            // not applied from a parent.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guwen_details_summary_student, null);
            holder.img_student = (ImageView) view.findViewById(R.id.img_student);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // The image address is `Finals.IMAGE_URL` followed by the student's `headimg`. Each bind
        // creates a new target whose `setResource` crops the decoded bitmap to a circle before it
        // is shown.
        Glide.with(viewGroup.getContext()).asBitmap().load(Finals.IMAGE_URL + list.get(i).headimg).into(new ImageViewTarget<Bitmap>(holder.img_student) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable bitmap = RoundedBitmapDrawableFactory.create(viewGroup.getContext().getResources(), resource);
                bitmap.setCircular(true);
                holder.img_student.setImageDrawable(bitmap);
            }
        });
        return view;
    }

    class MyViewHolder {
        ImageView img_student;
    }
}
