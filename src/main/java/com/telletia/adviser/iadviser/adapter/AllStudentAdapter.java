/*
 * Reuses ChaunAdapter's row view and only decides, for each position, whether the selection tick
 * over the avatar shows.
 */
package com.telletia.adviser.iadviser.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.AllStudentBean;

import java.util.List;

/**
 * @desc 邀请入群的学生列表: ChaunAdapter rows, with a tick over the avatar of every position in selectedPositions.
 */
public class AllStudentAdapter extends ChaunAdapter {
    /**
     * Held by reference, so the caller's list decides which rows show the tick, and its changes
     * show on the next getView.
     */
    private List<Integer> selectedPositions;

    public AllStudentAdapter(List<Integer> selectedPositions, AllStudentBean allStudentBean) {
        super(allStudentBean);
        this.selectedPositions = selectedPositions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView tick = (ImageView) view.findViewById(R.id.child_image_mengban);
        tick.setImageResource(R.mipmap.xuanzhongxuesheng);
        // Visibility is set both ways because a recycled row may still carry the previous row's
        // tick.
        tick.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        return view;
    }
}
