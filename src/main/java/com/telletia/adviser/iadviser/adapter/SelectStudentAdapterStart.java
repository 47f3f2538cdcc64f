/*
 * Supplies the rows of a list of class groups, where each row shows the group's roomid, a grid of
 * its members and a selected or unselected icon. Tapping a row toggles the group's isHasBanSelect
 * flag, with only one group selectable at a time. Tapping a member in the grid passes that
 * member's phone and number to a listener of SelectStudentAdapter's listener type.
 * getHasBanStudentId, getRoomId and getHasBanStudentSize read the flags that the taps set on the
 * stored items.
 */
package com.telletia.adviser.iadviser.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyStudentBean;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentAdapterStart extends BaseAdapter {
    private List<MyStudentBean.HasClass> list = new ArrayList<>();

    public void onRefresh(List<MyStudentBean.HasClass> list) {
        // The caller's list is stored by reference, so flag changes land on the caller's group
        // objects.
        this.list = list;
        notifyDataSetChanged();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.iten_select_start_student, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every call builds a new ItemStudentAdapter for the grid, even for a recycled row, and
        // fills it with this group's members.
        ItemStudentAdapter adapter = new ItemStudentAdapter();
        viewHolder.gridStudent.setAdapter(adapter);
        adapter.onRefresh(list.get(position).members);
        // Unlike the selection mark in SelectStudentAdapter, this icon stays visible and only its
        // image changes with the flag.
        viewHolder.imgSelect.setImageResource(list.get(position).isHasBanSelect ? R.mipmap.xuanzhong_icon : R.mipmap.weixuanzhong_icon);
        viewHolder.gridStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionsss, long id) {
                // positionsss indexes the members of this row's group, while position picks the
                // group. The listener must already be set because it is used without a null check.
                listener.onNameClick(list.get(position).members.get(positionsss).phone, list.get(position).members.get(positionsss).number);
            }
        });
        viewHolder.tvRoomNum.setText(list.get(position).roomid);
        viewHolder.rela_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isHasBanSelect) {
                        count++;
                    }
                }
                Log.e("已选中", count + "个");
                // If any group is selected, count is at least 1. For example, with group A
                // selected, tapping group B only shows a toast, and tapping A again deselects it.
                // So at most one group is selected at any time.
                if (count > 0) {
                    if (!list.get(position).isHasBanSelect) {
                        ToastUtils.showSingleToast("最多只能选择三个学生");
                    } else {
                        list.get(position).isHasBanSelect = !list.get(position).isHasBanSelect;
                        SelectStudentAdapterStart.this.notifyDataSetChanged();
                    }
                } else {
                    list.get(position).isHasBanSelect = !list.get(position).isHasBanSelect;
                    SelectStudentAdapterStart.this.notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Flattens the ids of all members of every selected group into one string list and serialises
     * it through GsonUtils.
     */
    public String getHasBanStudentId() {
        List<String> listId = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isHasBanSelect) {
                for (int j = 0; j < list.get(i).members.size(); j++) {
                    listId.add(list.get(i).members.get(j).id + "");
                }
            }
        }
        return GsonUtils.getInstance().toJson(listId);
    }

    /**
     * Returns the roomid of the first selected group, or an empty string when none is selected.
     */
    public String getRoomId() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isHasBanSelect) {
                return list.get(i).roomid;
            }
        }
        return "";
    }

    /**
     * Returns the member count of the first selected group, or 0 when none is selected.
     */
    public int getHasBanStudentSize() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isHasBanSelect) {
                return list.get(i).members.size();
            }
        }
        return 0;
    }

    static class ViewHolder {
        @BindView(R.id.tv_room_num)
        TextView tvRoomNum;
        @BindView(R.id.grid_student)
        GridView gridStudent;
        @BindView(R.id.img_select)
        ImageView imgSelect;
        @BindView(R.id.rela_click)
        RelativeLayout rela_click;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The listener is typed as SelectStudentAdapter's interface, so the setter takes that
     * interface and the callback receives both phone and number.
     */
    private SelectStudentAdapter.OnUserNameClickListener listener;

    public void setOnUserNameClcikListener(SelectStudentAdapter.OnUserNameClickListener listener) {
        this.listener = listener;
    }

    public interface OnUserNameClickListener {
        void onNameClick(String phone);
    }
}
