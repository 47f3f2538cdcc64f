/*
 * Binds a list of students into a recycler, each row showing a circular avatar and two buttons.
 * The phone and SMS buttons pass that student's phone number to the listener set by
 * setOnNoticeStudentMethodListener, which must be set before a button is tapped. The adapter
 * itself neither dials nor sends. The list passed to the constructor is kept by reference.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.List;

public class RecycleNoticeStudentAdapter extends RecyclerView.Adapter<RecycleNoticeStudentAdapter.MyViewHolder> {

    private Context context;
    private List<ClassRoomListBean.DataBean.StuarrayBean> list;
    private onNoticeStudentMethodListener methodListener;

    public RecycleNoticeStudentAdapter(Context context, List<ClassRoomListBean.DataBean.StuarrayBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout width and height given on the row's root in XML
        // are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_notice_student, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Listeners are set again on each bind so a recycled holder acts for its new student; the
        // phone number is read from the list at tap time.
        setCircularImage(context, list.get(position).headimg, holder.imgStudent);
        holder.imgStudentPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodListener.toPhone(list.get(position).phone);
            }
        });
        holder.imgStudentSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodListener.toSMS(list.get(position).phone);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStudent;
        ImageView imgStudentPhone;
        ImageView imgStudentSms;

        /**
         * Looks up the three views once per holder; the row layout must contain these ids.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            imgStudent = (ImageView) itemView.findViewById(R.id.img_student);
            imgStudentPhone = (ImageView) itemView.findViewById(R.id.img_student_phone);
            imgStudentSms = (ImageView) itemView.findViewById(R.id.img_student_sms);

        }
    }

    /**
     * Loads the path after the image base URL as a bitmap, then wraps it in a drawable clipped to
     * a circle before showing it, so avatars appear round whatever the source shape.
     */
    private void setCircularImage(final Context context, String path, final ImageView imageView) {
        Glide.with(context).asBitmap().load(Finals.IMAGE_URL + path)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {

                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public void setOnNoticeStudentMethodListener(onNoticeStudentMethodListener methodListener) {
        this.methodListener = methodListener;
    }

    public interface onNoticeStudentMethodListener {
        /**
         * Both callbacks receive the student's phone number; toSMS's parameter is that same
         * number.
         */
        void toPhone(String phone);

        void toSMS(String sms);
    }
}
