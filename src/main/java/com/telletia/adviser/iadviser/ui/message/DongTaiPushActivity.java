/*
 * Shows the posts stored locally under the preference key bendidongtai and opens the detail screen
 * for the one the user taps. initData reads and URL-decodes the stored text, then clears the
 * stored value. It splits the text on Finals.fengefu, parses each non-blank piece into a
 * DongTaiPushBean with Gson, and hands the list to a DongTaiPushAdapter.
 */
package com.telletia.adviser.iadviser.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.DongTaiPushAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.DongTaiPushBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地推送过来的动态列表
 */

public class DongTaiPushActivity extends BaseActivity {

    String data;

    @BindView(R.id.dongtaipush_listview)
    ListView dongtaipush_listview;

    /**
     * Backs both the adapter and the click handler, so list position i is index i here. It is
     * created in initView, and initData adds to it, so initView has to run first.
     */
    List<DongTaiPushBean> dongTaiPushBeens;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dongtaipush;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

        dongTaiPushBeens = new ArrayList<>();

    }

    @Override
    protected void initData() {

        data = Finals.toURLDecoded(SPUtils.getString("bendidongtai"));
        // Cleared right after reading, so the same entries are not listed again the next time this
        // screen opens.
        SPUtils.saveString("bendidongtai", "");

        // split treats Finals.fengefu as a regular expression.
        String[] datas = data.split(Finals.fengefu);
        for (int i = 0; i < datas.length; i++) {
            // Blank pieces are skipped. For example, A, then spaces, then B, joined by
            // Finals.fengefu, yields two beans.
            if (datas[i].trim().length() > 0) {
                DongTaiPushBean dongTaiPushBean = new Gson().fromJson(datas[i], DongTaiPushBean.class);
                dongTaiPushBeens.add(dongTaiPushBean);
            }
        }

        dongtaipush_listview.setAdapter(new DongTaiPushAdapter(dongTaiPushBeens,this));
        dongtaipush_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(DongTaiPushActivity.this,DongTaiDataActivity.class);
                // The post id is sent as a string under the key dongtaiid.
                intent.putExtra("dongtaiid",""+dongTaiPushBeens.get(i).getPblogid());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }



}
