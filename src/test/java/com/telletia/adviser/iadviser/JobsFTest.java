/*
 * Robolectric tests for the customers tab and group screens: grouped contacts with online state,
 * searching students, finding and joining a group, creating a group with an uploaded icon, news
 * subscriptions, editing group settings, removing and inviting members, and dissolving a group.
 * Each test signs in, sets up groups with StandIn, drives the screens by clicking their views, and
 * checks the outcome on screen, in the BackendServer tables and through TeamService or MsgService
 * queries. Screens that a click launches are read back with started, opened with start, and, where
 * the caller waits for a result, answered by hand with receiveResult. The SDK helpers idle the
 * main looper after setting a callback, so the value they return is already filled in.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandIn;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.telletia.adviser.iadviser.ui.chat.AllMyStudentActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatRoomAddActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatRoomInfoActivity;
import com.telletia.adviser.iadviser.ui.chat.QunAllStudentActivity;
import com.telletia.adviser.iadviser.ui.chat.SetQunJianjie;
import com.telletia.adviser.iadviser.ui.chat.SetQunName;
import com.telletia.adviser.iadviser.ui.customer.AllInformationActivity;
import com.telletia.adviser.iadviser.ui.customer.ChaXunStudentActivity;
import com.telletia.adviser.iadviser.ui.customer.FindGroupActivity;
import com.telletia.adviser.iadviser.ui.customer.NewGroupActivity;
import com.telletia.adviser.iadviser.ui.my.CustomerServiceActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.backend.BackendServer;
import standin.picker.ImagePickerActivity;

/** Jobs F: the customers tab and groups. */
public class JobsFTest extends AppTestCase {


    /**
     * Draws a blank 64x64 ARGB bitmap and writes it as PNG into the app's cache dir; the nanoTime
     * suffix keeps two pictures made in one test from sharing a file, and an IOException becomes
     * an AssertionError so the test fails right there.
     */
    private static String png() {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f.getPath();
    }

    /** BackendServer.table as Gson. */
    private static JsonArray table(String name) {
        // Parses the table's JSON text and requires it to be an array; getAsJsonArray throws for
        // any other top-level value.
        return new JsonParser().parse(BackendServer.table(name)).getAsJsonArray();
    }

    /** The phone's gallery: a picture's content uri is "content://gallery" + its file path. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{uri.getPath()});
            return c;
        }
        /**
         * Every uri is reported as PNG, whatever its path.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    /**
     * Linear scan of the "groups" table by tid; null when no row matches, which f9 uses to prove a
     * dissolved group is gone.
     */
    private static JsonObject group(String tid) {
        for (JsonElement g : table("groups")) if (g.getAsJsonObject().get("tid").getAsString().equals(tid)) return g.getAsJsonObject();
        return null;
    }

