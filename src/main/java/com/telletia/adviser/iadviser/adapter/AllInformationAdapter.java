/*
 * Lists information categories in a ListView, each row with a subscribe toggle. Each row shows
 * paramtext and an icon chosen by isorder. A tap on the icon reports the row index and the numeric
 * paramvalue to the onInformationListener, as cancleOrderNews when isorder is 1 and as orderNews
 * otherwise. onRefresh replaces the data, and the listener must be set before any icon is tapped.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.AllInformationBean;

import java.util.ArrayList;
import java.util.List;

public class AllInformationAdapter extends BaseAdapter {

    private List<AllInformationBean.DataBean> list = new ArrayList<> ();


    @Override
    public int getCount() {
        return list.size ();
    }

    @Override
    public Object getItem(int i) {
        return list.get (i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder = null;
        // A new row caches its two views in a MyViewHolder tag; a recycled row reads them back
        // from the tag.
        if (view == null) {
            myViewHolder = new MyViewHolder ();
            view = LayoutInflater.from (viewGroup.getContext ()).inflate (R.layout.item_all_information, null);
            myViewHolder.img_dingyue = (ImageView) view.findViewById (R.id.img_dingyue);
            myViewHolder.tv_infor_name = (TextView) view.findViewById (R.id.tv_infor_name);
            view.setTag (myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag ();
        }
        // isorder and paramvalue are parsed as integers, so Integer.parseInt throws
        // NumberFormatException on anything else, including null.
        if (Integer.parseInt (list.get (i).isorder) == 1) {
            myViewHolder.img_dingyue.setImageResource (R.mipmap.yidingyue_quanbuzixun);
        } else {
            myViewHolder.img_dingyue.setImageResource (R.mipmap.dingyuejiahao_r_faxian);
        }
        myViewHolder.img_dingyue.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Re-reads isorder at tap time, so the choice follows the current list; for
                // example, "1" with paramvalue "7" calls cancleOrderNews(i, 7).
                if (Integer.parseInt (list.get (i).isorder) == 1) {
                    listener.cancleOrderNews (i,Integer.parseInt (list.get (i).paramvalue) );
                } else {
                    listener.orderNews (i,Integer.parseInt (list.get (i).paramvalue));
                }
            }
        });
        myViewHolder.tv_infor_name.setText (list.get (i).paramtext);
        return view;
    }



    class MyViewHolder {
        ImageView img_dingyue;
        TextView tv_infor_name;

    }


    public void onRefresh(List<AllInformationBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged ();
    }

    private onInformationListener listener;

    public void  setOnInformationClickListener(onInformationListener listener){
        this.listener = listener;
    }

    public interface  onInformationListener{
        void orderNews(int i,int paramvalue);
        void cancleOrderNews(int i,int paramvalue);
    }
}
