/*
 * Shows the user's own courseware list for one chosen year and month, with paging, folder
 * creation, renaming and deletion. initView reads the current year and month, builds both adapters
 * and requests page 0; setListener then wires the buttons, the month grid and the list's refresh
 * and load-more callbacks. Every server call goes through postAsynHttp with a request type, and
 * onSuccess and onFail branch on it: 0 is a list page, 1 a folder create or rename, 2 a delete.
 * The fields page, year and month are shared state read by getMyKeJian, so every date change
 * resets page to 0 before reloading.
 */
package com.telletia.adviser.iadviser.ui.my.minecourseware;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.DateAdapter;
import com.telletia.adviser.iadviser.adapter.MyKeJianAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyKeJianBean;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView2;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursewareActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Zero-based index of the last requested page; load-more raises it before fetching and a
     * failed fetch lowers it again, so it follows the pages actually loaded.
     */
    int page = 0;
    /**
     * Mirrors whether linDate is visible, so the date button can toggle it.
     */
    private boolean isSelecteViewShow = false;
    /**
     * Both stay -1 until initView reads the current date; month then runs from 1 to 12.
     */
    private int year = -1;
    private int month = -1;
    //课件Adapter
    private MyKeJianAdapter keJianAdapter;
    /**
     * Accumulates the items of every loaded page; it is cleared only when a page 0 reply arrives,
     * and onItemClick indexes into it.
     */
    List<MyKeJianBean> myKeJianBeens;

    @BindView(R.id.mKeJianListview)
    XListView2 mKeJianListview;

    @BindView(R.id.addImageKeJian)
    ImageView addImageKeJian;

    @BindView(R.id.tv_selecte_date)
    TextView tvSelecteDate;//点击选择日期
    @BindView(R.id.tv_class_month)
    TextView tvClassMonth;//显示规定的 月份
    @BindView(R.id.img_last_year)
    ImageView imgLastYear;//点击加载上一年 数据
    @BindView(R.id.img_next_year)
    ImageView imgNextYear;//点击加载下一年 数据
    @BindView(R.id.recycler_date)
    RecyclerView recyclerDate;//日期RecyclerView
    private DateAdapter dateAdapter;//日月Adapter
    @BindView(R.id.lin_date)
    LinearLayout linDate;//选着日期的外部布局
    @BindView(R.id.tv_textview)
    TextView tvTextView;
    @BindView(R.id.tv_date_left)
    TextView tvDateLeft;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_courseware;
    }

    @Override
    protected void getIntents() {

    }

    /**
     * keJianAdapter and dateAdapter are created in initView, so this must run after initView or
     * the listener registrations hit null.
     */
    @Override
    protected void setListener() {
        addImageKeJian.setOnClickListener(this);
        mKeJianListview.setOnItemClickListener(this);
        //选择日期
        tvSelecteDate.setOnClickListener(this);
        tvTextView.setOnClickListener(this);
        imgLastYear.setOnClickListener(this);
        imgNextYear.setOnClickListener(this);
        mKeJianListview.setXListViewListener(new XListView2.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0, which makes onSuccess replace the list
                // instead of appending to it.
                page = 0;
                getMyKeJian(page);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; if that request fails, onFail steps page back.
                page++;
                getMyKeJian(page);
            }
        });
        keJianAdapter.setOnSideSlipListener(new MyKeJianAdapter.onSideSlipListener() {
            @Override
            public void onDeleteKeJian(String title) {
                DelTitle(title);
            }

            @Override
            public void onReNameKeJian(String flag) {
                KeJianReName(flag);
            }
        });
        //选择哪个月份
        dateAdapter.setOnItemClickListenner(new DateAdapter.OnItemClickListenner() {
            @Override
            public void onItemClick(int position) {
                // Grid positions are zero-based, so position 0 selects month 1 and position 11
                // selects month 12; the picker closes and both date labels update before page 0 of
                // that month is fetched.
                month = position + 1;//点击的月份
                isSelecteViewShow = false;
                linDate.setVisibility(View.GONE);
                dateAdapter.setOnSelecte(position);
                tvClassMonth.setText(year + "年" + month + "月");
                tvDateLeft.setText(year + "年" + month + "月");
                page = 0;
                getMyKeJian(page);

            }
        });


    }


    /**
     * Creates the adapters before the first fetch and highlights month - 1, so the grid cell
     * matches the current month (month 4 highlights position 3).
     */
    @Override
    protected void initView() {
        year = Integer.parseInt(DateUtils.getYear());
        month = Integer.parseInt(DateUtils.getMonth());
        tvClassMonth.setText(year + "年" + month + "月");
        keJianAdapter = new MyKeJianAdapter();
        myKeJianBeens = new ArrayList<>();
        dateAdapter = new DateAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerDate.setLayoutManager(layoutManager);
        recyclerDate.setAdapter(dateAdapter);
        dateAdapter.onRefreshDate(DateUtils.addDateMessage());
        dateAdapter.setOnSelecte(month - 1);
        getMyKeJian(page);

    }


    @Override
    protected void initData() {

    }


    /**
     * Every reply first ends any running refresh or load-more animation, then the request type
     * picks the handling.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        mKeJianListview.stopRefresh();
        mKeJianListview.stopLoadMore();
        switch (requestType) {
            case 0:
                try {
                    MyKeJianBean myKeJianBean;
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // On page 0 the old list is dropped; later pages are appended, so page 2 adds
                    // its items after those of pages 0 and 1.
                    if (page == 0) {
                        if (myKeJianBeens.size() != 0) {
                            myKeJianBeens.clear();
                        }
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        myKeJianBean = GsonUtils.getInstance().fromJson(jsonArray.getString(i), MyKeJianBean.class);
                        myKeJianBeens.add(myKeJianBean);
                    }
                    // The adapter receives the whole accumulated list, and it is set on the view
                    // again after each successful page.
                    keJianAdapter.onRefresh(myKeJianBeens);
                    mKeJianListview.setAdapter(keJianAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // A created or renamed folder becomes visible by reloading page 0.
            case 1:
                page = 0;
                getMyKeJian(page);
                break;
            // After a delete, the list reloads from page 0 and the confirmation dialog held in
            // builder is closed.
            case 2:
                page = 0;
                getMyKeJian(page);
                builder.dismiss();
                ToastUtils.showLongToast("删除成功~");
                break;
        }


    }

    @Override
    protected void onFail(int requestType) {
        mKeJianListview.stopRefresh();
        mKeJianListview.stopLoadMore();
        // A type 1 failure only stops the list animations; no message is shown.
        switch (requestType) {
            case 0:
                // Undoes the increment from onLoadMore, so the same page is requested next time;
                // page never drops below 0.
                if (page > 0) {
                    page--;
                }
                break;
            case 2:
                builder.dismiss();
                ToastUtils.showLongToast("删除失败~");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addImageKeJian:
                NewFolder();
                break;
            case R.id.tv_selecte_date:
                if (isSelecteViewShow) {
                    isSelecteViewShow = false;
                    linDate.setVisibility(View.GONE);
                } else {
                    linDate.setVisibility(View.VISIBLE);
                    isSelecteViewShow = true;
                }
                break;
            // Going back a year keeps the selected month and has no lower limit; the list reloads
            // from page 0.
            case R.id.img_last_year://点击移动年份
                year--;
                tvClassMonth.setText(year + "年" + month + "月");
                dateAdapter.setOnSelecte(month - 1);
                tvDateLeft.setText(year + "年" + month + "月");
                page = 0;
                getMyKeJian(page);

                break;
            case R.id.img_next_year://点击移动年份
                // Forward movement stops at the current calendar year: when year already equals
                // DateUtils.getYear(), the arrow does nothing.
                if (year != Integer.parseInt(DateUtils.getYear())) {
                    year++;
                    tvClassMonth.setText(year + "年" + month + "月");
                    dateAdapter.setOnSelecte(month - 1);
                    tvDateLeft.setText(year + "年" + month + "月");
                    page = 0;
                    getMyKeJian(page);
                }

                break;
            // Tapping this view closes the picker without changing the date.
            case R.id.tv_textview:
                isSelecteViewShow = false;
                linDate.setVisibility(View.GONE);
                break;
        }
    }

    /***
     * 获取我的自建课件
     *
     * @param page
     */
    private void getMyKeJian(int page) {
        // The page parameter shadows the field, and callers pass the field itself. pageindex is
        // that page with a fixed page size of 10, and date is year, a hyphen and month formatted
        // by DateUtils.timeToBigDate. Type 0 routes the reply to the list branch of onSuccess.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", "" + page)
                .add("date", year + "-" + DateUtils.timeToBigDate(month))
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/myWboard", body);
    }


    /**
     * Opens a dialog asking for a folder name; builder02 is a field so the button listeners can
     * close it.
     */
    private void NewFolder() {
        View dial = LayoutInflater.from(this).inflate(R.layout.dialog_newfolder, null);

        ViewHolder viewHolder = new ViewHolder(dial);
        builder02 = new MyDialog(this, 0, 0, dial, R.style.dialog);
        builder02.show();
        viewHolder.quxiaoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder02.dismiss();
            }
        });
        viewHolder.OkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names that are empty after trimming are rejected with a toast and the dialog
                // stays open; accepted names are sent as typed, without trimming.
                if (viewHolder.wenjainjiaName.getText().toString().trim().length() == 0) {
                    ToastUtils.showLongToast("请输入文件夹名称");
                } else {
                    builder02.dismiss();
                    RequestBody body = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("filename", viewHolder.wenjainjiaName.getText().toString())
                            .build();
                    postAsynHttp(1, Finals.HTTP_URL + "my/addFileWboard", body);
                }
            }
        });

    }

    private MyDialog dialogRename;

    /**
     * Works like NewFolder but also sends the item's id as flag; it uses request type 1 too, so
     * success reloads page 0.
     */
    private void KeJianReName(String flag) {
        View dialogRenameView = LayoutInflater.from(this).inflate(R.layout.layout_kejian_rename, null);
        EditText edit_kejian_rename = (EditText) dialogRenameView.findViewById(R.id.edit_kejian_rename);
        TextView tv_kejian_rename_cancel = (TextView) dialogRenameView.findViewById(R.id.tv_kejian_rename_cancel);
        TextView tv_kejian_rename_confirm = (TextView) dialogRenameView.findViewById(R.id.tv_kejian_rename_confirm);
        dialogRename = new MyDialog(this, 0, 0, dialogRenameView, R.style.dialog);
        dialogRename.show();

        tv_kejian_rename_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRename.dismiss();
            }
        });
        tv_kejian_rename_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_kejian_rename.getText().toString().trim().length() == 0) {
                    ToastUtils.showLongToast("请输入文件夹名称");
                } else {
                    dialogRename.dismiss();
                    RequestBody body = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("filename", edit_kejian_rename.getText().toString())
                            .add("id", flag)
                            .build();
                    postAsynHttp(1, Finals.HTTP_URL + "my/updateFileWboardName", body);
                }

            }
        });

    }


    /**
     * List positions are one ahead of the data, so i - 1 maps position 1 to the first bean.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, KeJianDataActivity.class);
        intent.putExtra("data", myKeJianBeens.get(i - 1).getId());
        startActivity(intent);
    }

    /**
     * builder is a field because onSuccess and onFail dismiss it when the delete reply arrives;
     * opening another delete dialog replaces the reference.
     */
    MyDialog builder;
    TextView okText;
    TextView quixiaoText;
    LinearLayout linerLay01;
    LinearLayout linerLay02;

    private void DelTitle(String id) {
        View delTisView = LayoutInflater.from(this).inflate(R.layout.deltitle, null);
        builder = new MyDialog(this, 0, 0, delTisView, R.style.dialog);
        okText = (TextView) delTisView.findViewById(R.id.okText);
        quixiaoText = (TextView) delTisView.findViewById(R.id.quixiaoText);
        linerLay01 = (LinearLayout) delTisView.findViewById(R.id.linerLay01);
        linerLay02 = (LinearLayout) delTisView.findViewById(R.id.linerLay02);
        builder.show();
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the dialog's two panels and sends the request through
                // postAsynHttpNoDialog, leaving this dialog open until onSuccess or onFail closes
                // it.
                linerLay01.setVisibility(View.GONE);
                linerLay02.setVisibility(View.VISIBLE);
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("id", id)
                        .build();
                postAsynHttpNoDialog(2, Finals.HTTP_URL + "my/delFileWboard", body);
            }
        });
        quixiaoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
    }

    MyDialog builder02;

    /**
     * Holds the new-folder dialog's views; its constructor calls ButterKnife, which fills the
     * three fields by id from the given view.
     */
    static class ViewHolder {
        @BindView(R.id.wenjainjiaName)
        EditText wenjainjiaName;
        @BindView(R.id.quxiaoText)
        TextView quxiaoText;
        @BindView(R.id.OkText)
        TextView OkText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
