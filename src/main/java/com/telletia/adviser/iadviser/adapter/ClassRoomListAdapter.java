/*
 * Backs an AdapterView list of classes, where each row shows a course picture, title, type label,
 * time and up to three round student avatars, with the layout depending on videotype. Data arrives
 * through onRefreshDate, which replaces it, and onLoadMoreDate, which appends to it, and getView
 * binds each row from list using a ViewHolder cached in the row's tag. Clicks go to the
 * onItemNoticeStudentListener set by the host. Tapping the avatars or the notice button forwards
 * students and ids, and tapping enter first checks the booking, storage and start-time window
 * before asking the host to open the room. When a class with no students is entered, the students
 * are first fetched by an OkHttp POST whose result is delivered on the main thread, and unless a
 * check ends the click early, the user's NIM profile extension is updated and an online-state
 * event is published.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.FileUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before any data arrives; after onRefreshDate it is the
     * caller's own list object, not a copy.
     */
    private List<ClassRoomListBean.DataBean> list = new ArrayList<>();

    /**
     * Keeps the given reference, so later onLoadMoreDate calls add into that same list; the list
     * must therefore allow addAll and must not be null, since getCount calls size on it.
     */
    public void onRefreshDate(List<ClassRoomListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the current list and redraws; e.g. 10 rows plus a page of 5 gives getCount
     * 15, with the new rows at positions 10 to 14.
     */
    public void onLoadMoreDate(List<ClassRoomListBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a class, and changes meaning
        // after a refresh.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its ViewHolder stored in the tag only when no recycled view is
        // given; a recycled row reuses its holder, so every visibility below must be set again for
        // the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classroom_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //课程图片
        Glide.with(parent.getContext()).load(Finals.IMAGE_URL + list.get(position).picurl).into(holder.imgClass);
        //课程标题
        holder.tvClassTitle.setText(list.get(position).title);
        //报名人数
        holder.tvStudentNum.setText("已报名：" + list.get(position).buys + "人");
        //上课时间
        holder.tvClassTime.setText(list.get(position).starttime);
        //课程类别
        switch (list.get(position).videotype) {
            // Types "0" and "4" hide the buyer count and show the avatar strip and notice button,
            // while "1" does the opposite; each of the three cases sets all three views so a
            // recycled row does not keep the previous type's layout.
            case "0":
                //一对一课堂
                holder.tvStudentNum.setVisibility(View.GONE);
                holder.linImg.setVisibility(View.VISIBLE);
                holder.tvNoticeStudent.setVisibility(View.VISIBLE);
                holder.tcClassType.setText("一对一");
                break;
            case "1":
                //公开课
                holder.tvStudentNum.setVisibility(View.VISIBLE);
                holder.linImg.setVisibility(View.GONE);
                holder.tvNoticeStudent.setVisibility(View.GONE);
                holder.tcClassType.setText("公开课");
                // For a public class the time reads start, two tabs, then the last five characters
                // of endtime; e.g. endtime "<date> 11:30" gives "11:30". An endtime of five
                // characters or fewer leaves only the start time set above.
                if (list.get(position).endtime.length() > 5) {
                    String substringN = list.get(position).endtime.substring(list.get(position).endtime.length() - 5, list.get(position).endtime.length());
                    holder.tvClassTime.setText(list.get(position).starttime + "\t\t" + substringN);
                }
                if (list.get(position).endtime.length() > 5) {
                    String substring = list.get(position).endtime.substring(list.get(position).endtime.length() - 5, list.get(position).endtime.length());
                    holder.tvClassTime.setText(list.get(position).starttime + "\t\t" + substring);
                }
                break;
            case "4":
                //小班课
                holder.tvStudentNum.setVisibility(View.GONE);
                holder.linImg.setVisibility(View.VISIBLE);
                holder.tvNoticeStudent.setVisibility(View.VISIBLE);
                holder.tcClassType.setText("小班课");
                break;
        }
        //通知学生
        if (position == 0 && list.get(0).starttime.equals("待约课")) {
            holder.tvNoticeStudent.setVisibility(View.GONE);
            holder.tv_label.setVisibility(View.GONE);

        } else {
            if (!list.get(position).starttime.equals("待约课")) {
                holder.tv_label.setVisibility(View.VISIBLE);
            } else {
                holder.tv_label.setVisibility(View.GONE);
                holder.tvNoticeStudent.setVisibility(View.GONE);
            }
        }

        // For 0 to 3 students, one round avatar is shown per student, filling imgStudent1 first,
        // and the remaining avatar views are hidden; e.g. 2 students show imgStudent1 and
        // imgStudent2 and hide imgStudent3.
        List<ClassRoomListBean.DataBean.StuarrayBean> stuarray = list.get(position).stuarray;
        switch (stuarray.size()) {
            case 0:
                holder.imgStudent1.setVisibility(View.GONE);
                holder.imgStudent2.setVisibility(View.GONE);
                holder.imgStudent3.setVisibility(View.GONE);
                break;
            case 1:
                String s = stuarray.get(0).headimg;
                setCircularImage(parent.getContext(), s, holder.imgStudent1);
                holder.imgStudent1.setVisibility(View.VISIBLE);
                holder.imgStudent2.setVisibility(View.GONE);
                holder.imgStudent3.setVisibility(View.GONE);
                break;
            case 2:
                String s1 = stuarray.get(0).headimg;
                String s2 = stuarray.get(1).headimg;
                setCircularImage(parent.getContext(), s1, holder.imgStudent1);
                setCircularImage(parent.getContext(), s2, holder.imgStudent2);
                holder.imgStudent1.setVisibility(View.VISIBLE);
                holder.imgStudent2.setVisibility(View.VISIBLE);
                holder.imgStudent3.setVisibility(View.GONE);
                break;
            case 3:
                String s3 = stuarray.get(0).headimg;
                String s4 = stuarray.get(1).headimg;
                String s5 = stuarray.get(2).headimg;
                setCircularImage(parent.getContext(), s3, holder.imgStudent1);
                setCircularImage(parent.getContext(), s4, holder.imgStudent2);
                setCircularImage(parent.getContext(), s5, holder.imgStudent3);
                holder.imgStudent1.setVisibility(View.VISIBLE);
                holder.imgStudent2.setVisibility(View.VISIBLE);
                holder.imgStudent3.setVisibility(View.VISIBLE);
                break;
        }
        // Each bind replaces the click listeners, so a recycled row's handlers capture the current
        // position; listener must be set through setOnItemNoticeStudentListener before any click.
        holder.linImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoticeStudent(list.get(position).stuarray);
            }
        });
        holder.tvNoticeStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds JSON array text of student ids as strings, e.g. ids a and b give
                // ["a","b"]; an empty student list gives [], and the sub-video ids below are built
                // the same way.
                JSONArray jsonUserids = new JSONArray();
                if (list.get(position).stuarray.size() > 0) {
                    for (int i = 0; i < list.get(position).stuarray.size(); i++) {
                        jsonUserids.put(list.get(position).stuarray.get(i).id + "");
                    }
                }
                JSONArray jsonSubvideoids = new JSONArray();
                if (list.get(position).subvideoids.size() > 0) {
                    for (int i = 0; i < list.get(position).subvideoids.size(); i++) {
                        jsonSubvideoids.put(list.get(position).subvideoids.get(i) + "");
                    }
                }
                // Appends ":00" to both times to add a seconds field, e.g. "<date> 10:00" becomes
                // "<date> 10:00:00", before handing the ids, times and room id to the host.
                listener.oCcancellation(jsonUserids.toString(), list.get(position).videoid + "", list.get(position).starttime + ":00",
                        list.get(position).endtime + ":00", jsonSubvideoids.toString(), list.get(position).roomid);
            }
        });
        holder.tvIntoClassroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sub-video ids and student ids are serialized with Gson here and passed on as
                // JSON text alongside the raw lists.
                String subvideoids = GsonUtils.getInstance().toJson(list.get(position).subvideoids);//对应的子视频ID
                List<String> userIdsList = new ArrayList<>();
                for (ClassRoomListBean.DataBean.StuarrayBean myOrderStudentBean : list.get(position).stuarray) {
                    //放入学生ID
                    userIdsList.add(myOrderStudentBean.id);
                }
                String userids = GsonUtils.getInstance().toJson(userIdsList);
                // There are three paths: type "0" enters directly as one-to-one, another non-empty
                // type with students enters directly as not one-to-one, and a non-empty type
                // without students first fetches them from the server. Paths that show a toast
                // return early. Every other path, including an empty videotype, the log-only paths
                // and the fetch path before its reply, falls through to setMyOnlinetype.
                if (!TextUtils.isEmpty(list.get(position).videotype) && list.get(position).videotype.equals("0")) {
                    //判断学生是否为空
                    if (list.get(position).stuarray != null) {
                        // Entry needs at least one student, and the first student's id is passed
                        // as userId; a placeholder start ends the click with a toast.
                        if (list.get(position).stuarray.size() > 0 && !TextUtils.isEmpty(list.get(position).stuarray.get(0).id + "")) {
                            if (list.get(position).starttime.equals("待约课")) {
                                ToastUtils.showLongToast("请先约课再进入教室吧！");
                                return;
                            }
                            // Only the one-to-one path checks storage: the value is divided by
                            // 1024 twice and compared with 1024, so 2,147,483,648 becomes 2048 and
                            // passes while 536,870,912 becomes 512 and is refused.
                            if ((FileUtils.getSdCardMemory() / 1024 / 1024) < 1024) {
                                ToastUtils.showLongToast("手机内存不足1G");
                                return;
                            }
                            //获取开课时间戳
                            String stamp = DateUtils.dataToTimeStamp(list.get(position).starttime);
                            //开课前15分钟的时间戳
                            long before15Minutes = Long.parseLong(stamp) - 15 * 60;
                            //是否已到开课前15分钟内
                            boolean before15 = false;
                            // The start stamp is compared with the current time in seconds: entry
                            // opens 900 seconds before it, e.g. a stamp of 10,000 lets the click
                            // through once the clock passes 9,100, and there is no later cut-off.
                            if (before15Minutes < (System.currentTimeMillis() / 1000L)) {
                                before15 = true;
                            }
                            if (before15 || Long.parseLong(stamp) < (System.currentTimeMillis() / 1000L)) {
                                String substring2 = "";
                                // endtime is expected as a date and a time separated by a space,
                                // and the token after the first space is joined to the start, e.g.
                                // start S and endtime "<date> 11:30" give "S-11:30"; a null or
                                // empty endtime leaves the range empty.
                                if (list.get(position).endtime != null && !TextUtils.isEmpty(list.get(position).endtime)) {
                                    String[] split = list.get(position).endtime.split(" ");
                                    String substring1 = split[1];
                                    substring2 = list.get(position).starttime + "-" + substring1;
                                }

                                // isOnevsOne is true only on this path, and the picture is passed
                                // as a full URL with Finals.IMAGE_URL in front.
                                listener.onIntoClassRoom(list.get(position).roomid, true, list.get(position).videoid, list.get(position).stuarray.get(0).id,
                                        list.get(position).title, list.get(position).stuarray, subvideoids, userids, list.get(position).videotype,
                                        (Finals.IMAGE_URL + list.get(position).picurl), substring2, list.get(position).endtime,
                                        list.get(position).starttime, list.get(position).subvideoids);
                            } else {
                                ToastUtils.showLongToast("最多只能开课前15分钟内进入教室");
                                return;
                            }
                        }
                    } else {
                        // Reached only when a one-to-one row has a null student list; nothing is
                        // opened.
                        Log.e("错误", "没有获取到学生信息");
                    }
                } else if (!TextUtils.isEmpty(list.get(position).videotype) && list.get(position).stuarray.size() > 0) {
                    //判断学生是否为空
                    if (list.get(position).stuarray != null) {
                        // Same gate as the one-to-one path without the storage check: a scheduled
                        // start and an open time window are required before the host is called
                        // with isOnevsOne false.
                        if (list.get(position).stuarray.size() > 0 && !TextUtils.isEmpty(list.get(position).stuarray.get(0).id + "")) {
                            if (list.get(position).starttime.equals("待约课")) {
                                ToastUtils.showLongToast("请先约课再进入教室吧！");
                                return;
                            }
                            //获取开课时间戳
                            String stamp = DateUtils.dataToTimeStamp(list.get(position).starttime);
                            //开课前15分钟的时间戳
                            long before15Minutes = Long.parseLong(stamp) - 15 * 60;
                            //是否已到开课前15分钟内
                            boolean before15 = false;
                            if (before15Minutes < (System.currentTimeMillis() / 1000L)) {
                                before15 = true;
                            }
                            if (before15 || Long.parseLong(stamp) < (System.currentTimeMillis() / 1000L)) {
                                String substring2 = "";
                                if (list.get(position).endtime != null && !TextUtils.isEmpty(list.get(position).endtime)) {
                                    String[] split = list.get(position).endtime.split(" ");
                                    String substring1 = split[1];
                                    substring2 = list.get(position).starttime + "-" + substring1;
                                }
                                listener.onIntoClassRoom(list.get(position).roomid, false, list.get(position).videoid, list.get(position).stuarray.get(0).id,
                                        list.get(position).title, list.get(position).stuarray, subvideoids, userids, list.get(position).videotype,
                                        (Finals.IMAGE_URL + list.get(position).picurl), substring2, list.get(position).endtime,
                                        list.get(position).starttime, list.get(position).subvideoids);
                            } else {
                                ToastUtils.showLongToast("最多只能开课前15分钟内进入教室");
                                return;
                            }
                        }
                    } else {
                        Log.e("错误", "没有获取到学生信息");
                    }
                } else if (!TextUtils.isEmpty(list.get(position).videotype)) {
                    //学生信息为空走这里
                    //获取开课时间戳
                    String stamp = DateUtils.dataToTimeStamp(list.get(position).starttime);
                    //开课前15分钟的时间戳
                    long before15Minutes = Long.parseLong(stamp) - 15 * 60;
                    //是否已到开课前15分钟内
                    boolean before15 = false;
                    // With no students listed, only the time window is checked, and getStuarray
                    // below runs before the host is called.
                    if (before15Minutes < (System.currentTimeMillis() / 1000L)) {
                        before15 = true;
                    }
                    if (before15 || Long.parseLong(stamp) < (System.currentTimeMillis() / 1000L)) {
                        String substring2 = "";
                        if (list.get(position).endtime != null && !TextUtils.isEmpty(list.get(position).endtime)) {
                            String[] split = list.get(position).endtime.split(" ");
                            String substring1 = split[1];
                            substring2 = list.get(position).starttime + "-" + substring1;
                        }
                        //先从服务器查询学生列表再进入教室
                        getStuarray(list.get(position).roomid, false, list.get(position).videoid, "",
                                list.get(position).title, subvideoids, userids, list.get(position).videotype,
                                (Finals.IMAGE_URL + list.get(position).picurl), substring2, list.get(position).endtime,
                                list.get(position).starttime, list.get(position).subvideoids);
                    } else {
                        ToastUtils.showLongToast("最多只能开课前15分钟内进入教室");
                        return;
                    }

                }
                //设置自己为上课中
                setMyOnlinetype();
            }
        });
        return convertView;
    }

    /**
     * Bound to the main looper so the OkHttp callbacks below, which run off the UI thread, can
     * post toasts and listener calls back onto it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts the token from SPUtils and the videoid to my/queryStuByPublicID, then calls
     * onIntoClassRoom with the returned students and an empty userId, passing every other argument
     * through unchanged. Nothing reaches the host when the request fails, the code is not "1", or
     * the reply is not valid JSON.
     */
    private void getStuarray(final String roomId, final boolean isOnevsOne, final int videoid, final String userId,
                             final String title, final String subvideoids, final String userids, final String videotype,
                             final String videThumbnail, final String videoTime, final String endTime,
                             final String startTime, final List<String> subIdsList) {
        FormBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("videoid", videoid + "")
                .build();
        //POST  创建请求的对象，组装数据
        Request request = new Request.Builder().url(Finals.HTTP_URL + "my/queryStuByPublicID").post(formBody).build();
        // A new OkHttpClient is built for each call; enqueue returns at once, and the result
        // arrives on an OkHttp thread.
        Call call = new OkHttpClient().newCall(request);
        //添加回调  开启异步线程访问网络
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; the host is not told.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the OkHttp thread, where blocking I/O is allowed, and
                // only the text goes to the main thread. The HTTP status is not checked, so the
                // JSON code field alone decides success.
                final String data = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A code of "1" means success, with data holding the student objects;
                            // any other code shows the server's msg.
                            if (jsonObject.getString("code").equals("1")) {
                                JSONArray myArray = jsonObject.getJSONArray("data");
                                // This local list shadows the adapter's list field and holds only
                                // the fetched students.
                                List<ClassRoomListBean.DataBean.StuarrayBean> list = new ArrayList<>();
                                for (int i = 0; i < myArray.length(); i++) {
                                    JSONObject jsonObject1 = myArray.getJSONObject(i);
                                    // Each element is turned back into text and mapped by Gson
                                    // onto StuarrayBean, so the server's field names must match
                                    // that bean.
                                    ClassRoomListBean.DataBean.StuarrayBean dateBean = GsonUtils.getInstance().fromJson(jsonObject1.toString(), ClassRoomListBean.DataBean.StuarrayBean.class);
                                    list.add(dateBean);
                                }
                                listener.onIntoClassRoom(roomId, isOnevsOne, videoid, "", title, list, subvideoids, userids, videotype,
                                        videThumbnail, videoTime, endTime, startTime, subIdsList);

                            } else {
                                ToastUtils.getSingleToast(jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; no toast and no callback follow.
                            e.printStackTrace();
                        }
                    }

                });
            }
        });

    }

    /**
     * Holds the row's twelve views. ButterKnife fills the annotated fields through the generated
     * ClassRoomListAdapter$ViewHolder_ViewBinding, so field names and types must stay in step with
     * that class.
     */
    static
    class ViewHolder {
        @BindView(R.id.img_class)
        ImageView imgClass;
        @BindView(R.id.tc_class_type)
        TextView tcClassType;
        @BindView(R.id.tv_class_title)
        TextView tvClassTitle;
        @BindView(R.id.tv_student_num)
        TextView tvStudentNum;
        @BindView(R.id.img_student1)
        ImageView imgStudent1;
        @BindView(R.id.img_student2)
        ImageView imgStudent2;
        @BindView(R.id.img_student3)
        ImageView imgStudent3;
        @BindView(R.id.lin_img)
        LinearLayout linImg;
        @BindView(R.id.tv_class_time)
        TextView tvClassTime;
        @BindView(R.id.tv_notice_student)
        TextView tvNoticeStudent;
        @BindView(R.id.tv_into_classroom)
        TextView tvIntoClassroom;
        @BindView(R.id.tv_label)
        TextView tv_label;

        /**
         * ButterKnife.bind finds the binding class from this class's name and runs its constructor
         * on view, filling every annotated field or throwing if a view is missing.
         */
        ViewHolder(View view) {
            //绑定控件
            ButterKnife.bind(this, view);
        }
    }

    /*
   * 设置学生头像为圆形
   * */
    private void setCircularImage(final Context context, String picurl, final ImageView myImageView) {
        // Loads the avatar as a Bitmap so that setResource can wrap it in a circular
        // RoundedBitmapDrawable before it is shown; picurl is appended to Finals.IMAGE_URL, as for
        // the course picture.
        Glide.with(context).asBitmap().load(Finals.IMAGE_URL + picurl).into(new BitmapImageViewTarget(myImageView) {

            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCircular(true);
                myImageView.setImageDrawable(drawable);
            }
        });
    }

    //回调接口
    public interface onItemNoticeStudentListener {
        /**
         * Called with the row's student list when the avatar strip is tapped.
         */
        void onNoticeStudent(List<ClassRoomListBean.DataBean.StuarrayBean> stuarray);

        /**
         * Called to open a classroom. userId is the first student's id on the direct paths and
         * empty after a fetch, and isOnevsOne is true only for videotype "0".
         */
        void onIntoClassRoom(String roomId, boolean isOnevsOne, int videoId,
                             String userId, String title,
                             List<ClassRoomListBean.DataBean.StuarrayBean> stuarray,      //学生列表
                             String subvideoids, String userids, String videotype, String videThumbnail,
                             String videoTime,     //上课时间段
                             String endTime,     //结束时间
                             String startTime,     //开始时间
                             List<String> subIdsList);//子视频ID

        /**
         * Called from the notice button with JSON array text of student ids and sub-video ids, the
         * video id as text, and both times with ":00" appended.
         */
        void oCcancellation(String userids, String videoid, String start, String end, String subvideoids, String roomid);
    }

    //回调
    private onItemNoticeStudentListener listener;

    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setOnItemNoticeStudentListener(onItemNoticeStudentListener listener) {
        this.listener = listener;
    }

    private void setMyOnlinetype() {
        // Only the EXTEND field is updated, set to a map holding the Online value and the id saved
        // in SPUtils.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Online", "上课中");
        hashMap.put("id", SPUtils.getString("id"));
        fields.put(UserInfoFieldEnum.EXTEND, hashMap);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {

            // onResult runs whatever code or exception the update reports, so the event is
            // published even when the profile update did not succeed.
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                Event event = new Event(NimOnlineStateEvent.EVENT_TYPE, 3, 86400L);
                //如果希望多端登录同步本地事件
                event.setSyncSelfEnable(true);
                //是否是广播事件，默认是true,仅对在线用户可见。如果false,则为普通事件，离线同步。
                event.setBroadcastOnlineOnly(false);
                NIMClient.getService(EventSubscribeService.class).publishEvent(event);
            }
        });
    }
}
