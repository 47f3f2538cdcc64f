/*
 * Robolectric tests of the live classroom, from the classroom list through the room itself to the
 * recording upload and the rating. Most tests book a lesson five minutes ahead with an HTTP post,
 * enter the room from ClassRoomListActivity and wait until the whiteboard session is joined. They
 * then act on views and check what reached BackendServer's tables, the NIM chat room history, the
 * RTS data sent and the video room state. The @Before method signs in and resets the shared
 * ChatRoomMemberCache before each test.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StandIn;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStandIn;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSStandIn;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.bean.MyKeJianBean;
import com.telletia.adviser.iadviser.service.PlayBackService;
import com.telletia.adviser.iadviser.ui.my.classroom.ClassRoomActivity;
import com.telletia.adviser.iadviser.ui.my.classroom.ClassRoomListActivity;
import com.telletia.adviser.iadviser.ui.my.order.OrderPingjiaActivity;
import com.telletia.adviser.iadviser.ui.weight.helper.ChatRoomMemberCache;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.MySQLiteHelper;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.backend.BackendServer;

/** Jobs C: the live classroom (list, room with video, whiteboard and chat, recording and its upload, rating). */
public class JobsCTest extends AppTestCase {

    @Before
    public void signedInWithIm() {
        signedIn();
        // Name and account stored in preferences; the chat label in c8 and the t10001 user-info
        // checks expect these values.
        SPUtils.saveString("username", "王老师");
        SPUtils.saveString("userBianMa", "t10001");
        // ChatRoomMemberCache is a singleton, so speaking permissions granted in one test would
        // otherwise carry into the next.
        for (String r : new String[]{"1", "2", "3", "4"}) ChatRoomMemberCache.getInstance().clearRoomCache(r);
    }

    @Test
    public void c1ClassroomList() {
        // Tapping the course icon must start ClassRoomListActivity; the test then starts that
        // screen with the intent it received.
        start(MainActivity.class).findViewById(R.id.img_course).performClick();
        ClassRoomListActivity a = start(ClassRoomListActivity.class, waitStarted(ClassRoomListActivity.class));
        ListView list = a.findViewById(R.id.list_classroom);
        // The list loads asynchronously, so all five rows must be there before any is read.
        waitFor(() -> list.getAdapter().getCount() == 5);
        // index finds rows by course id, so the checks do not depend on row order.
        assertEquals("初中英语小班课", text(list.getAdapter().getView(index(list, "5", null), null, list), R.id.tv_class_title));
        View last = list.getAdapter().getView(4, null, list);
        assertEquals("待约课", text(last, R.id.tv_class_time));
        View open = list.getAdapter().getView(index(list, "2", null), null, list);
        assertEquals("公开课", text(open, R.id.tc_class_type));
    }

    @Test
    public void c2CancelLesson() {
        ClassRoomListActivity a = start(ClassRoomListActivity.class);
        ListView list = a.findViewById(R.id.list_classroom);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The start time identifies the lesson: after the cancel, no row of course 1 has that
        // start.
        String start = ((ClassRoomListBean.DataBean) list.getAdapter().getItem(index(list, "1", null))).starttime;
        row(list, "1", start).findViewById(R.id.tv_notice_student).performClick();
        waitFor(() -> index(list, "1", start) < 0);   // room 1 has no lesson left: its row waits for a booking
        // Two rows now await a booking, and lesson id 2 is gone from the table.
        assertEquals(2, countRows(list, "待约课"));
        assertNull(find(table("lessons"), "id", "2"));
    }

