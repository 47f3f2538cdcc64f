/*
 * Lists the video lessons of a class being built, one row per map in the list. Each row shows a
 * one-based lesson number, a thumbnail made by VideoUtils from the map's "videoPathB" path, and
 * the map's "title" entry.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.utils.VideoUtils;

import java.util.HashMap;
import java.util.List;

public class NewClassShipinAdapter extends BaseAdapter{
    List<HashMap<String, String>> list;
    public NewClassShipinAdapter(List<HashMap<String, String>> list){
        this.list=list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no row is reused and
        // the three views are looked up each time.
        convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipinclass,null);
        TextView             keshuNumText,shipinMuluEdit;
        ImageView            shipin;
        keshuNumText=convertView.findViewById(R.id.keshuNumText);
        shipinMuluEdit=convertView.findViewById(R.id.shipinMuluEdit);
        shipin=convertView.findViewById(R.id.shipin);



        // The lesson number is one-based: position 0 shows "第1节" and position 2 shows "第3节".
        keshuNumText.setText("第"+(position+1)+"节");

        // The thumbnail is made only when "videoPathB" is present and non-empty; otherwise the
        // newly inflated image view keeps its layout default.
        if(list.get(position).get("videoPathB")!=null&&list.get(position).get("videoPathB").length()!=0){
            shipin.setImageBitmap(VideoUtils.getVideoThumbnail(list.get(position).get("videoPathB")));
        }
        // The title is set only when present and non-empty, so an untitled lesson shows the
        // layout's own text.
        if(list.get(position).get("title")!=null&&list.get(position).get("title").length()!=0){
            shipinMuluEdit.setText(list.get(position).get("title"));
        }
        return convertView;
    }
}
