/*
 * Shows the students in a ChaXunStudenBean result as rows of avatar, display name and signature.
 * Every count, item and row call goes through chaXunStudenBean.getData(), so the bean and its data
 * must stay non-null while the adapter is in use. ButterKnife.bind fills the ViewHolder fields
 * through ChaunAdapter$ViewHolder_ViewBinding. getView creates a holder once per inflated row and
 * reuses it via the view tag.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.ChaXunStudenBean;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

public class ChaunAdapter extends BaseAdapter {

    ChaXunStudenBean chaXunStudenBean;

    public ChaunAdapter(ChaXunStudenBean chaXunStudenBean) {
        this.chaXunStudenBean = chaXunStudenBean;
    }

    @Override
    public int getCount() {
        // No copy of the data is kept; each call asks the bean again, so the count follows
        // whatever getData returns at that moment.
        return chaXunStudenBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return chaXunStudenBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expandablelist_child,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            // Reused rows get all three fields rebound below, so no earlier student's text or
            // image stays visible.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取用户备注名
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(chaXunStudenBean.getData().get(position).getUsername(), chaXunStudenBean.getData().get(position).getNumber());
        //设置姓名
        viewHolder.childTextUserName.setText(userRemarks);
        //设置个性签名
        viewHolder.childTextUserJianjie.setText(chaXunStudenBean.getData().get(position).getUsign());
        //设置学生头像
        Glide.with(parent.getContext()).load(Finals.IMAGE_URL + chaXunStudenBean.getData().get(position).getHeadimg())
                .into(viewHolder.childImageUserPic);

         return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are package-private because the
     * binding class assigns them directly.
     */
    static class ViewHolder{
        @BindView(R.id.child_image_userPic)
        CircleImageView childImageUserPic;
        @BindView(R.id.child_text_userName)
        TextView childTextUserName;
        @BindView(R.id.child_text_userJianjie)
        TextView childTextUserJianjie;


        ViewHolder(View view) {
            // Binding happens in the constructor, so the holder is complete before getView tags it
            // onto the row.
            ButterKnife.bind(this,view);
        }
    }
}
