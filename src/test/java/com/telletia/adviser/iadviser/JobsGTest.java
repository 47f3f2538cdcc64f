/*
 * Robolectric tests for other people's pages: an adviser's profile with students, ratings, groups,
 * courses and posts; a student's profile with courses, follows, posts and photos; following and
 * unfollowing, chatting and sharing from a profile; commenting on a post; a course's details and
 * chapters; and choosing an adviser or student page from a group member. The helpers open a screen
 * and wait until a given text is shown, so each test starts from loaded data. Backend tables are
 * read as raw JSON text, so the table checks are substring matches that depend on exact field
 * order and spacing. Follow state is read from the resource id an ImageView's drawable was made
 * from.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.StandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatRoomInfoActivity;
import com.telletia.adviser.iadviser.ui.guwendata.AllCommentActivity;
import com.telletia.adviser.iadviser.ui.guwendata.AllStudentActivity;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.guwendata.details.DetailsMoreGroupActivity;
import com.telletia.adviser.iadviser.ui.my.mineattention.MineAttentionActivity;
import com.telletia.adviser.iadviser.ui.my.video.VideoActivity;
import com.telletia.adviser.iadviser.ui.my.video.intro.ClassChapterActivity;
import com.telletia.adviser.iadviser.ui.student.OtherPics;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Jobs G: other people's profiles and their courses. */
public class JobsGTest extends AppTestCase {


