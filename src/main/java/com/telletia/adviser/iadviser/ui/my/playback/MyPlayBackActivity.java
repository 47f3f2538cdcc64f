/*
 * Shows the user's playback list: server videos fetched ten at a time from my/myReview, merged
 * with entries stored locally as JSON rows in SQLite, and handed to a VideoPlayBackAdapter held in
 * a static field. Every network result arrives in onSuccess keyed by a request type (1 first load,
 * 2 upload credentials, 3 refresh, 4 load more, 10 server delete), and each list-changing branch
 * replaces backPlayList so click and delete handlers index the same list the adapter shows.
 * Uploading a local entry starts UploadVideoService2 with the credentials from type 2. The static
 * VideoPlayBackReceiver relays its progress to the adapter and, at 100, re-fetches the first page
 * and posts it through the static handler. Logins signs in again with the stored phone and
 * password and rewrites the saved token and profile.
 */
package com.telletia.adviser.iadviser.ui.my.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.MyApplication;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.VideoPlayBackAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.VideoPlayBackBean;
import com.telletia.adviser.iadviser.bean.VideoPlayBackBean2;
import com.telletia.adviser.iadviser.ui.CoursePlayActivity;
import com.telletia.adviser.iadviser.ui.my.order.UploadVideoService2;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView2;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.MySQLiteHelper;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPlayBackActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;


    @BindView(R.id.recycler_playback)
    XListView2 recyclerPlayback;

    /**
     * Upload credentials filled only by the type 2 response; until it arrives they stay null and
     * are passed into the upload intent as they are.
     */
    private String AccessKeyId;

    private String AccessKeySecret;

    private String SecurityToken;

    /**
     * Zero-based page index sent as pageindex: reset to 0 by refresh and delete, raised by load
     * more, and lowered again when a load more fails.
     */
    private int page = 0;
    /**
     * Static so the static handler and VideoPlayBackReceiver can reach the adapter without an
     * activity instance.
     */
    private static VideoPlayBackAdapter playBackAdapter;

    private static VideoPlayBackBean2 playBackBean2;
    /**
     * Mirrors what the adapter was last given; onItemClick and onDelete read rows from it by
     * index.
     */
    private static List<VideoPlayBackBean> backPlayList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_playback;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {

        // playBackAdapter is created in initView, so this needs initView to have run first.
        playBackAdapter.setOnUpLoadPlayBackListener(listener);

        recyclerPlayback.setOnItemClickListener(this);
        recyclerPlayback.setXListViewListener(new XListView2.IXListViewListener() {
            @Override
            public void onRefresh() {
                Map<String, String> params = new HashMap<String, String>();
                // A refresh always restarts at page 0 and is answered as type 3, which rebuilds
                // the whole list.
                page = 0;
                params.put("pageindex", "" + page);
                params.put("pagesize", "10");
                postAsynHttp2(3, Finals.HTTP_URL + "my/myReview", params);
            }

            @Override
            public void onLoadMore() {
                Map<String, String> params = new HashMap<String, String>();
                // The page is raised before the request, so from page 0 this asks for index 1, the
                // items after the first ten; onFail lowers it again if the request fails.
                page += 1;
                params.put("pageindex", "" + page);
                params.put("pagesize", "10");
                postAsynHttp2(4, Finals.HTTP_URL + "my/myReview", params);
            }
        });
    }

    @Override
    protected void initView() {


        Map<String, String> params = new HashMap<String, String>();
        params.put("pageindex", "0");
        params.put("pagesize", "10");
        // Type 1 is the first load; its success branch also starts the credential request.
        postAsynHttp2(1, Finals.HTTP_URL + "my/myReview", params);

        tvHeaderTitle.setText("回放");
        playBackAdapter = new VideoPlayBackAdapter(this);
    }

    @Override
    protected void initData() {
        recyclerPlayback.setAdapter(playBackAdapter);
    }

    // 在主线程中用最新数据刷新列表
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            backPlayList = playBackBean2.data;
            playBackAdapter.onRefresh(playBackBean2.data);
        }
    };

    VideoPlayBackAdapter.onUpLoadPlayBackListener listener = new VideoPlayBackAdapter.onUpLoadPlayBackListener() {
        @Override
        public void onPlayBack(int position, String userids, String videoPath,String subvideoids ,VideoPlayBackBean oldInfo) {

            Log.e("开始上传视频", "哈哈哈哈哈");
            Log.e("videoPath=", "" + videoPath);
            // An empty or null path only shows a toast; no service is started.
            if (videoPath != null && !TextUtils.isEmpty(videoPath)) {

                Intent intent = new Intent(MyPlayBackActivity.this, UploadVideoService2.class);
                intent.putExtra("data", videoPath);
                intent.putExtra("AccessKeyId", AccessKeyId);
                intent.putExtra("AccessKeySecret", AccessKeySecret);
                intent.putExtra("SecurityToken", SecurityToken);
                intent.putExtra("userids", userids);
                intent.putExtra("position", position);

                // The row is marked not uploaded before it is put into the intent, so the service
                // receives it in that state.
                oldInfo.setUpLoad(false);
                intent.putExtra("oldInfo", oldInfo);
                intent.putExtra("subvideoids",subvideoids);
                startService(intent);
            } else {
                ToastUtils.showLongToast("视频链接无效，无法上传");
            }


        }

        @Override
        public void onDelete(int position, VideoPlayBackBean item) {

            // The stored row at the same position decides the route: uploaded rows are deleted on
            // the server (type 10, which then refreshes), local rows are removed from SQLite and
            // the list is reloaded.
            VideoPlayBackBean backBean = backPlayList.get(position);
            if (backBean.isUpLoad()) {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", item.getId());
                postAsynHttp2(10, Finals.HTTP_URL + "my/delReview", params);

            } else {
                MySQLiteHelper helper = new MySQLiteHelper(MyPlayBackActivity.this, "youwen.db", null, 1);
                // The entry is serialized back to JSON and that string is what the helper is given
                // to delete.
                helper.delete(GsonUtils.getInstance().toJson(item));
                Map<String, String> params = new HashMap<String, String>();
                page = 0;
                params.put("pageindex", "" + page);
                params.put("pagesize", "10");
                postAsynHttp2(3, Finals.HTTP_URL + "my/myReview", params);
            }

        }
    };

    /***** @Description 获取本地数据 *****/
    private static List<VideoPlayBackBean> getLocationVideo() {


        // Reads every stored row as a JSON string and turns each into a bean; an empty table gives
        // an empty list.
        MySQLiteHelper helper = new MySQLiteHelper(MyApplication.mContext, "youwen.db", null, 1);
        List<String> list = helper.selete();
        List<VideoPlayBackBean> lists = new ArrayList<>();
        for (String value : list) {

            VideoPlayBackBean bean = GsonUtils.getInstance().fromJson(value, VideoPlayBackBean.class);
            lists.add(bean);
            Log.e("数据库里面的参数=", GsonUtils.getInstance().toJson(bean));

        }
        return lists;
    }

    @Override

    protected void onSuccess(int requestTyep, String response) {
        // Types 1 and 3 rebuild the list from page 0, type 4 appends, type 2 only stores
        // credentials, and type 10 triggers a refresh.
        switch (requestTyep) {
            case 1:

                // Credentials are requested alongside the first load so they are ready before any
                // upload starts.
                requestAliPermision();
                playBackBean2=GsonUtils.getInstance().fromJson(response,VideoPlayBackBean2.class);

                // Every server row is flagged uploaded, which later makes clicks prefix
                // Finals.IMAGE_URL and deletes go to the server.
                for (int i = 0; i <playBackBean2.data.size() ; i++) {

                    playBackBean2.data.get(i).setUpLoad(true);

                }

                // Local rows go first, then server rows; with 2 local and 10 server rows, indices
                // 0 and 1 are local and 2 to 11 come from the server.
                List<VideoPlayBackBean> list = new ArrayList<>();
                list.addAll(getLocationVideo());
                list.addAll(playBackBean2.data);
                backPlayList = list;

                playBackAdapter.onRefresh(list);


                break;
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing key throws JSONException; the keys read before it keep their new
                    // values and the rest stay unchanged.
                    AccessKeyId = jsonObject.getString("AccessKeyId");
                    AccessKeySecret = jsonObject.getString("AccessKeySecret");
                    SecurityToken = jsonObject.getString("SecurityToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            //下拉刷新
            case 3:

                // Stops the pull-down indicator before rebuilding, same merge as type 1 but
                // without requesting credentials.
                recyclerPlayback.stopRefresh();

                playBackBean2 = GsonUtils.getInstance().fromJson(response, VideoPlayBackBean2.class);


                for (int i = 0; i < playBackBean2.data.size(); i++) {

                    playBackBean2.data.get(i).setUpLoad(true);

                }

                List<VideoPlayBackBean> lists = new ArrayList<>();
                lists.addAll(getLocationVideo());
                lists.addAll(playBackBean2.data);

                backPlayList = lists;

                playBackAdapter.onRefresh(lists);


                break;
            case 4:

                recyclerPlayback.stopLoadMore();

                VideoPlayBackBean2 playBackBean1 = GsonUtils.getInstance().fromJson(response, VideoPlayBackBean2.class);

                for (int i = 0; i < playBackBean1.data.size(); i++) {

                    playBackBean1.data.get(i).setUpLoad(true);
                }

                Log.e("加载更多数据", playBackBean1.data.size() + "个");
                // Appends the new page to the current list instead of rebuilding, so local rows
                // stay on top; e.g. 12 rows plus 10 more gives 22.
                List<VideoPlayBackBean> listm = new ArrayList<>();
                listm.addAll(backPlayList);
                listm.addAll(playBackBean1.data);
                backPlayList = listm;


                playBackAdapter.onRefresh(listm);


                break;

            case 10:

                Map<String, String> params = new HashMap<String, String>();
                // After a server delete the list is reloaded from page 0 rather than the row being
                // removed locally.
                page = 0;
                params.put("pageindex", "" + page);
                params.put("pagesize", "10");
                postAsynHttp2(3, Finals.HTTP_URL + "my/myReview", params);


                break;

        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Undoing the increment makes the next load more ask for the same page again.
        if (requestTyep == 4) {
            page--;
        }
        // Both indicators are stopped whatever request failed, and any exception from them is
        // ignored.
        try {
            recyclerPlayback.stopRefresh();
            recyclerPlayback.stopLoadMore();
        } catch (Exception o) {
        }
    }

    /***** @Description 请求阿里云上传所需的STS临时凭证 *****/
    private void requestAliPermision() {

        // The saved user token is the only form field; the reply comes back as type 2 without a
        // loading dialog.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();

        postAsynHttpNoDialog(2, Finals.HTTP_URL_GEWEN + "common/returnSTSsign", requestBody);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("点击了角标", position + "???");

        // List positions are one ahead of backPlayList indices here, so position 1 reads index 0;
        // rows need both a play URL and a title to open.
        if (!TextUtils.isEmpty(backPlayList.get(position - 1).getPlayurl()) && !TextUtils.isEmpty(backPlayList.get(position - 1).getTitle())) {
            Intent intent = new Intent(MyPlayBackActivity.this, CoursePlayActivity.class);

            // Server rows get Finals.IMAGE_URL prepended to playurl; local rows use their playurl
            // unchanged.
            if (backPlayList.get(position - 1).isUpLoad()) {
                intent.putExtra("path", Finals.IMAGE_URL + backPlayList.get(position - 1).getPlayurl());
            } else {
                intent.putExtra("path", backPlayList.get(position - 1).getPlayurl());
            }
            intent.putExtra("videoName", backPlayList.get(position - 1).getTitle());
            startActivity(intent);

        } else {
            ToastUtils.showLongToast("数据问题");
        }
    }

    /***** @Description 接收上传进度，上传完成后刷新列表数据 *****/
    public static final class VideoPlayBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both extras default to -1 when absent.
            int progress = intent.getIntExtra("upload_play_back", -1);
            int positon = intent.getIntExtra("position", -1);
            // At 100 the row is marked complete, the global upload flag is cleared, and the first
            // page is fetched here with its own OkHttp request carrying the token plus page
            // parameters.
            if (progress == 100) {
                playBackAdapter.onUpLoadComplete(positon);

                Finals.UP_LOAD_PLAY_BACK_PROGERESS = false;
                Map<String, String> params = new HashMap<String, String>();
                params.put("pageindex", "0");
                params.put("pagesize", "10");

                FormBody.Builder builder = new FormBody.Builder();
                builder.add("token", SPUtils.getString("userToken"));

                // Page parameters are added after the token, in the order the map yields them.
                for (String key : params.keySet()) {
                    builder.add(key, params.get(key));
                }

                RequestBody requestBody = builder.build();

                OkHttpClient mOkHttpClient = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(Finals.HTTP_URL + "my/myReview")
                        .post(requestBody)
                        .build();
                Call call = mOkHttpClient.newCall(request);

                call.enqueue(new Callback() {


                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String data;
                        // This runs on the OkHttp callback thread, so the list is only stored here
                        // and the adapter refresh is sent to the handler.
                        data = response.body().string();
                        try {

                            JSONObject jsonObject = new JSONObject(data);
                            // Code 1 means success, code 2 triggers Logins before showing msg, any
                            // other code only shows msg.
                            if (Integer.parseInt(jsonObject.getString("code")) == 1) {

                                playBackBean2 = GsonUtils.getInstance().fromJson(data,VideoPlayBackBean2.class);

                                for (int i = 0; i <playBackBean2.data.size() ; i++) {

                                    playBackBean2.data.get(i).setUpLoad(true);

                                }
                                // Local rows are appended after server rows in this path.
                                playBackBean2.data.addAll(getLocationVideo());

                                handler.sendEmptyMessage(0);

                            } else if (Integer.parseInt(jsonObject.getString("code")) == 2) {

                                Logins();
                                ToastUtils.getSingleToast(jsonObject.getString("msg"), 0).show();
                            } else {
                                ToastUtils.getSingleToast(jsonObject.getString("msg"), 0).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

            }

            // Runs for every broadcast, including 100 and -1, forwarding the position and progress
            // as received.
            playBackAdapter.onUpLoad(positon, progress);

            Log.e("上传进度=", progress + "%");
        }
    }

    /**
     * 用保存的账号密码重新登录，并保存返回的Token和用户信息
     */
    public static void Logins() {
        // Signs in again with the phone and password kept in SPUtils and devicetype 0.
        RequestBody requestBody = new FormBody.Builder()
                .add("phone", SPUtils.getString("phone"))
                .add("password", SPUtils.getString("psd"))
                .add("devicetype", "0")
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "login/check")
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // A network failure only shows a toast; nothing stored is changed.
        call.enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", 0).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String data = response.body().string();
                // Parsing and the SPUtils writes are posted to the static handler rather than done
                // on the OkHttp thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            JSONObject jsonObject = new JSONObject(data);
                            // Compared as the string "1"; code 2 is parsed as an integer instead.
                            if (jsonObject.getString("code").equals("1")) {

                                JSONObject jsonObject1 = new JSONObject(data);
                                // Saves the new token and account ids, then the profile fields
                                // nested under teacherinfor; a missing field stops the writes at
                                // that point.
                                SPUtils.saveString("userToken", jsonObject1.getString("token"));
                                SPUtils.saveString("yunAccount", jsonObject1.getString("accid"));
                                SPUtils.saveString("yunToken", jsonObject1.getString("yuntoken"));
                                SPUtils.saveString("userPic", jsonObject1.getJSONObject("teacherinfor").getString("picurl"));
                                SPUtils.saveString("userBianMa", jsonObject1.getJSONObject("teacherinfor").getString("tnumber"));
                                SPUtils.saveString("username", jsonObject1.getJSONObject("teacherinfor").getString("name"));
                                SPUtils.saveString("id", jsonObject1.getJSONObject("teacherinfor").getString("id"));
                                SPUtils.saveString("nickname",jsonObject1.getJSONObject("teacherinfor").getString("nickname"));

                                // Phone and password are written back with the values they already
                                // hold.
                                SPUtils.saveString("phone", SPUtils.getString("phone"));
                                SPUtils.saveString("psd", SPUtils.getString("psd"));

                            } else if (Integer.parseInt(jsonObject.getString("code")) == 2) {
                                // On code 2 the saved data is cleared with SPUtils.messageToNull
                                // and Logins is called again before msg is shown.
                                SPUtils.messageToNull();
                                Logins();
                                ToastUtils.getSingleToast(jsonObject.getString("msg"), 0).show();
                            } else {
                                ToastUtils.getSingleToast(jsonObject.getString("msg"), 0).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }
}
