/*
 * Shows a student roster from MyStudentDataBean, one row per element of getData(), with an avatar
 * and a display name. Tapping the name area opens a MyStudentPopupwindow for that student, and
 * tapping the avatar starts UserDetailsActivity for the student's id. The displayed name comes
 * from NIMClientUtil's getUserRemarks, which is given the username and number.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyStudentDataBean;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.MyStudentPopupwindow;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

public class MyStudentAdapter extends BaseAdapter {

    MyStudentDataBean myStudentDataBean;
    public MyStudentAdapter(MyStudentDataBean myStudentDataBean){
        this.myStudentDataBean=myStudentDataBean;
    }
    @Override
    public int getCount() {
        return myStudentDataBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return myStudentDataBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The holder is created once per inflated row and stored in its tag, so later binds of a
        // recycled row skip the view lookups.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mystudentlay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both listeners are reassigned on every bind so that a recycled row acts on its current
        // position rather than the one it was created for.
        holder.mystudentUserNameLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStudentPopupwindow fragmentPopupwindow = new MyStudentPopupwindow(parent.getContext(),myStudentDataBean.getData().get(position));
                // The popup is made non-focusable before it is shown, then placed with no gravity
                // at offset 0,0 in the window of the tapped view.
                fragmentPopupwindow.setFocusable(false);
                fragmentPopupwindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            }
        });
        holder.mystudentUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), UserDetailsActivity.class);
                // Concatenating the id into a string makes the extra a String whatever type getId
                // returns; the key here is "userId".
                intent.putExtra("userId", "" + myStudentDataBean.getData().get(position).getId());
                parent.getContext().startActivity(intent);
            }
        });
        Glide.with(parent.getContext())
                .load(Finals.IMAGE_URL+myStudentDataBean.getData().get(position).getHeadimg())
                .into(holder.mystudentUserPic);
        // The name text comes from getUserRemarks rather than from the bean directly, given the
        // student's username and number.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(myStudentDataBean.getData().get(position).getUsername(), myStudentDataBean.getData().get(position).getNumber());
        holder.mystudentUserName.setText(userRemarks);
        return convertView;
    }
    class ViewHolder {
        @BindView(R.id.mystudent_userPic)
        CircleImageView mystudentUserPic;
        @BindView(R.id.mystudent_userName)
        TextView mystudentUserName;
        @BindView(R.id.mystudent_userName_lay)
        RelativeLayout mystudentUserNameLay;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
