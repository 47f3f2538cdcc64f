/*
 * A full-screen popup that lists the details of one KaikexiangqingBean through
 * KaiKeXiangqingAdapter. It closes when liner_dis is tapped. The view fields are declared at the
 * end of the class but are all assigned in the constructor before use.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.KaiKeXiangqingAdapter;
import com.telletia.adviser.iadviser.bean.KaikexiangqingBean;

public class KaiKexiangqingPopupwindow extends PopupWindow {
    Context context;

    public KaiKexiangqingPopupwindow(Context context, KaikexiangqingBean kaikexiangqingBean) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_kaikexiqngqing, null);
        listView = (ListView) view.findViewById(R.id.kaibanxiangqingList);
        liner_dis = (LinearLayout) view.findViewById(R.id.liner_dis);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A literal with a leading zero is octal in Java, and this one equals 0, giving a fully
        // transparent background.
        ColorDrawable dw = new ColorDrawable(000000000000000000);
        setBackgroundDrawable(dw);
        // The adapter receives the bean once, so later changes to that bean are not shown unless
        // the adapter is told to refresh.
        listView.setAdapter(new KaiKeXiangqingAdapter(kaikexiangqingBean));
        liner_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping liner_dis closes the popup. dis() does nothing beyond dismiss().
                dis();
            }
        });
    }

    private void dis() {
        dismiss();
    }

    /**
     * Found by id in the constructor from dialog_kaikexiqngqing, so the layout must contain
     * kaibanxiangqingList and liner_dis.
     */
    ListView listView;
    View view;
    LinearLayout liner_dis;
}
