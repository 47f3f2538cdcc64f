/*
 * Shows the news list and lets the user order or cancel individual items. initData posts request
 * 1, and its parsed data fills the adapter. The adapter's listener posts request 2 or 3 and
 * records the tapped row in position. onSuccess then sets that row's isorder to "1" or "0" locally
 * and redraws, without reloading the list.
 */
package com.telletia.adviser.iadviser.ui.customer;

import android.widget.ListView;
import android.widget.TextView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.AllInformationAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.AllInformationBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

//全部资讯
public class AllInformationActivity extends BaseActivity {

    private ListView listView;
    private AllInformationAdapter adapter;
    private TextView tv_header_title;
    private AllInformationBean informationBean;
    /**
     * Holds only the most recent tap, which the listener writes and onSuccess reads. A response
     * therefore updates whichever row was tapped last.
     */
    private int position;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_all_information;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        // adapter is created in initView, so this call only works if initView has already run.
        adapter.setOnInformationClickListener(new AllInformationAdapter.onInformationListener() {
            @Override
            public void orderNews(int position, int id) {
                AllInformationActivity.this.position = position;
                RequestBody formBody  = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("newsid", id+"")
                        .build();
                // newsid is sent as the decimal text of id; for example, 42 becomes "42".
                postAsynHttp(2,Finals.HTTP_URL+"customer/orderNews",formBody);

            }

            @Override
            public void cancleOrderNews(int position, int id) {
                AllInformationActivity.this.position = position;
                RequestBody formBody  = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("newsid", id+"")
                        .build();
                postAsynHttp(3,Finals.HTTP_URL+"customer/cancleOrderNews",formBody);

            }
        });
    }

    @Override
    protected void initView() {
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        listView = ((ListView) findViewById(R.id.listView));

        tv_header_title.setText("全部资讯");
        adapter = new AllInformationAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestBody formBody  = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        postAsynHttp(1,Finals.HTTP_URL+"customer/newsQuery",formBody);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType){
            case 1:
                // This cached bean is what requests 2 and 3 later modify in place.
                informationBean = GsonUtils.getInstance().fromJson(data, AllInformationBean.class);
                adapter.onRefresh(informationBean.data);
                break;
            case 2:
                // Changes the cached bean instead of refetching, then notifyDataSetChanged redraws
                // the row. informationBean must already have been loaded by request 1.
                informationBean.data.get(position).isorder = "1";
                adapter.notifyDataSetChanged();
                break;
            case 3:
                informationBean.data.get(position).isorder = "0";
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Reports RESULT_CANCELED to the caller every time the screen pauses, before the
        // superclass handles the pause.
        setResult(RESULT_CANCELED);
        super.onPause();
    }
}
