/*
 * Shows an existing intro video as its cover image with a play button and an edit button. The
 * video and cover keys come from the intent and are turned into full addresses by prefixing
 * Finals.IMAGE_URL. Tapping play opens CoursePlayActivity with the full video address and a fixed
 * title. Tapping edit shows EditVideoPopupWindow and passes it both keys unchanged. The network
 * callbacks are left empty, as this screen sends no requests.
 */
package com.telletia.adviser.iadviser.ui.my.shipinjianjie;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.CoursePlayActivity;
import com.telletia.adviser.iadviser.ui.weight.EditVideoPopupWindow;
import com.telletia.adviser.iadviser.utils.Finals;

/**
 * 视频界面
 */


public class ShiPinJianjie02Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.shipinfengmian)
    ImageView shipinfengmian;
    @BindView(R.id.shipinPlay)
    ImageView shipinPlay;
    @BindView(R.id.shipinjianjieEdit)
    TextView shipinjianjieEdit;
    /**
     * Server-side keys, not full addresses, read from the "introvideo" and "intropic" extras.
     */
    String introvideo;
    String intropic;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_shipinjianjie02;
    }

    @Override
    protected void getIntents() {
        introvideo = getIntent().getStringExtra("introvideo");
        intropic = getIntent().getStringExtra("intropic");
    }

    @Override
    protected void initView() {

        // The cover address is built as Finals.IMAGE_URL plus the key, so a null intropic puts the
        // text "null" in the address.
        Glide.with(this).load(Finals.IMAGE_URL + intropic)
                .into(shipinfengmian);

    }

    @Override
    protected void setListener() {
        shipinPlay.setOnClickListener(this);
        shipinjianjieEdit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shipinjianjieEdit:
                editVideoPopupWindow(view);
                break;
            case R.id.shipinPlay:
                Intent intent = new Intent(this, CoursePlayActivity.class);
                // The video is built from the same base prefix as the cover image.
                intent.putExtra("path",Finals.IMAGE_URL+ introvideo);
                intent.putExtra("videoName", "视频简介");
                startActivity(intent);
                break;
        }
    }

    /**
     * 编辑视频简介
     */
    private void editVideoPopupWindow(View v) {
        EditVideoPopupWindow fragmentPopupwindow = new EditVideoPopupWindow(ShiPinJianjie02Activity.this, intropic,introvideo);
        // The popup is made non-focusable and shown at offset 0,0 with gravity 0, anchored to the
        // window of the tapped view.
        fragmentPopupwindow.setFocusable(false);
        fragmentPopupwindow.showAtLocation(v, 0, 0, 0);
    }
}
