/*
 * Lists message search results from MsgIndexRecord entries, each row showing one shared avatar
 * bitmap, the sender's display name and the message content. Every getView inflates a new row and
 * ignores convertView.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.List;

public class FindRecord_P2P_Adapter extends BaseAdapter {
    Context context ;
    List<MsgIndexRecord> records;
    /**
     * One bitmap for every row, since every result is shown with this same image.
     */
    Bitmap bitmap ;
    public FindRecord_P2P_Adapter(List<MsgIndexRecord> records,Context context,Bitmap bitmap) {
        this.records = records;
        this.context = context ;
        this.bitmap = bitmap ;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgIndexRecord msgIndexRecord = records.get(position);
        // A fresh inflate on each call means the views are looked up again every time, with
        // nothing recycled.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_rectord_listview, null);
        //获取控件
        CircleImageView item_chatfindrecord_userPic = inflate.findViewById(R.id.item_chatfindrecord_userPic);
        TextView item_chatfindrecord_userName = inflate.findViewById(R.id.item_chatfindrecord_userName);
        TextView item_chatfindrecord_msg = inflate.findViewById(R.id.item_chatfindrecord_msg);
        //对其设置
        item_chatfindrecord_userPic.setImageBitmap(bitmap);
        // The shown name is the remark NIMClientUtil returns for the message's sender nickname and
        // account.
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(msgIndexRecord.getMessage().getFromNick(), msgIndexRecord.getMessage().getFromAccount());
        // The row text is the message's getContent() value, shown as is.
        item_chatfindrecord_msg.setText(msgIndexRecord.getMessage().getContent());
        item_chatfindrecord_userName.setText(userRemarks);
        return  inflate ;
    }
}
