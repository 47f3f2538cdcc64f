/*
 * Shows another user's photos in a grid, looked up by the user number passed in the "number"
 * intent extra. initData posts the stored token and that number to homepage/otherPhoto. The
 * success handler parses the reply into OtherPicsBean, gives its list to the grid adapter, and
 * copies each photo URL into urls2 in the same order. Tapping a cell opens ImagePagerActivity with
 * that URL list and the tapped position.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.OtherImagesAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.OtherPicsBean;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class OtherPics extends BaseActivity {
    @BindView(R.id.photo_grid)
    GridView photoGrid;
    OtherPicsBean otherPicsBean;
    /**
     * Photo URLs in the adapter's order, so a grid position picks the same picture in the pager;
     * it starts empty in initView and is filled only by the success reply.
     */
    ArrayList<String> urls2;
    String number;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_userpics;
    }

    @Override
    protected void getIntents() {
        number =getIntent().getStringExtra("number");
    }

    @Override
    protected void setListener() {
        photoGrid .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OtherPics.this, ImagePagerActivity.class);
                // The whole list goes along with the tapped index, so the pager can page through
                // every photo starting at the one that was tapped.
                intent.putExtra("image_urls",   urls2);
                intent.putExtra("image_index", position);

                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        urls2 = new ArrayList<>();

    }

    @Override
    protected void initData() {
        httpGetPicById();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType){
            // Case 0 is the reply to the request that httpGetPicById posts with request type 0.
            case 0:
                otherPicsBean = GsonUtils.getInstance().fromJson(data,OtherPicsBean.class);
                OtherImagesAdapter otherImagesAdapter = new OtherImagesAdapter(otherPicsBean.getData());
                photoGrid.setAdapter(otherImagesAdapter);
                // Walks the same list the adapter shows, so index i here matches grid position i.
                for (int i = 0; i < otherPicsBean.getData().size(); i++) {
                    urls2.add(otherPicsBean.getData().get(i).getPhotourl());
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }
    private void httpGetPicById(){
        RequestBody body = new FormBody.Builder()
                .add("token",SPUtils.getString("userToken"))
                .add("number",number)
                .build();
        // Request type 0 ties this reply to case 0 in onSuccess.
        postAsynHttp(0, Finals.HTTP_URL_GEWEN+"homepage/otherPhoto",body);
    }

}
