/*
 * Lists courses from the static otherUserBuyClass, but only when a broadcast with action
 * Finals.UserClassSX arrives, since initData requests nothing. The receiver is registered on the
 * host activity in initView and removed from that activity in onDestroy, so those two calls bound
 * the time during which the list can refresh.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.UserBuyClassAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.OtherUserBuyClass;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;
import com.telletia.adviser.iadviser.utils.Finals;

public class BuyClassFragment extends BaseFragment {

    @BindView(R.id.my_ListViewForScrollView)
    ListViewForScrollView myListViewForScrollView;
    /**
     * Static and shared by every instance, and nothing in this class assigns it, so the receiver
     * reads whatever it holds when a broadcast comes in.
     */
    public static OtherUserBuyClass otherUserBuyClass;

    public BuyClassFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_buyclass;
    }

    @Override
    protected void initBundle() {

    }

    shuaxin s;

    @Override
    protected void initView() {
        s = new shuaxin();
        IntentFilter intentFilter_NewDongTai=new IntentFilter();
        intentFilter_NewDongTai.addAction(Finals.UserClassSX);
        getActivity().registerReceiver(s,intentFilter_NewDongTai);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
    }

    @Override
    protected void onFail(int requestTyep) {
    }

    private class shuaxin extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast sets a new adapter over the current course list rather than updating
            // the old one.
            myListViewForScrollView.setAdapter(new UserBuyClassAdapter(otherUserBuyClass.getCourses()));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs the activity still attached and s registered earlier by initView.
        getActivity().unregisterReceiver(s);
    }
}
