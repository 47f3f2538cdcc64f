/*
 * Shows the adviser's own courses as a paged, pull-to-refresh list, filtered by course type
 * through a radio group. Every server call carries the stored userToken, and BaseActivity's
 * postAsynHttp helpers report the result back through onSuccess or onFail with a request code: 0
 * loads the list, 2 deletes a course, 10/11/12 load buyers into a popup, and 99 changes a course's
 * status. Deleting or changing a course, and returning from any screen started with request 10010,
 * reloads the list from page 0. The class-opening details skip these helpers and use their own
 * OkHttp call, whose result is passed to the main thread through handler.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MyClassAdapter;
import com.telletia.adviser.iadviser.adapter.NumberOfBuyerAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.KaikexiangqingBean;
import com.telletia.adviser.iadviser.bean.MyClassBean;
import com.telletia.adviser.iadviser.bean.NumberOfBuyerBean;
import com.telletia.adviser.iadviser.ui.weight.KaiKexiangqingPopupwindow;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课程
 */

public class MyClassActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, RadioGroup.OnCheckedChangeListener
        , MyClassAdapter.OnKaiBanClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.class_radioGroup)
    RadioGroup classRadioGroup;

    @BindView(R.id.kechengmuuluListMengban)
    LinearLayout kechengmuuluListMengban;
    @BindView(R.id.newclass_list)
    ListView newclassList;
    /**
     * Holds the add-course dialog built by AddKaiKe so that each option's click handler can
     * dismiss it.
     */
    MyDialog builder;
    //添加课程点击
    @BindView(R.id.newClassTextKaiKe)
    TextView newClassTextKaiKe;
    @BindView(R.id.addNewClass)
    ImageView addNewClass;
    //点击弹出的开班详情
    KaiKexiangqingPopupwindow kaiKexiangqingPopupwindow;
    //刷新
    @BindView(R.id.myClassPullToRefreshView)
    PullToRefreshView myClassPullToRefreshView;
    //自定义适配器
    MyClassAdapter myClassAdapter;
    //外部全局变量
    List<MyClassBean> myClassBeans;
    /**
     * Replaced each time the buyers popup opens; cases 11 and 12 in onSuccess feed whichever popup
     * was opened last.
     */
    private NumberOfBuyerAdapter numberOfBuyerAdapter;
    //课程类型切换
    @BindView(R.id.class_yiduiyi)
    RadioButton classYiduiyi;
    @BindView(R.id.class_xiaobanke)
    RadioButton classXiaobanke;
    @BindView(R.id.class_gongkaike)
    RadioButton classGongkaike;
    @BindView(R.id.class_shipinke)
    RadioButton classShipinke;
    @BindView(R.id.class_yiwangkecheng)
    RadioButton classYiwangkecheng;
    //是否是小班课、公开课、视频课、判断
    String vstatus = "";
    /**
     * vstatus and videotype are sent with every list request, so they must be set before
     * getHttpOneByOne is called. The defaults match the first tab, class_yiduiyi.
     */
    String videotype = "0";
    /**
     * Zero-based index of the last list page requested; the pagesize is 10.
     */
    int page = 0;
    View tishiDelClassView;
    /**
     * 购买人数相关
     */
    private PullToRefreshView pullNumberOfBuyer;
    /**
     * Zero-based page of the buyers list, reset to 0 when the popup opens and on every header
     * refresh.
     */
    private int pagerNumberOfBuyer = 0;
    /**
     * Stays -1 until a buyer count is tapped; it then holds the id of the course whose buyers are
     * shown.
     */
    private int videoid = -1;

    /**
     * 初始化布局
     *
     * @return
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_myclass;
    }

    /**
     * 获取Intent传递过来的数据
     */
    @Override
    protected void getIntents() {
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        addNewClass.setOnClickListener(this);
        newClassTextKaiKe.setOnClickListener(this);
        classRadioGroup.setOnCheckedChangeListener(this);
        myClassPullToRefreshView.setOnFooterRefreshListener(this);
        myClassPullToRefreshView.setOnHeaderRefreshListener(this);
        newclassList.setOnItemClickListener(this);
        // A long press asks for confirmation before deleting the pressed course. The position is
        // captured by the inner listener and read again only when OK is tapped.
        newclassList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                tishiDelClassView = LayoutInflater.from(MyClassActivity.this).inflate(R.layout.dialog_tishidleclass, null);
                final MyDialog dialog = new MyDialog(MyClassActivity.this, tishiDelClassView, R.style.dialog);
                dialog.show();
                TextView textDelClassOk = (TextView) tishiDelClassView.findViewById(R.id.textDelClassOk);
                TextView textDelClassOn = (TextView) tishiDelClassView.findViewById(R.id.textDelClassOn);
                textDelClassOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestBody formBody = new FormBody.Builder()
                                .add("token", SPUtils.getString("userToken"))
                                .add("videoid", myClassBeans.get(position).getId() + "")
                                .build();
                        // Request code 2: on success onSuccess reloads the list from page 0.
                        postAsynHttpNoDialog(2, Finals.HTTP_URL + "my/delVideo", formBody);
                        // The dialog closes at once; the delete result arrives later through
                        // onSuccess case 2. A failed delete has no case in onFail.
                        dialog.dismiss();

                    }
                });
                textDelClassOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                // Returning true consumes the long press, so onItemClick does not also fire for
                // it.
                return true;
            }
        });
    }

    /**
     * Requests one page of 10 buyers for the current videoid and pagerNumberOfBuyer. The type
     * decides what onSuccess does with the reply: 10 opens a new popup, 11 replaces the popup's
     * rows, and 12 appends to them.
     */
    private void getNumberOfBuyer(int type) {
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", pagerNumberOfBuyer + "")
                .add("videoid", videoid + "")
                .build();
        postAsynHttp(type, Finals.HTTP_URL + "my/queryBuyers", requestBody);
    }

    /**
     * Builds a full-screen, focusable popup around the first page of buyers. It also points the
     * pullNumberOfBuyer and numberOfBuyerAdapter fields at this popup's views, which later
     * refreshes depend on.
     */
    private void showNumberOfBuyersPopu(final NumberOfBuyerBean numberOfBuyerBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.popu_number_of_buyer, null);
        ListView listView = (ListView) view.findViewById(R.id.kaibanxiangqingList);
        pullNumberOfBuyer = (PullToRefreshView) view.findViewById(R.id.pull_number_of_buyer);
        LinearLayout liner_dis = (LinearLayout) view.findViewById(R.id.liner_dis);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Alpha 0 makes the popup background fully transparent, so only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        numberOfBuyerAdapter = new NumberOfBuyerAdapter();
        listView.setAdapter(numberOfBuyerAdapter);
        numberOfBuyerAdapter.onRefresh(numberOfBuyerBean.data);
        // Tapping the liner_dis area closes the popup.
        liner_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        // addNewClass serves only as an anchor for a window token; with NO_GRAVITY and offset 0,0
        // the popup covers the screen from the top-left corner.
        popupWindow.showAtLocation(addNewClass, Gravity.NO_GRAVITY, 0, 0);
        pullNumberOfBuyer.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The page is advanced before the request is made, and onFail case 12 steps it
                // back. For example, page 1 failing returns it to 0, so the next pull asks for
                // page 1 again.
                pagerNumberOfBuyer++;
                getNumberOfBuyer(12);
            }
        });
        pullNumberOfBuyer.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pagerNumberOfBuyer = 0;
                getNumberOfBuyer(11);

            }
        });


    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {

        // The list exists before initData's first request, so onSuccess can always clear it or
        // append to it.
        myClassBeans = new ArrayList<>();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        //创建适配器
        myClassAdapter = new MyClassAdapter();
        //设置适配器，这里设置了空适配器
        newclassList.setAdapter(myClassAdapter);
        //调用此方法，进行网络请求，当请求成功后进入onSuccess方法，拿到data，自己进行解析
        getHttpOneByOne(page);
        // The adapter reports per-row actions here. A buyer-count tap opens the buyers popup from
        // page 0. shenqingshanxgain posts vstatus 2 for that course, and success (code 99) reloads
        // the list.
        myClassAdapter.setOnNumberOfBuyers(new MyClassAdapter.OnNumberOfBuyersListener() {
            @Override
            public void onNumberOfBuyersClick(int videoid) {
                MyClassActivity.this.videoid = videoid;
                pagerNumberOfBuyer = 0;
                getNumberOfBuyer(10);

            }

            @Override
            public void shenqingshanxgain(MyClassBean dataBean) {
                RequestBody formBody = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("videoid", dataBean.getId() + "")
                        .add("vstatus", "2")
                        .build();
                postAsynHttp(99, Finals.HTTP_URL + "my/operateVideo", formBody);
            }
        });

    }

    /**
     * 请求成功，拿到data数据去解析
     *
     * @param requestType 请求类型，
     * @param data        返回的json数据，根据你的请求类型拿到的json数据,去解析
     */
    @Override
    protected void onSuccess(int requestType, String data) {


        // The request code chosen by the caller selects the branch. Codes with no case are
        // ignored.
        switch (requestType) {
            case 0:
                // Both indicators are ended whichever pull started the request, because a single
                // request code serves header refresh, footer load and reloads.
                myClassPullToRefreshView.onFooterRefreshComplete();
                myClassPullToRefreshView.onHeaderRefreshComplete();
                try {
                    JSONObject objectapp = new JSONObject(data);
                    JSONArray jsonArray = objectapp.getJSONArray("data");
                    //判断如果空的话把蒙板显示出来
                    if (jsonArray.length() == 0 && page == 0) {
                        kechengmuuluListMengban.setVisibility(View.VISIBLE);
                        myClassPullToRefreshView.setVisibility(View.GONE);
                    } else {
                        kechengmuuluListMengban.setVisibility(View.GONE);
                        myClassPullToRefreshView.setVisibility(View.VISIBLE);
                    }
                    // Page 0 replaces the list and later pages append to it. For example, 10 rows
                    // on page 0 and then 3 on page 1 give 13 rows. An empty later page returns
                    // early, leaving the adapter untouched.
                    if (page == 0) {
                        myClassBeans.clear();
                    } else {
                        if (jsonArray.length() == 0) {

                            return;
                        }
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is parsed on its own from its JSON text into a MyClassBean.
                        MyClassBean myClassBean = GsonUtils.getInstance().fromJson(jsonArray.getString(i), MyClassBean.class);
                        myClassBeans.add(myClassBean);
                    }
                    myClassAdapter.onRefresh(myClassBeans);
                    // The listener is registered again after every successful load.
                    myClassAdapter.setOnKaiBanClickListener(this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ToastUtils.showToast("删除成功~");
                page = 0;
                getHttpOneByOne(page);
                break;
            // The first buyers page opens a new popup; code 10 is used only when a buyer count is
            // tapped.
            case 10:

                NumberOfBuyerBean numberOfBuyerBean = GsonUtils.getInstance().fromJson(data, NumberOfBuyerBean.class);
                showNumberOfBuyersPopu(numberOfBuyerBean);


                break;
            case 11:
                pullNumberOfBuyer.onHeaderRefreshComplete();
                pullNumberOfBuyer.onFooterRefreshComplete();
                NumberOfBuyerBean numberOfBuyerBean1 = GsonUtils.getInstance().fromJson(data, NumberOfBuyerBean.class);
                // A header refresh replaces the popup's rows, and a footer load (case 12) appends
                // them through onLoadMore.
                numberOfBuyerAdapter.onRefresh(numberOfBuyerBean1.data);
                break;
            case 12:
                pullNumberOfBuyer.onHeaderRefreshComplete();
                pullNumberOfBuyer.onFooterRefreshComplete();
                NumberOfBuyerBean numberOfBuyerBean2 = GsonUtils.getInstance().fromJson(data, NumberOfBuyerBean.class);
                numberOfBuyerAdapter.onLoadMore(numberOfBuyerBean2.data);
                break;
            case 99:
                page = 0;
                getHttpOneByOne(page);
                break;
            default:
                break;
        }
    }

    /**
     * 请求失败
     *
     * @param requestTyep 请求类型
     */
    @Override
    protected void onFail(int requestTyep) {

        // Only codes 0, 11 and 12 are handled; failures for 2, 10 and 99 do nothing here.
        switch (requestTyep) {
            case 0:
                // Rolls back the increment made by onFooterRefresh, so the failed page is asked
                // for again on the next pull. It never goes below 0.
                if (page > 0) {
                    page--;
                }
                try {
                    // The view may already be gone when a late failure arrives, so the calls are
                    // null-checked and any exception is swallowed.
                    if (myClassPullToRefreshView != null) {
                        myClassPullToRefreshView.onFooterRefreshComplete();
                        myClassPullToRefreshView.onHeaderRefreshComplete();
                    }
                } catch (Exception e) {
                }
                break;
            case 11:
                try {
                    pullNumberOfBuyer.onHeaderRefreshComplete();
                    pullNumberOfBuyer.onFooterRefreshComplete();
                } catch (Exception e) {
                }
                break;
            case 12:
                // Unlike case 11, which is always page 0, a failed load-more must undo the
                // increment made in the footer listener.
                pagerNumberOfBuyer--;
                try {
                    pullNumberOfBuyer.onHeaderRefreshComplete();
                    pullNumberOfBuyer.onFooterRefreshComplete();
                } catch (Exception e) {
                }
                break;

        }
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // A pull from the top always reloads from the first page, and onSuccess then clears the
        // old rows.
        page = 0;
        getHttpOneByOne(page);

    }

    /**
     * 上拉加载
     *
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advanced before the request; onFail case 0 rolls it back if the request fails.
        page++;

        getHttpOneByOne(page);

    }

    /**
     * listView的点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.setClass(this, MyClassDataActivityXjia.class);
        // The whole bean for the tapped row is passed under the key data. Request 10010 makes the
        // list reload when that screen returns.
        intent.putExtra("data", myClassBeans.get(position));
        startActivityForResult(intent, 10010);
    }

    /**
     * 点击开班回调
     *
     * @param position
     */
    @Override
    public void onKaiBan(int position) {

        // Asks for a single page of up to 100 rows for the chosen course.
        final RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "100")
                .add("pageindex", "0")

                .add("videoid", "" + myClassBeans.get(position).getId())
                .build();
        final Request request = new Request.Builder().url(Finals.HTTP_URL + "my/myClassroom").post(formBody).build();
        // Builds a new OkHttpClient for this one call instead of using BaseActivity's helpers, so
        // the reply does not go through onSuccess.
        final Call call = new OkHttpClient().newCall(request);

        // enqueue runs the callbacks off the main thread, so both outcomes are handed to handler
        // and the UI is touched only there.
        call.enqueue(new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("失败返回参数", "失败");
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; the text is kept in message.obj for the handler.
                String data = response.body().string();
                Log.e("成功返回参数", data);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = data;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created during field initialisation, this Handler is tied to the looper of the thread that
     * builds the activity. Its handleMessage therefore runs there. what 1 carries a response body
     * and what 2 marks a network failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    dissWaitingDialog();
                    String data = (String) msg.obj;
                    try {

                        JSONObject objectapp = new JSONObject(data);
                        // The server's code field is a string parsed to an int. 1 shows the
                        // class-opening details, 2 calls SPUtils.messageToNull and Login before
                        // showing msg, and any other value only shows msg.
                        if (Integer.parseInt(objectapp.getString("code")) == 1) {
                            kaikexiqngqing(data);
                        } else if (Integer.parseInt(objectapp.getString("code")) == 2) {
                            SPUtils.messageToNull();
                            Login();
                            ToastUtils.getSingleToast(objectapp.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtils.getSingleToast(objectapp.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 拿到数据，处理界面
     *
     * @param data
     */
    private void kaikexiqngqing(String data) {
        // The popup is kept in a field so that onBackPressed can close it. setFocusable(false) is
        // set before showAtLocation so it applies to this showing.
        KaikexiangqingBean kaikexiangqingBean = GsonUtils.getInstance().fromJson(data, KaikexiangqingBean.class);
        kaiKexiangqingPopupwindow = new KaiKexiangqingPopupwindow(this, kaikexiangqingBean);
        kaiKexiangqingPopupwindow.setFocusable(false);
        kaiKexiangqingPopupwindow.showAtLocation(addNewClass, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View v) {

        // The image and the text both open the same add-course dialog.
        switch (v.getId()) {
            case R.id.addNewClass:
                AddKaiKe();

                break;
            case R.id.newClassTextKaiKe:

                AddKaiKe();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests started with code 10010 reload the list, whatever their resultCode. Both
        // the course detail screen and every add-course option use this code.
        if (requestCode == 10010) {
            page = 0;
            getHttpOneByOne(page);
        }

    }

    /**
     * 点击改变数据
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The old rows are cleared and the page reset before a new type is chosen. The adapter
        // still shows them until the page 0 reply calls onRefresh.
        if (myClassBeans != null) {
            myClassBeans.clear();
        }
        page = 0;
        // Each tab sets the two filters sent by getHttpOneByOne. The videotype values match those
        // passed to NewClassActivity in AddKaiKe. The last tab filters by vstatus 1 and sends an
        // empty videotype.
        switch (checkedId) {
            case R.id.class_yiduiyi:
                vstatus = "";
                videotype = "0";
                getHttpOneByOne(page);
                break;
            case R.id.class_xiaobanke:
                vstatus = "";
                videotype = "4";
                getHttpOneByOne(page);
                break;
            case R.id.class_gongkaike:
                vstatus = "";
                videotype = "1";
                getHttpOneByOne(page);
                break;
            case R.id.class_shipinke:
                vstatus = "";
                videotype = "2";
                getHttpOneByOne(page);
                break;
            case R.id.class_yiwangkecheng:
                vstatus = "1";
                videotype = "";
                getHttpOneByOne(page);
                break;
        }
    }


    //添加课程弹出备选界面
    private void AddKaiKe() {

        // A new dialog and ViewHolder are built on every call, and the builder field is
        // overwritten with the new dialog.
        View vieww = LayoutInflater.from(this).inflate(R.layout.dialog_addkecherng, null);
        builder = new MyDialog(this, 0, 0, vieww, R.style.dialog);
        builder.show();
        ViewHolder viewHolder = new ViewHolder(vieww);

        // Each course option closes the dialog and opens NewClassActivity with a title and a
        // videotype. Request code 10010 makes the list reload on return.
        viewHolder.setClassYiduuyi.setOnClickListener(new View.OnClickListener() {//开设一对一课程
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(MyClassActivity.this, NewClassActivity.class);

                intent.putExtra("title", "开设一对一直播课");
                intent.putExtra("videotype", "0");
                startActivityForResult(intent, 10010);
            }
        });
        viewHolder.setClassXiaobanke.setOnClickListener(new View.OnClickListener() {//开设小班课程
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(MyClassActivity.this, NewClassActivity.class);
                intent.putExtra("title", "开设小班课");
                intent.putExtra("videotype", "4");
                startActivityForResult(intent, 10010);
            }
        });
        viewHolder.setClassGongkaike.setOnClickListener(new View.OnClickListener() {//开设公开课
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(MyClassActivity.this, NewClassActivity.class);
                intent.putExtra("title", "开设公开课");
                intent.putExtra("videotype", "1");
                startActivityForResult(intent, 10010);
            }
        });
        viewHolder.setClassShipinke.setOnClickListener(new View.OnClickListener() {//开设视频课
            @Override
            public void onClick(View v) {
                builder.dismiss();
                builder.dismiss();
                Intent intent = new Intent(MyClassActivity.this, NewClassActivity.class);
                intent.putExtra("title", "视频课");
                intent.putExtra("videotype", "2");
                startActivityForResult(intent, 10010);
            }
        });
        // The service option only closes the dialog.
        viewHolder.setClassFuwu.setOnClickListener(new View.OnClickListener() {//服务
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });


    }

    //网络请求获取数据
    private void getHttpOneByOne(int page) {
        // The parameter hides the page field. Callers pass the field's current value, and the type
        // filters come from the videotype and vstatus fields at the time of the call.
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", "" + page)
                .add("videotype", videotype)
                .add("vstatus", vstatus)
                .build();
        // Request code 0 sends the reply to the list branches of onSuccess and onFail. It runs
        // without a waiting dialog because the pull-to-refresh indicators show progress.
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "my/queryMyVideo", formBody);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing class-opening popup. Only when none is showing does it leave
        // the activity.
        if (kaiKexiangqingPopupwindow != null && kaiKexiangqingPopupwindow.isShowing()) {
            kaiKexiangqingPopupwindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds the views of the add-course dialog. The fields are filled by
     * MyClassActivity$ViewHolder_ViewBinding when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.setTimeTitle)
        TextView setTimeTitle;
        @BindView(R.id.image01)
        ImageView image01;
        @BindView(R.id.setClassYiduuyi)
        LinearLayout setClassYiduuyi;
        @BindView(R.id.image02)
        ImageView image02;
        @BindView(R.id.setClassXiaobanke)
        LinearLayout setClassXiaobanke;
        @BindView(R.id.image03)
        ImageView image03;
        @BindView(R.id.setClassGongkaike)
        LinearLayout setClassGongkaike;
        @BindView(R.id.image04)
        ImageView image04;
        @BindView(R.id.setClassShipinke)
        LinearLayout setClassShipinke;
        @BindView(R.id.image05)
        ImageView image05;
        @BindView(R.id.setClassFuwu)
        LinearLayout setClassFuwu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
