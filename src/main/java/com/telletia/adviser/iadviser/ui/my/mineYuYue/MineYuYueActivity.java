/*
 * Screen that lists the signed-in user's appointments and has a button for adding new ones.
 * initData posts the stored user token to the my/myAppoint endpoint as request type 0. The
 * asynchronous reply reaches onSuccess, which parses it into a MineYuYueBean and replaces the list
 * adapter. Tapping the add button opens TimeActivity.
 */
package com.telletia.adviser.iadviser.ui.my.mineYuYue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MineYuYueAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MineYuYueBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class MineYuYueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.wodeyuyueList)
    ListView wodeyuyueList;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mineyuyue;
    }
    @BindView(R.id.addNewYuYuE)
    ImageView addNewYuYuE;
    @Override
    protected void getIntents() {
    }
    /**
     * Last parsed reply, replaced wholesale on each successful response.
     */
    MineYuYueBean mineYuYueBean;
    @Override
    protected void setListener() {
        addNewYuYuE.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getMyYuYue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addNewYuYuE:
                startActivity(new Intent(this, TimeActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        mineYuYueBean = GsonUtils.getInstance().fromJson(data, MineYuYueBean.class);
        // A fresh adapter is built each time, so a repeated response fully replaces the list
        // shown.
        wodeyuyueList.setAdapter(new MineYuYueAdapter(mineYuYueBean));
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in this activity's content view.
        ButterKnife.bind(this);

    }

    private void getMyYuYue() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        // 0 is the request type passed back to onSuccess or onFail for this call.
        postAsynHttp(0, Finals.HTTP_URL + "my/myAppoint", formBody);
    }
}
