/*
 * Screen that fetches a list of background images and shows them in a grid. initView posts request
 * type 0 to the backimgList endpoint, and onSuccess parses the reply into a MyBackGroundBean,
 * copies each item's paramimg into urls2 and hands the bean to the grid's adapter. Tapping a cell
 * opens ImagePagerActivity with the full URL list, the tapped position and the bean.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MyBackAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyBackGroundBean;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class SetMyBackGround extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.myBackGroundGridView)
    GridView myBackGroundGridView;
    MyBackGroundBean myBackGroundBean;

    ArrayList<String> urls2;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setmybackground;
    }

    /**
     * 获取Intent数据
     */
    @Override
    protected void getIntents() {

    }

    /**
     * Activity各种监听
     */
    @Override
    protected void setListener() {
        myBackGroundGridView.setOnItemClickListener(this);
    }

    /**
     * 与View无关的初始化
     */
    @Override
    protected void initView() {
        // The request goes out before urls2 is created; onSuccess appends to urls2, so the list
        // has to exist by the time a response is delivered.
        getImages();
        urls2 = new ArrayList<>();
    }


    @Override
    protected void initData() {

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(SetMyBackGround.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        intent.putExtra("myBackGroundBean", myBackGroundBean);
        startActivity(intent);
    }


    /**
     * 成功
     *
     * @param requestType
     * @param data
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {

            case 0:
                myBackGroundBean = GsonUtils.getInstance().fromJson(data, MyBackGroundBean.class);
                // URLs are added in the data list's order, which keeps each grid position equal to
                // the index of its URL in urls2 when both are passed to the pager.
                for (int i = 0; i < myBackGroundBean.getData().size(); i++) {
                    urls2.add(myBackGroundBean.getData().get(i).getParamimg());
                }
                myBackGroundGridView.setAdapter(new MyBackAdapter(myBackGroundBean));
                break;
        }
    }

    /**
     * 失败
     *
     * @param requestTyep
     */
    @Override
    protected void onFail(int requestTyep) {

    }


    /**
     * 获取图片列表
     */
    private void getImages() {
        // The form body is empty; the 0 passed as request type is the value onSuccess switches on.
        RequestBody body = new FormBody.Builder().
                build();
        postAsynHttp(0, Finals.HTTP_URL_GEWEN + "common/backimgList", body);
    }


}
