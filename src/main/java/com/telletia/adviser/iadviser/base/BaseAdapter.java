/*
 * Generic RecyclerView adapter that inflates one item layout for every position into the package's
 * ViewHolder and serves items from a list it holds by reference. addData appends to that list in
 * place, while setData swaps in another list; both refresh every row. Subclasses supply
 * onBindViewHolder.
 */
package com.telletia.adviser.iadviser.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context mContext;

    /**
     * Held by reference and never null-checked; getItemCount reads its size on every layout pass.
     */
    private List<T> datas;

    private int layoutId;//条目布局的id

    public BaseAdapter(Context context, @LayoutRes int layoutId, List<T> datas) {
        mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the parent is passed only for layout params, and attachToRoot is
        // false because RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 追加
     *
     * @param data
     */
    public void addData(List<T> data) {
        // Appends into the list the adapter holds, which is the caller's list from the constructor
        // or setData.
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 新加
     *
     * @param data
     */
    public void setData(List<T> data) {
        datas = data;
        notifyDataSetChanged();
    }


}
