/*
 * Builds the rows of a menu list from two parallel arrays: images[i] gives a row's icon and
 * strings[i] its label. The row count comes from images.length, so strings must be at least as
 * long. Each row makes visible one of two extra views from its layout, the second for positions 4,
 * 6 and 7 and the first for all others.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;

public class MineListViewAdapter extends BaseAdapter {
    int[] images;
    String[] strings;
    /**
     * Used for inflation instead of the parent's context.
     */
    Context context;

    public MineListViewAdapter(int[] images, String[] strings, Context context) {
        this.images = images;
        this.strings = strings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon's resource id, boxed, not the label.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_list,null);
        ImageView item_mine_iamge = view.findViewById(R.id.item_mine_iamge);
        TextView item_mine_text = view.findViewById(R.id.item_mine_text);
        View item_mine_zanwei01 = view.findViewById(R.id.item_mine_zanwei01);
        View item_mine_zanwei02 = view.findViewById(R.id.item_mine_zanwei02);

        item_mine_iamge.setImageResource(images[position]);
        item_mine_text.setText(strings[position]);

        // Only one of the two views is switched on; the other keeps whatever visibility the layout
        // gives it.
        if(position==4||position==6||position==7){
            item_mine_zanwei02.setVisibility(View.VISIBLE);
        }else{
            item_mine_zanwei01.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
