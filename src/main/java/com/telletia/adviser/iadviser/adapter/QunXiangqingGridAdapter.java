/*
 * Fills a grid of at most seven group members, each cell showing an avatar and a display name.
 * Tapping a non-null entry's avatar opens a details screen for that member. A null entry becomes
 * an add cell whose tap opens a screen for the team given through setTeamData. The member list is
 * the caller's list, held by reference and never changed here.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.chat.AllMyStudentActivity;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QunXiangqingGridAdapter extends BaseAdapter {


    /**
     * Members in display order; a null entry marks the add cell. Held by reference, so the
     * caller's changes appear on the next redraw.
     */
    List<NimUserInfo> param;
    /**
     * Team handed to the add cell's screen; stays null until setTeamData is called.
     */
    Team team;

    public QunXiangqingGridAdapter(List<NimUserInfo> param) {
        this.param = param;

    }

    public void setTeamData(Team team) {
        this.team = team;
    }

    @Override
    public int getCount() {
        // Caps the grid at seven cells: ten members give 7, three give 3.
        return param.size() <= 7 ? param.size() : 7;
    }

    @Override
    public Object getItem(int position) {
        return param.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qunxiangqing, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Members get their avatar and remark name; the tap listener is set again on each bind
        // because cells are recycled.
        if (param.get(position) != null) {
            Glide.with(parent.getContext()).load(Finals.IMAGE_URL + param.get(position).getAvatar()).into(viewHolder.qunUserPic);

            String userRemarks = NIMClientUtil.getInstance().getUserRemarks(
                    param.get(position).getName(), param.get(position).getAccount());
            viewHolder.puUserName.setText(userRemarks);
            viewHolder.qunUserPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (param.get(position).getExtension() == null) {
                        return;
                    }
                    try {
                        // The user's extension must be a JSON object with an "id" field. If it is
                        // missing, no screen opens; if it is not, the exception is printed and no
                        // screen opens.
                        JSONObject jsonObject = new JSONObject(param.get(position).getExtension());
                        String uiserid = jsonObject.getString("id");
                        Intent intent = new Intent();
                        // Accounts containing the letter t open GuWenDetailsActivity with the
                        // extension id under 'id'; all others open UserDetailsActivity with it
                        // under 'userId'.
                        if (param.get(position).getAccount().indexOf("t") != -1) {
                            intent.setClass(parent.getContext(), GuWenDetailsActivity.class);
                            intent.putExtra("id", uiserid);
                            parent.getContext().startActivity(intent);
                        } else {
                            intent.setClass(parent.getContext(), UserDetailsActivity.class);
                            intent.putExtra("userId", uiserid);
                            parent.getContext().startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The fixed icon replaces any avatar left from a recycled cell, and the tap sends the
            // current team, which is null if setTeamData was never called.
            viewHolder.qunUserPic.setImageResource(R.mipmap.tianjiaquntouxiang);
            viewHolder.qunUserPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(parent.getContext(), AllMyStudentActivity.class);
                    intent.putExtra("team", team);
                    parent.getContext().startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches one cell's avatar and name views so recycled cells skip the lookup.
     */
    static class ViewHolder {
        @BindView(R.id.qunUserPic)
        CircleImageView qunUserPic;
        @BindView(R.id.puUserName)
        TextView puUserName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
