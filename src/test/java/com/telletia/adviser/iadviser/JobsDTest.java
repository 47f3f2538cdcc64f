/*
 * Robolectric tests that drive the adviser app's messages tab, chat screen and call screens,
 * checking the outcomes through the NIM services, the StandIn peer and the backend tables. Each
 * test first signs in through imSignedIn, often via openChat or messagesTab. It then makes the
 * peer act with StandIn or AVChatStandIn calls, taps views, and reads back the NIM history, recent
 * contacts or a backend table. Screens opened by startActivity are caught with expectStarted and
 * started by hand, and their results are passed back with receiveResult. The Gallery provider
 * answers media queries from the static rows a test sets first.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StandIn;
import com.netease.nimlib.sdk.avchat.AVChatStandIn;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.telletia.adviser.iadviser.ui.chat.AlbumsAndVideosActivity;
import com.telletia.adviser.iadviser.ui.chat.AvchatVideoPlayActivity;
import com.telletia.adviser.iadviser.ui.chat.AllLuceneActivity;
import com.telletia.adviser.iadviser.ui.chat.CameraVideoActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatCallActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatCallActivity_z;
import com.telletia.adviser.iadviser.ui.chat.ChatFindRecordActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatP2P_Info_Activity;
import com.telletia.adviser.iadviser.ui.chat.GuWenActivity;
import com.telletia.adviser.iadviser.ui.chat.MapActivity;
import com.telletia.adviser.iadviser.ui.chat.SystemMessagwActivity;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.ImageViewActivity;
import com.telletia.adviser.iadviser.utils.Finals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.backend.BackendServer;

/** Jobs D: the messages tab and chat, against the NIM stand-in. */
public class JobsDTest extends AppTestCase {
    /**
     * Account of the student at the other end of every chat here; imSignedIn gives it the backend
     * id "101", which d10 expects to find as the uid of the new trial lesson row.
     */
    private static final String PEER = "u20001";

    // ---------------------------------------------------------------- helpers

    /** The signed-in adviser, logged in to NIM as WelcomePageActivity does, and a student peer with a served avatar. */
    private static void imSignedIn() {
        // Registers both accounts with StandIn after the adviser sign-in, so that messages to or
        // from PEER resolve to a known user with a profile.
        signedIn();
        StandIn.user("t10001", null, null, "{\"id\":\"1\"}");
        StandIn.user(PEER, null, null, "{\"id\":\"101\"}");
    }