    private static Team team(String tid) {
        // A one-element array, because the anonymous callback can only write through an
        // effectively final reference.
        Team[] t = new Team[1];
        NIMClient.getService(TeamService.class).queryTeam(tid).setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team result, Throwable exception) {
                t[0] = result;
            }
        });
        // Runs the queued main-looper work so onResult has run before t[0] is read; without it the
        // method would return null even for a group that exists.
        shadowOf(Looper.getMainLooper()).idle();
        return t[0];
    }

    private static List<String> members(String tid) {
        List<String> l = new ArrayList<>();
        NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                // A null result leaves the list empty instead of failing, so a missing group reads
                // as having no members.
                if (result != null) for (TeamMember m : result) l.add(m.getAccount());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return l;
    }

    private static boolean toast(String s) {
        // Only the most recent toast is compared, so an earlier matching toast followed by another
        // one reads as false; no toast at all gives null, which also reads as false.
        return s.equals(ShadowToast.getTextOfLatestToast());
    }

    private static ChatRoomInfoActivity groupInfo(String tid) {
        ChatRoomInfoActivity info = start(ChatRoomInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatRoomInfoActivity.class).putExtra("sessionId", tid));
        // Returns only once the group id appears on the screen, so callers find the group's data
        // already loaded.
        waitFor(() -> shows(info.getWindow().getDecorView(), tid));
        return info;
    }

    /** The customers tab with its four lists open. */
    private static ExpandableListView customers() {
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_kehu)).performClick();
        waitFor(() -> main.findViewById(R.id.guwen_expandable_listview) != null);
        ExpandableListView list = main.findViewById(R.id.guwen_expandable_listview);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Expands groups 0 to 3, so the child rows of all four lists are laid out before shows or
        // getFlatListPosition look at them.
        for (int g = 0; g < 4; g++) list.expandGroup(g);
        settle(200);
        return list;
    }

    /** NewGroupActivity after the user picked an icon from the album and it was uploaded. */
    private static NewGroupActivity newGroupWithIcon() {
        NewGroupActivity ng = start(NewGroupActivity.class);
        ng.findViewById(R.id.NewGroupPic).performClick();
        // The picker's result carries a one-item list of paths; the wait for the upload toast
        // means the icon is already stored when the screen is handed back.
        shadowOf(ng).receiveResult(started(ImagePickerActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImagePickerActivity.RESULT_PATHS, new ArrayList<>(Collections.singletonList(png()))));
        waitFor(() -> toast("图片上传成功~~"));
        return ng;
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void f1ContactsByGroupWithOnlineState() {
        signedIn();
        StandIn.team("20001", "初二数学答疑群", "t10001", true, "u20001");
        StandIn.onlineState("u20001", 1);
        ExpandableListView list = customers();
        assertTrue(shows(list, "李老师"));
        assertTrue(shows(list, "[离线]用心教好每一节课"));
        assertTrue(shows(list, "[在线]好好学习"));
        assertTrue(shows(list, "初二数学答疑群(2)"));
        // a 我的关注 row whose number has no "t" opens the student's page
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        assertEquals("101", started(UserDetailsActivity.class).getStringExtra("userId"));
        // a 我的小组 row opens the group's chat
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0)), 0);
        Intent chat = started(ChatActivity.class);
        assertEquals("20001", chat.getStringExtra("sessionId"));
        assertEquals(SessionTypeEnum.Team, chat.getSerializableExtra("sessionTypeEnum"));
    }

    @Test
    public void f2SearchMyStudentsByName() {
        signedIn();
        ChaXunStudentActivity search = start(ChaXunStudentActivity.class);
        ((EditText) search.findViewById(R.id.sousuoEdit)).setText("张");
        search.findViewById(R.id.suosouText).performClick();
        ListView list = search.findViewById(R.id.chaxunIdEdit);
        waitFor(() -> list.getChildCount() > 0);
        // The search for "张" must give exactly one row, and tapping it passes userId "101".
        assertEquals(1, list.getCount());
        assertTrue(shows(list, "张小明"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("101", started(UserDetailsActivity.class).getStringExtra("userId"));
    }

    @Test
    public void f3FindGroupAndAskToJoin() {
        signedIn();
        StandIn.team("1002", "物理兴趣小组", "t10002", true, "u20003");
        FindGroupActivity find = start(FindGroupActivity.class);
        ((EditText) find.findViewById(R.id.findGroupEditText)).setText("物理");
        find.findViewById(R.id.findGroupTextView).performClick();
        ListView list = find.findViewById(R.id.findGroupListView);
        waitFor(() -> list.getChildCount() > 0);
        // a search that finds nothing leaves no earlier row to tap
        ((EditText) find.findViewById(R.id.findGroupEditText)).setText("化学");
        find.findViewById(R.id.findGroupTextView).performClick();
        waitFor(() -> list.getChildCount() == 0);
        ((EditText) find.findViewById(R.id.findGroupEditText)).setText("物理");
        find.findViewById(R.id.findGroupTextView).performClick();
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle(100);
        Intent join = started(ChatRoomAddActivity.class);
        // Tapping a group the user has not joined opens ChatRoomAddActivity with the group's
        // creator number, not the chat.
        assertEquals("t10002", join.getStringExtra("creator"));
        ChatRoomAddActivity add = start(ChatRoomAddActivity.class, join);
        waitFor(() -> shows(add.getWindow().getDecorView(), "物理兴趣小组"));
        // The join screen shows the count "2人" for this group before joining.
        assertTrue(shows(add.getWindow().getDecorView(), "2人"));
        add.findViewById(R.id.chatroom_add).performClick();
        waitFor(() -> toast("申请成功~~"));
        // The join request leaves the account t10001 in the member list without any approval step
        // here.
        assertTrue(members("1002").contains("t10001"));
        // now a member: the same row opens the group's chat
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle(100);
        assertEquals("1002", started(ChatActivity.class).getStringExtra("sessionId"));
    }

    @Test
    public void f4CreateGroupWithIcon() {
        signedIn();
        // The number stored under "userBianMa" ends up in the icon's storage path checked below
        // ("img_appuser/t10001/groupPic/...").
        SPUtils.saveString("userBianMa", "t10001");
        NewGroupActivity ng = newGroupWithIcon();
        // the service statement link
        ng.findViewById(R.id.IAgreedItText).performClick();
        // The link only starts CustomerServiceActivity; it is opened from that intent to check it
        // shows its heading.
        CustomerServiceActivity statement = start(CustomerServiceActivity.class, started(CustomerServiceActivity.class));
        assertTrue(shows(statement.getWindow().getDecorView(), "服务声明"));
        ((EditText) ng.findViewById(R.id.NewGroupNameEdit)).setText("周末答疑群");
        ng.findViewById(R.id.NewGroupCommit).performClick();
        waitFor(ng::isFinishing);
        // Committing finishes the creation screen and opens the new group's info screen; its
        // "sessionId" is the only way this test learns the new tid.
        String tid = started(ChatRoomInfoActivity.class).getStringExtra("sessionId");
        JsonObject g = group(tid);
        assertEquals("周末答疑群", g.get("tname").getAsString());
        // The uploaded icon is checked three ways: the stored key's prefix, a real file under
        // OSSClient.bucketDir, and the name and Free verify type that TeamService reports.
        assertTrue(g.get("icon").getAsString().startsWith("img_appuser/t10001/groupPic/"));
        assertTrue(new File(com.alibaba.sdk.android.oss.OSSClient.bucketDir(), g.get("icon").getAsString()).isFile());
        assertEquals("周末答疑群", team(tid).getName());
        assertEquals(VerifyTypeEnum.Free, team(tid).getVerifyType());
    }

    @Test
    public void f5SubscribeAndUnsubscribeNews() {
        signedIn();
        AllInformationActivity news = start(AllInformationActivity.class);
        ListView list = news.findViewById(R.id.listView);
        // The wait for three rows means getChildAt(0) and (1) below point at real rows.
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(1).findViewById(R.id.img_dingyue).performClick();
        // Tapping row 1 adds an order for newsid "2"; tapping row 0 removes newsid "1", so the
        // same button both subscribes and unsubscribes; one order is left at the end.
        waitFor(() -> table("newsorders").toString().contains("\"newsid\":\"2\""));
        list.getChildAt(0).findViewById(R.id.img_dingyue).performClick();
        waitFor(() -> !table("newsorders").toString().contains("\"newsid\":\"1\""));
        assertEquals(1, table("newsorders").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void f6ManageGroupNameIntroIconVerificationAndNotifications() {
        signedIn();
        StandIn.team("1001", "初二数学答疑群", "t10001", true, "u20001");
        ChatRoomInfoActivity info = groupInfo("1001");
        info.findViewById(R.id.QunNameLay).performClick();
        Intent toName = started(SetQunName.class);
        SetQunName setName = start(SetQunName.class, toName);
        ((EditText) setName.findViewById(R.id.set_userinfo_content)).setText("初二数学提高群");
        setName.findViewById(R.id.set_userinfo_ok).performClick();
        waitFor(setName::isFinishing);
        // SetQunName was started for a result, so its result code and intent are passed back to
        // info by hand; only after that does info show the new name.
        shadowOf(info).receiveResult(toName, shadowOf(setName).getResultCode(), shadowOf(setName).getResultIntent());
        assertTrue(shows(info.getWindow().getDecorView(), "初二数学提高群"));
        assertEquals("初二数学提高群", group("1001").get("tname").getAsString());
        // a new icon from the phone's gallery
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        info.findViewById(R.id.QunIconLay).performClick();
        // Item 1 of the icon dialog is the gallery choice; the activity it starts is then answered
        // with a content uri for a fresh PNG.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(info).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + png())));
        // The stored icon key gains the owner's "img_appuser/t10001/" prefix once the upload has
        // finished.
        waitFor(() -> group("1001").get("icon").getAsString().startsWith("img_appuser/t10001/"));
        // the introduction
        info.findViewById(R.id.QunJianjie).performClick();
        SetQunJianjie setIntro = start(SetQunJianjie.class, started(SetQunJianjie.class));
        ((EditText) setIntro.findViewById(R.id.setQunjianjieEdit)).setText("周三晚上讲题");
        setIntro.findViewById(R.id.setQunjianjieOk).performClick();
        waitFor(setIntro::isFinishing);
        // reopened, and in the customers tab, the group keeps what was changed
        ChatRoomInfoActivity again = groupInfo("1001");
        assertTrue(shows(again.getWindow().getDecorView(), "初二数学提高群"));
        assertTrue(shows(again.getWindow().getDecorView(), "周三晚上讲题"));
        waitFor(() -> ((ImageView) again.findViewById(R.id.QunIcon)).getDrawable() != null);
        ExpandableListView list = customers();
        assertTrue(shows(list, "初二数学提高群(2)") && shows(list, "周三晚上讲题"));
        // join verification and do-not-disturb
        info.findViewById(R.id.QunShenghe).performClick();
        info.findViewById(R.id.Qunxiaoxidaqao).performClick();
        assertEquals(VerifyTypeEnum.Apply, team("1001").getVerifyType());
        assertTrue(team("1001").mute());
        // tapped before the group has loaded, then left: the screen stops listening
        org.robolectric.android.controller.ActivityController<ChatRoomInfoActivity> early = Robolectric.buildActivity(ChatRoomInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatRoomInfoActivity.class).putExtra("sessionId", "1001")).create();
        early.get().findViewById(R.id.QunShenghe).performClick();
        early.get().findViewById(R.id.QunNameLay).performClick();
        // Taps made before the group has loaded start no screen.
        assertNull(nextStarted());
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // Destroying the half-made screen must remove exactly one registered broadcast receiver,
        // the one it added in create.
        early.destroy();
        assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void f7ViewFilterAndRemoveMembers() {
        signedIn();
        StandIn.team("1001", "初二数学答疑群", "t10001", true, "u20001", "u20002");
        ChatRoomInfoActivity info = groupInfo("1001");
        GridView grid = info.findViewById(R.id.chatroom_userPics);
        // Four cells for three members; the extra last cell is the invite cell that f8 taps.
        waitFor(() -> grid.getChildCount() == 4);
        grid.getChildAt(1).findViewById(R.id.qunUserPic).performClick();                      // a member without profile data
        assertNull(nextStarted());
        info.findViewById(R.id.qunChengyuanLay).performClick();
        QunAllStudentActivity all = start(QunAllStudentActivity.class, started(QunAllStudentActivity.class));
        ListView list = all.findViewById(R.id.myallstudentList);
        // Three members are listed; the filter "李" narrows them to one row.
        waitFor(() -> list.getCount() == 3);
        ((EditText) all.findViewById(R.id.allMyStuEdit)).setText("李");
        settle(50);
        assertEquals(1, list.getCount());
        // Tapping remove before choosing anyone removes no one, as the member list checked below
        // shows.
        all.findViewById(R.id.AddStudentJoin).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((EditText) all.findViewById(R.id.allMyStuEdit)).setText("");                        // a changed filter drops the choice
        ((EditText) all.findViewById(R.id.allMyStuEdit)).setText("李");
        settle(50);
        list.performItemClick(list.getChildAt(0), 0, 0);
        all.findViewById(R.id.AddStudentJoin).performClick();
        waitFor(() -> toast("删除成功"));
        // After removal only t10001 and u20001 remain, in that order; the list then shows two rows
        // and the info screen "2人".
        assertEquals(java.util.Arrays.asList("t10001", "u20001"), members("1001"));
        settle(100);
        assertEquals(2, list.getCount());
        assertFalse(shows(list, "李小红"));
        waitFor(() -> shows(info.getWindow().getDecorView(), "2人"));
    }

    @Test
    public void f8InviteMyStudents() {
        signedIn();
        StandIn.team("1001", "初二数学答疑群", "t10001", true, "u20001");
        ChatRoomInfoActivity info = groupInfo("1001");
        GridView grid = info.findViewById(R.id.chatroom_userPics);
        // Two members plus the invite cell give three cells; cell 2 is the invite cell.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(2).findViewById(R.id.qunUserPic).performClick();
        AllMyStudentActivity invite = start(AllMyStudentActivity.class, started(AllMyStudentActivity.class));
        ListView list = invite.findViewById(R.id.myallstudentList);
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(shows(list.getChildAt(2), "王小刚"));
        // The third row, "王小刚", is chosen and confirmed; u20003 then joins and the info screen
        // shows "3人".
        list.performItemClick(list.getChildAt(2), 2, 2);
        invite.findViewById(R.id.AddStudentJoin).performClick();
        waitFor(invite::isFinishing);
        assertTrue(members("1001").contains("u20003"));
        waitFor(() -> shows(info.getWindow().getDecorView(), "3人"));
    }

    @Test
    public void f9DissolveGroupLeavesRecentListAndClosesChat() {
        signedIn();
        StandIn.team("1001", "初二数学答疑群", "t10001", true, "u20001");
        // A received group message puts group 1001 in the recent contacts, which the end of the
        // test checks it has left.
        StandIn.receiveTeamText("1001", "u20001", "老师好");
        ChatActivity chat = start(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("sessionId", "1001").putExtra("sessionTypeEnum", SessionTypeEnum.Team));
        // The info screen is reached from the chat's details button, so the open chat screen can
        // be checked after dissolving.
        chat.findViewById(R.id.chat_image_xiangqing).performClick();
        ChatRoomInfoActivity info = start(ChatRoomInfoActivity.class, started(ChatRoomInfoActivity.class));
        waitFor(() -> shows(info.getWindow().getDecorView(), "初二数学答疑群"));
        info.findViewById(R.id.jiesanqunText).performClick();
        waitFor(info::isFinishing);
        settle(50);
        // Dissolving finishes both the info screen and the chat screen behind it.
        assertTrue(chat.isFinishing());
        // The group is gone from the groups table and TeamService returns null for it.
        assertEquals(null, group("1001"));
        assertEquals(null, team("1001"));
        List<RecentContact> recents = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                recents.addAll(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        for (RecentContact r : recents) assertFalse(r.getContactId().equals("1001"));
    }

    @Test
    public void emptyGroupNameIsRefused() {
        signedIn();
        // The icon is already uploaded, so the refusal below is due to the name alone.
        NewGroupActivity ng = newGroupWithIcon();
        ((EditText) ng.findViewById(R.id.NewGroupNameEdit)).setText("  ");
        ng.findViewById(R.id.NewGroupCommit).performClick();
        settle(200);
        assertTrue(toast("请为小组设置一个名称~~"));
        assertFalse(ng.isFinishing());
        // The groups table keeps its two earlier rows, so no group was created.
        assertEquals(2, table("groups").size());
        // renaming a group to nothing is refused too
        StandIn.team("1001", "初二数学答疑群", "t10001", true);
        SetQunName setName = start(SetQunName.class, new Intent(RuntimeEnvironment.getApplication(), SetQunName.class)
                .putExtra("qunJianjieBean", team("1001")));
        setName.findViewById(R.id.set_userinfo_ok).performClick();
        settle(200);
        assertTrue(toast("请输入群昵称~"));
        assertFalse(setName.isFinishing());
        assertEquals("初二数学答疑群", group("1001").get("tname").getAsString());
    }
}
