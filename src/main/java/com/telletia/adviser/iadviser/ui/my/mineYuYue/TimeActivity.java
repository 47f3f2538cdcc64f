/*
 * Lets the user pick a day on a calendar, see that day's appointment time slots in a grid, and
 * open or close the chosen slots. xuanzeTime holds the chosen day as year-month-day text, and
 * every slot fetch (request type 0) uses it; openTimes holds the slots the user has picked. A pick
 * leads to GuanBishijian, whose dialog asks for an apply type and hands it to XzOrGb. XzOrGb posts
 * an open request (type 1) or a close request (type 2), chosen by isOpen, which is set just before
 * the dialog. onSuccess routes each reply by its type and refetches the day after either change.
 */
package com.telletia.adviser.iadviser.ui.my.mineYuYue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarUtil;
import com.codbking.calendar.CalendarView;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.YueYueTimeAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.TimeXuanzeBean;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class TimeActivity extends BaseActivity implements CalendarView.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Date string sent as daydate. It is set in initView and again on each calendar tap.
     */
    String xuanzeTime;
    @BindView(R.id.calendarDateView)
    CalendarDateView calendarDateView;
    @BindView(R.id.yuyue_text_yuefen)
    TextView yuyueTextYuefen;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * isDanxuan starts true, and only the time_duoxuan button changes it; while it is true, a grid
     * tap acts on that one slot at once. isOpen selects the open request when true and the close
     * request when false in XzOrGb.
     */
    boolean isDanxuan = true, isOpen = true;
    @BindView(R.id.time_duoxuan)
    TextView timeDuoxuan;
    @BindView(R.id.back)
    BackImageView back;
    TimeXuanzeBean timeXuanzeBean;
    YueYueTimeAdapter yueYueTimeAdapter;
    /**
     * Selected slots. The entries are taken from timeXuanzeBean's data list itself, which is what
     * lets indexOf find a tapped slot again.
     */
    List<TimeXuanzeBean.DataBean> openTimes;
    /**
     * Builds one calendar cell: it reuses convertView when given, otherwise inflates item_xiaomi,
     * then fills in the day number and the bean.chinaDay text.
     */
    CaledarAdapter caledarAdapter = new CaledarAdapter() {

        @Override
        public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {

            if (convertView == null) {
                convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_xiaomi, null);
            }

            TextView chinaText = (TextView) convertView.findViewById(R.id.chinaText);
            TextView text = (TextView) convertView.findViewById(R.id.text);


            text.setText(bean.day + "");
            chinaText.setText(bean.chinaDay);

            // Cells whose mothFlag is non-zero get opaque grey text (ARGB 0xff999999); all others
            // get opaque black.
            if (bean.mothFlag != 0) {
                text.setTextColor(0xff999999);
            } else {
                 text.setTextColor(0xff000000);
            }
            return convertView;
        }
    };
    /**
     * Posts the token and the given day. The reply reaches onSuccess as type 0 and rebuilds the
     * grid.
     */
    private void getTimeHttp(String xuanzeTime) {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("daydate", xuanzeTime)
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/queryOpenAppointtime", body);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_time;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        timeDuoxuan.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        calendarDateView.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        openTimes=new ArrayList<>();
        calendarDateView.setAdapter(caledarAdapter);
        // Indexes 0, 1 and 2 of the returned array are read as year, month and day.
        int[] data = CalendarUtil.getYMD(new Date());
        yuyueTextYuefen.setText(data[1] + "月");
        // The parts are joined without zero padding, so month 3 and day 5 give text ending in
        // "-3-5".
        xuanzeTime = data[0] + "-" + data[1] + "-" + data[2];

    }

    @Override
    protected void initData() {
        getTimeHttp(xuanzeTime);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                if (timeXuanzeBean!=null){
                    // Empties the previous reply's list before the new reply is parsed.
                    timeXuanzeBean.getData().clear();
                }
                timeXuanzeBean = GsonUtils.getInstance().fromJson(data, TimeXuanzeBean.class);
                // A new adapter is built on each fetch from the new reply and the current
                // openTimes list.
                yueYueTimeAdapter=new YueYueTimeAdapter(timeXuanzeBean,openTimes);
                gridView.setAdapter(yueYueTimeAdapter);
                break;
            case 1:
                ToastUtils.showLongToast("新增成功");
                // After a successful open or close, the selection is emptied and the same day is
                // refetched, so the grid reflects the server's new state.
                openTimes.clear();
                yueYueTimeAdapter.notifyDataSetChanged();
                getTimeHttp(xuanzeTime);
                break;
            case 2:
                ToastUtils.showLongToast("删除成功");
                openTimes.clear();
                yueYueTimeAdapter.notifyDataSetChanged();
                getTimeHttp(xuanzeTime);
                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored; the selection and the grid stay as they were.
     */
    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onItemClick(View view, int postion, CalendarBean bean) {
        // Updates the month label and the chosen day, then fetches that day's slots.
        yuyueTextYuefen.setText(bean.moth + "月");
        xuanzeTime = bean.year + "-" + bean.moth + "-" + bean.day;
        getTimeHttp(xuanzeTime);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isDanxuan) {
             // onoff is parsed as an integer. 1 leads to an open request and 0 to a close request;
             // any other number does nothing, and non-numeric text throws NumberFormatException.
             int inDex=Integer.parseInt(timeXuanzeBean.getData().get(position).getOnoff());
             if (inDex==1){
                 isOpen=true;
                 // Emptying the old list first also empties it for anything still holding that
                 // reference, such as the adapter. The tapped slot then becomes the only
                 // selection.
                 openTimes.clear();
                 openTimes=new ArrayList<>();
                 openTimes.add(timeXuanzeBean.getData().get(position));
                 GuanBishijian();
             }
             if (inDex==0){
                 isOpen=false;
                 openTimes.clear();
                 openTimes=new ArrayList<>();
                 openTimes.add(timeXuanzeBean.getData().get(position));
                 GuanBishijian();
             }
        }else{
            // In multi-select, the first tap always selects and tapping a selected slot deselects
            // it. A new slot joins only if its onoff matches the first selected slot's, so one
            // request never mixes slots to open with slots to close. For example, with a "1" slot
            // selected, tapping a "0" slot shows a toast and changes nothing.
            if (openTimes.size()==0){
                openTimes.add(timeXuanzeBean.getData().get(position));
            }else{
                if (openTimes.indexOf(timeXuanzeBean.getData().get(position))!=-1){
                    openTimes.remove(openTimes.indexOf(timeXuanzeBean.getData().get(position)));
                }else{
                    if (timeXuanzeBean.getData().get(position).getOnoff().equals(openTimes.get(0).getOnoff())){
                        openTimes.add(timeXuanzeBean.getData().get(position));
                    }else{
                        ToastUtils.showLongToast("时间类型不正确~,请正确选择时间类型~");
                    }
                }
            }
            // The adapter is created here if no fetch has completed yet. Otherwise shuanxin passes
            // it the current list, which matters because openTimes may have been replaced by a new
            // ArrayList since the adapter was built.
            if (yueYueTimeAdapter==null){
                yueYueTimeAdapter=new YueYueTimeAdapter(timeXuanzeBean,openTimes);
                gridView.setAdapter(yueYueTimeAdapter);
            }else{
                yueYueTimeAdapter.shuanxin(openTimes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.time_duoxuan:
                 // The first tap switches to multi-select, relabels the button and empties the
                 // selection; later taps submit. The shown code never sets isDanxuan back to true.
                 if (isDanxuan){
                     timeDuoxuan.setText("应用至");
                     isDanxuan=false;
                     openTimes.clear();
                     openTimes=new ArrayList<>();
                 }else{
                     if (openTimes.size()==0){
                         ToastUtils.showLongToast("请选择时间段");
                     }else{
                         // The first selected slot decides the action: onoff "1" opens, and
                         // anything else closes. The match check in multi-select keeps the rest of
                         // the list the same kind.
                         if(openTimes.get(0).getOnoff().equals("1")){
                             isOpen=true;
                             GuanBishijian();
                         }else{
                             isOpen=false;
                             GuanBishijian();
                         }

                     }

                 }
                break;

            default:
                break;
        }
    }

    /**
     * The dialog and its views are kept in fields so the row listeners can reach them; each call
     * to GuanBishijian replaces them.
     */
    MyDialog builder;
    ImageView  image02;
    ImageView  image03;
    ImageView  image01;
    LinearLayout setTimeD  ;
    LinearLayout setTimeT;
    LinearLayout setTimeZ;
    /*关闭或者开启时间*/
    private void GuanBishijian() {
        // Rows setTimeD, setTimeT and setTimeZ pass apply type 0, 1 and 2 to XzOrGb, after setting
        // the selected icon on image02, image03 and image01 respectively.
        View vieww = LayoutInflater.from(this).inflate(R.layout.dialog_guanbitime, null);
        builder=new MyDialog(this, 0, 0, vieww, R.style.dialog);
        builder.show();
        TextView setTimeTitle=(TextView)vieww.findViewById(R.id.setTimeTitle);
         setTimeD = (LinearLayout) vieww.findViewById(R.id.setTimeD);
         setTimeT=(LinearLayout) vieww.findViewById(R.id.setTimeT);
         setTimeZ=(LinearLayout) vieww.findViewById(R.id.setTimeZ);
         image01= (ImageView) vieww.findViewById(R.id.image01);
         image02 = (ImageView) vieww.findViewById(R.id.image02);
         image03= (ImageView) vieww.findViewById(R.id.image03);
        // The title follows isOpen, which the caller sets before this method runs.
        if (!isOpen){
            setTimeTitle.setText("删除成功");
        }else {
            setTimeTitle.setText("新增成功");
        }
        setTimeD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image02.setBackgroundResource(R.mipmap.xuanzhong_icon);
                XzOrGb(0);
            }
        });
        setTimeT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image03.setBackgroundResource(R.mipmap.xuanzhong_icon);
                XzOrGb(1);
            }
        });
        setTimeZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image01.setBackgroundResource(R.mipmap.xuanzhong_icon);
                XzOrGb(2);
            }
        });

    }

    /**
     * Closes the dialog first, then sends the selection. Each selected slot adds its getDtime
     * value to a JSONArray, which is sent as text, so two selected slots give a two-element JSON
     * array string.
     */
    private void XzOrGb(int i) {
        builder.dismiss();
        if (openTimes.size()==0){
            ToastUtils.showLongToast("请选择时间段");
        }else{
            JSONArray jsonArray=new JSONArray();
            for (int k = 0 ; k < openTimes.size(); k++){
                jsonArray.put(openTimes.get(k).getDtime());
            }
            // Both requests carry the same fields; only the endpoint and the request type differ
            // (1 for open, 2 for close), and the type picks the onSuccess branch.
            if (isOpen){
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("daydate", xuanzeTime)
                        .add("timearray",jsonArray.toString())
                        .add("applytype",i+"")
                        .build();
                postAsynHttp(1, Finals.HTTP_URL + "my/openAppointtime", body);
            }else{
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("daydate", xuanzeTime)
                        .add("timearray",jsonArray.toString())
                        .add("applytype",i+"")
                        .build();
                postAsynHttp(2, Finals.HTTP_URL + "my/closeAppointtime", body);
            }

        }
    }
}