    private static MainActivity messagesTab() {
        // Signs in before MainActivity starts, so the conversation list loads for a logged-in
        // adviser; clicking rb_messge switches to the messages tab before the list is read.
        imSignedIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_messge).performClick();
        settle(100);
        return main;
    }

    /** ChatActivity as the conversation list opens it, once the peer's avatar has loaded and the history is shown. */
    private static ChatActivity openChat() {
        imSignedIn();
        // Lets messages a test queued with StandIn.receiveText before this call reach the local
        // history, so the chat shows them when it opens.
        settle(50);   // what the peer sent before has arrived
        ChatActivity chat = start(ChatActivity.class, chatIntent(PEER));
        // The list has no adapter until the history has been loaded, so tests that read rows must
        // wait here first.
        waitFor(() -> list(chat).getAdapter() != null);
        return chat;
    }

    private static Intent chatIntent(String sessionId) {
        // Puts the two extras the chat reads: the peer account as "sessionId" and
        // SessionTypeEnum.P2P as "sessionTypeEnum"; d1 and d12 check that the app uses these same
        // keys.
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("sessionId", sessionId).putExtra("sessionTypeEnum", SessionTypeEnum.P2P);
    }

    private static ListView list(ChatActivity chat) {
        return chat.findViewById(R.id.chat_listview);
    }

    private static List<IMMessage> history(String sessionId) {
        // Asks for at most 100 messages of the P2P session from offset 0; the tests treat index 0
        // as the newest message, for example the video in d5 or the remark in d8.
        return done(NIMClient.getService(MsgService.class).queryMessageList(sessionId, SessionTypeEnum.P2P, 0, 100));
    }

    /** The answer of a NIM request. */
    @SuppressWarnings("unchecked")
    private static <T> T done(InvocationFuture<T> f) {
        // Slot 0 takes the result and slot 1 the boxed result code, so a null result still counts
        // as done.
        Object[] r = new Object[2];
        f.setCallback(new RequestCallbackWrapper<T>() {
            @Override
            public void onResult(int code, T result, Throwable e) {
                r[0] = result;
                r[1] = code;
            }
        });
        // Waits on the code slot, not the result slot, because a request can finish with a null
        // result.
        waitFor(() -> r[1] != null);
        return (T) r[0];
    }

    /** A table of the backend stand-in as JSON. */
    private static JSONArray table(String name) {
        try {
            // Parses the backend table as a JSON array; a parse failure becomes an AssertionError
            // so that the test fails instead of throwing a checked exception.
            return new JSONArray(BackendServer.table(name));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static List<RecentContact> recents() {
        // Returns the conversation list as NIM stores it; d2 reads the pin tag and checks for
        // removed contacts here.
        return done(NIMClient.getService(MsgService.class).queryRecentContacts());
    }

    private static <T extends Activity> T startNext(Class<T> cls) {
        // Asserts that the activity just started is of class cls, then starts that class itself
        // with the same intent, extras included.
        return start(cls, expectStarted(cls));
    }

    private static Intent expectStarted(Class<?> cls) {
        // Takes the most recent intent passed to startActivity; a null intent fails the test with
        // the message "nothing was started".
        Intent next = nextStarted();
        assertNotNull("nothing was started", next);
        // Compares only the component class name, so an intent aimed at another screen fails here
        // even if it carries the right extras.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The first view under root with this id whose subtree shows text (null text: any). */
    private static View find(View root, int id, String text) {
        // Depth-first search: the root itself is checked first, then each child in order, and the
        // first match wins. For example, with a row whose second child has the id, the first
        // child's subtree is searched fully before the second child is tried.
        if (root.getId() == id && (text == null || shows(root, text))) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        // Also null for a view that is not a ViewGroup and does not match, which stops the
        // recursion at leaves.
        return null;
    }

    /** The row of a list that shows text. */
    private static View row(ListView list, String text) {
        // Looks only at the list's current children, which are the rows laid out on screen, so a
        // row scrolled out of view gives null; bottomRow scrolls first for that case.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** The row showing text once the user has scrolled the list to its end. */
    private static View bottomRow(ListView list, String text) {
        // Jumps to the last adapter position, then idles the main looper so the list lays out the
        // rows at its end before they are searched.
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return row(list, text);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0; the event goes straight to the
        // view's dispatchTouchEvent and is recycled afterwards because obtain takes it from a
        // shared pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static GridView grid(View root) {
        // Takes the first GridView found depth-first that has children and is shown, which skips
        // emoji pages that are hidden or not yet filled.
        if (root instanceof GridView && ((GridView) root).getChildCount() > 0 && root.isShown()) return (GridView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) root).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /** The courseware list of the popup the call screen shows. */
    private static ListView popupList() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null while no popup exists or the latest one is dismissed, so tests can wait on
        // popupList() != null.
        return p == null || !p.isShowing() ? null : (ListView) p.getContentView().findViewById(R.id.list_selecte_kejian);
    }

    /** Picks, in the courseware popup, the month the seeded folder 勾股定理 was uploaded in (5 days ago), and waits for it. */
    private static void pickUploadMonth() {
        // Five days before today; the month and year picked below both come from this date, so the
        // test keeps working across month and year ends.
        java.time.LocalDate uploaded = java.time.LocalDate.now().minusDays(5);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // When the fifth day back falls in the previous year, for example on January 3 when it is
        // December 29, the last-year arrow is clicked first so the months shown belong to that
        // year.
        if (uploaded.getYear() != java.time.LocalDate.now().getYear()) popup.findViewById(R.id.img_last_year).performClick();
        RecyclerView months = popup.findViewById(R.id.recycler_date);
        // Months sit at positions 0 to 11, so a March upload gives position 2 and a December one
        // gives 11; the list is scrolled first so that the holder at that position exists.
        months.scrollToPosition(uploaded.getMonthValue() - 1);
        settle(50);
        months.findViewHolderForAdapterPosition(uploaded.getMonthValue() - 1).itemView.findViewById(R.id.lin_date_item).performClick();
        // The month click reloads the popup list, so the test waits until the seeded folder row
        // shows before anyone clicks it.
        waitFor(() -> row(popupList(), "勾股定理") != null);
    }

    private static Dialog latestDialog() {
        // Robolectric's record of the most recent dialog shown, used for the confirm, alias and
        // clear-history dialogs.
        return ShadowDialog.getLatestDialog();
    }

    private static File tempFile(String name, int bytes) throws IOException {
        // Created in the app's cache dir, so the app can read the path that is passed to it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is bytes of value zero; only the file's presence and size are used by
            // the tests.
            out.write(new byte[bytes]);
        }
        return f;
    }

    /** The device's media store, holding the pictures and videos a test puts in it. */
    public static class Gallery extends ContentProvider {
        /**
         * Rows returned by query, which a test must set before the app asks for media; each row
         * must follow the column order chosen in query.
         */
        static Object[][] images, videos;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Picks the video columns when the URI path contains "video" and the image columns
         * otherwise, and returns every stored row of that kind; projection, selection, arguments
         * and sort order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            boolean video = uri.getPath().contains("video");
            // Video rows hold name, duration in ms, size and file path; image rows hold name, data
            // and description, in that order.
            MatrixCursor c = new MatrixCursor(video
                    ? new String[]{MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA}
                    : new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DESCRIPTION});
            for (Object[] row : video ? videos : images) c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- jobs

    /** The ring tones and clips the call and chat screens play: the host has no media, so any source plays for a second. */
    @org.junit.Before
    public void mediaPlays() {
        // MediaInfo(1000, 0) is (duration in ms, preparation delay in ms).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The message arrives before the tab opens; the peer row is greyed while offline and loses the
     * grey mask once StandIn.onlineState reports it online; a click opens the chat with the P2P
     * extras.
     */
    @Test
    public void d1RecentConversationsOpenOne() {
        StandIn.receiveText(PEER, "老师好");
        MainActivity main = messagesTab();
        ListView list = main.findViewById(R.id.im_messageList);
        waitFor(() -> shows(list, "老师好") && shows(list, "张小明"));
        // The mask view is part of the row, so visibility of item_message_image_mengban is the
        // online check.
        assertTrue(find(row(list, "老师好"), R.id.item_message_image_mengban, null).isShown());   // offline: greyed
        StandIn.onlineState(PEER, 10001);
        waitFor(() -> !find(row(list, "老师好"), R.id.item_message_image_mengban, null).isShown());
        list.performItemClick(row(list, "老师好"), 1, 1);
        Intent next = expectStarted(ChatActivity.class);
        assertEquals(PEER, next.getStringExtra("sessionId"));
        assertEquals(SessionTypeEnum.P2P, next.getSerializableExtra("sessionTypeEnum"));
    }

    /**
     * Swipes the older conversation to reveal its buttons, pins it and checks the stored tag, then
     * deletes the other conversation and checks that it is gone from both the list and NIM.
     */
    @Test
    public void d2PinThenDeleteAConversation() {
        MainActivity main = messagesTab();
        StandIn.receiveText(PEER, "第一条");
        StandIn.receiveText("u20002", "第二条");
        ListView list = main.findViewById(R.id.im_messageList);
        waitFor(() -> shows(list, "第一条") && shows(list, "第二条"));
        View older = row(list, "第一条");
        // swipe the older row left to show its pin and delete buttons
        touch(list, MotionEvent.ACTION_DOWN, 300, older.getTop() + 5);
        touch(list, MotionEvent.ACTION_MOVE, 100, older.getTop() + 5);
        touch(list, MotionEvent.ACTION_UP, 100, older.getTop() + 5);
        assertTrue(older.getScrollX() > 0);
        find(older, R.id.item_msg_zhiding, "置顶").performClick();
        settle(100);
        // Position 0 is the header row that d14 clicks to reach the system messages, so a pinned
        // conversation is expected at position 1, above the newer one.
        assertTrue(shows(list.getChildAt(1), "第一条"));
        List<RecentContact> recents = recents();
        // The pin is kept on the RecentContact as tag 1.
        assertEquals(1, recents.stream().filter(r -> r.getContactId().equals(PEER)).findFirst().get().getTag());

        find(row(list, "第二条"), R.id.item_msg_del, null).performClick();
        settle(100);
        assertFalse(shows(list, "第二条"));
        assertTrue(recents().stream().noneMatch(r -> r.getContactId().equals("u20002")));
    }

    /**
     * Opens the emoji panel, types text, adds the first emoji at the cursor and sends; the sent
     * content must start with the text and be longer than it, and the input is cleared.
     */
    @Test
    public void d3SendTextAndEmojiAndReceiveAReply() {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.imageView2).performClick();
        settle(100);
        assertTrue(chat.findViewById(R.id.emojicons).isShown());
        EditText input = chat.findViewById(R.id.chat_edit_inputmsg);
        input.setText("你好");
        // Puts the cursor at index 2, after both typed characters, so the emoji is inserted after
        // the text and not before it.
        input.setSelection(2);   // the cursor after what was typed
        GridView emojis = grid(chat.findViewById(R.id.emojicons));
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        chat.findViewById(R.id.chat_button_sendmsg).performClick();
        // Index 0 of the history is the newest message, which is the one just sent.
        String sent = history(PEER).get(0).getContent();
        assertTrue(sent.startsWith("你好") && sent.length() > 2);   // the emoji follows the text
        assertEquals("", input.getText().toString());
        chat.findViewById(R.id.imageView2).performClick();   // the emoji panel closes again
        StandIn.receiveText(PEER, "收到");
        // Both the sent text and the peer's reply must end up in the same list.
        waitFor(() -> shows(list(chat), "收到") && shows(list(chat), "你好"));
    }

    /**
     * Switches to voice input, holds the talk button for about 1.1 s and releases it; the audio
     * attachment must report at least 1000 ms and the row shows whole seconds.
     */
    @Test
    public void d4HoldToTalkSendsAVoiceMessage() throws Exception {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.msg_chat_yuntotext).performClick();
        View talk = chat.findViewById(R.id.chat_button_sendAudio);
        assertTrue(talk.isShown());
        touch(talk, MotionEvent.ACTION_DOWN, 10, 10);
        // Held for 1100 ms so the recording passes one second; dur in the attachment JSON is in
        // ms.
        settle(1100);
        touch(talk, MotionEvent.ACTION_UP, 10, 10);
        IMMessage sent = history(PEER).get(0);
        assertEquals(MsgTypeEnum.audio, sent.getMsgType());
        assertTrue(new JSONObject(sent.getAttachment().toJson(false)).getLong("dur") >= 1000);
        waitFor(() -> find(list(chat), R.id.item_msg_audio_out_time, null) != null);
        // The pattern allows a single digit from 1 to 9 followed by two quote marks, for example
        // 1'' for this one-second clip.
        assertTrue(((TextView) find(list(chat), R.id.item_msg_audio_out_time, null)).getText().toString().matches("[1-9]''"));
    }

    /**
     * Picks two pictures and sends them, then picks the short video and sends it; the 10 s video
     * is never offered and the picked file stays on disk.
     */
    @Test
    public void d5SendPicturesOrAShortVideoFromTheGallery() throws Exception {
        File shortVideo = tempFile("short.mp4", 64);
        Gallery.images = new Object[][]{{"a", "/sdcard/DCIM/a.png\0".getBytes(), ""}, {"b", "/sdcard/DCIM/b.png\0".getBytes(), ""}};
        // The first video lasts 2000 ms and points to a real temp file; the second lasts 10000 ms
        // and its path has no file.
        Gallery.videos = new Object[][]{{"short", 2000L, 64L, shortVideo.getPath()}, {"long", 10000L, 64L, "/sdcard/DCIM/long.mp4"}};
        // Registers Gallery under the media store authority so the album screen's queries reach
        // it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        ChatActivity chat = openChat();
        chat.findViewById(R.id.chat_button_add).performClick();
        chat.findViewById(R.id.chat_more_zp).performClick();
        AlbumsAndVideosActivity album = startNext(AlbumsAndVideosActivity.class);
        RecyclerView grid = album.findViewById(R.id.recycler_resources);
        settle(100);
        // Two pictures plus the 2 s video give 3 items.
        assertEquals(3, grid.getAdapter().getItemCount());   // the 10 s video is not offered
        find(grid.getChildAt(0), R.id.image_main, null).performClick();
        find(grid.getChildAt(1), R.id.image_main, null).performClick();
        album.findViewById(R.id.tv_confirm).performClick();
        assertTrue(album.isFinishing());
        // Each picked picture is sent as its own image message, so two picks give two image
        // messages.
        assertEquals(2, history(PEER).stream().filter(m -> m.getMsgType() == MsgTypeEnum.image).count());
        waitFor(() -> find(list(chat), R.id.item_msg_text_send_image, null) != null);

        chat.findViewById(R.id.chat_more_zp).performClick();
        AlbumsAndVideosActivity again = startNext(AlbumsAndVideosActivity.class);
        RecyclerView grid2 = again.findViewById(R.id.recycler_resources);
        settle(100);
        // Position 2 is the short video, placed after the two pictures.
        find(grid2.getChildAt(2), R.id.image_main, null).performClick();
        again.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> history(PEER).get(0).getMsgType() == MsgTypeEnum.video);
        assertTrue(shortVideo.exists());    // the picked original stays on the device
    }

    /**
     * Films a video through the system capture intent and sends it, checking that the copy made
     * for sending is deleted afterwards.
     */
    @Test
    public void d6FilmAndSendAVideo() throws Exception {
        // Registers an activity for ACTION_VIDEO_CAPTURE so the intent resolves to something on
        // the host.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.ACTION_VIDEO_CAPTURE), new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = "com.camera";
                    activityInfo.name = "Camera";
                }});
        ChatActivity chat = openChat();
        chat.findViewById(R.id.chat_button_add).performClick();
        chat.findViewById(R.id.chat_more_pz).performClick();
        Intent toCamera = expectStarted(CameraVideoActivity.class);
        CameraVideoActivity camera = start(CameraVideoActivity.class, toCamera);
        // CameraVideoActivity starts the capture for a result as soon as it starts; that request
        // is read back here.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File filmed = tempFile("filmed.mp4", 128);
        // Answers the capture with RESULT_OK and a file Uri of a 128-byte temp file, standing for
        // the filmed clip.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(filmed)));
        assertTrue(camera.isFinishing());
        String videoUrl = shadowOf(camera).getResultIntent().getStringExtra("videoUrl");
        assertTrue(new File(videoUrl).exists());
        // Hands the camera screen's result to the chat as the answer to the request that opened
        // it, which triggers the send.
        shadowOf(chat).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(MsgTypeEnum.video, history(PEER).get(0).getMsgType());
        assertFalse(new File(videoUrl).exists());   // the copy is removed once sent
    }

    /**
     * Sets the adviser's stored coordinates, picks the first nearby place in the map screen and
     * passes its result back; the sent location carries the place name and the same latitude.
     */
    @Test
    public void d7SendALocation() throws Exception {
        ChatActivity chat = openChat();
        // Set after the chat opens but before the map screen starts, which reads these values.
        Finals.Map_weidu = 30.6290;   // where MainActivity's location listener put the adviser
        Finals.Map_jingdu = 104.1416;
        chat.findViewById(R.id.chat_button_add).performClick();
        chat.findViewById(R.id.chat_more_wz).performClick();
        Intent toMap = expectStarted(MapActivity.class);
        MapActivity map = start(MapActivity.class, toMap);
        ListView places = map.findViewById(R.id.maplistview);
        waitFor(() -> places.getAdapter() != null && places.getChildCount() > 0);
        assertTrue(shows(places.getChildAt(0), "成都东站"));   // nearest first
        places.performItemClick(places.getChildAt(0), 0, 0);
        assertTrue(map.isFinishing());
        shadowOf(chat).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        IMMessage sent = history(PEER).get(0);
        assertEquals(MsgTypeEnum.location, sent.getMsgType());
        assertTrue(sent.getAttachment().toJson(false).contains("成都东站"));
        // The latitude must survive unchanged, within 1e-9, in the attachment's "lat" field.
        assertEquals(30.6290, new JSONObject(sent.getAttachment().toJson(false)).getDouble("lat"), 1e-9);
        waitFor(() -> shows(list(chat), "成都东站"));
    }

    /**
     * Picks an adviser from the adviser list and returns the pick to the chat, which shows a
     * confirm dialog with a remark field; confirming sends the card and the remark.
     */
    @Test
    public void d8SendAnAdvisersCard() throws Exception {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.chat_button_add).performClick();
        chat.findViewById(R.id.chat_more_mp).performClick();
        Intent toAdvisers = expectStarted(GuWenActivity.class);
        GuWenActivity advisers = start(GuWenActivity.class, toAdvisers);
        ListView people = advisers.findViewById(R.id.guwen_listview);
        waitFor(() -> people.getChildCount() > 0);
        people.performItemClick(row(people, "李老师"), 0, 0);
        shadowOf(chat).receiveResult(toAdvisers, shadowOf(advisers).getResultCode(), shadowOf(advisers).getResultIntent());
        Dialog confirm = latestDialog();
        assertTrue(confirm.isShowing());
        ((EditText) confirm.findViewById(R.id.send_liuyan)).setText("推荐这位老师");
        confirm.findViewById(R.id.send_ok).performClick();
        List<IMMessage> sent = history(PEER);
        assertEquals("推荐这位老师", sent.get(0).getContent());
        // Index 1 is the message sent before the remark, the card as a custom attachment of type
        // "1" whose data has type "0" and the chosen adviser's number.
        JSONObject card = new JSONObject(sent.get(1).getAttachment().toJson(false));
        assertEquals("1", card.getString("type"));
        assertEquals("0", card.getJSONObject("data").getString("type"));
        assertEquals("t10002", card.getJSONObject("data").getString("tnumber"));
        waitFor(() -> shows(list(chat), "ID:t10002"));
    }

    /**
     * Receives an image, a video, a location and an adviser card in turn, and checks which screen
     * each row opens and with what extra.
     */
    @Test
    public void d9OpenReceivedPictureVideoLocationAndCard() {
        ChatActivity chat = openChat();
        ListView list = list(chat);
        StandIn.receive(PEER, PEER, SessionTypeEnum.P2P, MsgTypeEnum.image, "", new ImageAttachment(null, Finals.IMAGE_URL + "s2.png", "s2.png"));
        waitFor(() -> find(list, R.id.item_msg_text_in_image, null) != null);
        ((View) find(list, R.id.item_msg_text_in_image, null).getParent()).performClick();
        assertEquals(Finals.IMAGE_URL + "s2.png", start(ImageViewActivity.class, expectStarted(ImageViewActivity.class)).getIntent().getStringExtra("data"));

        StandIn.receive(PEER, PEER, SessionTypeEnum.P2P, MsgTypeEnum.video, "", new VideoAttachment(null, Finals.IMAGE_URL + "clip.mp4", 2000, 320, 240, "clip.mp4"));
        waitFor(() -> find(list, R.id.lin_video, null) != null);
        find(list, R.id.lin_video, null).performClick();
        assertEquals(Finals.IMAGE_URL + "clip.mp4", expectStarted(AvchatVideoPlayActivity.class).getStringExtra("path"));

        StandIn.receive(PEER, PEER, SessionTypeEnum.P2P, MsgTypeEnum.location, "春熙路", new LocationAttachment(30.657, 104.08, "春熙路"));
        // Later rows may sit below the visible ones, so the list is scrolled to its end before the
        // location and card rows are searched.
        waitFor(() -> bottomRow(list, "春熙路") != null);
        find(row(list, "春熙路"), R.id.lin_map, null).performClick();
        // The latitude travels as the double extra "la" and must match the received 30.657.
        Intent map = expectStarted(MapViewActivity.class);
        assertEquals(30.657, map.getDoubleExtra("la", 0), 1e-9);
        start(MapViewActivity.class, map);

        StandIn.receiveCustom(PEER, PEER, SessionTypeEnum.P2P,
                "{\"type\":\"1\",\"data\":{\"type\":\"0\",\"userName\":\"李老师\",\"userPic\":\"t2.png\",\"userid\":\"2\",\"tnumber\":\"t10002\"}}");
        waitFor(() -> bottomRow(list, "ID:t10002") != null);
        row(list, "ID:t10002").performClick();
        assertEquals("2", expectStarted(GuWenDetailsActivity.class).getStringExtra("id"));
    }

    /**
     * Places a video call from the chat, checks that a trial lesson row is added for the peer,
     * then opens the whiteboard and loads the seeded courseware.
     */
    @Test
    public void d10VideoCallWithWhiteboardStartsATrialLesson() throws Exception {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.chat_button_add).performClick();
        chat.findViewById(R.id.chat_more_zb).performClick();
        // Counts the rows before the call, so the test can wait for exactly this call's row.
        int trials = table("democlass").length();
        ChatCallActivity_z call = startNext(ChatCallActivity_z.class);   // the peer answers (auto ack)
        waitFor(() -> table("democlass").length() > trials);
        JSONArray demo = table("democlass");
        // The newest democlass row must carry the peer's backend id, "101", set in imSignedIn.
        assertEquals("101", demo.getJSONObject(demo.length() - 1).getString("uid"));
        AVChatStandIn.peerJoined(PEER);
        // The timer must move past 00:00 after the peer joins; the pattern allows 00:01 to 00:09.
        waitFor(() -> ((TextView) call.findViewById(R.id.tv_time)).getText().toString().matches("00:0[1-9]"));   // the call is timed
        call.findViewById(R.id.call_image_baiban).performClick();
        waitFor(() -> call.findViewById(R.id.rela_call_and_whiteboard).isShown());

        // courseware of the month 勾股定理 was uploaded in (5 days ago)
        call.findViewById(R.id.iv_control_full_down).performClick();
        waitFor(() -> popupList() != null);
        pickUploadMonth();
        row(popupList(), "勾股定理").performClick();
        // A courseware of two pages opens at its first page.
        assertEquals("1/2", ((TextView) call.findViewById(R.id.tv_kejian_pager)).getText().toString());

        // Hanging up must close the call screen.
        call.findViewById(R.id.call_image_no).performClick();
        waitFor(call::isFinishing);
    }

    /**
     * Rings in with the keyguard locked, answers, loads the courseware and turns a page, then
     * hangs up; the lock is off while the call screen lives and on again once it is destroyed.
     */
    @Test
    public void d11AnswerAnIncomingCallAndShareCourseware() {
        imSignedIn();
        start(MainActivity.class);
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.KEYGUARD_SERVICE);
        // Locks the keyguard before the call comes in, so the test can see the call screen lift
        // the lock and then restore it.
        shadowOf(keyguard).setKeyguardLocked(true);
        AVChatData data = AVChatStandIn.incomingCall(PEER);
        // The incoming call opens its screen by itself; the test waits for that start instead of
        // starting the screen directly.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Built with a controller so that pause, stop and destroy can be driven at the end of the
        // test.
        org.robolectric.android.controller.ActivityController<ChatCallActivity> screen = Robolectric.buildActivity(ChatCallActivity.class, expectStarted(ChatCallActivity.class)).setup();
        ChatCallActivity call = screen.get();
        assertFalse(lockScreenOn(keyguard));   // the call is answered without unlocking
        assertTrue(shows(call.getWindow().getDecorView(), "张小明"));
        call.findViewById(R.id.chatcall_ok_image).performClick();
        waitFor(() -> shows(call.getWindow().getDecorView(), "接听成功"));
        call.findViewById(R.id.call_image_baiban).performClick();
        waitFor(() -> call.findViewById(R.id.rela_call_and_whiteboard).isShown());
        call.findViewById(R.id.iv_control_full_down).performClick();
        waitFor(() -> popupList() != null);
        pickUploadMonth();
        // The other seeded folder comes from another month and must not appear in this month's
        // list.
        assertFalse(shows(popupList(), "一元二次方程"));   // uploaded in another month
        row(popupList(), "勾股定理").performClick();
        assertEquals("1/2", ((TextView) call.findViewById(R.id.tv_kejian_pager)).getText().toString());
        call.findViewById(R.id.img_page_down).performClick();
        assertEquals("2/2", ((TextView) call.findViewById(R.id.tv_kejian_pager)).getText().toString());
        call.findViewById(R.id.call_image_no).performClick();
        waitFor(call::isFinishing);
        assertFalse(AVChatStandIn.isCallActive(data.getChatId()));
        // The lock is put back only when the call screen goes through its end of life.
        screen.pause().stop().destroy();
        assertTrue(lockScreenOn(keyguard));
    }

    /**
     * Reads the enabled flag from the Robolectric shadow of a keyguard lock from this manager;
     * true means the lock screen is on.
     */
    private static boolean lockScreenOn(android.app.KeyguardManager keyguard) {
        return ((org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock) org.robolectric.shadow.api.Shadow.extract(keyguard.newKeyguardLock("test"))).isEnabled();
    }

    /**
     * Leaves the info screen once before the profile arrives, then opens it again, sets a remark,
     * turns off notifications and clears the history, after which a new message still shows.
     */
    @Test
    public void d12RemarkMuteAndClearHistory() {
        StandIn.receiveText(PEER, "老师好");
        ChatActivity chat = openChat();
        chat.findViewById(R.id.chat_image_xiangqing).performClick();
        // The activity is created and destroyed at once, before its profile request answers, so a
        // late answer meets a screen that is already gone.
        Robolectric.buildActivity(ChatP2P_Info_Activity.class, expectStarted(ChatP2P_Info_Activity.class)).create().destroy();
        settle(100);                                                            // left before the profile came
        chat.findViewById(R.id.chat_image_xiangqing).performClick();
        ChatP2P_Info_Activity info = startNext(ChatP2P_Info_Activity.class);
        waitFor(() -> shows(info.getWindow().getDecorView(), "张小明"));
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(PEER));
        info.findViewById(R.id.tv_set_remarks).performClick();
        Dialog alias = latestDialog();
        ((EditText) alias.findViewById(R.id.dialogEditAlias)).setText("小明同学");
        alias.findViewById(R.id.exitOk).performClick();
        waitFor(() -> shows(info.getWindow().getDecorView(), "小明同学"));
        info.findViewById(R.id.chat_info_p2p_msgmiandarao).performClick();
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify(PEER));
        info.findViewById(R.id.chat_info_p2p_qingkongjilu).performClick();
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        assertTrue(history(PEER).isEmpty());
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // The open chat's list is also emptied, not only the stored history.
        assertEquals(0, list(chat).getCount());
        StandIn.receiveText(PEER, "我又来了");                                  // the emptied chat still shows what comes next
        waitFor(() -> list(chat).getCount() == 1 && list(chat).getVisibility() == View.VISIBLE);
    }

    /**
     * Searches this chat for a word, opens the match in the chat, searches for a word with no
     * match, then searches again after the peer's avatar has changed to one that can't be loaded.
     */
    @Test
    public void d12SearchThisChatsHistory() {
        StandIn.receiveText(PEER, "明天交作业");
        StandIn.receiveText(PEER, "好的");
        ChatActivity chat = openChat();
        chat.findViewById(R.id.chat_image_xiangqing).performClick();
        ChatP2P_Info_Activity info = startNext(ChatP2P_Info_Activity.class);
        info.findViewById(R.id.chat_info_p2p_chakanjilu).performClick();
        ChatFindRecordActivity find = startNext(ChatFindRecordActivity.class);
        ((EditText) find.findViewById(R.id.chat_record_edit_input)).setText("作业");
        ListView results = find.findViewById(R.id.chat_record_listview);
        // Only the first of the two messages holds the search term, so exactly one result row is
        // expected.
        waitFor(() -> results.getChildCount() == 1 && shows(results, "明天交作业"));
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent back = expectStarted(ChatActivity.class);
        assertEquals(PEER, back.getStringExtra("sessionId"));
        // The chat is reopened with the matched message as the "message" extra so it can jump to
        // it.
        assertEquals("明天交作业", ((IMMessage) back.getSerializableExtra("message")).getContent());
        ((EditText) find.findViewById(R.id.chat_record_edit_input)).setText("考试");
        waitFor(() -> shows(find.getWindow().getDecorView(), "未找到''考试''的相关结果"));
        StandIn.user(PEER, null, "gone.png", "{\"id\":\"101\"}");             // an avatar that can't be loaded
        ((EditText) find.findViewById(R.id.chat_record_edit_input)).setText("好的");
        waitFor(() -> results.getVisibility() == View.VISIBLE && shows(results, "好的"));
    }

    /**
     * Searches every conversation for a word: two of the three messages, from two peers, contain
     * it.
     */
    @Test
    public void d13SearchAllMessages() {
        StandIn.receiveText(PEER, "周六上课吗");
        StandIn.receiveText("u20002", "周六有空");
        StandIn.receiveText("u20002", "谢谢老师");
        MainActivity main = messagesTab();
        main.findViewById(R.id.chaunyonghuLay).performClick();
        AllLuceneActivity search = startNext(AllLuceneActivity.class);
        EditText box = search.findViewById(R.id.suosou_edit);
        box.requestFocus();
        // Robolectric does not move focus on requestFocus alone here, so the shadow's current
        // focus is set as a tap would set it.
        shadowOf(search).setCurrentFocus(box);   // the tap on the box gave it the focus
        box.setText("周六");
        // The search runs on the Enter key; typing alone does not trigger it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.shousuo_list);
        waitFor(() -> results.getChildCount() == 2);
        assertTrue(shows(results, "周六上课吗") && shows(results, "周六有空") && !shows(results, "谢谢老师"));
    }

    /**
     * The adviser owns group g1; two accounts ask to join, one is approved and one rejected, and
     * the group's member list reflects both choices.
     */
    @Test
    public void d14ApproveOrRejectRequestsToJoinMyGroup() {
        // Creates g1 with t10001, the signed-in adviser, as its owner.
        StandIn.team("g1", "数学答疑群", "t10001", false, "t10001");
        MainActivity main = messagesTab();
        StandIn.systemMessage(SystemMessageType.ApplyJoinTeam, PEER, "g1");
        StandIn.systemMessage(SystemMessageType.ApplyJoinTeam, "u20002", "g1");
        ListView list = main.findViewById(R.id.im_messageList);
        // The header row shows the latest system message and the unread count, here 2 for the two
        // requests.
        waitFor(() -> shows(list, "入群申请"));   // the header row: newest system message and unread count
        assertEquals("2", ((TextView) list.findViewById(R.id.msg_text_weibu)).getText().toString());
        list.getChildAt(0).performClick();
        SystemMessagwActivity sys = startNext(SystemMessagwActivity.class);
        ListView rows = sys.findViewById(R.id.sysmegList);
        waitFor(() -> shows(rows, "李小红") && shows(rows, "张小明") && shows(rows, "数学答疑群"));
        // The approved applicant is u20002 and the rejected one is PEER, as the member check below
        // shows.
        find(row(rows, "李小红"), R.id.SysMsgTongti, null).performClick();
        find(row(rows, "张小明"), R.id.SysMsgJujue, null).performClick();
        waitFor(() -> shows(row(rows, "李小红"), "已通过") && shows(row(rows, "张小明"), "已拒绝"));
        for (String handled : new String[]{"李小红", "张小明"})   // a handled request can't be answered again
            for (int button : new int[]{R.id.SysMsgJujue, R.id.SysMsgTongti}) assertFalse(find(row(rows, handled), button, null).isShown());
        // Reads the members from TeamService, so the test checks what NIM holds and not only what
        // the rows show.
        List<String> members = done(NIMClient.getService(TeamService.class).queryMemberList("g1"))
                .stream().map(m -> m.getAccount()).collect(java.util.stream.Collectors.toList());
        assertTrue(members.contains("u20002") && !members.contains(PEER));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void blankMessageIsNotSent() {
        ChatActivity chat = openChat();
        EditText input = chat.findViewById(R.id.chat_edit_inputmsg);
        input.setText("   ");
        assertFalse(chat.findViewById(R.id.chat_button_sendmsg).isShown());
        assertTrue(chat.findViewById(R.id.chat_button_add).isShown());
        chat.findViewById(R.id.chat_button_sendmsg).performClick();
        assertEquals("请输入聊天内容~", ShadowToast.getTextOfLatestToast());
        assertTrue(history(PEER).isEmpty());
    }

    /**
     * The tab badge counts unread messages until the messages tab opens; the row keeps its own
     * count until the chat opens; a message read while another tab shows clears the badge once its
     * chat opens.
     */
    @Test
    public void unreadCountsShowOnTheTabAndRowAndClearWhenTheChatOpens() {
        imSignedIn();
        MainActivity main = start(MainActivity.class);
        StandIn.receiveText(PEER, "在吗");
        StandIn.receiveText(PEER, "老师在吗");
        TextView badge = main.findViewById(R.id.msgWeiDuNum);
        waitFor(() -> badge.isShown() && badge.getText().toString().equals("2"));
        main.findViewById(R.id.rb_messge).performClick();
        settle(100);
        // Opening the messages tab hides the tab badge even before any chat is read.
        assertFalse(badge.isShown());
        ListView list = main.findViewById(R.id.im_messageList);
        waitFor(() -> row(list, "老师在吗") != null);
        assertEquals("2", ((TextView) find(row(list, "老师在吗"), R.id.msg_text_weibu, null)).getText().toString());
        start(ChatActivity.class, chatIntent(PEER));
        waitFor(() -> !find(row(list, "老师在吗"), R.id.msg_text_weibu, null).isShown());
        // Opening the chat marks the session read in NIM too, bringing the total to 0.
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        main.findViewById(R.id.rb_kehu).performClick();                          // read while another tab shows
        StandIn.receiveText("u20002", "还在吗");
        waitFor(badge::isShown);
        start(ChatActivity.class, chatIntent("u20002"));
        waitFor(() -> !badge.isShown());
    }

    /**
     * Mixes received and sent messages, checks the chat shows them oldest first with the sent one
     * marked Out, then that a new message goes to the bottom.
     */
    @Test
    public void chatShowsHistoryOldestFirstAndNewMessagesAtTheBottom() {
        imSignedIn();
        StandIn.receiveText(PEER, "一");
        // Sent from this side through NIM, so the second message is outgoing; the false argument
        // marks it as not being a resend.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(PEER, SessionTypeEnum.P2P, "二"), false);
        StandIn.receiveText(PEER, "三");
        ChatActivity chat = openChat();
        ListView list = list(chat);
        waitFor(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) assertTrue(shows(list.getChildAt(i), new String[]{"一", "二", "三"}[i]));
        // The adapter item at position 1 is the message sent by the adviser.
        assertEquals(MsgDirectionEnum.Out, ((IMMessage) list.getAdapter().getItem(1)).getDirect());
        StandIn.receiveText(PEER, "四");
        waitFor(() -> shows(list.getChildAt(list.getChildCount() - 1), "四"));
    }

    /**
     * A rejected outgoing call closes its screen with a toast and adds no trial lesson; a rejected
     * incoming call closes its screen and ends the call in AVChatStandIn.
     */
    @Test
    public void declinedCallClosesTheCallScreen() {
        ChatActivity chat = openChat();
        // Makes the callee answer the next call with a rejection, in place of the default
        // acceptance used by d10.
        AVChatStandIn.setAutoAck(AVChatEventType.CALLEE_ACK_REJECT);
        chat.findViewById(R.id.chat_button_add).performClick();
        chat.findViewById(R.id.chat_more_zb).performClick();
        int trials = table("democlass").length();
        ChatCallActivity_z out = startNext(ChatCallActivity_z.class);
        waitFor(out::isFinishing);
        assertEquals("对方拒绝接听", ShadowToast.getTextOfLatestToast());
        assertEquals(trials, table("democlass").length());   // no trial lesson

        AVChatData in = AVChatStandIn.incomingCall(PEER);
        settle(50);
        ChatCallActivity call = start(ChatCallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatCallActivity.class).putExtra("chatData", in));
        call.findViewById(R.id.chatcall_no_image).performClick();
        waitFor(call::isFinishing);
        assertFalse(AVChatStandIn.isCallActive(in.getChatId()));
    }
}