    @Test
    public void c3ContactStudents() {
        ClassRoomListActivity a = start(ClassRoomListActivity.class);
        ListView list = a.findViewById(R.id.list_classroom);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The dialog is reopened for the SMS check, and its first student is bound afresh.
        row(list, "1", null).findViewById(R.id.lin_img).performClick();
        RecyclerView students = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        holder(students, 0).itemView.findViewById(R.id.img_student_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        row(list, "1", null).findViewById(R.id.lin_img).performClick();
        students = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        holder(students, 0).itemView.findViewById(R.id.img_student_sms).performClick();
        assertEquals("smsto:13900000001", nextStarted().getDataString());
    }

    /**
     * A fixed screen size makes the wholeOnScreen checks give the same result on every host.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void c4OpenRoomAndTeach() {
        // Room 1, course 1, lesson 3 is a one-to-one class.
        ClassRoomActivity room = enterRoom("1", "1", "3");
        // The recording, close and share controls must not be clipped by the window.
        for (int id : new int[]{R.id.iv_recording, R.id.iv_close_classroom, R.id.iv_control_full_share}) assertTrue(wholeOnScreen(room.findViewById(id)));
        Intent in = room.getIntent();
        assertTrue(in.getBooleanExtra("isOnevsOne", false));
        assertEquals(101, in.getIntExtra("user_id", -1));
        // Entering marks the room open in the backend, joins video room 1, starts local video and
        // puts the in-class mark into the teacher's user extension.
        assertEquals("1", s(find(table("rooms"), "roomid", "1"), "open"));
        assertEquals("1", AVChatStandIn.joinedRoom());
        assertNotNull(AVChatStandIn.localRenderer());
        assertTrue(NIMClient.getService(UserService.class).getUserInfo("t10001").getExtension().contains("上课中"));
        click(room, R.id.tv_control_full_user_num);
        // The member panel shows an online count of one, while its list has two rows.
        waitFor(() -> shows(room.findViewById(R.id.tv_control_num_line_user), "在线人数(1)"));
        assertEquals(2, ((RecyclerView) room.findViewById(R.id.recycler_user_list)).getAdapter().getItemCount());
        click(room, R.id.rb_high_def);
        // The high-definition choice sets the video quality parameter to 2.
        assertEquals(Integer.valueOf(2), AVChatManager.getInstance().getParameter(AVChatParameters.KEY_VIDEO_QUALITY));
        click(room, R.id.master_video_layout);
        assertEquals(View.VISIBLE, room.findViewById(R.id.full_screen_layout).getVisibility());
    }

    @Test
    public void c4TooEarlyOrNotBookedIsRefused() {
        ClassRoomListActivity a = start(ClassRoomListActivity.class);
        ListView list = a.findViewById(R.id.list_classroom);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The first lesson of course 1 starts too far ahead to enter; its row awaiting a booking
        // cannot be entered at all.
        row(list, "1", null).findViewById(R.id.tv_into_classroom).performClick();
        assertEquals("最多只能开课前15分钟内进入教室", ShadowToast.getTextOfLatestToast());
        row(list, "1", "待约课").findViewById(R.id.tv_into_classroom).performClick();
        assertEquals("请先约课再进入教室吧！", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertNull(nextStarted());
        // Nothing was started and the room is not marked open. s turns a missing key into an empty
        // string, and String.valueOf guards against a null extension.
        assertEquals("", s(find(table("rooms"), "roomid", "1"), "open"));
        assertFalse(String.valueOf(NIMClient.getService(UserService.class).getUserInfo("t10001").getExtension()).contains("上课中"));
    }

    @Test
    public void c5CoursewareOnWhiteboardWithPagesAndDrawing() {
        ClassRoomActivity room = enterRoom("1", "1", "3");
        LocalDateTime folder = LocalDateTime.now().minusDays(5);   // the seeded folder "勾股定理"
        click(room, R.id.iv_control_full_down);
        // The courseware browser opens on the current year, so a folder from last year needs the
        // previous-year switch first.
        if (folder.getYear() != LocalDateTime.now().getYear()) click(room, R.id.img_last_year);
        RecyclerView months = room.findViewById(R.id.recycler_class_room);
        // Month tabs are indexed from 0, so month m is holder m − 1.
        holder(months, folder.getMonthValue() - 1).itemView.performClick();
        ListView files = room.findViewById(R.id.listviewss);
        waitFor(() -> files.getAdapter().getCount() > 0 && ((MyKeJianBean) files.getAdapter().getItem(0)).getFilepname().equals("勾股定理"));
        // The number of RTS packets sent so far; sentSince reads only what is sent after it.
        int sent = RTSStandIn.sentData("1").size();
        files.getAdapter().getView(0, null, files).performClick();
        assertEquals("1/2", text(room, R.id.tv_kejian_pager));
        click(room, R.id.img_page_down);
        assertEquals("2/2", text(room, R.id.tv_kejian_pager));
        String data = sentSince("1", sent);
        // Opening a file and paging down must send a page transaction naming page index 1 of 2 and
        // the second image.
        assertTrue(data, data.contains("\"step\":9") && data.contains("\"page\":1,\"count\":2,\"url\":\"page2.png\""));
        // pen: pick red, draw a stroke, take it back, clear
        click(room, R.id.choose_color_btn);
        click(room, R.id.red_color_image);
        View board = room.findViewById(R.id.doodleView);
        // Laying the board out at 400×300 gives it a size, so touches at (40, 30) and (200, 150)
        // become the points (0.1, 0.1) and (0.5, 0.5).
        board.layout(0, 0, 400, 300);
        sent = RTSStandIn.sentData("1").size();
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 30, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 150, 0));
        // a board sync from a student hands the stroke back as the teacher's own: it can still be taken back
        com.telletia.adviser.iadviser.ui.weight.doodle.TransactionCenter.getInstance().onReceive("1", "u10001",
                "[{\"step\":7},{\"step\":1,\"x\":0.1,\"y\":0.1,\"uid\":\"t10001\"},{\"step\":3,\"x\":0.5,\"y\":0.5,\"uid\":\"t10001\"}]");
        // Takes the stroke back, then clears the board. The data sent must include the stroke and
        // the transactions these two buttons send.
        click(room, R.id.play_back_btn);
        click(room, R.id.clear_all_btn);
        data = sentSince("1", sent);
        assertTrue(data, data.contains("\"step\":1,\"x\":0.1,\"y\":0.1") && data.contains("\"step\":3") && data.contains("\"step\":4") && data.contains("\"step\":5"));
    }

    @Test
    public void c6LetStudentsSpeakOrStopThem() {
        // Room 3, course 5, lesson 21 is a small class.
        ClassRoomActivity room = enterRoom("3", "5", "21");
        RecyclerView users = room.findViewById(R.id.recycler_user_list);
        // The student joins the video room and raises a hand through a room message; the teacher's
        // row for them then offers to allow interaction.
        AVChatStandIn.peerJoined("u20001");
        handsUp("3", "u20001");
        waitFor(() -> "允许互动".equals(label(users, 1)));
        // Allowing sends a room message to the student, announces the new speaker list and renders
        // the student's video.
        button(users, 1).performClick();
        assertEquals("取消互动", label(users, 1));
        assertNotNull(AVChatStandIn.remoteRenderer("u20001"));
        assertTrue(roomSaid("3").contains("\"command\":11,\"from\":\"t10001\",\"to\":\"u20001\""));
        assertTrue(roomSaid("3").contains("\"command\":1,\"from\":\"t10001\",\"uids\":[\"t10001\",\"u20001\"]"));
        // A second click takes the permission back.
        button(users, 1).performClick();
        assertTrue(roomSaid("3").contains("\"command\":12,\"from\":\"t10001\",\"to\":\"u20001\""));
        assertFalse(ChatRoomMemberCache.getInstance().hasPermission("3", "u20001"));
    }

    @Test
    public void c6SpeakerCapIsEnforced() {
        ClassRoomActivity room = enterRoom("3", "5", "21");
        RecyclerView users = room.findViewById(R.id.recycler_user_list);
        AVChatStandIn.peerJoined("u20001");
        AVChatStandIn.peerJoined("u20002");
        handsUp("3", "u20001");
        handsUp("3", "u20002");
        waitFor(() -> "允许互动".equals(label(users, 1)) && "允许互动".equals(label(users, 2)));
        // With one student allowed, allowing the second is refused with a toast, and that row
        // keeps its label.
        button(users, 1).performClick();
        button(users, 2).performClick();
        settle(50);
        assertTrue(ShadowToast.showedToast("互动人数已满！"));
        assertFalse(ChatRoomMemberCache.getInstance().hasPermission("3", "u20002"));
        assertEquals("允许互动", label(users, 2));
    }

    @Test
    public void c7CallOfflineStudentIn() {
        ClassRoomActivity room = enterRoom("1", "1", "3");
        RecyclerView users = room.findViewById(R.id.recycler_user_list);
        // The student is not in the room, so row 1 offers to notify them instead.
        assertEquals("通知学生", label(users, 1));
        button(users, 1).performClick();
        assertTrue(ShadowToast.showedToast("已通知学生"));
        // Exactly one P2P message reached the student, carrying a type and the course's user id.
        List<IMMessage> sent = result(NIMClient.getService(MsgService.class).queryMessageList("u20001", SessionTypeEnum.P2P, 0, 10));
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getContent(), sent.get(0).getContent().contains("\"type\":\"2\"") && sent.get(0).getContent().contains("\"userid\":\"1\""));
    }

    @Test
    public void c8ChatWithTheClass() {
        ClassRoomActivity room = enterRoom("1", "1", "3");
        click(room, R.id.iv_control_full_keyboard);
        ((EditText) room.findViewById(R.id.edt_send_msg)).setText("大家好");
        // Own lines show as name:text, while incoming ones show as name : text.
        click(room, R.id.btn_send_msg);
        assertTrue(roomSaid("1").contains("大家好"));
        assertEquals("王老师:大家好", text(room, R.id.tv_control_last_talk));
        StandIn.chatRoomMessage("1", "u20001", "张小明", "老师好");
        settle(50);
        assertEquals("张小明 : 老师好", text(room, R.id.tv_control_last_talk));
    }

    @Test
    public void c9RecordTheLessonAndUploadIt() throws Exception {
        ClassRoomActivity room = enterRoom("1", "1", "3");
        Intent upload = endWithRecording(room);
        // A one-to-one lesson is reported under its type name, and its recording waits as one row
        // in the local database.
        assertEquals("一对一", upload.getStringExtra("type"));
        assertEquals(1, rows().size());
        int before = table("playbacks").length();
        // The upload runs with a file in place. The playback URL is the user folder plus the MD5
        // of the local path, with .mp4 appended.
        String path = runUpload(upload, true);
        waitFor(() -> table("playbacks").length() == before + 1);
        JSONObject p = table("playbacks").optJSONObject(before);
        assertEquals("video_appvideo/t10001/" + Finals.getMd5(path) + ".mp4", s(p, "playurl"));
        assertTrue(new File(OSSClient.bucketDir(), s(p, "playurl")).isFile());
        // Afterwards the local file is deleted and the database row removed; the service then
        // stops itself.
        waitFor(() -> !new File(path).exists() && rows().isEmpty());
        waitFor(() -> shadowOf(app()).getNextStoppedService() != null);
    }

    @Test
    public void c9PublicClassIsEndedAndReportedAsPublic() throws Exception {
        String d3 = LocalDateTime.now().plusDays(3).toLocalDate() + " 20:00";
        // Books a lesson of public room 4 three days ahead, from 20:00:00 to 21:00:00, through the
        // backend before entering that room.
        post("my/cancleClasslog", "roomid", "4", "videoid", "2", "userids", "[\"101\"]", "subvideoids", "[\"11\"]", "starttime", d3 + ":00", "endtime", d3.replace("20:00", "21:00:00"));
        ClassRoomActivity room = enterRoom("4", "2", "11");
        assertFalse(room.getIntent().getBooleanExtra("isOnevsOne", true));
        Intent upload = endWithRecording(room);
        assertEquals("公开课", upload.getStringExtra("type"));
        assertTrue(room.isFinishing());
        // Ending marks lesson 11 done, and the upload then reports a public-class playback for
        // course 2.
        assertEquals("1", s(find(table("lessons"), "subvideoids", "[\"11\"]"), "state"));
        runUpload(upload, true);
        waitFor(() -> find(table("playbacks"), "videotype", "公开课") != null);
        assertEquals("2", s(find(table("playbacks"), "videotype", "公开课"), "videoid"));
    }

    @Test
    public void c9UploadReportIsRetriedThreeTimes() throws Exception {
        ClassRoomActivity room = enterRoom("1", "1", "3");
        Intent upload = endWithRecording(room);
        int before = table("playbacks").length();
        // The next five record reports are dropped. The service makes four attempts, one plus
        // three retries, so one drop is left and nothing is stored.
        BackendServer.dropNext("my/record", 5);
        runUpload(upload, true);
        waitFor(() -> BackendServer.dropsLeft("my/record") == 1);
        settle(500);
        assertEquals(1, BackendServer.dropsLeft("my/record"));
        assertEquals(before, table("playbacks").length());
        assertEquals(1, rows().size());                       // the recording stays, to be uploaded again
        BackendServer.dropNext("common/returnSTSsign", 2);    // STS is asked again until it answers
        BackendServer.dropNext("my/record", 3);
        // The second run must succeed once STS and record answer, using up every drop.
        runUpload(upload, true);
        waitFor(() -> table("playbacks").length() == before + 1);
        assertEquals(0, BackendServer.dropsLeft("my/record") + BackendServer.dropsLeft("common/returnSTSsign"));
        waitFor(() -> rows().isEmpty());
    }

    @Test
    public void c9SmallClassRowKeptUntilUploadedAndNeverReported() throws Exception {
        ClassRoomActivity room = enterRoom("3", "5", "21");
        Intent upload = endWithRecording(room);
        assertEquals("小班课", upload.getStringExtra("type"));
        assertTrue(room.isFinishing());
        int before = table("playbacks").length();
        runUpload(upload, false);             // nothing was captured: the upload fails, the row stays
        settle(500);
        assertEquals(1, rows().size());
        String path = runUpload(upload, true);
        waitFor(() -> rows().isEmpty());
        assertFalse(new File(path).exists());
        settle(300);
        // The file was uploaded and removed, yet no playback row was added for the small class.
        assertEquals(before, table("playbacks").length());
    }

    @Test
    public void c10ShareTheClass() {
        ClassRoomActivity room = enterRoom("1", "1", "3");
        click(room, R.id.iv_control_full_share);
        // The share entries show only while the panel is open.
        assertTrue(room.findViewById(R.id.layout_share_weixin).isShown());
        click(room, R.id.layout_share_weixin);
        settle(50);
        assertTrue(ShadowToast.showedToast("WEIXIN分享成功!"));
        assertFalse(room.findViewById(R.id.layout_share_weixin).isShown());   // the entries go with the panel
    }

    @Test
    public void c11EndTheClassThenC12RateTheStudent() {
        ClassRoomActivity room = enterRoom("1", "1", "3");
        // Ending the class takes three steps: close, choose to end the course, then confirm.
        click(room, R.id.iv_close_classroom);
        popup(R.id.tv_over_course).performClick();
        popup(R.id.bt_right).performClick();
        // Ending starts the rating screen for the student. The room closes, OVER_COURSE is said in
        // the chat room, the lesson is marked done, and both sessions are left.
        Intent rate = waitStarted(OrderPingjiaActivity.class);
        assertTrue(room.isFinishing());
        assertTrue(roomSaid("1").contains(Finals.OVER_COURSE));
        assertEquals("1", s(find(table("lessons"), "subvideoids", "[\"3\"]"), "state"));
        assertNull(AVChatStandIn.joinedRoom());
        assertFalse(RTSStandIn.isJoined("1"));
        assertEquals("1", rate.getStringExtra("videoid"));
        assertEquals("101", rate.getStringExtra("userid"));
        c12RateTheStudent(rate);
    }

    private void c12RateTheStudent(Intent rate) {
        OrderPingjiaActivity a = start(OrderPingjiaActivity.class, rate);
        a.onBackPressed();
        assertFalse(a.isFinishing());                      // back asks first (isShouldHint)
        ((RatingBar) a.findViewById(R.id.rating_score)).setRating(4f);
        ((EditText) a.findViewById(R.id.edit_content)).setText("课堂很专注");
        a.findViewById(R.id.bt_commit).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());   // the caller reloads its orders
        JSONObject r = find(table("reviews"), "content", "课堂很专注");
        // The rating is stored as 4.0 for user 101, with ctype 1.
        assertEquals("4.0", s(r, "score"));
        assertEquals("101", s(r, "userid"));
        assertEquals("1", s(r, "ctype"));
    }

    @Test
    public void c11LeaveTheRoom() {
        ClassRoomActivity room = enterRoom("1", "1", "3");
        // Leaving without ending keeps the lesson at state 0, marks the room closed and starts no
        // rating.
        room.onBackPressed();
        popup(R.id.bt_right).performClick();
        waitFor(room::isFinishing);
        assertTrue(roomSaid("1").contains(Finals.OUT_CHAT_ROOM));
        assertEquals("0", s(find(table("rooms"), "roomid", "1"), "open"));
        assertNull(AVChatStandIn.joinedRoom());
        assertFalse(RTSStandIn.isJoined("1"));
        assertEquals("0", s(find(table("lessons"), "subvideoids", "[\"3\"]"), "state"));
        assertNull(nextStartedOf(OrderPingjiaActivity.class));
    }

    @Test
    public void c4RemindsFifteenMinutesBeforeTheEnd() {
        Intent in = openRoom("1", "1", "3");
        // The end time is 15 minutes and 6 seconds away, so the reminder is due about 6 seconds
        // after entering, not at once.
        in.putExtra("endTime", LocalDateTime.now().plusSeconds(15 * 60 + 6).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        enter(in);
        assertNotEquals("距离课程结束还剩15分钟", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "距离课程结束还剩15分钟".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Books a lesson of the room starting in 5 minutes (as B2 does) and enters it from the classroom list: the intent it starts. */
    private static Intent openRoom(String roomid, String videoid, String sub) {
        // Starts 5 minutes from now, inside the 15 minutes before the start in which the room may
        // be entered, and lasts 45 minutes.
        LocalDateTime st = LocalDateTime.now().plusMinutes(5), et = st.plusMinutes(45);
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        String reply = post("schedule/openClass", "roomid", roomid, "videoid", videoid, "subvideoids", "[\"" + sub + "\"]",
                "classdate", st.toLocalDate().toString(), "starttime", st.format(hm), "endtime", et.format(hm), "repetition", "0");
        // The backend answers code "1" on success.
        assertTrue(reply, reply.contains("\"code\":\"1\""));
        ClassRoomListActivity a = start(ClassRoomListActivity.class);
        ListView list = a.findViewById(R.id.list_classroom);
        // The new lesson's row is found by course and by a start of "date HH:mm", and its enter
        // button is clicked.
        row(list, videoid, st.toLocalDate() + " " + st.format(hm)).findViewById(R.id.tv_into_classroom).performClick();
        return waitStarted(ClassRoomActivity.class);
    }

    /** The classroom, once its chat room, video room and whiteboard are joined. */
    private static ClassRoomActivity enter(Intent in) {
        ClassRoomActivity room = start(ClassRoomActivity.class, in);
        // Waits until the whiteboard session named after the room is joined, then lets remaining
        // work run.
        waitFor(() -> RTSStandIn.isJoined(in.getStringExtra("roomid")));
        settle(100);
        return room;
    }

    private static ClassRoomActivity enterRoom(String roomid, String videoid, String sub) {
        return enter(openRoom(roomid, videoid, sub));
    }

    /** Records (the system's capture consent granted by the test) and ends the class while recording; returns the upload service started. */
    private static Intent endWithRecording(ClassRoomActivity room) {
        // Storage and microphone permissions are granted, so recording goes straight to the
        // capture consent.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(room, R.id.iv_recording);
        Intent capture = shadowOf(room).getNextStartedActivityForResult().intent;
        Intent granted = new Intent();
        granted.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Projection().asBinder());
        // The consent result carries a Projection binder, as the system's would.
        shadowOf(room).receiveResult(capture, Activity.RESULT_OK, granted);
        click(room, R.id.iv_close_classroom);
        popup(R.id.tv_over_course).performClick();
        popup(R.id.bt_right).performClick();
        Intent[] svc = new Intent[1];
        // Ending while recording starts the upload service; the wait keeps the first started
        // service it finds.
        waitFor(() -> (svc[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(PlayBackService.class.getName(), svc[0].getComponent().getClassName());
        return svc[0];
    }

    /** Runs PlayBackService as the system would for the intent; withFile puts down what the screen capture would have written. */
    private static String runUpload(Intent upload, boolean withFile) throws Exception {
        String path = upload.getStringExtra("data");
        // No capture writes anything here, so the file is created with three bytes, or deleted to
        // make the upload fail.
        if (withFile) Files.write(new File(path).toPath(), "mp4".getBytes(StandardCharsets.UTF_8));
        else new File(path).delete();
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(PlayBackService.class, upload).create().startCommand(0, 1);
        return path;
    }

    private static List<String> rows() {
        // Opens the app's database youwen.db at version 1 and lists the recordings waiting there.
        return new MySQLiteHelper(app(), "youwen.db", null, 1).selete();
    }

    /** A screen-capture token like the one the system hands over once the user agrees; nothing is captured on this host. */
    private static class Projection extends IMediaProjection.Stub {
        public void start(IMediaProjectionCallback c) {}
        public void stop() {}
        public boolean canProjectAudio() { return false; }
        /**
         * Reports video capture and a valid token; the other methods do nothing or return
         * defaults.
         */
        public boolean canProjectVideo() { return true; }
        public boolean canProjectSecureVideo() { return false; }
        public int applyVirtualDisplayFlags(int f) { return f; }
        public void registerCallback(IMediaProjectionCallback c) {}
        public void unregisterCallback(IMediaProjectionCallback c) {}
        public android.app.ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        public int getTaskId() { return -1; }
        public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie c) {}
        public void setTaskId(int id) {}
        public boolean isValid() { return true; }
        public void notifyVirtualDisplayCreated(int id) {}
    }

    private static String post(String path, String... kv) {
        // Every request carries the first teacher's token. kv holds key, value pairs and must have
        // an even length.
        FormBody.Builder b = new FormBody.Builder().add("token", "tk-t10001");
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(Finals.HTTP_URL + path).post(b.build()).build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            // A network failure fails the test.
            throw new AssertionError(e);
        }
    }

    private static int index(ListView list, String videoid, String start) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ClassRoomListBean.DataBean d = (ClassRoomListBean.DataBean) list.getAdapter().getItem(i);
            // videoid is compared as text. With start null, the first row of the course matches;
            // -1 means no row does.
            if (String.valueOf(d.videoid).equals(videoid) && (start == null || start.equals(d.starttime))) return i;
        }
        return -1;
    }

    /** The row of the course's lesson (the first one when start is null), as the list shows it. */
    private static View row(ListView list, String videoid, String start) {
        waitFor(() -> index(list, videoid, start) >= 0);
        // A fresh row view built by the adapter, not the one attached to the list.
        return list.getAdapter().getView(index(list, videoid, start), null, list);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        // Creates and binds a holder off-screen for position; after a state change, call it again
        // to see the new binding.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(position));
        ad.bindViewHolder(h, position);
        return h;
    }

    private static TextView button(RecyclerView users, int position) {
        return holder(users, position).itemView.findViewById(R.id.tv_hudong);
    }

    private static String label(RecyclerView users, int position) {
        return button(users, position).getText().toString();
    }

    /**
     * Delivers a hand-raise message to the room as if account had sent it, then lets the room
     * handle it.
     */
    private static void handsUp(String roomid, String account) {
        ((ChatRoomServiceImpl) NIMClient.getService(ChatRoomService.class))
                .receive(roomid, account, "{\"room_id\":\"" + roomid + "\",\"command\":10,\"from\":\"" + account + "\"}", null);
        settle(50);
    }

    /** Everything said in the chat room, oldest first, one message a line. */
    private static String roomSaid(String roomid) {
        List<ChatRoomMessage> l = new ArrayList<>(result(NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomid, Long.MAX_VALUE, 0)));
        StringBuilder b = new StringBuilder();
        for (int i = l.size() - 1; i >= 0; i--) b.append(l.get(i).getContent()).append('\n');
        return b.toString();
    }

    private static String sentSince(String session, int from) {
        StringBuilder b = new StringBuilder();
        List<RTSTunData> l = RTSStandIn.sentData(session);
        // Only the first getLength bytes of each packet are decoded as UTF-8.
        for (int i = from; i < l.size(); i++) b.append(new String(l.get(i).getData(), 0, l.get(i).getLength(), StandardCharsets.UTF_8));
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T result(InvocationFuture<T> f) {
        // r[1] marks completion and r[0] holds the value. A failure or exception leaves r[0] null,
        // so callers get null.
        Object[] r = new Object[2];
        f.setCallback(new RequestCallback<T>() {
            public void onSuccess(T t) { r[0] = t; r[1] = true; }
            public void onFailed(int code) { r[1] = true; }
            public void onException(Throwable e) { r[1] = true; }
        });
        waitFor(() -> r[1] != null);
        return (T) r[0];
    }

    private static View popup(int id) {
        // Waits until the latest popup holds a view with that id.
        waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id) != null);
        return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static Intent waitStarted(Class<?> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStartedOf(cls)) != null);
        return next[0];
    }

    private static Intent nextStartedOf(Class<?> cls) {
        // Drains started intents, discarding those of other classes, until one for cls; returns
        // null once none are left.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Lets posted work run after each click.
        settle(30);
    }

    /** Whether v shows whole inside the window. */
    private static boolean wholeOnScreen(View v) {
        Rect r = new Rect();
        // The view is whole when its visible part on screen has its full width and height.
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A store collection of the backend stand-in. */
    private static JSONArray table(String name) {
        try {
            return new JSONArray(BackendServer.table(name));
        } catch (JSONException e) {
            // A malformed table fails the test.
            throw new AssertionError(e);
        }
    }

    private static JSONObject find(JSONArray table, String key, String value) {
        for (int i = 0; i < table.length(); i++) {
            JSONObject j = table.optJSONObject(i);
            // optString with a null default means rows lacking the key never match.
            if (value.equals(j.optString(key, null))) return j;
        }
        return null;
    }

    private static int countRows(ListView list, String start) {
        int n = 0;
        // Counts rows whose starttime equals start; c2 passes the awaiting-booking label, which
        // such rows hold in starttime.
        for (int i = 0; i < list.getAdapter().getCount(); i++) n += start.equals(((ClassRoomListBean.DataBean) list.getAdapter().getItem(i)).starttime) ? 1 : 0;
        return n;
    }

    private static String s(JSONObject j, String key) {
        // A missing row or key reads as an empty string.
        return j == null ? "" : j.optString(key, "");
    }
}
