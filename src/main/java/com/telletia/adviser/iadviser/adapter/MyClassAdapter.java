/*
 * Lists the user's courses, showing a picture, title, total price, buyer count, review status and
 * action button for each row. The row's vstatus and videotype decide which status text and button
 * appear. Taps on the button or on the buyer count go out through two listener interfaces that the
 * host sets with the setters. Data arrives through onRefresh, which swaps the list and redraws.
 * Rows are recycled with a ViewHolder kept in the view tag, and every bind reattaches the click
 * handlers so they refer to the current row's bean and position.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.MyClassBean;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.ArrayList;
import java.util.List;

public class MyClassAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is zero until onRefresh supplies a list.
     */
    List<MyClassBean> myClassBeans = new ArrayList<>();

    Context context;
    OnKaiBanClickListener onKaiBanClickListener;
    OnNumberOfBuyersListener numberOfBuyersListener;

    /**
     * Keeps the caller's list itself rather than a copy, then tells the list view to rebuild its
     * rows from it.
     */
    public void onRefresh(List<MyClassBean> myClassBeans) {
        this.myClassBeans = myClassBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myClassBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return myClassBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean and position are final so the click handlers created below capture this row's
        // values.
        final MyClassBean dataBean = myClassBeans.get(position);
        context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myclasslay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image request asks Glide to size the result to 960 by 750 pixels.
        Glide.with(parent.getContext()).setDefaultRequestOptions(new RequestOptions().override(960, 750)).load(Finals.IMAGE_URL + dataBean.getPicurl()).into(holder.myclassPic);
        holder.myclassTitle.setText(dataBean.getTitle());
        // Price and buyer count are shown with fixed labels; for example, 25 buyers shows as
        // "25人购买".
        holder.myclassJiage.setText("总价：" + dataBean.getPrice());
        holder.myclassRenshu.setText(dataBean.getBuyers() + "人购买");

        // For status "0" or "1", the status text is cleared and the 开班详情 button is shown only for
        // videotype "0" or "4". Status "2" or "3" shows a red review message and hides the button,
        // and "4" shows the 上线课程 button. Each case sets text, color and visibility because the row
        // may be recycled. A code outside "0" to "4" matches no case and leaves whatever a
        // previous row set.
        switch (dataBean.getVstatus()) {
            case "0":
                holder.myclassType.setText("");
                holder.myclassType.setTextColor(parent.getContext().getResources().getColor(R.color.c_999999));
                if (dataBean.getVideotype().equals("0") || dataBean.getVideotype().equals("4")) {
                    holder.myclassDo.setVisibility(View.VISIBLE);
                    holder.myclassDo.setText("开班详情");
                } else {
                    holder.myclassDo.setVisibility(View.GONE);
                }
                break;
            case "1":
                holder.myclassType.setText("");
                holder.myclassType.setTextColor(parent.getContext().getResources().getColor(R.color.c_999999));
                if (dataBean.getVideotype().equals("0") || dataBean.getVideotype().equals("4")) {
                    holder.myclassDo.setVisibility(View.VISIBLE);
                    holder.myclassDo.setText("开班详情");
                } else {
                    holder.myclassDo.setVisibility(View.GONE);
                }
                break;
            case "2":
                //审核中
                holder.myclassType.setText("审核中...");
                holder.myclassType.setTextColor(parent.getContext().getResources().getColor(R.color.c_f35757));
                holder.myclassDo.setVisibility(View.GONE);
                break;
            case "3":
                //审核失败
                holder.myclassType.setText("审核不通过");
                holder.myclassType.setTextColor(parent.getContext().getResources().getColor(R.color.c_f35757));
                holder.myclassDo.setVisibility(View.GONE);
                break;
            case "4":
                //下线
                holder.myclassType.setText("");
                holder.myclassType.setTextColor(parent.getContext().getResources().getColor(R.color.c_999999));
                holder.myclassDo.setText("上线课程");
                holder.myclassDo.setVisibility(View.VISIBLE);
                break;
        }

        // For status "0" or "1", tapping the button hands the position to onKaiBan. For any other
        // status it opens a confirmation dialog instead; in practice that means "4", since "2" and
        // "3" hide the button.
        holder.myclassDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean.getVstatus().equals("0") || dataBean.getVstatus().equals("1")) {
                    onKaiBanClickListener.onKaiBan(position);
                } else {
                    // The dialog wraps a freshly inflated prompt layout. Its title, message and
                    // button handlers are set after show, using views looked up in that layout.
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_tishikuang, null);
                    final MyDialog builder = new MyDialog(parent.getContext(), 0,
                            0, v, R.style.dialog);
                    builder.show();
                    TextView tishikuang_title = v.findViewById(R.id.tishikuang_title);
                    TextView tishikuang_msg = v.findViewById(R.id.tishikuang_msg);
                    TextView quxiaoText = v.findViewById(R.id.quxiaoText);
                    TextView OkText = v.findViewById(R.id.OkText);

                    tishikuang_title.setText("申请提醒");
                    tishikuang_msg.setText("申请成功后,结果将在三个工作日内给您处理~~");
                    quxiaoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    OkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming dismisses the dialog before handing the row's bean to
                            // shenqingshanxgain; cancelling only dismisses it.
                            builder.dismiss();
                            numberOfBuyersListener.shenqingshanxgain(dataBean);
                        }
                    });
                }
            }
        });

        // Read back from the view after the setText above, so it holds this row's count text as of
        // bind time.
        final String numberOfBuyers = holder.myclassRenshu.getText().toString();//获取购买人数

        holder.myclassRenshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap passes the course id, not the position, to onNumberOfBuyersClick.
                if (!TextUtils.isEmpty(numberOfBuyers)) {
                    numberOfBuyersListener.onNumberOfBuyersClick(dataBean.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * The click handlers call the listeners without null checks, so both setters must run before
     * any row can be tapped.
     */
    public void setOnKaiBanClickListener(OnKaiBanClickListener onKaiBanClickListener) {
        this.onKaiBanClickListener = onKaiBanClickListener;
    }

    public void setOnNumberOfBuyers(OnNumberOfBuyersListener listener) {
        this.numberOfBuyersListener = listener;
    }

    public interface OnKaiBanClickListener {
        void onKaiBan(int position);
    }

    /**
     * Receives buyer-count taps by course id, and confirmed requests from the dialog as the whole
     * bean.
     */
    public interface OnNumberOfBuyersListener {
        void onNumberOfBuyersClick(int id);

        void shenqingshanxgain(MyClassBean myClassBean);
    }

    /**
     * Holds the six row views, which ButterKnife.bind fills through
     * MyClassAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.myclassPic)
        ImageView myclassPic;
        @BindView(R.id.myclassTitle)
        TextView myclassTitle;
        @BindView(R.id.myclassType)
        TextView myclassType;
        @BindView(R.id.myclassJiage)
        TextView myclassJiage;
        @BindView(R.id.myclassRenshu)
        TextView myclassRenshu;
        @BindView(R.id.myclassDo)
        TextView myclassDo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
