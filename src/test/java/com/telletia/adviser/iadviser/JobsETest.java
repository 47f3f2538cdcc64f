/*
 * Drives the adviser app's status feed end to end under Robolectric: each test signs in, opens a
 * screen, taps its views and checks both what the screen shows and what landed in the backend's
 * collections. The helpers share one path: login() writes the session values, openFeed() or
 * openPost() start a screen and wait for its data, and table(), last() and row() read a collection
 * back as org.json. The static main field is set by openFeed() and read by later steps, so a test
 * must call openFeed() before touching main. Start-ups, clicks and server replies are
 * asynchronous, so each check is paced by waitFor or settle.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.StandIn;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.ui.message.DongTaiDataActivity;
import com.telletia.adviser.iadviser.ui.message.DongTaiPushActivity;
import com.telletia.adviser.iadviser.ui.message.FaBuZhuangTaiActivity;
import com.telletia.adviser.iadviser.ui.my.MineDongTaiActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.yyx.beautifylib.model.BLResultParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.backend.BackendServer;

/** Jobs E: the status feed (动态). */
public class JobsETest extends AppTestCase {

    /**
     * Walks one feed row through its picture pager, map link and like menu. Rows are addressed by
     * adapter position, and the assertions put the newest first: position 0 is blog 3, 1 is blog 2
     * and 2 is blog 1.
     */
    @Test
    public void e1BrowseFeedAndLikeOrUnlike() {
        ListView feed = openFeed();
        assertEquals(3, feed.getAdapter().getCount());                                       // own and followed people's posts
        View post1 = row(feed, 2);
        assertTrue(shows(post1, "今天的数学课讲了勾股定理"));
        ((ViewGroup) post1.findViewById(R.id.item_dondtai_grid_images)).getChildAt(1).performClick();
        Intent pager = nextStarted();
        // The pager gets the whole URL list plus the tapped index, so indexing the list by
        // image_index must give the second picture; the -1 default makes get() throw if the extra
        // is absent.
        assertEquals("page1.png", ((List<?>) pager.getSerializableExtra("image_urls")).get(pager.getIntExtra("image_index", -1)));
        post1.findViewById(R.id.item_dondtai_text_weizhi).performClick();
        // The map is opened with the post's stored latitude, compared within 1e-9 because it
        // travels as a double.
        assertEquals(30.5728, nextStarted().getDoubleExtra("la", 0), 1e-9);
        popupOfRow(feed, 1).getContentView().findViewById(R.id.tv_dianzan).performClick();   // blog 2: like
        // likes() renders the blog's likes array as JSON text, so contains() checks that the
        // signed-in number was added on the server.
        waitFor(() -> likes("2").contains("t10001"));
        // The liker's name, written by login(), appearing in the row shows the list redrew after
        // the change.
        waitFor(() -> shows(row(feed, 1), "王老师"));
        PopupWindow p = popupOfRow(feed, 0);                                                  // blog 3, liked: unlike
        // An already-liked post offers 取消 in its menu, and the same tv_dianzan view then removes
        // the like.
        assertTrue(shows(p.getContentView(), "取消"));
        p.getContentView().findViewById(R.id.tv_dianzan).performClick();
        waitFor(() -> !likes("3").contains("t10001"));
    }

