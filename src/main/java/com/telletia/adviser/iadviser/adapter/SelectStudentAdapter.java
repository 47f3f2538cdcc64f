/*
 * Supplies the rows of a student list, where each row has a circular avatar, a circular selection
 * mark that is visible only when the student is selected, and a display name from NIMClientUtil.
 * Tapping a row toggles that student's isNotBanSelect flag, with at most three selected at once.
 * Tapping the name passes the student's phone and number to the registered listener. The flags
 * live on the list items themselves, so getNotBanStudentId, getRoomId and getNotBanStudentSize
 * read exactly the state that row taps change.
 */
package com.telletia.adviser.iadviser.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyStudentBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentAdapter extends BaseAdapter {
    private List<MyStudentBean.DataBean> list = new ArrayList<>();

    public void onRefresh(List<MyStudentBean.DataBean> list) {
        // The caller's list object is stored as is, so toggled flags are written onto the caller's
        // items too.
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
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and bound only when no recycled view is offered; its holder rides in
        // the view's tag and is read back on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_student, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The anonymous Glide target needs a final reference to the holder in order to set the
        // finished drawable.
        final ViewHolder finalViewHolder = viewHolder;
        // The avatar URL is Finals.IMAGE_URL followed by the student's headimg, loaded
        // centre-cropped as a bitmap. setResource wraps the bitmap in a circular
        // RoundedBitmapDrawable instead of showing it square.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().centerCrop()).asBitmap().load(Finals.IMAGE_URL + list.get(position).headimg)
                .into(new ImageViewTarget<Bitmap>(viewHolder.imgStudent) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(parent.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        finalViewHolder.imgStudent.setImageDrawable(circularBitmapDrawable);
                    }
                });


        // The mark is loaded the same way and shown circular, with one of two mipmaps picked by
        // the flag. Because the view is hidden below when the flag is false, only the selected
        // image is ever seen.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().centerCrop()).asBitmap().load(list.get(position).isNotBanSelect ? R.mipmap.xuanzhongxuesheng : R.mipmap.weixuanzhongxuesheng)
                .into(new ImageViewTarget<Bitmap>(viewHolder.imgIsSelect) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(parent.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        finalViewHolder.imgIsSelect.setImageDrawable(circularBitmapDrawable);
                    }
                });
        viewHolder.imgIsSelect.setVisibility(list.get(position).isNotBanSelect ? View.VISIBLE : View.GONE);

        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(list.get(position).username, list.get(position).number);
        viewHolder.tvStudentName.setText(userRemarks);

        viewHolder.tvStudentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so setOnUserNameClcikListener must be
                // called before a name can be tapped.
                listener.onNameClick(list.get(position).phone, list.get(position).number);
            }
        });

        viewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count of currently selected students across the whole list decides whether
                // this tap may add one more.
                int count = 0;


                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isNotBanSelect) {
                        count++;
                    }
                }
                Log.e("已选中", count + "个");
                // With three selected, count is 3 and exceeds 2, so tapping an unselected row only
                // shows a toast while tapping a selected row deselects it. With two or fewer
                // selected, any tap toggles, which reaches at most three.
                if (count > 2) {
                    if (!list.get(position).isNotBanSelect){
                        ToastUtils.showSingleToast("最多只能选择三个学生");
                    }else {
                        list.get(position).isNotBanSelect = !list.get(position).isNotBanSelect;
                        SelectStudentAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    list.get(position).isNotBanSelect = !list.get(position).isNotBanSelect;
                    SelectStudentAdapter.this.notifyDataSetChanged();

                }
            }
        });

        return convertView;
    }

    /**
     * Collects the id of every selected student as a string, in list order, and serialises the
     * list through GsonUtils.
     */
    public String getNotBanStudentId() {
        List<String> listId = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isNotBanSelect) {
                listId.add(list.get(i).id + "");
            }
        }
        return GsonUtils.getInstance().toJson(listId);
    }

    /**
     * Returns the roomid of the first selected student in list order, or an empty string when none
     * is selected.
     */
    public String getRoomId() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isNotBanSelect) {
                return list.get(i).roomid;
            }
        }
        return "";
    }

    /**
     * Counts the selected students the same way the row click handler does.
     */
    public int getNotBanStudentSize() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isNotBanSelect) {
                count++;
            }
        }
        return count;
    }

    /**
     * The fields are filled by ButterKnife.bind from the ids in the annotations.
     */
    static class ViewHolder {
        @BindView(R.id.tv_student_name)
        TextView tvStudentName;
        @BindView(R.id.img_student)
        ImageView imgStudent;
        @BindView(R.id.img_is_select)
        ImageView imgIsSelect;
        @BindView(R.id.rela)
        RelativeLayout rela;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private OnUserNameClickListener listener;

    public void setOnUserNameClcikListener(OnUserNameClickListener listener) {
        this.listener = listener;
    }

    public interface OnUserNameClickListener {
        /**
         * clickId receives the student's number field, not an id.
         */
        void onNameClick(String phone, String clickId);
    }
}
