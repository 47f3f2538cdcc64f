/*
 * Robolectric tests that drive MainActivity's "我的" tab and every screen it opens, checking both
 * what the views show and what BackendServer's store holds afterwards. Most tests start with
 * profile(), which signs in, switches tabs and waits for the load. From there, tap, menu and edit
 * click a view and return the intent it started, open checks that intent's target and starts that
 * activity, and back waits for the child to finish and hands its result to the caller. The fields
 * main and toInfo carry the profile screen and the intent that opened 个人信息 between these steps, so
 * results can travel back up the chain. The rule tests start edit screens directly, assert the
 * refusal toast and check that the store is unchanged.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletia.adviser.iadviser.ui.CoursePlayActivity;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.ui.my.CustomerServiceActivity;
import com.telletia.adviser.iadviser.ui.my.JineActivity;
import com.telletia.adviser.iadviser.ui.my.MinePhotoAlbumActivity;
import com.telletia.adviser.iadviser.ui.my.MyFragment;
import com.telletia.adviser.iadviser.ui.my.SetMyBackGround;
import com.telletia.adviser.iadviser.ui.my.mineattention.MineAttentionActivity;
import com.telletia.adviser.iadviser.ui.my.minefans.MineFansActivity;
import com.telletia.adviser.iadviser.ui.my.myclass.ClassShiPinxuanzheActivity;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.SetImageActivity;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.ShiPinJianjie02Activity;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.ShiPinjianjieActivity;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.UploadVideoService;
import com.telletia.adviser.iadviser.ui.my.userinfo.BiaoQianActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserInfoDataActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserInfoDiquActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserInfoEduActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserInfoJianjieActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserInfoSexActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserInfoWorkActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserInfoqianmingActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserPhone2Activity;
import com.telletia.adviser.iadviser.ui.my.userinfo.SetUserPhoneActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.UserInfoActivity;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.ImageViewActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.backend.BackendServer;
import standin.picker.ImagePickerActivity;

/** Jobs H: my profile (tab "我的"). */
public class JobsHTest extends AppTestCase {

    /**
     * Set by profile(). tap, menu, myFragment and profileBean all read it, so profile() must run
     * before any of them.
     */
    private MainActivity main;

    /** MainActivity signed in, on the "我的" tab with the profile loaded. */
    private void profile() {
        signedIn();
        // The user id saved here is the one the tests later expect in userinfo_userid and in the
        // upload key prefixes "img_appuser/t10001/" and "video_appvideo/t10001/".
        SPUtils.saveString("userBianMa", "t10001");
        main = start(MainActivity.class);
        // Clicking the rb_my radio button switches MainActivity to the profile tab, which then
        // loads the profile.
        main.findViewById(R.id.rb_my).performClick();
        // The name only matches once the load has arrived, so waiting for it means the profile is
        // loaded. The loop after this line calls nextStarted until it yields null, so that the
        // next tap or menu reads only the intent its own click produced.
        waitFor(() -> main.findViewById(R.id.tv_user_name) != null && text(main, R.id.tv_user_name).equals("王老师"));
        while (nextStarted() != null) ;
    }

