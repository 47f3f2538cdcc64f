/*
 * Fills a list of a student's purchased items from one MyStudentDingDanBean, one row per element
 * of its getData() list. getView reuses the row's ViewHolder when it gets a recycled view, resets
 * the parts that only some item types change, then sets a type label and detail text from the
 * item's videotype code. Types "0" and "4" also show total and remaining class hours and turn the
 * detail text into a red link. A tap on that link starts MyStudentTimeJiLuActivity with the stored
 * userid and the item's id, while taps on other types do nothing.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyStudentDingDanBean;
import com.telletia.adviser.iadviser.ui.my.mystudent02.MyStudentTimeJiLuActivity;
import com.telletia.adviser.iadviser.utils.Finals;

public class MyStudenDingDanAdapter extends BaseAdapter {
    /**
     * Holds the rows; getCount, getItem and getView all read its getData() list, so it must be
     * non-null with a non-null list before the adapter is used.
     */
    MyStudentDingDanBean  myStudentDingDanBean;
    String userid;
    public MyStudenDingDanAdapter(MyStudentDingDanBean  myStudentDingDanBean,String userid){
        this.myStudentDingDanBean=myStudentDingDanBean;
        this.userid=userid;
    }
    /**
     * Set from the parent on every getView call and used only to read the red colour resource.
     */
    Context context;
    @Override
    public int getCount() {
        return myStudentDingDanBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return myStudentDingDanBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        context=parent.getContext();
        ViewHolder holder;
        // Inflate and bind only when the list has no recycled row; otherwise the holder stored in
        // the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mystudentdingdan_lay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The picture URL is the Finals.IMAGE_URL prefix joined with the item's picurl, and Glide
        // loads it into the row's image view.
        Glide.with(parent.getContext())
                .load(Finals.IMAGE_URL+myStudentDingDanBean.getData().get(position).getPicurl())
                .into(holder.imageClassPic);
        holder.imageClassName.setText(myStudentDingDanBean.getData().get(position).getTitle());
        // A recycled row may still show the visible hour counts and red colour of a type "0" or
        // "4" item; restoring the defaults captured in the ViewHolder keeps them out of rows of
        // other types.
        holder.imageClassTimeLay.setVisibility(holder.defaultTimeLayVisibility);
        holder.imageClassTimeContent.setTextColor(holder.defaultContentColors);
        // A videotype outside "0" to "4" matches no case, so the label and detail text keep
        // whatever the view last showed; a null videotype makes the switch throw a
        // NullPointerException.
        switch (myStudentDingDanBean.getData().get(position).getVideotype()){
            case "0"://1v1
                holder.imageClassTape.setText("一对一");
                holder.imageClassTimeLay.setVisibility(View.VISIBLE);
                holder.imageClassTimeZ.setText("总课时数: "+myStudentDingDanBean.getData().get(position).getCoursesum());
                holder.imageClassTimeS.setText("剩余课时" +myStudentDingDanBean.getData().get(position).getLastcoursesum());
                holder.imageClassTimeContent.setText("课时消耗记录>>");
                holder.imageClassTimeContent.setTextColor(context.getResources().getColor(R.color.c_f35757));
                break;
            // Types 1, 2 and 3 set only the label and a detail line, and keep the default layout
            // visibility and text colour restored above.
            case "1"://公开课
                holder.imageClassTape.setText("公开课");
                holder.imageClassTimeContent.setText("时间:" +myStudentDingDanBean.getData().get(position).getStarttime());
                break;
            case "2"://点播课
                holder.imageClassTape.setText("点播课");
                holder.imageClassTimeContent.setText("已观看人数:" +myStudentDingDanBean.getData().get(position).getBuyers());
                break;
            case "3"://服务
                holder.imageClassTape.setText("服务");
                holder.imageClassTimeContent.setText("有效期:"+myStudentDingDanBean.getData().get(position).getIndate()+"月");
                break;
            case "4"://小班课
                holder.imageClassTape.setText("小班课");
                holder.imageClassTimeLay.setVisibility(View.VISIBLE);
                holder.imageClassTimeZ.setText("总课时数: "+myStudentDingDanBean.getData().get(position).getCoursesum());
                holder.imageClassTimeS.setText("剩余课时" +myStudentDingDanBean.getData().get(position).getLastcoursesum());
                holder.imageClassTimeContent.setText("课时消耗记录>>");
                holder.imageClassTimeContent.setTextColor(context.getResources().getColor(R.color.c_f35757));
                break;
        }

        // A new listener replaces the previous one on each bind, so the tap uses this row's
        // current position and rereads its videotype at tap time.
        holder.imageClassTimeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String videotype=myStudentDingDanBean.getData().get(position).getVideotype();
                // Only the two types that show the hours link start the activity, passing this
                // adapter's userid as "userid" and the item's id as "videoid".
                if(videotype.equals("0")||videotype.equals("4")){
                    Intent intent=new Intent(parent.getContext(),MyStudentTimeJiLuActivity.class);
                    intent.putExtra("userid",userid);
                    intent.putExtra("videoid",myStudentDingDanBean.getData().get(position).getId());
                    parent.getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.imageClassPic)
        ImageView imageClassPic;
        @BindView(R.id.imageClassTape)
        TextView imageClassTape;
        @BindView(R.id.imageClassName)
        TextView imageClassName;
        @BindView(R.id.imageClassTimeZ)
        TextView imageClassTimeZ;
        @BindView(R.id.imageClassTimeS)
        TextView imageClassTimeS;
        @BindView(R.id.imageClassTimeLay)
        LinearLayout imageClassTimeLay;
        @BindView(R.id.imageClassTimeContent)
        TextView imageClassTimeContent;
        /**
         * Defaults are captured once, right after binding and before any item changes these views,
         * so getView can restore them on reuse.
         */
        int defaultTimeLayVisibility;
        ColorStateList defaultContentColors;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultTimeLayVisibility = imageClassTimeLay.getVisibility();
            defaultContentColors = imageClassTimeContent.getTextColors();
        }
    }
}
