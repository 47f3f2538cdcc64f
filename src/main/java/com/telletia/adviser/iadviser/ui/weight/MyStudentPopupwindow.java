/*
 * Shows a full-screen popup for one student, with a contact panel and an order panel that the two
 * tab labels switch between. The constructor inflates the layout, makes the background fully
 * transparent and binds the views and click handlers. It then posts a form request carrying the
 * saved token and the student's id. The response arrives on an OkHttp background thread: it is
 * parsed into myStudentDingDanBean, and message 1 is sent to handler, which sets the order list
 * adapter on the thread that created the popup. Each contact action starts an Intent built from
 * dataBean and then dismisses the popup.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MyStudenDingDanAdapter;
import com.telletia.adviser.iadviser.bean.MyStudentDataBean;
import com.telletia.adviser.iadviser.bean.MyStudentDingDanBean;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.my.mystudent02.MyStudentBodyActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyStudentPopupwindow extends PopupWindow {
    View view;
    View view_z;
    Context context;
    TextView tvlianxi;
    TextView tvdingdan;
    TextView tvshuju;
    TextView tvBodadianhua;
    TextView tvFasongduanxin;
    TextView tvZaixianliaotian;
    LinearLayout myStudioLianxiLay;
    LinearLayout myStudioDingdanLay;
    ListView myStudioDingDan;
    /**
     * The student being shown. Its id, phone and number feed every action and the order request,
     * and the constructor dereferences it, so passing null throws a NullPointerException.
     */
    MyStudentDataBean.DataBean dataBean;

    //我的学生订单返回数据
    MyStudentDingDanBean myStudentDingDanBean;

    public MyStudentPopupwindow(Context context, MyStudentDataBean.DataBean dataBean) {

        super(context);
        this.dataBean=dataBean;
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.popup_mystudent, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, including back, and keeps touches away from the
        // window underneath while shown.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // Runs before the request so myStudioDingDan is bound before any response can reach
        // handler.
        initview();
        getUserDingdan();
    }

    private void initview() {
        view_z = view.findViewById(R.id.view_z);
        tvlianxi = (TextView) view.findViewById(R.id.tvlianxi);
        tvdingdan = (TextView) view.findViewById(R.id.tvdingdan);
        tvshuju = (TextView) view.findViewById(R.id.tvshuju);
        tvBodadianhua = (TextView) view.findViewById(R.id.tvBodadianhua);
        tvFasongduanxin = (TextView) view.findViewById(R.id.tvFasongduanxin);
        tvZaixianliaotian = (TextView) view.findViewById(R.id.tvZaixianliaotian);

        myStudioLianxiLay = (LinearLayout) view.findViewById(R.id.myStudioLianxiLay);
        myStudioDingdanLay = (LinearLayout) view.findViewById(R.id.myStudioDingdanLay);
        myStudioDingDan = (ListView) view.findViewById(R.id.myStudioDingDan);


        // Contact tab: shows the contact panel and hides the order panel, and marks itself
        // selected with c_333333 while the other tab turns c_58729b. The order tab below does the
        // reverse.
        tvlianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myStudioLianxiLay.setVisibility(View.VISIBLE);
                myStudioDingdanLay.setVisibility(View.INVISIBLE);
                tvlianxi.setTextColor(context.getResources().getColor(R.color.c_333333));
                tvdingdan.setTextColor(context.getResources().getColor(R.color.c_58729b));
            }
        });

        tvdingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvlianxi.setTextColor(context.getResources().getColor(R.color.c_58729b));
                tvdingdan.setTextColor(context.getResources().getColor(R.color.c_333333));
                myStudioLianxiLay.setVisibility(View.INVISIBLE);
                myStudioDingdanLay.setVisibility(View.VISIBLE);
            }
        });

        tvshuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,MyStudentBodyActivity.class);
                // The id is passed as a String built by concatenation; an id of 42 becomes "42".
                intent.putExtra("userId",""+dataBean.getId());
                context.startActivity(intent);
                dis();
            }
        });

        tvBodadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; nothing is dialled
                // until the user confirms.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + dataBean.getPhone());
                intent.setData(data);
                context.startActivity(intent);
                dis();
            }
        });

        tvFasongduanxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smsto: URI sets the recipient, and the sms_body extra fills in the message
                // text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                        .parse("smsto:"+dataBean.getPhone()));
                intent.putExtra("sms_body", "马上就要上课~~~");
                context.startActivity(intent);
                dis();
            }
        });

        tvZaixianliaotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ChatActivity.class);
                // The chat session is keyed by the student's number, opened as a one-to-one (P2P)
                // session.
                intent.putExtra("sessionId",dataBean.getNumber());
                intent.putExtra("sessionTypeEnum", SessionTypeEnum.P2P);
                context.startActivity(intent);
                dis();
            }
        });
        // Tapping view_z dismisses the popup without starting anything.
        view_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dis();
            }
        });
    }

    private void dis() {
        dismiss();
    }

    /**
     * Created while the instance is being built, so it posts to the looper of the constructing
     * thread. That is what lets the background callback reach the ListView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, sent after a parsed response, is handled. Each message builds a
            // fresh adapter from the latest bean and the student's id as a String.
            if (msg.what == 1) {
                myStudioDingDan.setAdapter(new MyStudenDingDanAdapter(myStudentDingDanBean,""+dataBean.getId()));
            }
        }
    };

    //获取学生订单
    private void getUserDingdan() {
        //创建请求的数据的类
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("userid",""+dataBean.getId())
                .build();
        //创建提交对象，添加属性
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "my/queryStuVideo")
                .post(requestBody)
                .build();
        // enqueue returns at once and runs the request on OkHttp's dispatcher thread, so the
        // constructor never blocks on the network.
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the whole body; it can be consumed only once per
                // response.
                String data = response.body().string();
                Log.e("我的学生弹出框", data);
                // The field is assigned before the message is sent, so handler always reads the
                // bean from this response.
                myStudentDingDanBean = GsonUtils.getInstance().fromJson(data, MyStudentDingDanBean.class);
                handler.sendEmptyMessage(1);
            }
        });
    }

}
