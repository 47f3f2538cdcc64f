/*
 * Binds a list of CoursesBean items to rows showing an image, title, current and struck-through
 * former price, a name line, a buyer count and up to three labels. getView inflates
 * item_userdetails_buyclass only for new rows and caches its child views in a ViewHodler stored as
 * the view's tag, so recycled rows skip the lookups and only rebind data. Tapping a row's
 * line_child opens VideoActivity with the course id and a coursetype extra derived from videotype.
 * The list passed to the constructor is held by reference and read on every call.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.OtherUserBuyClass;
import com.telletia.adviser.iadviser.ui.my.video.VideoActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.List;

public class UserBuyClassAdapter extends BaseAdapter {

    /**
     * Not copied: the caller's list is used directly, so getCount, getItem and getView all see
     * later changes made to it.
     */
    List<OtherUserBuyClass.CoursesBean> coursesBeens;
    public UserBuyClassAdapter(List<OtherUserBuyClass.CoursesBean> coursesBeen) {
        this.coursesBeens = coursesBeen;
    }

    @Override
    public int getCount() {
        return coursesBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return coursesBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHodler holder;
        // A null view means no row is available for reuse, so one is inflated and its children
        // looked up once; otherwise the holder saved as the tag is reused.
        if (view == null) {
            holder = new ViewHodler();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_userdetails_buyclass, null);
            holder.img_class= (ImageView) view.findViewById(R.id.img_class);
            holder.tv_class_name=view.findViewById(R.id.tv_class_name);
            holder.tv_class_price=view.findViewById(R.id.tv_class_price);
            holder.tv_class_buy_num=view.findViewById(R.id.tv_class_buy_num);
            holder.tv_course_perprice=view.findViewById(R.id.tv_course_perprice);
            holder.grid_tag01=view.findViewById(R.id.grid_tag01);
            holder.grid_tag02=view.findViewById(R.id.grid_tag02);
            holder.grid_tag03=view.findViewById(R.id.grid_tag03);
            holder.line_child=view.findViewById(R.id.line_child);
            holder.bt_buy=view.findViewById(R.id.bt_buy);
            view.setTag(holder);
        }else {
            holder = (ViewHodler) view.getTag();
        }
        // Draws the former price struck through; for example, a beforeprice of 50 shows as 50个豆
        // crossed out beside the current price.
        holder. tv_course_perprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        holder.tv_course_perprice.setText(coursesBeens.get(i).getBeforeprice()+"个豆");
        //根据坐标动态加载图片
        Glide.with(viewGroup.getContext()).load(Finals.IMAGE_URL+coursesBeens.get(i).getPicurl())
                .into(holder.img_class);

        holder.tv_class_name.setText(coursesBeens.get(i).getTitle());
        holder.tv_class_price.setText(coursesBeens.get(i).getPrice()+"个豆");

        // tv_class_buy_num shows the string getUserRemarks returns for the course's name and
        // tnumber, not a purchase count; the buyer count goes on bt_buy, so 12 buyers reads
        // 已有12人购买.
        String uname=NIMClientUtil.getInstance().getUserRemarks(coursesBeens.get(i).getName(),coursesBeens.get(i).getTnumber());

        holder.tv_class_buy_num.setText(uname);
        holder.bt_buy.setText("已有"+coursesBeens.get(i).getBuyers()+"人购买");

        // Only one to three labels are shown, filled from index 0. Four or more labels leave all
        // tags empty.
        holder.grid_tag01.setText("");
        holder.grid_tag02.setText("");
        holder.grid_tag03.setText("");
        // Clearing first matters because a recycled view still holds the previous row's labels;
        // with a null, empty or four-plus list nothing below runs and the tags stay blank.
        if (coursesBeens.get(i).getVlabel()!=null&&coursesBeens.get(i).getVlabel().size()!=0) {
            switch (coursesBeens.get(i).getVlabel().size()){
                case 1:
                    holder.grid_tag01.setText(coursesBeens.get(i).getVlabel().get(0));
                    break;
                case 2:
                    holder.grid_tag02.setText(coursesBeens.get(i).getVlabel().get(1));
                    holder.grid_tag01.setText(coursesBeens.get(i).getVlabel().get(0));
                    break;
                case 3:
                    holder.grid_tag03.setText(coursesBeens.get(i).getVlabel().get(2));
                    holder.grid_tag02.setText(coursesBeens.get(i).getVlabel().get(1));
                    holder.grid_tag01.setText(coursesBeens.get(i).getVlabel().get(0));
                    break;
                default:
                    break;
            }
        }
        // A new listener is set on every bind, so a recycled row opens the course at its current
        // position i rather than the one it showed before.
        holder.line_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(viewGroup.getContext(),VideoActivity.class);
                // Maps videotype to the coursetype extra: 0, 1 and 2 pass through, 3 is sent as 4
                // and 4 as 3, and any other value starts nothing. Every launch sets isbuy to
                // false.
                switch (coursesBeens.get(i).getVideotype()){
                    case "0":
                        Log.e("id=",coursesBeens.get(i).getId());
                        intent.putExtra("id",coursesBeens.get(i).getId());
                        intent.putExtra("coursetype","0");
                        intent.putExtra("isbuy",false);
                        viewGroup.getContext().startActivity(intent);
                        break;
                    case "1":
                        intent.putExtra("id",coursesBeens.get(i).getId());
                        intent.putExtra("coursetype","1");
                        intent.putExtra("isbuy",false);
                        viewGroup.getContext().startActivity(intent);
                        break;
                    case "2":
                        intent.putExtra("id",coursesBeens.get(i).getId());
                        intent.putExtra("coursetype","2");
                        intent.putExtra("isbuy",false);
                        viewGroup.getContext().startActivity(intent);
                        break;
                    case "3":
                        intent.putExtra("id",coursesBeens.get(i).getId());
                        intent.putExtra("coursetype","4");
                        intent.putExtra("isbuy",false);
                        viewGroup.getContext().startActivity(intent);
                        break;
                    case "4":
                        intent.putExtra("id",coursesBeens.get(i).getId());
                        intent.putExtra("coursetype","3");
                        intent.putExtra("isbuy",false);
                        viewGroup.getContext().startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated; bt_buy
     * is used as a text label for the buyer count.
     */
    class ViewHodler{
        ImageView img_class;
        TextView tv_class_name,tv_class_price,tv_class_buy_num,tv_course_perprice,
                bt_buy,grid_tag01,grid_tag02,grid_tag03;
        LinearLayout line_child;
    }
}
