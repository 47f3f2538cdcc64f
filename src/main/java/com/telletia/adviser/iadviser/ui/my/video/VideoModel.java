/*
 * Runs the network and chat-room side of the video detail screen. Each request is a form POST sent
 * through OkHttp with the stored "userToken" and an id; OkHttp calls back on its own thread. When
 * the reply's code is 1, the callback posts a Message whose what value names the operation (1 to
 * 6) to the handler, and the handler calls the matching presenter method. Two NetEase IM observers
 * watch for kick-outs and chat-room status and are switched on or off together by
 * registerObservers. attachPresenter must run before any reply arrives; after detachPresenter the
 * handler drops results.
 */
package com.telletia.adviser.iadviser.ui.my.video;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.telletia.adviser.iadviser.bean.VideoDetailsBean;
import com.telletia.adviser.iadviser.utils.AppCache;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.Logger;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoModel implements VideoContract.Model<VideoContract.Presenter> {
    /**
     * Set by attachPresenter and cleared by detachPresenter; the handler reads it before each
     * dispatch, so replies that arrive after detaching are discarded.
     */
    private VideoContract.Presenter presenter;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this model, so
     * presenter callbacks run there rather than on OkHttp's callback thread. Codes: 1 is the live
     * detail, 2 the clicked-video detail, 3 and 4 collect add and remove, 5 and 6 follow add and
     * remove.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 页面已关闭时忽略回调
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // For codes 1 and 2, msg.obj holds the whole response body, which was already
                    // checked by JSONObject and is parsed again here into a bean.
                    String data = (String) msg.obj;
                    VideoDetailsBean detailsBean = GsonUtils.getInstance().fromJson(data,
                            VideoDetailsBean.class);
                    presenter.loadLineDetailSuccess(detailsBean);
                    break;
                case 2:
                    String dataClick = (String) msg.obj;
                    VideoDetailsBean detailsBeanClick = GsonUtils.getInstance().fromJson(dataClick,
                            VideoDetailsBean.class);
                    presenter.loadClickDetailSuccess(detailsBeanClick);
                    break;
                // Codes 3 and 4 both end in addDelCollectSuccess, and the presenter only flips its
                // flag there, so which endpoint succeeded is not passed on.
                case 3:
                    if (presenter != null) {
                        presenter.addDelCollectSuccess();
                    }
                    break;
                case 4:
                    presenter.addDelCollectSuccess();
                    break;
                // Codes 5 and 6 likewise share addDelFollowSuccess.
                case 5:
                    presenter.addDelFollowSuccess();
                    break;
                case 6:
                    presenter.addDelFollowSuccess();
                    break;
            }
        }
    };


    /**
     * Sends the id to my/videoDetail and returns at once, because enqueue is asynchronous. A new
     * OkHttpClient is built for every call. The detail reaches the presenter only through handler
     * code 1.
     */
    @Override
    public void loadLineDetail(String token, String id) {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", id)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "my/videoDetail")
                .post(body)
                .build();
        Log.e("请求地址=", Finals.HTTP_URL + "my/videoDetail");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            // A transport failure posts no message, so the presenter gets no callback for it.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into memory on the OkHttp thread; the body can be read only
                // once, so this string is reused for both the check and the message.
                final String data = response.body().string();
                Log.e("返回参数=", data);
                try {
                    JSONObject object = new JSONObject(data);
                    // JSONObject.getString turns a number into text, so both {"code":1} and
                    // {"code":"1"} pass this check.
                    if (Integer.parseInt(object.getString("code")) == 1) {
                        // obtainMessage takes a pooled Message that already targets this handler.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = data;
                        handler.sendMessage(message);
                    } else {
                        // For any other code the server's "msg" text is shown; if "msg" is absent,
                        // getString throws JSONException, and the catch below prints it.
                        ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same endpoint and form as loadLineDetail; the only difference is that success posts code 2,
     * which routes the result to loadClickDetailSuccess.
     */
    @Override
    public void loadClickDetail(String token, String id) {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", id)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "my/videoDetail")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                Log.e("fanhuicanshu=", data);
                try {
                    JSONObject object = new JSONObject(data);
                    if (Integer.parseInt(object.getString("code")) == 1) {
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        message.obj = data;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 监听被踢出聊天室
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // Only CHAT_ROOM_INVALID reaches the presenter, through onRoomClose; the other two
            // reasons are only logged.
            switch (chatRoomKickOutEvent.getReason()) {
                case CHAT_ROOM_INVALID:
                    Logger.i("主播已停止直播");
                    presenter.onRoomClose();
                    break;
                case KICK_OUT_BY_MANAGER:
                    Logger.i("你已被主播请出直播间");
                    break;
                case KICK_OUT_BY_CONFLICT_LOGIN:
                    Logger.i("被踢出聊天室");
                    break;
            }
        }
    };

    /**
     * 聊天室在线状态变化监听
     */
    Observer<ChatRoomStatusChangeData> statusChangeData = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            // Every status outside the four listed cases falls through the switch with no action.
            switch (chatRoomStatusChangeData.status) {
                case CONNECTING:
                    Logger.i("正在连接聊天室!");
                    break;
                case UNLOGIN:
                    // Exits the cached room only when room info is cached and the SDK reports
                    // enter error code 13002 for that room id; otherwise it just logs.
                    if (AppCache.getChatRoomInfo() != null &&
                            NIMClient.getService(ChatRoomService.class).getEnterErrorCode(AppCache.getChatRoomInfo().getRoomId()) == 13002) {
                        NIMClient.getService(ChatRoomService.class).exitChatRoom(AppCache.getChatRoomInfo().getRoomId());
                        Logger.e("聊天室状态异常");
                    } else {
                        Logger.e("未登录聊天室!");
                    }
                    break;
                case LOGINING:
                    Logger.i("正在登录聊天室!");
                    break;
                case LOGINED:
                    Logger.i("登录聊天室成功!");
                    break;
            }
        }
    };

    /**
     * Passing true subscribes both observers and false removes them. Because the same field
     * instances are passed each time, a false call undoes an earlier true call.
     */
    @Override
    public void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(
                kickOutObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(
                statusChangeData, register);

    }

    /**
     * 收藏或取消收藏课程
     *
     * @param add true 为收藏，false 为取消收藏
     */
    @Override
    public void addDelCollect(boolean add, String id) {
        // add chooses personal/addCollect, otherwise personal/delCollect; both send the same token
        // and id form. Success posts code 3 or 4 with no obj, and a failure is only logged.
        if (add) {
            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id", id)
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Finals.HTTP_URL + "personal/addCollect")
                    .post(body)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.e("收藏课程失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String data = response.body().string();
                    try {
                        JSONObject object = new JSONObject(data);
                        if (Integer.parseInt(object.getString("code")) == 1) {
                            Message message = handler.obtainMessage();
                            message.what = 3;
                            // The message is sent before the log line, but the presenter still
                            // runs later, on the handler's thread.
                            handler.sendMessage(message);
                            Logger.e("收藏课程成功");
                        } else {
                            // A code other than 1 shows the server's msg through
                            // showSingleLongToastOnThread, unlike the other failure branches,
                            // which use getSingleToast.
                            ToastUtils.showSingleLongToastOnThread(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id", id)
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Finals.HTTP_URL + "personal/delCollect")
                    .post(body)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.e("取消收藏课程失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String data = response.body().string();
                    try {
                        JSONObject object = new JSONObject(data);
                        // As in the add branch, code 1 is the only success value.
                        if (Integer.parseInt(object.getString("code")) == 1) {
                            Logger.e("取消收藏课程成功");
                            Message message = handler.obtainMessage();
                            message.what = 4;
                            handler.sendMessage(message);
                        } else {
                            ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 关注或取消关注顾问
     *
     * @param add true 为关注，false 为取消关注
     * @param tid
     */
    @Override
    public void addDelFollow(boolean add, String tid) {
        // tid is sent under the form key "id". add chooses personal/newFollowTeachers, otherwise
        // personal/delFollowTeachers; success posts code 5 or 6.
        if (add) {
            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id", tid)
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Finals.HTTP_URL + "personal/newFollowTeachers")
                    .post(body)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.e("关注顾问成功失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String data = response.body().string();
                    try {
                        JSONObject object = new JSONObject(data);
                        // Only code 1 counts as success; any other code shows the server's msg and
                        // posts nothing.
                        if (Integer.parseInt(object.getString("code")) == 1) {
                            Logger.e("关注顾问成功");
                            Message message = handler.obtainMessage();
                            message.what = 5;
                            handler.sendMessage(message);
                        } else {
                            ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id", tid)
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Finals.HTTP_URL + "personal/delFollowTeachers")
                    .post(body)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.e("取消关注顾问成功失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String data = response.body().string();
                    try {
                        JSONObject object = new JSONObject(data);
                        if (Integer.parseInt(object.getString("code")) == 1) {
                            Logger.e("取消关注顾问成功");
                            Message message = handler.obtainMessage();
                            message.what = 6;
                            handler.sendMessage(message);
                        } else {
                            ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Must run before a request's reply is handled; otherwise the handler's null check discards
     * the result.
     */
    @Override
    public void attachPresenter(VideoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void detachPresenter() {
        this.presenter = null;
    }
}
