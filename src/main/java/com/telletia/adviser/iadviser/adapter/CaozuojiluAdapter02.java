/*
 * Lists CaozuojiluBean records from a caller-owned list, each row showing the record's title, time
 * and amount. getView inflates a row and its ViewHolder once, reuses them through the view tag,
 * and rebinds all three text fields on every call.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.CaozuojiluBean;

import java.util.List;

public class CaozuojiluAdapter02 extends BaseAdapter {
    /**
     * Kept by reference; the adapter has no refresh method, so the caller changes this list and
     * calls notifyDataSetChanged.
     */
    List<CaozuojiluBean> caozuojiluBeanList;


    public CaozuojiluAdapter02(List<CaozuojiluBean> caozuojiluBeanList) {
        this.caozuojiluBeanList = caozuojiluBeanList;
    }

    @Override
    public int getCount() {
        return caozuojiluBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return caozuojiluBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            // A null parent means the item root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_caozuo_lay,null);
            viewHolder.caozuoChongzhi = (TextView) convertView.findViewById(R.id.caozuo_chongzhi);
            viewHolder.caozuoTiqi = (TextView) convertView.findViewById(R.id.caozuo_tiqi);
            viewHolder.caozuoJine = (TextView) convertView.findViewById(R.id.caozuo_jine);

            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.caozuoChongzhi.setText(caozuojiluBeanList.get(position).getTitle());

        // The amount always gets a leading "+", whatever getDmoney returns; for example 50 is
        // shown as "+50".
        viewHolder.caozuoJine.setText("+"+caozuojiluBeanList.get(position).getDmoney());
        // caozuoTiqi receives the time from getDtime, while caozuoChongzhi above holds the title.
        viewHolder.caozuoTiqi.setText(caozuojiluBeanList.get(position).getDtime());
        return convertView;
    }
    class ViewHolder{
        TextView caozuoChongzhi;
        TextView caozuoTiqi;
        TextView caozuoJine;

    }
}