    /** Clicks a view of the profile tab and follows to the screen it starts. */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // Yields null when the click opens nothing, as with the share row in h12.
        return nextStarted();
    }

    /** Taps row i of the profile menu (金额, 账户, 订单, 评论, 课时统计, 在线客服, 帮助与反馈, 分享给好友). */
    private Intent menu(int i) {
        ListView l = main.findViewById(R.id.mine_listview_data);
        // The row view is built fresh from the adapter, and i is passed as both position and id.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        return nextStarted();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent i) {
        // Comparing the target class before starting makes a wrong screen fail right here, not
        // later on a missing view. Intents without an explicit component would throw here.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** Waits until the screen closes and hands its result to the one that started it, as Android does. */
    private static void back(Activity caller, Activity child, Intent started) {
        // The child must set its result and finish on its own (or be finished by the test) before
        // its result code and intent are read.
        waitFor(child::isFinishing);
        // Delivers the child's setResult values to the caller's onActivityResult, keyed by the
        // same intent the caller started.
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** A store collection of the backend stand-in. */
    private static org.json.JSONArray table(String name) {
        try {
            // Turning a JSONException into an AssertionError lets the tests call this without a
            // throws clause and still fail on malformed store text.
            return new org.json.JSONArray(BackendServer.table(name));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of my teacher record in the stand-in's store. */
    private static String me(String key) {
        try {
            // Assumes the signed-in teacher is element 0 of "teachers". toString turns a number
            // such as sex into "1" and an array such as tlabel into its JSON text.
            return table("teachers").getJSONObject(0).get(key).toString();
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static String toast() {
        // Null when no toast has been shown since the last ShadowToast.reset(). saveCover relies
        // on that null to mean "no refusal".
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the date or option picker on screen, after setting its wheels to the values given. */
    private static void pick(int... values) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The first NumberPicker found sets the row. Its parent is taken as the row of wheels, so
        // that every sibling wheel can be set.
        ViewGroup row = (ViewGroup) find(d.getWindow().getDecorView(), NumberPicker.class, null).getParent();
        // i walks the row's children and w counts the values used, so non-picker children are
        // skipped. For example, pick(2012, 9, 1) sets the first three wheels to 2012, 9 and 1,
        // while pick() sets nothing and just confirms the wheels as shown.
        for (int i = 0, w = 0; w < values.length; i++) if (row.getChildAt(i) instanceof NumberPicker) ((NumberPicker) row.getChildAt(i)).setValue(values[w++]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the screen time to handle the confirmed choice before the test reads its views.
        settle(50);
    }

    /** Pictures in the device's Pictures folder, which the picker lists. */
    private static void pictures(int n) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            // Every picture is a copy of the same PNG, named p0.png, p1.png and so on.
            // REPLACE_EXISTING keeps repeated calls in one run from failing.
            Files.copy(new File("stubs/standin/backend/img/t1.png").toPath(), new File(dir, "p" + i + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Granting storage permission lets the picker list the folder without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens my album from the profile, waits for its tiles (add, avatar, two photos) and taps the add tile. */
    private MinePhotoAlbumActivity tapAddPhoto() {
        profile();
        MinePhotoAlbumActivity album = open(MinePhotoAlbumActivity.class, tap(R.id.iv_user_icon));
        GridView grid = album.findViewById(R.id.photo_grid);
        // Waiting for the full count ensures the item clicks below hit tiles that exist.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Position 0 is the add tile. Its click queues the picker intent, which choose or the test
        // then takes with nextStarted.
        grid.performItemClick(null, 0, 0);
        return album;
    }

    /** In the picker the caller opened, taps the first n pictures and "完成"; the choice goes back to the caller. */
    private static void choose(Activity caller, int n) {
        Intent i = nextStarted();
        ImagePickerActivity picker = open(ImagePickerActivity.class, i);
        GridView g = find(picker.getWindow().getDecorView(), GridView.class, null);
        for (int k = 0; k < n; k++) g.performItemClick(g.getAdapter().getView(k, null, g), k, k);
        // "完成" is tapped only if the picker has not already closed itself after the taps.
        if (!picker.isFinishing()) find(picker.getWindow().getDecorView(), TextView.class, "完成").performClick();
        back(caller, picker, i);
    }

    /** The first view of the class under root (with the text, if given). */
    private static <T extends View> T find(View root, Class<T> cls, String text) {
        // Searches depth-first in pre-order and returns the first match. When text is given, the
        // cast to TextView means cls must be a TextView type. Yields null if nothing matches.
        if (cls.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return cls.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), cls, text);
            if (v != null) return v;
        }
        return null;
    }

    // ------------------------------------------------------------------ H1 .. H13

    @Test
    public void h1ProfileSummary() throws IOException {
        profile();
        assertEquals("用心教好每一节课", text(main, R.id.tv_compile));
        // Fans and follows counts come from the loaded profile and are shown as text.
        assertEquals("3", text(main, R.id.mine_text_fensi));
        assertEquals("2", text(main, R.id.mine_text_guanzhu));
        // The profile load also stores the bound phone in the static Finals.isHavePhone.
        assertEquals("13800000001", Finals.isHavePhone);
        // Changes the signature on the server behind the app's back, so the next assertion can
        // only pass if the refresh fetches again.
        post("my/updatePersonalInfo", "[{\"tsign\":\"每天进步一点\"}]");
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) myFragment()).onRefresh();
        // Calling the fragment's onRefresh directly stands in for a swipe and shows that a refresh
        // re-reads the profile.
        waitFor(() -> text(main, R.id.tv_compile).equals("每天进步一点"));
    }

    /**
     * The intent that opened 个人信息. Tests that finish UserInfoActivity pass it to back(main, ui,
     * toInfo) so MainActivity gets the result.
     */
    private Intent toInfo;

    /** Opens 个人信息 from the profile tab and waits for it to load. */
    private UserInfoActivity userInfo() {
        profile();
        UserInfoActivity ui = open(UserInfoActivity.class, toInfo = tap(R.id.mine_userinfo_layout));
        // The user id shown on screen is the one profile() saved, so a match means the screen has
        // loaded.
        waitFor(() -> text(ui, R.id.userinfo_userid).equals("t10001"));
        return ui;
    }

    /** Taps a row of 个人信息 and opens the screen it starts. */
    private static <T extends Activity> T edit(UserInfoActivity ui, int row, Class<T> cls, Intent[] started) {
        ui.findViewById(row).performClick();
        // The array acts as an out-parameter. Each call overwrites slot 0 with the newest intent,
        // which the test later hands to back.
        started[0] = nextStarted();
        return open(cls, started[0]);
    }

    @Test
    public void h2EditNameAndSex() {
        UserInfoActivity ui = userInfo();
        Intent[] i = new Intent[1];
        SetUserInfoDataActivity name = edit(ui, R.id.userinfo_setname, SetUserInfoDataActivity.class, i);
        // The "httpkey" extra tells the shared edit screen which profile field it saves.
        assertEquals("name", i[0].getStringExtra("httpkey"));
        type(name, R.id.set_userinfo_content, "王明");
        name.findViewById(R.id.set_userinfo_ok).performClick();
        back(ui, name, i[0]);
        waitFor(() -> text(ui, R.id.userinfo_userName).equals("王明"));
        SetUserInfoSexActivity sex = edit(ui, R.id.userinfo_setsex, SetUserInfoSexActivity.class, i);
        sex.findViewById(R.id.setuserinfo_sex_nv_lay).performClick();
        sex.findViewById(R.id.set_userinfo_ok).performClick();
        back(ui, sex, i[0]);
        waitFor(() -> text(ui, R.id.userinfo_usersex).equals("女"));
        // Choosing the setuserinfo_sex_nv_lay row stores sex as "1", while the screen shows "女".
        assertEquals("1", me("sex"));
        ui.finish();
        // Returning 个人信息's result to MainActivity makes the tab show the new name without a manual
        // refresh.
        back(main, ui, toInfo);
        waitFor(() -> text(main, R.id.tv_user_name).equals("王明"));
    }

    @Test
    public void h2EditSignatureIntroEducationAndWork() {
        UserInfoActivity ui = userInfo();
        Intent[] i = new Intent[1];
        SetUserInfoqianmingActivity sign = edit(ui, R.id.userinfo_setqianming, SetUserInfoqianmingActivity.class, i);
        type(sign, R.id.set_userinfo_qianming, "因材施教");
        sign.findViewById(R.id.set_userinfo_ok).performClick();
        back(ui, sign, i[0]);
        waitFor(() -> text(ui, R.id.userinfo_qianming).equals("因材施教"));
        SetUserInfoJianjieActivity intro = edit(ui, R.id.userinfo_setjianjie, SetUserInfoJianjieActivity.class, i);
        // The intro editor opens prefilled with the stored introduction.
        assertEquals("十年一线教学经验，擅长数学提分。", text(intro, R.id.set_userinfo_jianjie));
        type(intro, R.id.set_userinfo_jianjie, "擅长几何");
        intro.findViewById(R.id.set_userinfo_ok).performClick();
        back(ui, intro, i[0]);
        // Checked in the store, not on screen, because this assertion only covers that the save
        // reached the server.
        waitFor(() -> me("introduction").equals("擅长几何"));
        SetUserInfoEduActivity edu = edit(ui, R.id.userinfo_updataedu, SetUserInfoEduActivity.class, i);
        type(edu, R.id.setuserinfo_xuanxiname, "硕士");
        type(edu, R.id.setuserinfo_xuexiaoname, "四川大学");
        type(edu, R.id.setuserinfo_xuanxi, "数学学院");
        edu.findViewById(R.id.ruxueshijain).performClick();
        // Year, month and day wheels. The result 2012, 9, 1 is shown below as "2012-09-01", with
        // the month padded to two digits.
        pick(2012, 9, 1);
        edu.findViewById(R.id.set_userinfo_ok).performClick();
        back(ui, edu, i[0]);
        waitFor(() -> text(ui, R.id.userinfo_xuexiaoname).equals("四川大学"));
        // The entry date is shown in the userinfo_xuexiaodizhi view.
        assertEquals("2012-09-01", text(ui, R.id.userinfo_xuexiaodizhi));
        SetUserInfoWorkActivity work = edit(ui, R.id.userinfo_updatawork, SetUserInfoWorkActivity.class, i);
        type(work, R.id.set_userinfo_gongsiname, "蓉城教育");
        type(work, R.id.set_userinfo_zhiwei, "教研部");
        work.findViewById(R.id.setuserinfo_setworkkaishi).performClick();
        // Start and end dates show together as "2016-03-01至2020-07-01".
        pick(2016, 3, 1);
        work.findViewById(R.id.setuserinfo_setworkjiesu).performClick();
        pick(2020, 7, 1);
        // the city list loads on a thread; until then a tap only says "城市解析中..."
        waitFor(() -> { work.findViewById(R.id.set_userinfo_suozaidi).performClick(); return ShadowAlertDialog.getLatestAlertDialog().isShowing(); });
        // No values are given, so the location wheels keep the entries they open on, and those
        // give the place asserted below.
        pick();
        work.findViewById(R.id.set_userinfo_ok).performClick();
        back(ui, work, i[0]);
        waitFor(() -> text(ui, R.id.userinfo_gongsiname).equals("蓉城教育"));
        assertEquals("2016-03-01至2020-07-01", text(ui, R.id.userinfo_gongsitime));
        assertEquals("北京市北京市东城区", text(ui, R.id.userinfo_gongsidiandian));
        ui.finish();
        back(main, ui, toInfo);
        // The new signature reaches the tab's tv_compile view once 个人信息 returns its result to
        // MainActivity.
        waitFor(() -> text(main, R.id.tv_compile).equals("因材施教"));
    }

    @Test
    public void h2PickRegionAndBirthday() {
        UserInfoActivity ui = userInfo();
        Intent[] i = new Intent[1];
        SetUserInfoDiquActivity region = edit(ui, R.id.userinfo_setdiqu, SetUserInfoDiquActivity.class, i);
        region.findViewById(R.id.userinfo_diquxuanze).performClick();
        // Here the wheel values pick entries from the region lists rather than dates. The
        // resulting region text is asserted on the next line.
        pick(2, 0, 3);
        assertEquals("四川省成都市武侯区", text(region, R.id.nan_diqu));
        type(region, R.id.setInfo_edit_dizhi, "人民南路");
        region.findViewById(R.id.set_userinfo_ok).performClick();
        back(ui, region, i[0]);
        // 个人信息 shows the region and the street joined by one space.
        waitFor(() -> text(ui, R.id.userinfo_userdiqu).equals("四川省成都市武侯区 人民南路"));
        ui.findViewById(R.id.userinfo_setshengri_lay).performClick();
        // The birthday is set straight from 个人信息 through a date picker, with no separate screen.
        // 1988-02-29 checks that a leap day is accepted and kept as given.
        pick(1988, 2, 29);
        waitFor(() -> "生日设置成功".equals(toast()));
        waitFor(() -> me("birthday").equals("1988-02-29"));
        assertEquals("1988-02-29", text(ui, R.id.userinfo_shengri));
    }

    @Test
    public void h3ChangeMyAvatar() throws IOException {
        pictures(1);
        UserInfoActivity ui = userInfo();
        ui.findViewById(R.id.userinfo_userpic).performClick();
        // One picture is in the folder, so choosing one picture makes it the new avatar.
        choose(ui, 1);
        waitFor(() -> "修改成功".equals(toast()));
        String key = me("picurl");
        // The stored picurl is an object key under the user's folder, not a local path.
        assertTrue(key, key.startsWith("img_appuser/t10001/"));
        // The uploaded file must exist under the OSS client's bucket directory at that key.
        assertTrue(new File(com.alibaba.sdk.android.oss.OSSClient.bucketDir(), key).isFile());
        ui.finish();
        back(main, ui, toInfo);
        // After the result returns, the tab's loaded bean carries the same key.
        waitFor(() -> key.equals(profileBean().getData().getPicurl()));
    }

    @Test
    public void h4SetSubjectGradeAndStageTags() {
        UserInfoActivity ui = userInfo();
        Intent[] i = new Intent[1];
        BiaoQianActivity tags = edit(ui, R.id.userinfo_setbiaoqian, BiaoQianActivity.class, i);
        ListView grades = tags.findViewById(R.id.listViewRight);
        // Wait for more than one grade row, since row 1 is used next.
        waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getCount() > 1);
        GridView subjects = grades.getAdapter().getView(1, null, grades).findViewById(R.id.gridView);
        // The subject at position 1 in grade row 1 is tapped. No confirm button is pressed, so
        // this tap alone must close the tag screen, as the back call below expects.
        subjects.performItemClick(null, 1, 1);
        back(ui, tags, i[0]);
        waitFor(() -> "标签设置成功".equals(toast()));
        assertEquals("数学", text(ui, R.id.userinfo_biaoqian));
        // tlabel is stored as a JSON array of subject, grade and stage, and grade as the code
        // asserted next.
        assertEquals("[\"数学\",\"二年级\",\"K12\"]", me("tlabel"));
        assertEquals("102", me("grade"));
    }

    @Test
    public void h5ChangeMyBoundPhone() {
        UserInfoActivity ui = userInfo();
        // The number shows as its first three and last four digits with four stars between them.
        assertEquals("138****0001", text(ui, R.id.userinfo_phone));
        Intent[] i = new Intent[1];
        SetUserPhoneActivity phone = edit(ui, R.id.userinfo_setphone, SetUserPhoneActivity.class, i);
        assertEquals("您的手机号为:138****0001", text(phone, R.id.setuserinfo_text_shoujihao));
        phone.findViewById(R.id.setuserinfo_button_next).performClick();
        // The second phone screen is started by the first one, not by 个人信息, so it is opened from
        // the queue and finished by the test itself.
        SetUserPhone2Activity phone2 = open(SetUserPhone2Activity.class, nextStarted());
        type(phone2, R.id.setuser_edit_phone, "13900000009");
        phone2.findViewById(R.id.setuser_text_phone_ok).performClick();
        waitFor(() -> me("phone").equals("13900000009"));
        phone2.finish();
        back(ui, phone, i[0]);
        // The masking rule applied to the new number gives "139****0009".
        waitFor(() -> text(ui, R.id.userinfo_phone).equals("139****0009"));
        ui.finish();
        back(main, ui, toInfo);
        // Returning to MainActivity updates the static phone too.
        waitFor(() -> "13900000009".equals(Finals.isHavePhone));
    }

    @Test
    public void h6UploadPhotosToMyAlbum() throws IOException {
        pictures(2);
        MinePhotoAlbumActivity album = tapAddPhoto();
        GridView grid = album.findViewById(R.id.photo_grid);
        // peekNextStartedActivityForResult reads the picker intent without taking it off the
        // queue, so choose can still open it. The limit passed to the picker is 6.
        assertEquals(6, shadowOf(album).peekNextStartedActivityForResult().intent.getIntExtra(ImagePickerActivity.EXTRA_MAX, 0));
        choose(album, 2);
        waitFor(() -> "图片上传成功".equals(toast()));
        // Two uploaded photos grow the grid from 4 tiles to 6.
        waitFor(() -> grid.getAdapter().getCount() == 6);
        assertEquals(4, table("photos").length() - 1);
    }

    @Test
    public void h6DeleteSeveralPhotosAndViewOneFullSize() {
        profile();
        MinePhotoAlbumActivity album = open(MinePhotoAlbumActivity.class, tap(R.id.iv_user_icon));
        GridView grid = album.findViewById(R.id.photo_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Outside edit mode, the tile at position 3 opens the full-size viewer with the photo's
        // URL built from Finals.IMAGE_URL.
        grid.performItemClick(null, 3, 3);
        Intent full = nextStarted();
        assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(Finals.IMAGE_URL + "page1.png", full.getStringExtra("data"));
        // Enters edit mode, where item clicks select photos instead of opening them.
        album.findViewById(R.id.photo_text_bianji).performClick();
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 3, 3);
        // Once both photos at positions 2 and 3 are selected, the select-all label reads "全不选".
        assertEquals("全不选", text(album, R.id.photo_text_quanxuan));
        album.findViewById(R.id.mine_photo_del).performClick();
        // Deleting asks for confirmation, and only the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the add tile and the avatar remain.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(1, table("photos").length());
    }

    @Test
    public void h7ChooseAProfileBackground() {
        profile();
        Intent toBg = tap(R.id.myBackGround);
        SetMyBackGround bg = open(SetMyBackGround.class, toBg);
        GridView grid = bg.findViewById(R.id.myBackGroundGridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The second background opens the image pager at that entry, shown as "2/2".
        grid.performItemClick(null, 1, 1);
        ImagePagerActivity pager = open(ImagePagerActivity.class, nextStarted());
        assertEquals("2/2", text(pager, R.id.tv_image_index));
        pager.findViewById(R.id.tv_set_background).performClick();
        // Setting the background closes the pager by itself. The background list does not, so the
        // test finishes it next.
        waitFor(pager::isFinishing);
        assertEquals("cover.png", me("backimg"));
        bg.finish();
        back(main, bg, toBg);
        waitFor(() -> "cover.png".equals(profileBean().getData().getBackimg()));
    }

    private MyFragment myFragment() {
        // get() throws if MainActivity holds no MyFragment, so this needs profile() to have shown
        // the tab.
        return (MyFragment) main.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof MyFragment).findFirst().get();
    }

    /** What the profile tab last loaded. */
    private com.telletia.adviser.iadviser.bean.MineUserInfoBean profileBean() {
        try {
            // Reads the fragment's private field by name, so renaming mineUserInfoBean in
            // MyFragment breaks every test that checks profileBean.
            java.lang.reflect.Field f = MyFragment.class.getDeclaredField("mineUserInfoBean");
            f.setAccessible(true);
            return (com.telletia.adviser.iadviser.bean.MineUserInfoBean) f.get(myFragment());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An earlier update of my profile (from another session), straight to the stand-in. */
    private static void post(String path, String keyvalue) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Finals.HTTP_URL + path).openConnection();
        c.setDoOutput(true);
        // The body is form-encoded: a token for the same user id as profile() saves, and keyvalue,
        // a URL-encoded JSON array holding one object of fields to change.
        c.getOutputStream().write(("token=tk-t10001&keyvalue=" + java.net.URLEncoder.encode(keyvalue, "UTF-8")).getBytes("UTF-8"));
        // Reading the response also sends the request. The server answers with code "1" on
        // success.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":\"1\""));
    }

    /** A video file the video app hands over, as ClassShiPinxuanzheActivity returns it ("data" = its path). */
    private static Intent chosenVideo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // 300 KiB of zero bytes, enough for the upload to report progress before reaching 100%.
        Files.write(f.toPath(), new byte[300 * 1024]);
        return new Intent().putExtra("data", f.getPath());
    }

    /** Picks a video in ShiPinjianjieActivity, confirms uploading off Wi-Fi and runs UploadVideoService until 100%. */
    private static void uploadVideo(ShiPinjianjieActivity up, String name) throws IOException {
        UploadVideoService upload = startUpload(up, chosenVideo(name));
        // The screen shows the progress as a percentage, so "100%" means the upload has finished.
        waitFor(() -> text(up, R.id.shipinjianjei_Jingdu).equals("100%"));
        // The upload shows a notification with id 100 while it runs.
        assertTrue(notification(up) != null);
        progressEnds(upload);
    }

    private static android.app.Notification notification(Activity a) {
        // Looks up notification id 100 through the NotificationManager shadow. Returns null when
        // none is posted.
        return shadowOf((android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(100);
    }

    /** Picks the chosen video in ShiPinjianjieActivity, confirms uploading off Wi-Fi and starts UploadVideoService. */
    private static UploadVideoService startUpload(ShiPinjianjieActivity up, Intent chosen) {
        up.findViewById(R.id.shipinfengmian).performClick();
        Intent toPick = nextStarted();
        assertEquals(ClassShiPinxuanzheActivity.class.getName(), toPick.getComponent().getClassName());
        // Delivers the chosen video as if the chooser returned RESULT_OK with it.
        shadowOf(up).receiveResult(toPick, Activity.RESULT_OK, chosen);
        android.app.Dialog[] ask = new android.app.Dialog[1];
        // The off-Wi-Fi question is a plain dialog, found among the shown dialogs by its networkOk
        // button. The array lets the lambda keep the dialog it found.
        waitFor(() -> (ask[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.networkOk) != null)
                .findFirst().orElse(null)) != null);
        ask[0].findViewById(R.id.networkOk).performClick();
        // Robolectric only records startService calls, so the service is taken from the
        // application's queue and then created and started here by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(UploadVideoService.class, service).create().startCommand(0, 1).get();
    }

    private static void progressEnds(UploadVideoService upload) {
        try { // its progress thread ends a second after 100% or a failure; a later upload must not hear it
            java.lang.reflect.Field f = UploadVideoService.class.getDeclaredField("uploadVideoServiceThread");
            f.setAccessible(true);
            Thread progress = (Thread) f.get(upload);
            waitFor(() -> !progress.isAlive());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** In SetImageActivity, picks a cover picture and saves the intro video once the cover is uploaded. */
    private static void saveCover(SetImageActivity cover) {
        // The cover button opens the image picker, and choose returns one picture to
        // SetImageActivity.
        cover.findViewById(R.id.bianjifengmainShiPin).performClick();
        choose(cover, 1);
        ShadowToast.reset();
        waitFor(() -> { // "请选择视频封面~" until the cover's upload has finished
            cover.findViewById(R.id.shipinjianjieOk).performClick();
            // A null toast means the click was accepted, not refused.
            boolean sent = toast() == null;
            ShadowToast.reset();
            return sent;
        });
        // SetImageActivity closes itself once the save succeeds.
        waitFor(cover::isFinishing);
    }

    @Test
    public void h8UploadMyIntroVideoWithCover() throws IOException {
        pictures(1);
        profile();
        Intent toVideo = tap(R.id.mine_text_shipinjianjie);
        ShiPinjianjieActivity up = open(ShiPinjianjieActivity.class, toVideo);
        Intent lost = chosenVideo("lost.mp4");   // a video gone by the time it is uploaded
        // Deleting the file right after creating it makes the upload fail.
        new File(lost.getStringExtra("data")).delete();
        UploadVideoService failed = startUpload(up, lost);
        // After the failure, the pick button is enabled again, so the next upload can start on the
        // same screen.
        waitFor(() -> "视频上传失败~".equals(toast()) && up.findViewById(R.id.shipinfengmian).isEnabled());   // another can be picked
        assertTrue(notification(up) == null);
        // Waiting for the failed upload's thread to end keeps its late progress out of the upload
        // below.
        progressEnds(failed);
        uploadVideo(up, "intro.mp4");
        // A finished upload makes ShiPinjianjieActivity start SetImageActivity with the new
        // video's key as "videoPath".
        Intent toCover = nextStarted();
        SetImageActivity cover = open(SetImageActivity.class, toCover);
        assertTrue(toCover.getStringExtra("videoPath").startsWith("video_appvideo/t10001/"));
        saveCover(cover);
        // Results travel back in order: cover to upload screen, then upload screen to the profile
        // tab.
        back(up, cover, toCover);
        back(main, up, toVideo);
        assertEquals(toCover.getStringExtra("videoPath"), me("introvideo"));
        assertTrue(new File(com.alibaba.sdk.android.oss.OSSClient.bucketDir(), me("introvideo")).isFile());
        waitFor(() -> !profileBean().getData().getIntrovideo().isEmpty());
        // With an intro video stored, the same profile row now opens the viewer instead of the
        // upload screen, passing the stored cover key as "intropic".
        Intent viewer = tap(R.id.mine_text_shipinjianjie);
        assertEquals(ShiPinJianjie02Activity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(me("intropic"), viewer.getStringExtra("intropic"));
    }

    @Test
    public void h8ReplaceAndReCoverMyIntroVideo() throws IOException {
        String video = "video_appvideo/t10001/demo1.mp4", pic = "cover.png";
        // Seeds the stored intro video and cover before the profile loads, so the tab treats the
        // user as already having a video.
        post("my/updatePersonalInfo", "[{\"introvideo\":\"" + video + "\",\"intropic\":\"" + pic + "\"}]");
        pictures(1);
        profile();
        ShiPinJianjie02Activity viewer = open(ShiPinJianjie02Activity.class, tap(R.id.mine_text_shipinjianjie));
        viewer.findViewById(R.id.shipinPlay).performClick();
        Intent play = nextStarted();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        // Playback gets the full URL, Finals.IMAGE_URL followed by the stored key.
        assertEquals(Finals.IMAGE_URL + video, play.getStringExtra("path"));
        viewer.findViewById(R.id.shipinjianjieEdit).performClick();
        // The edit button shows a popup window, and its ShipinChangeVideo item leads to the upload
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ShipinChangeVideo).performClick();
        ShiPinjianjieActivity replace = open(ShiPinjianjieActivity.class, nextStarted());
        uploadVideo(replace, "second.mp4");
        // When replacing, OK saves the new video directly and keeps the old cover. The assertion
        // below checks exactly that.
        replace.findViewById(R.id.shipinjianjieOk).performClick();
        waitFor(() -> "上传成功".equals(toast()));
        assertTrue(!me("introvideo").equals(video) && me("intropic").equals(pic));
        // Saving reopens the viewer, whose popup is used again to change only the cover.
        viewer = open(ShiPinJianjie02Activity.class, nextStarted());
        viewer.findViewById(R.id.shipinjianjieEdit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.FenmainChangeVideo).performClick();
        saveCover(open(SetImageActivity.class, nextStarted()));
        assertTrue(!me("intropic").equals(pic));
        // The new video key ends with Finals.getMd5 of the chosen file's local cache path followed
        // by ".mp4".
        assertTrue(me("introvideo").endsWith(Finals.getMd5(new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.mp4").getPath()) + ".mp4"));
    }

    @Test
    public void h9SetMyPrice() {
        profile();
        Intent toPrice = menu(0);
        JineActivity price = open(JineActivity.class, toPrice);
        // The editor shows the stored price as its hint, not as text.
        assertEquals("100.00", ((EditText) price.findViewById(R.id.mineJineEdit)).getHint().toString());
        type(price, R.id.mineJineEdit, "88.5");
        price.findViewById(R.id.mineJineOk).performClick();
        back(main, price, toPrice);
        // The price is stored exactly as typed, with no padding to two decimals.
        assertEquals("88.5", me("price"));
        waitFor(() -> "88.5".equals(profileBean().getData().getPrice()));
        // Opening the price row again passes the new price as its "data" extra.
        assertEquals("88.5", menu(0).getStringExtra("data"));
    }

    @Test
    public void h10SeeWhomIFollow() {
        profile();
        MineAttentionActivity follows = open(MineAttentionActivity.class, tap(R.id.mine_attention_lay));
        assertEquals("关注", text(follows, R.id.title));
        waitFor(() -> shows(follows.getWindow().getDecorView(), "李老师"));
        GridView teachers = follows.findViewById(R.id.attention_guwen_grid);
        teachers.performItemClick(null, 0, 0);
        // Tapping a followed adviser opens its details with the adviser's id as "id".
        assertEquals("2", nextStarted().getStringExtra("id"));
        // The radio_xuesheng button switches the list to followed students.
        follows.findViewById(R.id.radio_xuesheng).performClick();
        waitFor(() -> shows(follows.getWindow().getDecorView(), "张小明"));
    }

    @Test
    public void h11SeeMyFans() {
        profile();
        MineFansActivity fans = open(MineFansActivity.class, tap(R.id.mine_fans_lay));
        assertEquals("粉丝", text(fans, R.id.tv_fans_title));
        GridView grid = fans.findViewById(R.id.grid_fans);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("李小红", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.attention_user_name)).getText().toString());
        // The grid mixes students and advisers. The screen opened depends on the entry: position 1
        // opens student details with "userId", and position 0 opens adviser details with "id".
        grid.performItemClick(null, 1, 0);
        Intent student = nextStarted();
        assertEquals(UserDetailsActivity.class.getName(), student.getComponent().getClassName());
        assertEquals("101", student.getStringExtra("userId"));
        grid.performItemClick(null, 0, 0);
        Intent adviser = nextStarted();
        assertEquals(GuWenDetailsActivity.class.getName(), adviser.getComponent().getClassName());
        assertEquals("2", adviser.getStringExtra("id"));
    }

    @Test
    public void h12ShareTheApp() {
        // lastShared is static, so it is cleared first and a value left by an earlier test cannot
        // pass this one.
        ShareAction.lastShared = null;
        profile();
        // Row 7 opens a share popup instead of a screen, so no intent is queued.
        assertNull(menu(7));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_text_weixinhaoyou).performClick();
        // The shared text starts with the platform, the app name and the link passed to the share
        // call.
        assertTrue(ShareAction.lastShared, ShareAction.lastShared.startsWith("WEIXIN 示例应用 http://zhushou.360.cn/detail/index/soft_id/3844628"));
    }

    @Test
    public void h13CustomerServiceAndHelpPages() {
        profile();
        // Rows 5 and 6 open the same activity, which differs only in its title and the page its
        // WebView loads.
        CustomerServiceActivity chat = open(CustomerServiceActivity.class, menu(5));
        assertEquals("在线客服", text(chat, R.id.tv_header_title));
        assertTrue(shadowOf((WebView) chat.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/app_chat.html"));
        CustomerServiceActivity help = open(CustomerServiceActivity.class, menu(6));
        assertEquals("帮助与反馈", text(help, R.id.tv_header_title));
        assertTrue(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/index.html"));
    }

    // ------------------------------------------------------------------ rules

    /** Starts an edit screen as 个人信息 does, leaves the field as given and confirms; returns the toast. */
    private static String refused(Class<? extends Activity> cls, Intent extras, int field, String value, int ok) {
        ShadowToast.reset();
        // setClass turns the extras intent into an explicit one for cls, so the test starts the
        // screen the same way 个人信息 would.
        Activity a = start(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls));
        // A field of 0 leaves the screen's fields as the extras filled them.
        if (field != 0) type(a, field, value);
        a.findViewById(ok).performClick();
        settle(100);
        // A refused save keeps the screen open, so a finishing screen means the input was wrongly
        // accepted.
        assertFalse(a.isFinishing());
        return toast();
    }

    @Test
    public void rulesEmptyNameAndBlankFieldsAreRefused() {
        signedIn();
        // Snapshot of the teacher records, compared at the end to prove no refused save reached
        // the server.
        String before = table("teachers").toString();
        // A name of only spaces is refused like an empty one.
        assertEquals("数据未填写", refused(SetUserInfoDataActivity.class, new Intent().putExtra("httpkey", "name").putExtra("setName", "昵称")
                .putExtra("content", "王老师"), R.id.set_userinfo_content, "   ", R.id.set_userinfo_ok));
        assertEquals("请输入您的个性签名", refused(SetUserInfoqianmingActivity.class, new Intent(), R.id.set_userinfo_qianming, " ", R.id.set_userinfo_ok));
        assertEquals("请填写个人简介", refused(SetUserInfoJianjieActivity.class, new Intent(), R.id.set_userinfo_jianjie, "", R.id.set_userinfo_ok));
        // The intro screen opens with the given introduction, and confirming it unchanged gives
        // its own toast.
        assertEquals("简介未修改,无需保存", refused(SetUserInfoJianjieActivity.class, new Intent().putExtra("introduction", "十年"), 0, null, R.id.set_userinfo_ok));
        assertEquals("请输入学校类型", refused(SetUserInfoEduActivity.class, new Intent(), 0, null, R.id.set_userinfo_ok));
        assertEquals("请填写公司名称", refused(SetUserInfoWorkActivity.class, new Intent(), 0, null, R.id.set_userinfo_ok));
        // A street alone is refused until a region has been picked.
        assertEquals("请选择所在地区", refused(SetUserInfoDiquActivity.class, new Intent(), R.id.setInfo_edit_dizhi, "人民南路", R.id.set_userinfo_ok));
        assertEquals("请输入手机号", refused(SetUserPhone2Activity.class, new Intent(), R.id.setuser_edit_phone, "", R.id.setuser_text_phone_ok));
        assertEquals("请选择视频封面~", refused(SetImageActivity.class, new Intent().putExtra("videoPath", "v.mp4"), 0, null, R.id.shipinjianjieOk));
        assertEquals(before, table("teachers").toString());
    }

    @Test
    public void rulesPriceTakesTwoDecimalsAndNoZero() {
        signedIn();
        // A "data" price of "0" counts as not set, and the hint says so.
        JineActivity price = start(JineActivity.class, new Intent(RuntimeEnvironment.getApplication(), JineActivity.class).putExtra("data", "0"));
        EditText edit = price.findViewById(R.id.mineJineEdit);
        assertEquals("未设置", edit.getHint().toString());
        // Typed one character at a time so the screen's input rules apply to each step: ".505"
        // becomes "0.50", because a leading dot gets a 0 in front and a third decimal is dropped.
        for (char c : ".505".toCharArray()) edit.append(String.valueOf(c));
        assertEquals("0.50", edit.getText().toString());
        edit.setText("");
        edit.append("0");
        price.findViewById(R.id.mineJineOk).performClick();
        // A zero price is refused with its own message, separate from the empty case below.
        assertEquals("输入个豆数不可为0", toast());
        edit.setText("");
        price.findViewById(R.id.mineJineOk).performClick();
        assertEquals("请输入金额", toast());
        settle(100);
        // Neither refusal changed the stored price.
        assertEquals("100.00", me("price"));
    }

    @Test
    public void ruleASeventhPhotoIsRefused() throws IOException {
        pictures(7);
        MinePhotoAlbumActivity album = tapAddPhoto();
        GridView grid = album.findViewById(R.id.photo_grid);
        // Asks for seven of the seven pictures. The picker shows its limit toast and only six are
        // taken.
        choose(album, 7);
        assertTrue(ShadowToast.showedToast("最多选择6张"));
        // The grid now holds the 4 starting tiles plus 6 uploads, 10 in all.
        waitFor(() -> grid.getAdapter().getCount() == 2 + 2 + 6);
    }

    @Test
    public void ruleABatchWhoseLastUploadFailsSavesTheOthers() throws IOException {
        pictures(2);
        MinePhotoAlbumActivity album = tapAddPhoto();
        // Photo rows before the batch, for comparison at the end.
        int saved = table("photos").length();
        Intent i = nextStarted();
        ImagePickerActivity picker = open(ImagePickerActivity.class, i);
        GridView g = find(picker.getWindow().getDecorView(), GridView.class, null);
        for (int k = 0; k < 2; k++) g.performItemClick(g.getAdapter().getView(k, null, g), k, k);
        // The key of the second picture: the user id folder, then Finals.getMd5 of the picture's
        // path, which the adapter gives as its item.
        String last = "img_appuser/" + SPUtils.getString("userBianMa") + "/" + Finals.getMd5((String) g.getAdapter().getItem(1));
        assertTrue(new File(com.alibaba.sdk.android.oss.OSSClient.bucketDir(), last + "/taken").mkdirs());   // the bucket refuses it
        find(picker.getWindow().getDecorView(), TextView.class, "完成").performClick();
        back(album, picker, i);
        // The batch still reports success although its last upload failed.
        waitFor(() -> "图片上传成功".equals(toast()));
        // Only the first picture's row is saved, one more than before.
        assertEquals(saved + 1, table("photos").length());
    }
}