    @Test
    public void e2CommentFromTheFeedList() throws Exception {
        ListView feed = openFeed();
        // The comment item in the menu shows the comment bar inside main rather than opening a new
        // screen.
        popupOfRow(feed, 0).getContentView().findViewById(R.id.item_dondtai_text_ping).performClick();   // blog 3
        View bar = main.findViewById(R.id.lin_comment);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) main.findViewById(R.id.edittext_body)).setText("说得好");
        main.findViewById(R.id.bt_send_comment).performClick();
        // The bar hides once the send completes, so it is waited on before the comments collection
        // is read.
        waitFor(() -> bar.getVisibility() == View.GONE);
        JSONObject c = last("comments");
        assertEquals("3", c.getString("blogid"));
        // The receiver is the post's author, not the commenter.
        assertEquals("u20001", c.getString("receiver"));
        // Content is stored URL-encoded, so it is decoded as UTF-8 before comparing.
        assertEquals("说得好", URLDecoder.decode(c.getString("content"), "UTF-8"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void e3PublishPostWithPicturesAndLocation() throws Exception {
        ListView feed = openFeed();
        // The intent this publish entry starts is kept so its result can be handed back to main at
        // the end.
        main.findViewById(R.id.suosou_test).performClick();
        Intent toPublish = nextStarted();
        // Robolectric does not launch started activities by itself, so the publish screen is
        // started by hand from that intent.
        FaBuZhuangTaiActivity fabu = start(FaBuZhuangTaiActivity.class, toPublish);
        pickPictures(fabu, picture(64, 48), picture(48, 64));
        AdapterView<?> grid = fabu.findViewById(R.id.fabu_dongtai_grtid_images);
        // Grid position 0 is the add tile, so position 2 is the second picture and the pager must
        // get index 1.
        grid.performItemClick(null, 2, 2);                                                   // preview the second picture, behind the add tile
        Intent preview = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("image_index", -1));
        fabu.findViewById(R.id.fabudongtai_weizixuanzhe).performClick();
        // The location picker's result is delivered directly with an address extra, which the post
        // stores as senaddress.
        shadowOf(fabu).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("address", "成都市武侯区"));
        ((EditText) fabu.findViewById(R.id.fabu_edit_shuru)).setText("新学期开始了");
        fabu.findViewById(R.id.fabu_text_fabu).performClick();
        waitFor(fabu::isFinishing);
        JSONObject b = last("blogs");
        assertEquals("成都市武侯区", b.getString("senaddress"));
        // lat must be nonzero and equal Finals.Map_weidu, showing the post took main's current fix
        // rather than an empty field.
        assertTrue(Finals.Map_weidu != 0 && Finals.Map_weidu == b.getDouble("lat"));                 // where Main's location put me
        String[] keys = b.getString("imgurl").split(",");
        assertEquals(2, keys.length);
        // Each key is an upload path under the signed-in number with a numeric part and one
        // picture's width and height; both orders are allowed because either picture may come
        // first, and the file must exist under the bucket directory.
        for (String k : keys) assertTrue(k, k.matches("img_appuser/t10001/\\d+hhh(64kkk48|48kkk64)kkk") && bucketFile(k).isFile());
        // Handing RESULT_OK back to main makes the feed reload, after which the new post is row 0
        // and the count grows from 3 to 4.
        shadowOf(main).receiveResult(toPublish, Activity.RESULT_OK, new Intent());
        waitFor(() -> feed.getAdapter().getCount() == 4);
        assertTrue(shows(row(feed, 0), "新学期开始了") && shows(row(feed, 0), "成都市武侯区"));
    }

    @Test
    public void e4OpenPostReadLikeCommentAndReply() throws Exception {
        ListView feed = openFeed();
        // Clicking a row's body opens that post's detail screen; row 2 is blog 1.
        row(feed, 2).performClick();
        DongTaiDataActivity d = start(DongTaiDataActivity.class, nextStarted());
        ListView comments = d.findViewById(R.id.dongtaidata_listview);
        // The comments adapter is set only after the post has loaded.
        waitFor(() -> comments.getAdapter() != null);
        assertTrue(shows(d.getWindow().getDecorView(), "今天的数学课讲了勾股定理"));
        assertTrue(shows(comments, "老师讲得真清楚") && shows(comments, "谢谢，继续加油"));
        d.findViewById(R.id.img_dongtai_action).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_dianzan).performClick();
        waitFor(() -> likes("1").contains("t10001"));
        comment(d, "写得好");
        // The comment is compared in the encoded form it is stored in; the wait also covers the
        // send's delay.
        waitFor(() -> last("comments").optString("content").equals("%E5%86%99%E5%BE%97%E5%A5%BD"));
        // A top-level comment has an empty pid.
        assertEquals("", last("comments").getString("pid"));
        waitFor(() -> shows(comments, "写得好"));                                             // the post reloaded
        // Tapping an existing comment switches the box to reply mode, shown by a hint starting
        // with @, so the next send carries that comment's id as pid and its author as receiver.
        comments.getChildAt(0).performClick();                                              // reply to 老师讲得真清楚
        EditText input = d.findViewById(R.id.dongtaidata_edit_input);
        waitFor(() -> input.getHint() != null && input.getHint().toString().startsWith("@"));
        comment(d, "不客气");
        waitFor(() -> last("comments").optString("pid").equals("1"));
        assertEquals("u20001", last("comments").getString("receiver"));
        waitFor(() -> shows(comments, "不客气"));
    }

    @Test
    public void e4PostPicturesMapAndAuthor() {
        DongTaiDataActivity d = openPost("1");
        AdapterView<?> pictures = d.findViewById(R.id.dongtaidata_grtid_images);
        // Post 1 has two pictures, and the grid fills only after the post loads.
        waitFor(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).performClick();
        Intent pager = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("page1.png", ((List<?>) pager.getSerializableExtra("image_urls")).get(pager.getIntExtra("image_index", -1)));
        d.findViewById(R.id.dongtaidata_text_weizi).performClick();
        Intent map = nextStarted();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(30.5728, map.getDoubleExtra("la", 0), 1e-9);
        assertEquals(104.0668, map.getDoubleExtra("lng", 0), 1e-9);
        // The avatar opens the author's adviser page with the author's id.
        d.findViewById(R.id.dongtaidata_image_userPic).performClick();
        Intent author = nextStarted();
        assertEquals(GuWenDetailsActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("id"));
    }

    @Test
    public void e5DeleteMyPostButNotAnothers() {
        // On another user's post the menu hides the delete item.
        DongTaiDataActivity others = openPost("2");
        others.findViewById(R.id.dongtai_del_image).performClick();
        assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.popup_text_shanchu).getVisibility());
        // My posts are opened before the delete so the test can later see that list refresh
        // without being restarted.
        ListView mine = start(MineDongTaiActivity.class).findViewById(R.id.mine_list);
        waitFor(() -> posts(mine) == 1);
        DongTaiDataActivity d = openPost("1");
        d.findViewById(R.id.dongtai_del_image).performClick();
        latestPopup().getContentView().findViewById(R.id.popup_text_shanchu).performClick();
        waitFor(d::isFinishing);
        // row() returns null once no blog has id 1.
        assertNull(row("blogs", "id", "1"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> posts(mine) == 0);                                                   // "my posts" reloads
    }

    @Test
    public void e6SharePost() {
        // lastShared is static on ShareAction and survives between tests, so it is cleared first
        // to keep an earlier share from passing the checks.
        ShareAction.lastShared = null;
        DongTaiDataActivity d = openPost("2");
        d.findViewById(R.id.dongtai_del_image).performClick();
        latestPopup().getContentView().findViewById(R.id.popup_text_weixinhaoyou).performClick();
        // The shared text starts with the platform name and carries the share page URL with the
        // blog id and the post's text.
        assertTrue(ShareAction.lastShared, ShareAction.lastShared.startsWith("WEIXIN "));
        assertTrue(ShareAction.lastShared.contains("shareBlog.html?blogid=2"));
        assertTrue(ShareAction.lastShared.contains("分享一个物理学习方法"));
    }

    @Test
    public void e7NotifiedOfCommentsAndNewPosts() {
        openFeed();
        View bar = main.findViewById(R.id.dongtai_tixing_layout);
        // A notice whose sender is the signed-in number is dropped, so after a short settle the
        // reminder bar stays hidden.
        StandIn.customNotification("t10001", notice("0", "t10001", "我自己的评论"));         // my own: ignored
        settle(100);
        assertEquals(View.GONE, bar.getVisibility());
        // A type 2 notice from another user shows the bar with a count of one.
        StandIn.customNotification("u20001", notice("2", "u20001", "老师好"));
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("1条新消息", ((TextView) main.findViewById(R.id.dongtai_tixing_text)).getText().toString());
        // Type 1 with empty content marks a new post by a followed user and lights the red dot
        // instead of the bar.
        StandIn.customNotification("t10002", notice("1", "t10002", ""));                    // new post by someone I follow
        waitFor(() -> main.findViewById(R.id.imageNewDongTai).getVisibility() == View.VISIBLE);
        bar.performClick();
        DongTaiPushActivity push = start(DongTaiPushActivity.class, nextStarted());
        ListView list = push.findViewById(R.id.dongtaipush_listview);
        // The push list holds only the one counted comment, not the ignored own notice or the
        // new-post notice.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(shows(list, "老师好"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // notice() always sets pblogid to 1, so the opened post is 1.
        assertEquals("1", nextStarted().getStringExtra("dongtaiid"));
        // A fresh MainActivity must show the dot again, so the flag cannot be held only in the
        // first instance's views.
        MainActivity again = start(MainActivity.class);                                     // the red dot outlives the screen
        again.findViewById(R.id.rb_messge).performClick();
        settle(100);
        assertEquals(View.VISIBLE, again.findViewById(R.id.imageNewDongTai).getVisibility());
    }

    @Test
    public void e8MyOwnPostsAndCommentOnThem() throws Exception {
        // login() is called directly instead of openFeed(), so main is not used here.
        login();
        MineDongTaiActivity mine = start(MineDongTaiActivity.class);
        ListView list = mine.findViewById(R.id.mine_list);
        waitFor(() -> posts(list) > 0);
        assertEquals(1, posts(list));
        // Rows are offset by the header count, so first is the adapter position of the first post.
        int first = list.getHeaderViewsCount();
        assertTrue(shows(row(list, first), "今天的数学课讲了勾股定理"));
        // The comment bar here belongs to MineDongTaiActivity and is reached through the same row
        // menu as in the feed.
        popupOfRow(list, first).getContentView().findViewById(R.id.item_dondtai_text_ping).performClick();
        ((EditText) mine.findViewById(R.id.edittext_body)).setText("补充：下周讲相似三角形");
        mine.findViewById(R.id.bt_send_comment).performClick();
        waitFor(() -> mine.findViewById(R.id.lin_comment).getVisibility() == View.GONE);
        assertEquals("1", last("comments").getString("blogid"));
        mine.findViewById(R.id.suosou_test).performClick();
        assertEquals(FaBuZhuangTaiActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void emptyPostOrCommentIsRefused() {
        login();
        // Collection sizes are taken before the attempts so the end can prove nothing was written.
        int blogs = table("blogs").length(), comments = table("comments").length();
        FaBuZhuangTaiActivity fabu = start(FaBuZhuangTaiActivity.class);
        // Both empty and all-blank text must be refused, so the app has to trim before checking.
        for (String text : new String[]{"", "   "}) {
            ((EditText) fabu.findViewById(R.id.fabu_edit_shuru)).setText(text);
            fabu.findViewById(R.id.fabu_text_fabu).performClick();
            assertEquals("请输入发布内容~", ShadowToast.getTextOfLatestToast());
        }
        DongTaiDataActivity d = openPost("1");
        // A blank comment gets its own refusal message.
        comment(d, "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The pause lets any stray request arrive before the counts are compared.
        settle(200);
        assertEquals(blogs, table("blogs").length());
        assertEquals(comments, table("comments").length());
        assertTrue(!fabu.isFinishing());
    }

    @Test
    public void moreThanNinePicturesAreRefused() throws Exception {
        login();
        FaBuZhuangTaiActivity fabu = start(FaBuZhuangTaiActivity.class);
        String[] nine = new String[9];
        // Nine sizes, 20 to 28 pixels wide, so each file differs.
        for (int i = 0; i < 9; i++) nine[i] = picture(20 + i, 20);
        Intent picker = pickPictures(fabu, nine);
        assertEquals(9, picker.getIntExtra("max", 0));                                      // the picker lets at most 9 be chosen
        AdapterView<?> grid = fabu.findViewById(R.id.fabu_dongtai_grtid_images);
        // With nine chosen the grid holds 10 items: the add tile plus nine pictures.
        assertEquals(10, grid.getAdapter().getCount());                                      // the add tile and nine pictures
        // At nine pictures the add tile starts no picker and shows a 最多选择 toast instead.
        grid.performItemClick(null, 0, 0);                                                   // asks for more: refused
        assertNull(nextStarted());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最多选择"));
        fabu.findViewById(R.id.fabu_text_fabu).performClick();
        waitFor(fabu::isFinishing);
        assertEquals(9, last("blogs").getString("imgurl").split(",").length);
    }

    @Test
    public void pagingEndsWithTheLastPage() throws Exception {
        login();
        // Starting from one post of mine and two by others, nine more sent as the signed-in
        // adviser give 10 mine and 12 in the feed.
        for (int i = 1; i <= 9; i++) sendBlog("第" + i + "条");                              // 10 mine, 12 in the feed
        ListView feed = openFeed();
        // The first page shows 10 posts.
        assertEquals(10, posts(feed));
        // Position 10 is the footer after posts 0 to 9; clicking it loads the next page and brings
        // the total to 12.
        row(feed, 10).performClick();                                                        // "点击加载更多"
        waitFor(() -> posts(feed) == 12);
        // Position 12 is now the footer; clicking it again must neither add nor duplicate rows.
        row(feed, 12).performClick();                                                        // past the end: nothing more
        settle(300);
        assertEquals(12, posts(feed));
        MineDongTaiActivity mine = start(MineDongTaiActivity.class);
        ListView list = mine.findViewById(R.id.mine_list);
        waitFor(() -> posts(list) == 10);
        // The footer is the last adapter position; with all ten already shown, asking for more
        // yields the 没有更多数据 toast and no new rows.
        row(list, list.getAdapter().getCount() - 1).performClick();                          // "查看更多"
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, posts(list));
    }

    @Test
    public void textWithSpacesPercentAndPlusSurvivesTheRoundTrip() {
        // Leading and trailing spaces, percent signs and pluses are each altered by a one-sided
        // URL encode or decode, so the text must come back unchanged in both the post and its
        // comment.
        String text = " 50% + 50% = 100%  a+b ";
        login();
        FaBuZhuangTaiActivity fabu = start(FaBuZhuangTaiActivity.class);
        ((EditText) fabu.findViewById(R.id.fabu_edit_shuru)).setText(text);
        fabu.findViewById(R.id.fabu_text_fabu).performClick();
        waitFor(fabu::isFinishing);
        // The new post's id is read from the last saved blog.
        DongTaiDataActivity d = openPost(last("blogs").optString("id"));
        assertEquals(text, ((TextView) d.findViewById(R.id.dongtaidata_text_content)).getText().toString());
        comment(d, text);
        ListView comments = d.findViewById(R.id.dongtaidata_listview);
        // Exactly one comment row is expected because the post is new.
        waitFor(() -> comments.getAdapter() != null && comments.getChildCount() == 1);
        assertEquals(text, ((TextView) comments.getChildAt(0).findViewById(R.id.item_pinglun_text_content)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity main;

    /** Main → 消息 tab → 动态, once the first page has come. */
    private ListView openFeed() {
        // Signs in first because the screens read the session as they start.
        login();
        main = start(MainActivity.class);
        main.findViewById(R.id.rb_messge).performClick();
        // The tab switch is given time to settle before the 动态 entry is tapped.
        settle(100);
        main.findViewById(R.id.msg_text_dongtai).performClick();
        ListView feed = main.findViewById(R.id.im_dongtaiList);
        // An adapter with no children means the first page has not been laid out yet, so both
        // conditions are required.
        waitFor(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        return feed;
    }

    /** The session a login leaves, with the name and number that LoginActivity also keeps. */
    private static void login() {
        // signedIn() comes from AppTestCase; the two values written after it make the feed show
        // 王老师 as the liker and the posts belong to t10001.
        signedIn();
        SPUtils.saveString("username", "王老师");
        SPUtils.saveString("userBianMa", "t10001");
    }

    private DongTaiDataActivity openPost(String id) {
        login();
        // The intent carries the post id under dongtaiid, the same extra a feed row click sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DongTaiDataActivity.class).putExtra("dongtaiid", id);
        DongTaiDataActivity d = start(DongTaiDataActivity.class, intent);
        // Non-empty content text means the post has loaded.
        waitFor(() -> ((TextView) d.findViewById(R.id.dongtaidata_text_content)).getText().length() > 0);
        settle(200);                                                                        // and its comments
        return d;
    }

    /** Taps the detail screen's comment box, types and sends. */
    private static void comment(DongTaiDataActivity d, String text) {
        EditText input = d.findViewById(R.id.dongtaidata_edit_input);
        input.requestFocus();
        shadowOf(d).setCurrentFocus(input);                // Robolectric's Activity keeps its own focus record
        input.setText(text);
        d.findViewById(R.id.dongtaidata_text_send).performClick();
    }

    /** Taps the "add picture" cell and hands the picker's choice back; returns the picker's intent. */
    private static Intent pickPictures(FaBuZhuangTaiActivity fabu, String... paths) {
        // Storage permission is granted up front so tapping the add cell opens the picker instead
        // of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ((AdapterView<?>) fabu.findViewById(R.id.fabu_dongtai_grtid_images)).performItemClick(null, 0, 0);
        Intent picker = nextStarted();
        List<String> l = new ArrayList<>(java.util.Arrays.asList(paths));
        // The paths are wrapped in a BLResultParam under result_param, the extra the screen reads
        // the picker's choice from.
        shadowOf(fabu).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_param", new BLResultParam(l)));
        return picker;
    }

    /** A PNG on the device, as the gallery holds it. */
    private static String picture(int w, int h) throws IOException {
        // The file is in the app's cache dir so it has a real path; ImageIO writes an all-black
        // PNG of the given size, and that size shows up in the upload key.
        File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    private static File bucketFile(String key) {
        // A key is resolved under OSSClient.bucketDir(), so an uploaded key maps to a file there.
        return new File(com.alibaba.sdk.android.oss.OSSClient.bucketDir(), key);
    }

    private static String notice(String type, String sender, String content) {
        try {
            // msgtype decides how main treats the notice; pblogid is always 1, so every push
            // points at post 1.
            return new JSONObject().put("msgtype", type).put("pblogid", "1").put("sendernumber", sender)
                    .put("senderhead", "u1.png").put("sendername", "小明").put("content", content).toString();
        } catch (JSONException e) {
            // Wrapped as AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Publishes a post as the signed-in adviser would from another device. */
    private static void sendBlog(String content) throws IOException {
        // Sends the form the app would send, with the token for t10001 and empty images, address
        // and coordinates.
        FormBody body = new FormBody.Builder().add("token", "tk-t10001").add("content", content).add("imgurls", "")
                .add("senaddress", "").add("lat", "").add("lng", "").build();
        // The server base can be set with the iadviser.server system property; otherwise the local
        // default is used.
        String url = System.getProperty("iadviser.server", "http://127.0.0.1:18080/") + "app/msg/sendBlog";
        // The response is closed to release the connection; its status is never checked.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().close();
    }

    /** The posts a list holds, without its header and footer rows. */
    private static int posts(ListView list) {
        // A null adapter counts as 0 so waitFor can poll before the list loads; a feed of 10 posts
        // plus a load-more footer has 11 items and yields 10.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row view at the list position, scrolled into sight. */
    private static View row(ListView list, int position) {
        // ListView creates views only for visible rows, so the position is scrolled in first; the
        // child index is the position minus the first visible one, so position 12 with first
        // visible 5 is child 7.
        list.setSelection(position);
        settle(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static PopupWindow popupOfRow(ListView list, int position) {
        // Each row's action icon opens a popup, which Robolectric records as the application's
        // latest popup window.
        row(list, position).findViewById(R.id.img_dongtai_action).performClick();
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A stand-in store collection as org.json. */
    private static JSONArray table(String name) {
        try {
            return new JSONArray(BackendServer.table(name));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject last(String table) {
        JSONArray a = table(table);
        // On an empty collection the index is -1, and optJSONObject returns null rather than
        // throwing.
        return a.optJSONObject(a.length() - 1);
    }

    /** The row of the store collection whose key has the value, or null. */
    private static JSONObject row(String table, String key, String value) {
        JSONArray a = table(table);
        // Returns the first match; optString gives an empty string for a missing key, so rows
        // without the key never match a non-empty value.
        for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i).optString(key).equals(value)) return a.optJSONObject(i);
        return null;
    }

    private static String likes(String blogId) {
        // Throws NullPointerException if the blog is gone or has no likes array, so callers use it
        // only on existing posts.
        return row("blogs", "id", blogId).optJSONArray("likes").toString();
    }
}