    /**
     * Starts the screen and returns only once the given text is on it, so a caller's later checks
     * run on data that has arrived.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent, String shown) {
        T a = start(cls, intent);
        waitFor(() -> shows(a.getWindow().getDecorView(), shown));
        return a;
    }

    private static GuWenDetailsActivity adviser(String id, String shown) {
        return open(GuWenDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuWenDetailsActivity.class).putExtra("id", id), shown);
    }

    private static UserDetailsActivity student(String userId, String shown) {
        return open(UserDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("userId", userId), shown);
    }

    private static boolean showsIn(Activity a, String s) {
        return shows(a.getWindow().getDecorView(), s);
    }

    private static String table(String name) {
        return BackendServer.table(name);
    }

    private static int icon(Activity a, int id) {
        // Gives the resource id that Robolectric recorded for the view's current drawable, so the
        // follow icon can be compared with the mipmap ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void g1AdviserProfile() {
        signedIn();
        // Adviser id "2" shows account t10002, one student, a 4.8 rating, a comment and a group;
        // each "more" link then opens a screen that must show an item of its own.
        GuWenDetailsActivity a = adviser("2", "十年一线教学经验，擅长物理提分。");
        assertTrue(showsIn(a, "ID:t10002"));
        assertTrue(showsIn(a, "学生(1)"));
        assertTrue(showsIn(a, "评价(4.8分)"));
        assertTrue(showsIn(a, "物理终于听懂了"));
        assertTrue(showsIn(a, "物理兴趣小组"));
        a.findViewById(R.id.tv_more_student).performClick();
        open(AllStudentActivity.class, started(AllStudentActivity.class), "王小刚");
        a.findViewById(R.id.tv_more_comment).performClick();
        AllCommentActivity comments = open(AllCommentActivity.class, started(AllCommentActivity.class), "物理终于听懂了");
        assertTrue(showsIn(comments, "王小刚"));                                              // the comment's author
        a.findViewById(R.id.tv_more_group).performClick();
        open(DetailsMoreGroupActivity.class, started(DetailsMoreGroupActivity.class), "一起做实验");
        // The class and post tabs load their content on selection, hence the waits after each
        // click.
        a.findViewById(R.id.radio_class).performClick();
        waitFor(() -> showsIn(a, "高中物理一对一"));
        a.findViewById(R.id.radio_dongtai).performClick();
        waitFor(() -> showsIn(a, "分享一个物理学习方法"));
        a.findViewById(R.id.img_guwen).performClick();
        // The photo button passes the account number, not the id, as "number".
        assertEquals("t10002", started(OtherPics.class).getStringExtra("number"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void g2StudentProfile() {
        signedIn();
        // Student id "101" is account u20001; the courses appear later than the header, hence the
        // wait.
        UserDetailsActivity u = student("101", "ID:u20001");
        assertTrue(showsIn(u, "张小明"));
        assertTrue(showsIn(u, "好好学习，天天向上"));
        waitFor(() -> showsIn(u, "初中英语小班课"));
        assertTrue(showsIn(u, "初中数学一对一辅导"));
        u.findViewById(R.id.userdetails_radiobutton_guanzhu).performClick();
        waitFor(() -> showsIn(u, "顾问(1)"));
        u.findViewById(R.id.attention_text_guowen_more).performClick();
        Intent follows = started(MineAttentionActivity.class);
        // The "more" link under follows opens MineAttentionActivity with type "1" and the
        // student's id, not the signed-in user's.
        assertEquals("1", follows.getStringExtra("type"));
        assertEquals("101", follows.getStringExtra("userid"));
        u.findViewById(R.id.userdetails_radiobutton_dongtai).performClick();
        waitFor(() -> showsIn(u, "期待明天的英语小班课"));
        u.findViewById(R.id.userdetails_imahe_userpic).performClick();
        OtherPics pics = start(OtherPics.class, started(OtherPics.class));
        GridView grid = pics.findViewById(R.id.photo_grid);
        // The photo grid is checked through its adapter, which holds exactly one picture for this
        // student.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }

    @Test
    public void g3FollowAndUnfollowAnAdviser() {
        signedIn();
        GuWenDetailsActivity a = adviser("2", "ID:t10002");
        // The adviser starts out followed, so the first tap unfollows and removes the follow row,
        // and the second follows again and puts it back.
        assertEquals(R.mipmap.faxian_guwen_yiguanzhu, icon(a, R.id.image_follow));
        a.findViewById(R.id.image_follow).performClick();
        waitFor(() -> icon(a, R.id.image_follow) == R.mipmap.faxian_guwen_guanzhu);
        // The row is matched as exact JSON text, so it must be written with "from" before "to" and
        // with no spaces.
        assertTrue(!table("follows").contains("{\"from\":\"t10001\",\"to\":\"t10002\"}"));
        a.findViewById(R.id.image_follow).performClick();
        waitFor(() -> icon(a, R.id.image_follow) == R.mipmap.faxian_guwen_yiguanzhu);
        assertTrue(table("follows").contains("{\"from\":\"t10001\",\"to\":\"t10002\"}"));
    }

    @Test
    public void g4ChatFromAdviserAndStudentProfiles() {
        signedIn();
        adviser("2", "ID:t10002").findViewById(R.id.img_liaotian).performClick();
        Intent chat = started(ChatActivity.class);
        // Chatting with an adviser passes its account number and P2P as the session type.
        assertEquals("t10002", chat.getStringExtra("sessionId"));
        assertEquals(SessionTypeEnum.P2P, chat.getSerializableExtra("sessionTypeEnum"));
        StandIn.user("t10002", null, "gone.png", null);                                    // an avatar that can't be loaded
        ChatActivity withAdviser = start(ChatActivity.class, chat);
        waitFor(() -> ((ListView) withAdviser.findViewById(R.id.chat_listview)).getAdapter() != null);
        ((EditText) withAdviser.findViewById(R.id.chat_edit_inputmsg)).setText("你好");
        withAdviser.findViewById(R.id.chat_button_sendmsg).performClick();
        // The sent text must appear in the chat list even though this contact's avatar cannot be
        // loaded.
        waitFor(() -> shows(withAdviser.findViewById(R.id.chat_listview), "你好"));
        student("101", "ID:u20001").findViewById(R.id.userdetails_image_chat).performClick();
        chat = started(ChatActivity.class);
        assertEquals("u20001", chat.getStringExtra("sessionId"));
        assertEquals(SessionTypeEnum.P2P, chat.getSerializableExtra("sessionTypeEnum"));
        ChatActivity withStudent = start(ChatActivity.class, chat);
        // The student's chat screen shows the student's name in its title.
        waitFor(() -> shows(withStudent.findViewById(R.id.chat_username), "张小明"));
    }

    @Test
    public void g5ShareAnAdviserProfile() {
        signedIn();
        // Cleared first, so a value left by an earlier share cannot make the checks below pass.
        ShareAction.lastShared = null;
        GuWenDetailsActivity a = adviser("2", "ID:t10002");
        a.findViewById(R.id.img_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_text_weixinhaoyou).performClick();
        // The shared text starts with the platform and a title, and its link carries the adviser's
        // blogid 2.
        assertTrue(ShareAction.lastShared, ShareAction.lastShared.startsWith("WEIXIN 示范学堂 "));
        assertTrue(ShareAction.lastShared.contains("share-adviserS.html?blogid=2!"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void g6CommentOnAStudentsPost() {
        signedIn();
        UserDetailsActivity u = student("101", "ID:u20001");
        u.findViewById(R.id.userdetails_radiobutton_dongtai).performClick();
        waitFor(() -> showsIn(u, "期待明天的英语小班课"));
        u.findViewById(R.id.img_dongtai_action).performClick();
        // The comment item in the post's popup opens the comment bar, checked as VISIBLE before
        // typing.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_dondtai_text_ping).performClick();
        assertEquals(View.VISIBLE, u.findViewById(R.id.lin_comment).getVisibility());
        ((EditText) u.findViewById(R.id.edittext_body)).setText("继续加油");
        u.findViewById(R.id.bt_send_comment).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored comment row must hold blogid "3", an empty pid, the signed-in sender and the
        // post's author as receiver, in this field order.
        assertTrue(table("comments").contains("\"blogid\":\"3\",\"pid\":\"\",\"sender\":\"t10001\",\"content\":\"%E7%BB%A7%E7%BB%AD%E5%8A%A0%E6%B2%B9\",\"receiver\":\"u20001\""));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void g7CourseDetailFromAStudentsCourses() {
        signedIn();
        UserDetailsActivity u = student("101", "ID:u20001");
        waitFor(() -> showsIn(u, "初中数学一对一辅导"));
        ListView courses = u.findViewById(R.id.my_ListViewForScrollView);
        View row = null;
        // The course rows are searched by text because their order is not fixed here; the last
        // matching row is kept.
        for (int i = 0; i < courses.getChildCount(); i++) if (shows(courses.getChildAt(i), "初中数学一对一辅导")) row = courses.getChildAt(i);
        row.findViewById(R.id.line_child).performClick();
        Intent course = started(VideoActivity.class);
        // The course page shows the course text, its type, the teacher's intro and a review, some
        // of them loaded later, hence the waits.
        VideoActivity v = open(VideoActivity.class, course, "初中数学一对一辅导，小班教学，课后答疑。");
        assertTrue(showsIn(v, "一对一"));
        waitFor(() -> showsIn(v, "十年一线教学经验，擅长数学提分。"));
        waitFor(() -> showsIn(v, "老师很耐心，讲得很细"));
        ShareAction.lastShared = null;
        v.findViewById(R.id.iv_title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_share_weixin).performClick();
        assertTrue(ShareAction.lastShared, ShareAction.lastShared.startsWith("WEIXIN "));
        // After the share popup is used, the dimmed background's alpha is back to 1.
        assertEquals(1f, v.findViewById(R.id.view_bg).getAlpha(), 0);                        // no longer dimmed
        v.findViewById(R.id.tv_course_catalog).performClick();
        ClassChapterActivity chapters = open(ClassChapterActivity.class, started(ClassChapterActivity.class), "第1节");
        // The chapter list opens on "第1节" and holds 10 chapters.
        assertEquals(10, ((ListView) chapters.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void followCountFollowsTheState() {
        signedIn();
        UserDetailsActivity u = student("102", "ID:u20002");
        // Student 102 starts with "0" followers; after following, a new profile page shows "1" and
        // the followed icon, and after unfollowing, "0" again.
        assertEquals("0", ((TextView) u.findViewById(R.id.userdetails_text_fensishu)).getText().toString());
        u.findViewById(R.id.userdetails_image_guanzhu).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.faxian_guwen_yiguanzhu, icon(u, R.id.userdetails_image_guanzhu));
        UserDetailsActivity again = student("102", "ID:u20002");
        assertEquals("1", ((TextView) again.findViewById(R.id.userdetails_text_fensishu)).getText().toString());
        assertEquals(R.mipmap.faxian_guwen_yiguanzhu, icon(again, R.id.userdetails_image_guanzhu));
        again.findViewById(R.id.userdetails_image_guanzhu).performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.faxian_guwen_guanzhu, icon(again, R.id.userdetails_image_guanzhu));
        assertEquals("0", ((TextView) student("102", "ID:u20002").findViewById(R.id.userdetails_text_fensishu)).getText().toString());
        org.robolectric.android.controller.ActivityController<UserDetailsActivity> c = org.robolectric.Robolectric.buildActivity(UserDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("userId", "102")).create();
        // Only created, so the follow button is tapped before the profile has loaded.
        UserDetailsActivity early = c.get();
        early.findViewById(R.id.userdetails_image_guanzhu).performClick();                  // before the profile has come
        c.start().resume().visible();
        // The early tap still takes effect: once the screen is shown and the profile arrives, the
        // follow succeeds.
        waitFor(() -> showsIn(early, "ID:u20002") && "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void adviserOrStudentPageChosenByNumber() {
        signedIn();
        // The JSON given for each account holds its page id: t10002 carries "2" and u20001 carries
        // "101".
        StandIn.user("t10002", null, null, "{\"id\":\"2\"}");
        StandIn.user("u20001", null, null, "{\"id\":\"101\"}");
        StandIn.team("1001", "初二数学答疑群", "t10002", true, "u20001");
        ChatRoomInfoActivity info = open(ChatRoomInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatRoomInfoActivity.class).putExtra("sessionId", "1001"), "张小明");
        GridView grid = info.findViewById(R.id.chatroom_userPics);
        grid.getChildAt(0).findViewById(R.id.qunUserPic).performClick();
        // Cell 0, the t-numbered owner, opens the adviser page with id "2"; cell 1, the u-numbered
        // member, opens the student page with userId "101".
        assertEquals("2", started(GuWenDetailsActivity.class).getStringExtra("id"));
        grid.getChildAt(1).findViewById(R.id.qunUserPic).performClick();
        assertEquals("101", started(UserDetailsActivity.class).getStringExtra("userId"));
    }
}
