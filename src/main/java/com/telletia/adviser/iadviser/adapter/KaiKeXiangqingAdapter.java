/*
 * Lists the classes of one course-detail result, one row per entry in the bean's getData() list,
 * which every method reads afresh rather than copying. Each row shows a number counted from 1, the
 * room id, total and remaining lesson counts, and an avatar grid driven by a TouxiangGridAdapter
 * built from that row's item. The row's link opens CourseXiaoHaoDetailActivity with the video id
 * and the first student's id. Its views are filled through ViewHolder, which Butter Knife binds by
 * id.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.KaikexiangqingBean;
import com.telletia.adviser.iadviser.ui.my.myclass.CourseXiaoHaoDetailActivity;

public class KaiKeXiangqingAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView both read its current data list.
     */
    KaikexiangqingBean kaikexiangqingBean;

    public KaiKeXiangqingAdapter(KaikexiangqingBean kaikexiangqingBean) {
        this.kaikexiangqingBean = kaikexiangqingBean;
    }

    @Override
    public int getCount() {
        return kaikexiangqingBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return kaikexiangqingBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each call also
        // builds a fresh ViewHolder and grid adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kaikexiangqing, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        // The number is shifted by one for display: position 0 shows "No.1", position 4 shows
        // "No.5".
        viewHolder.kaikeNum.setText("No." + (position + 1));
        viewHolder.kaikeFangjianId.setText("班级ID:" + kaikexiangqingBean.getData().get(position).getRoomid());
        viewHolder.kaikeZongkeshi.setText("总课时:" + kaikexiangqingBean.getData().get(position).getCoursesum());
        viewHolder.kaikeShengyukeshi.setText("剩余课时:" + kaikexiangqingBean.getData().get(position).getLastsum());
        if (kaikexiangqingBean.getData().get(position) != null && kaikexiangqingBean.getData().size() > 0) {
            // Each row's grid gets its own adapter over that row's item only.
            viewHolder.kaikeTouxiangs.setAdapter(new TouxiangGridAdapter(kaikexiangqingBean.getData().get(position)));
        }
        // position and parent are final so this listener can read them when clicked, long after
        // getView has returned.
        viewHolder.tvCourseXiaoHaoJiLu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看课程消耗记录
                Intent intent = new Intent(parent.getContext(), CourseXiaoHaoDetailActivity.class);
                // A row with no students opens nothing: the method returns before startActivity,
                // because the extras below need the first student.
                if (kaikexiangqingBean.getData().get(position).getStuarray().isEmpty()) {
                    return;
                }
                // Both ids are turned into strings by prefixing an empty string, so the receiving
                // activity reads String extras.
                intent.putExtra("videoid",""+kaikexiangqingBean.getData().get(position).getVideoid());//视频id
                intent.putExtra("userid",""+kaikexiangqingBean.getData().get(position).getStuarray().get(0).getId());
                parent.getContext().startActivity(intent);
            }
        });
        return view;
    }


    /**
     * Fields stay null until the constructor's ButterKnife.bind call fills them through the
     * matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.kaike_num)
        TextView kaikeNum;
        @BindView(R.id.kaike_fangjianId)
        TextView kaikeFangjianId;
        @BindView(R.id.kaike_touxiangs)
        GridView kaikeTouxiangs;
        @BindView(R.id.kaike_zongkeshi)
        TextView kaikeZongkeshi;
        @BindView(R.id.kaike_shengyukeshi)
        TextView kaikeShengyukeshi;
        @BindView(R.id.tv_course_xiaohao_jilu)
        TextView tvCourseXiaoHaoJiLu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
