/*
 * Drives the app's teaching screens end to end under Robolectric against BackendServer, and checks
 * both what each screen shows and what the server's tables hold afterwards. Each test signs in,
 * starts an activity, clicks views by id, and follows every launched screen with open, which
 * consumes the next started Intent in order. Results from pickers are handed back with back.
 * Server state is read through row and table, which re-parse the table's JSON text on every call
 * so polling sees fresh data. The inherited waitFor and settle are used wherever a network answer
 * or a background thread changes the screen later than the click.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telletia.adviser.iadviser.ui.my.myclass.MyClassActivity;
import com.telletia.adviser.iadviser.ui.my.myclass.MyClassDataActivityXjia;
import com.telletia.adviser.iadviser.ui.my.myclass.NewClassActivity;
import com.telletia.adviser.iadviser.ui.my.myclass.CourseXiaoHaoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import standin.backend.BackendServer;

/** Jobs I: the teaching business (courses, courseware, slots, students, orders, comments, statistics, recordings). */
public class JobsITest extends AppTestCase {

    @Before
    public void signIn() {
        // Runs before every test, so each test starts from the signed-in state that the inherited
        // signedIn sets up; the requests the screens send rely on it.
        signedIn();
    }

    // ------------------------------------------------------------------ helpers

    /** A row of the stand-in's store (read as JSON text: the store's Gson lives outside the sandbox). */
    private static JsonObject row(String table, String key, String value) {
        // Linear scan that returns the first row whose field, read as a string, equals value.
        // Numbers therefore match by their Gson text: id 6 matches "6", and a stored price 90.0
        // reads as "90.0". It returns null when no row matches, which the deletion tests assert
        // directly.
        for (com.google.gson.JsonElement e : table(table)) {
            JsonObject j = e.getAsJsonObject();
            if (j.has(key) && value.equals(j.get(key).getAsString())) return j;
        }
        return null;
    }

    private static JsonArray table(String name) {
        // Fetches and parses the whole table on each call with no caching, so a lambda such as
        // table("playbacks").size() == 2 inside waitFor observes each new server write.
        return new com.google.gson.JsonParser().parse(BackendServer.table(name)).getAsJsonArray();
    }

    /** Position of the first row of the list that shows text, or -1. */
    private static int rowOf(AdapterView<?> list, String text) {
        // Looks only at children that are currently laid out, so a matching row scrolled out of
        // view gives -1. Adding getFirstVisiblePosition turns a child index into an adapter
        // position: with first visible 3 and a match at child 1, the result is 4.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getFirstVisiblePosition() + i;
        return -1;
    }

    private static View child(AdapterView<?> list, String text) {
        // Undoes rowOf's offset to get back to a child index. When the text isn't shown, the index
        // is negative and ViewGroup.getChildAt yields null, so callers wait for the row first.
        return list.getChildAt(rowOf(list, text) - list.getFirstVisiblePosition());
    }

    private static void waitRow(AdapterView<?> list, String text) {
        waitFor(() -> rowOf(list, text) >= 0);
    }

    /** Opens the screen the app just started (asserting its class) with the same Intent. */
    private static <T extends Activity> T open(Class<T> cls) {
        // Each call takes exactly one Intent off the started-activity queue. It must follow the
        // click that launched the screen, and an unexpected screen in between fails the class
        // assertion. Starting with the same Intent keeps its extras, which later asserts read,
        // such as kcNum and userid.
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** Hands the finished picker's result back to the screen that started it. */
    private static void back(Activity caller, Activity picker) {
        // The picker must already have called finish. Its own launch Intent is passed as the
        // request, together with its result code and data, which is how onActivityResult receives
        // it on a real device; settle then lets the caller react before the next step.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(50);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        // Walks from the runtime class up through the superclasses, because getDeclaredField sees
        // only fields declared on that exact class. The first class that declares the name wins.
        // The unchecked cast means a wrong target type only fails at the caller's assignment, and
        // a field that is still null is returned as null, which the tests poll on to detect lazily
        // built popups and adapters.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static String toast() {
        // Returns an empty string when no toast has appeared yet, so .equals and .contains inside
        // waitFor lambdas never hit a null.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------ I1-I7 courses

    @Test
    public void i1BrowseMyCoursesByType() {
        // Opens on the default tab, which lists the one-to-one courses, including the past one,
        // but not the small-class course checked below.
        MyClassActivity a = start(MyClassActivity.class);
        ListView list = a.findViewById(R.id.newclass_list);
        waitRow(list, "初中数学一对一辅导");
        assertTrue(rowOf(list, "暑期数学一对一") >= 0);
        assertEquals(-1, rowOf(list, "初中英语小班课"));
        // Switching tabs reloads the list with that type only, so the one-to-one title must
        // disappear.
        a.findViewById(R.id.class_xiaobanke).performClick();
        waitRow(list, "初中英语小班课");
        assertEquals(-1, rowOf(list, "初中数学一对一辅导"));
        a.findViewById(R.id.class_shipinke).performClick();
        waitRow(list, "几何入门视频课");
        a.findViewById(R.id.class_yiwangkecheng).performClick();   // past courses: vstatus 1 of every type
        waitRow(list, "暑期数学一对一");
        // Exactly one course with vstatus 1 exists across all types, so the past-courses tab has a
        // single row.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** The platform's side: a course taken offline (vstatus 4), as operateVideo stores it. */
    private static void courseOffline(String videoid) throws Exception {
        // Posts directly to my/operateVideo with OkHttp, as the platform would, without going
        // through the UI. The call is synchronous on the test thread, and the response is closed
        // to release its connection. The token is the signed-in teacher's, so the change applies
        // to that teacher's course.
        okhttp3.RequestBody body = new okhttp3.FormBody.Builder().add("token", "tk-t10001").add("videoid", videoid).add("vstatus", "4").build();
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(com.telletia.adviser.iadviser.utils.Finals.HTTP_URL + "my/operateVideo")
                .post(body).build()).execute().close();
    }

    private static MyClassActivity myCourses(String title) {
        // Starts the course list and returns only once the given title has been loaded, so callers
        // can look up its row at once.
        MyClassActivity a = start(MyClassActivity.class);
        waitRow(a.findViewById(R.id.newclass_list), title);
        return a;
    }

    @Test
    public void i3EditACourse() throws Exception {
        // Puts course 6 into vstatus 4 on the server before the list loads, so the list and the
        // detail read that state.
        courseOffline("6");
        MyClassActivity a = myCourses("暑期数学一对一");
        ListView list = a.findViewById(R.id.newclass_list);
        shadowOf(list).performItemClick(rowOf(list, "暑期数学一对一"));
        MyClassDataActivityXjia detail = open(MyClassDataActivityXjia.class);
        detail.findViewById(R.id.newClassBianji).performClick();
        NewClassActivity edit = open(NewClassActivity.class);
        assertEquals("暑期数学一对一", ((TextView) edit.findViewById(R.id.newclassTitle)).getText().toString());
        ((TextView) edit.findViewById(R.id.newclassTitle)).setText("暑期数学一对一（提高班）");
        edit.findViewById(R.id.newClassOk).performClick();
        assertEquals("请设置课程目录", toast());     // the catalogue is set anew on each edit
        edit.findViewById(R.id.newClassMuLuLay).performClick();
        Activity mulu = open(com.telletia.adviser.iadviser.ui.my.myclass.SetClassMuluActivity.class);
        // The catalogue picker receives the course's current lesson count through the kcNum extra,
        // so confirming it unchanged rebuilds the same catalogue.
        assertEquals("5", mulu.getIntent().getStringExtra("kcNum"));
        mulu.findViewById(R.id.classmuluOk).performClick();
        back(edit, mulu);
        edit.findViewById(R.id.newClassOk).performClick();
        waitFor(edit::isFinishing);
        // Only the title was edited, so the stored price stays "90.0", while the title holds the
        // new text.
        assertEquals("暑期数学一对一（提高班）", row("videos", "id", "6").get("title").getAsString());
        assertEquals("90.0", row("videos", "id", "6").get("price").getAsString());
        // Handing the finished editor's result to the detail screen makes the detail finish as
        // well, returning the user to the list.
        back(detail, edit);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void i4ApplyToListAndUnlist() throws Exception {
        MyClassActivity a = myCourses("初中数学一对一辅导");
        ListView list = a.findViewById(R.id.newclass_list);
        shadowOf(list).performItemClick(rowOf(list, "初中数学一对一辅导"));
        MyClassDataActivityXjia detail = open(MyClassDataActivityXjia.class);
        TextView xiajia = detail.findViewById(R.id.newClassXiajia);
        // A course that is on sale offers the "下架" action in its detail.
        assertEquals("下架", xiajia.getText().toString());
        xiajia.performClick();
        waitFor(detail::isFinishing);
        // Taking course 1 off sale from its detail stores vstatus "1" and closes the detail.
        assertEquals("1", row("videos", "id", "1").get("vstatus").getAsString());

        courseOffline("6");
        // Calls the pull-down handler directly so the list re-reads course 6's new vstatus 4 from
        // the server.
        a.onHeaderRefresh(a.findViewById(R.id.myClassPullToRefreshView));    // pull down
        waitFor(() -> rowOf(list, "上线课程") >= 0);
        shadowOf(list).performItemClick(rowOf(list, "暑期数学一对一"));
        MyClassDataActivityXjia offline = open(MyClassDataActivityXjia.class);
        assertTrue(shows(offline.getWindow().getDecorView(), "申请上架"));                     // its detail offers it too
        // The action button in the list row of the offline course opens a confirmation dialog. Its
        // OkText confirms the request, which moves the course to vstatus "2" and changes the row's
        // label.
        child(list, "上线课程").findViewById(R.id.myclassDo).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shows(d.getWindow().getDecorView(), "申请提醒"));
        d.findViewById(R.id.OkText).performClick();
        waitFor(() -> "2".equals(row("videos", "id", "6").get("vstatus").getAsString()));
        waitRow(list, "审核中...");
    }

    @Test
    public void i5DeleteACourse() {
        MyClassActivity a = myCourses("暑期数学一对一");
        ListView list = a.findViewById(R.id.newclass_list);
        int pos = rowOf(list, "暑期数学一对一");
        // Invokes the long-click listener directly, with the row's adapter position passed as both
        // position and id, to bring up the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, child(list, "暑期数学一对一"), pos, pos);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textDelClassOk).performClick();
        waitFor(() -> toast().contains("删除成功"));
        waitFor(() -> rowOf(list, "暑期数学一对一") < 0);
        // The delete removed the row from the server table, not just from the list, and the other
        // course's row remains.
        assertEquals(null, row("videos", "id", "6"));
        assertTrue(rowOf(list, "初中数学一对一辅导") >= 0);
    }

    @Test
    public void i6SeeWhoBoughtACourse() {
        MyClassActivity a = myCourses("初中数学一对一辅导");
        ListView list = a.findViewById(R.id.newclass_list);
        // The buyer-count label in the course row reads "2人购买", which matches the two buyer rows
        // the popup loads below.
        TextView buyers = child(list, "初中数学一对一辅导").findViewById(R.id.myclassRenshu);
        assertEquals("2人购买", buyers.getText().toString());
        buyers.performClick();
        // The buyer adapter is created only after the click's answer arrives, so the test polls
        // the private field until it is set.
        waitFor(() -> field(a, "numberOfBuyerAdapter") != null);
        android.widget.BaseAdapter adapter = field(a, "numberOfBuyerAdapter");
        assertEquals(2, adapter.getCount());
        View popup = field(a, "pullNumberOfBuyer");
        ListView rows = popup.findViewById(R.id.kaibanxiangqingList);
        waitFor(() -> rowOf(rows, "张小明") >= 0 && rowOf(rows, "李小红") >= 0);
        // pulling up past the last buyer keeps the buyers shown
        com.telletia.adviser.iadviser.ui.weight.PullToRefreshView.OnFooterRefreshListener more = field(popup, "onFooterRefreshListener");
        more.onFooterRefresh((com.telletia.adviser.iadviser.ui.weight.PullToRefreshView) popup);
        settle(500);
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void i7ClassroomsAndClassHourUse() {
        MyClassActivity a = myCourses("初中数学一对一辅导");
        ListView list = a.findViewById(R.id.newclass_list);
        child(list, "初中数学一对一辅导").findViewById(R.id.myclassDo).performClick();
        // The classroom popup is built lazily on the click, so the field is polled until it is
        // set, then checked for being shown.
        waitFor(() -> field(a, "kaiKexiangqingPopupwindow") != null);
        android.widget.PopupWindow popup = field(a, "kaiKexiangqingPopupwindow");
        assertTrue(popup.isShowing());
        ListView rooms = popup.getContentView().findViewById(R.id.kaibanxiangqingList);
        waitRow(rooms, "班级ID:1");
        // Classroom 1 shows 9 remaining class hours, and its usage-log link opens the log screen
        // for user "101".
        assertTrue(shows(child(rooms, "班级ID:1"), "剩余课时:9"));
        child(rooms, "班级ID:1").findViewById(R.id.tv_course_xiaohao_jilu).performClick();
        CourseXiaoHaoDetailActivity log = open(CourseXiaoHaoDetailActivity.class);
        assertEquals("101", log.getIntent().getStringExtra("userid"));
        waitFor(() -> shows(log.getWindow().getDecorView(), "第1节"));
    }

    /** Pictures on the device, as the gallery hands them back. */
    private static Intent gallery(String... names) throws Exception {
        // Writes a real 40×30 PNG for each name into the app's cache directory, replacing any file
        // with that name. It returns the Intent an image picker hands back, with the absolute
        // paths under RESULT_PATHS in argument order.
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (String n : names) {
            java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), n);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        return new Intent().putStringArrayListExtra(standin.picker.ImagePickerActivity.RESULT_PATHS, paths);
    }

    /** Fills what every course needs: title, tags (BiaoQianActivity), price, intro, cover and gallery uploads. */
    private static void fillCourse(NewClassActivity n, String title) throws Exception {
        ((TextView) n.findViewById(R.id.newclassTitle)).setText(title);
        // The tag picker loads grades into the right-hand list. Clicking grid position 1 in the
        // "一年级" row picks the subject that the asserts below read back as "数学".
        n.findViewById(R.id.newClassDalei).performClick();
        com.telletia.adviser.iadviser.ui.my.userinfo.BiaoQianActivity tags = open(com.telletia.adviser.iadviser.ui.my.userinfo.BiaoQianActivity.class);
        ListView grades = tags.findViewById(R.id.listViewRight);
        waitRow(grades, "一年级");
        android.widget.GridView subjects = child(grades, "一年级").findViewById(R.id.gridView);
        subjects.performItemClick(subjects.getChildAt(1), 1, 1);
        back(n, tags);
        assertEquals("一年级", ((TextView) n.findViewById(R.id.newClassdalei)).getText().toString());
        assertEquals("数学", ((TextView) n.findViewById(R.id.newClassxiaolei)).getText().toString());

        ((TextView) n.findViewById(R.id.newClassjianjieEdit)).setText("从零开始学数学");

        // The cover click starts an image picker that is consumed from the queue without a class
        // check. One picture goes back with RESULT_OK, and the field fengmian is polled until the
        // upload sets it.
        n.findViewById(R.id.newClassFenmianImage).performClick();
        shadowOf(n).receiveResult(nextStarted(), Activity.RESULT_OK, gallery("cover.png"));
        waitFor(() -> field(n, "fengmian") != null);
        ((AdapterView<?>) n.findViewById(R.id.newClassTuPians)).performItemClick(null, 0, 0);
        shadowOf(n).receiveResult(nextStarted(), Activity.RESULT_OK, gallery("p1.png", "p2.png"));
        waitFor(() -> ((java.util.List<?>) field(n, "duozhangtupians")).size() == 2);
    }

    /** SetMyClassJiageActivity: list price 60, the given price a lesson. */
    private static void setPrice(NewClassActivity n, String lessonPrice) {
        // The price picker takes a list price of 60 and the given price per lesson, then passes
        // its result back to the course editor.
        n.findViewById(R.id.newClassDanJiaLay).performClick();
        Activity price = open(com.telletia.adviser.iadviser.ui.my.myclass.SetMyClassJiageActivity.class);
        ((TextView) price.findViewById(R.id.mClassyuanjiage)).setText("60");
        ((TextView) price.findViewById(R.id.mClassxianjiage)).setText(lessonPrice);
        price.findViewById(R.id.classjiageOk).performClick();
        back(n, price);
    }

    @Test
    public void i2CreateALiveCourseThroughEveryPicker() throws Exception {
        MyClassActivity a = myCourses("初中数学一对一辅导");
        a.findViewById(R.id.addNewClass).performClick();
        // Chooses the small-class option in the new-course dialog, which starts the editor with
        // videotype "4".
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.setClassXiaobanke).performClick();
        NewClassActivity n = open(NewClassActivity.class);
        assertEquals("4", n.getIntent().getStringExtra("videotype"));
        fillCourse(n, "小学数学小班课");
        n.findViewById(R.id.newClassLeiXingLay).performClick();      // package of lessons
        // The same dialog id picks the lesson-package type inside the editor, which unlocks the
        // lesson-count picker.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.setClassXiaobanke).performClick();
        n.findViewById(R.id.newClassShuLiangLay).performClick();
        Activity count = open(com.telletia.adviser.iadviser.ui.my.myclass.SetMyClassShulingActivity.class);
        ((TextView) count.findViewById(R.id.mClassKeshi)).setText("3");
        count.findViewById(R.id.classshuliangOk).performClick();
        back(n, count);
        n.findViewById(R.id.newClassMuLuLay).performClick();
        Activity mulu = open(com.telletia.adviser.iadviser.ui.my.myclass.SetClassMuluActivity.class);
        waitRow(mulu.findViewById(R.id.kechengmuuluList), "第3节");
        mulu.findViewById(R.id.classmuluOk).performClick();
        back(n, mulu);
        n.findViewById(R.id.newClassDanjieshichangLay).performClick();
        Activity minutes = open(com.telletia.adviser.iadviser.ui.my.myclass.SetMyClassshichangActivity.class);
        // The second duration option is stored as percoursetime "40".
        minutes.findViewById(R.id.liner02).performClick();
        back(n, minutes);
        n.findViewById(R.id.newClassRenshuLay).performClick();
        Activity size = open(com.telletia.adviser.iadviser.ui.my.myclass.SetMyClassRenshuActivity.class);
        ((TextView) size.findViewById(R.id.mClassRenshu)).setText("abc");
        size.findViewById(R.id.classRenshuOk).performClick();
        assertEquals("请输入上课人数", toast());
        ((TextView) size.findViewById(R.id.mClassRenshu)).setText("3");
        size.findViewById(R.id.classRenshuOk).performClick();
        back(n, size);
        setPrice(n, "50");

        n.findViewById(R.id.newClassOk).performClick();
        waitFor(n::isFinishing);
        JsonObject v = row("videos", "title", "小学数学小班课");
        assertEquals("4", v.get("videotype").getAsString());
        // The stored price is the per-lesson price times the lesson count: 3 × 50 = 150, stored as
        // "150.0". The list price of 60 does not enter it.
        assertEquals("150.0", v.get("price").getAsString());
        assertEquals("40", v.get("percoursetime").getAsString());
        assertEquals(2, v.getAsJsonArray("picintroduction").size());
        // The cover's stored picurl names a file that the OSS client wrote into its bucket
        // directory, so the upload really happened.
        assertTrue(new java.io.File(com.alibaba.sdk.android.oss.OSSClient.bucketDir(),
                v.get("picurl").getAsString()).isFile());
        int lessons = 0;
        // Counts only the chapters whose videoid equals the new course's id, so chapters of the
        // seeded courses don't count.
        for (com.google.gson.JsonElement c : table("chapters")) if (c.getAsJsonObject().get("videoid").getAsString().equals(v.get("id").getAsString())) lessons++;
        assertEquals(3, lessons);
        // Returns the finished editor's result to the course list. The new course then appears
        // under the small-class tab.
        back(a, n);
        a.findViewById(R.id.class_xiaobanke).performClick();
        waitRow(a.findViewById(R.id.newclass_list), "小学数学小班课");
    }

    @Test
    public void i2CreateAVideoCourseWithUploadedLessons() throws Exception {
        // Starts the editor directly with videotype "2", skipping the list and its type dialog.
        NewClassActivity n = start(NewClassActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewClassActivity.class)
                .putExtra("title", "视频课").putExtra("videotype", "2"));
        fillCourse(n, "分数入门视频课");
        n.findViewById(R.id.newClassLeiXingLay).performClick();      // a single lesson
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.setClassYiduuyi).performClick();
        n.findViewById(R.id.newClassMuLuLay).performClick();
        Activity mulu = open(com.telletia.adviser.iadviser.ui.my.myclass.SetClassShipinMuluActivity.class);
        ListView lessons = mulu.findViewById(R.id.kechengShipinMuluList);
        // A single-lesson video course gets exactly one catalogue row, which opens the lesson
        // editor.
        waitFor(() -> lessons.getChildCount() == 1);
        shadowOf(lessons).performItemClick(0);
        Activity lesson = open(com.telletia.adviser.iadviser.ui.my.myclass.SetClassShipinDataMuluActivity.class);
        lesson.findViewById(R.id.shipin).performClick();
        // the video app the chooser asks returns a film from the device
        Intent choose = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "com.example.videos";
        app.activityInfo.name = "com.example.videos.Pick";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(choose, app);
        Activity chooser = open(com.telletia.adviser.iadviser.ui.my.myclass.ClassShiPinxuanzheActivity.class);
        java.io.File film = new java.io.File(chooser.getCacheDir(), "lesson1.mp4");
        // A 300,000-byte file is the film the chooser returns; the same size is checked on the
        // uploaded object at the end.
        java.nio.file.Files.write(film.toPath(), new byte[300_000]);
        shadowOf(chooser).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(film)));
        back(lesson, chooser);
        // Drops the next single request for the upload signature, so the first upload fails.
        standin.backend.BackendServer.dropNext("common/returnSTSsign", 1);
        lesson.findViewById(R.id.uploadVideo).performClick();
        waitFor(() -> lesson.findViewById(R.id.uploadVideo).isEnabled() && toast().equals("视频上传失败~"));   // and it can be tried again
        // Scans every live thread's stack for frames of the lesson screen's inner classes, whose
        // names contain "$". The retry starts only after the first attempt's polling thread has
        // ended, so the two can't overlap.
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> java.util.Arrays.stream(s)
                .anyMatch(f -> f.getClassName().startsWith(lesson.getClass().getName() + "$"))));   // its progress poller has ended
        lesson.findViewById(R.id.uploadVideo).performClick();
        waitFor(() -> ((TextView) lesson.findViewById(R.id.uploadVideo)).getText().toString().equals("上传成功"));
        // A successful upload leaves the progress label at "100%" and the button reading "上传成功".
        assertEquals("100%", ((TextView) lesson.findViewById(R.id.mDhipinJindu)).getText().toString());
        ((TextView) lesson.findViewById(R.id.shipinMuluEdit)).setText("认识分数");
        lesson.findViewById(R.id.classShipinMuluOk).performClick();
        back(mulu, lesson);
        mulu.findViewById(R.id.classShipinMuluOk).performClick();
        back(n, mulu);
        n.findViewById(R.id.newClassYouxiangqiLay).performClick();
        Activity validity = open(com.telletia.adviser.iadviser.ui.my.myclass.SetMyClassYouxiaoqiActivity.class);
        validity.findViewById(R.id.sangeyue).performClick();
        back(n, validity);
        // A price with two decimals must be stored unchanged as "0.29".
        setPrice(n, "0.29");

        n.findViewById(R.id.newClassOk).performClick();
        waitFor(n::isFinishing);
        JsonObject v = row("videos", "title", "分数入门视频课");
        // The validity option sangeyue is stored as indate "3".
        assertEquals("3", v.get("indate").getAsString());
        assertEquals("0.29", v.get("price").getAsString());
        JsonObject c = null;
        // Keeps the last chapter that matches the course's id, since this course was given one
        // lesson.
        for (com.google.gson.JsonElement e : table("chapters")) if (e.getAsJsonObject().get("videoid").getAsString().equals(v.get("id").getAsString())) c = e.getAsJsonObject();
        assertEquals("认识分数", c.get("title").getAsString());
        // The uploaded lesson file in the bucket directory has the 300,000 bytes written above, so
        // the whole film arrived.
        assertEquals(300_000, new java.io.File(com.alibaba.sdk.android.oss.OSSClient.bucketDir(),
                c.get("playurl").getAsString()).length());
    }

    @Test
    public void aCourseWithoutTitlePriceOrLessonsIsRefused() throws Exception {
        NewClassActivity n = start(NewClassActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewClassActivity.class)
                .putExtra("title", "开设一对一直播课").putExtra("videotype", "0"));
        // Saving checks in order: the title, then the catalogue, then the price. Each missing item
        // stops the save with its own toast, which the steps below satisfy one by one.
        n.findViewById(R.id.newClassOk).performClick();
        assertEquals("请填写课程标题", toast());
        fillCourse(n, "初一数学");
        n.findViewById(R.id.newClassLeiXingLay).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.setClassYiduuyi).performClick();
        n.findViewById(R.id.newClassOk).performClick();
        assertEquals("请设置课程目录", toast());
        n.findViewById(R.id.newClassMuLuLay).performClick();
        Activity mulu = open(com.telletia.adviser.iadviser.ui.my.myclass.SetClassMuluActivity.class);
        mulu.findViewById(R.id.classmuluOk).performClick();
        back(n, mulu);
        n.findViewById(R.id.newClassOk).performClick();
        assertEquals("请设置课程单价", toast());
        // After the last refusal the editor stays open and no course with this title reaches the
        // server.
        settle(200);
        assertFalse(n.isFinishing());
        assertEquals(null, row("videos", "title", "初一数学"));
    }

    // ------------------------------------------------------------------ I8-I9 courseware

    private static android.app.Dialog dialog() {
        // Re-reads the latest dialog on each call, so after a click opens a new dialog, the next
        // call returns that one.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void i8ManageCoursewareFolders() {
        com.telletia.adviser.iadviser.ui.my.minecourseware.CoursewareActivity a = start(com.telletia.adviser.iadviser.ui.my.minecourseware.CoursewareActivity.class);
        ListView list = a.findViewById(R.id.mKeJianListview);
        // The add button's dialog takes a folder name, and its OkText creates the folder, which
        // then shows in the list.
        a.findViewById(R.id.addImageKeJian).performClick();
        ((TextView) dialog().findViewById(R.id.wenjainjiaName)).setText("分数");
        dialog().findViewById(R.id.OkText).performClick();
        waitRow(list, "分数");
        child(list, "分数").findViewById(R.id.tv_kejian_rename).performClick();
        ((TextView) dialog().findViewById(R.id.edit_kejian_rename)).setText("分数练习");
        dialog().findViewById(R.id.tv_kejian_rename_confirm).performClick();
        waitRow(list, "分数练习");
        // The rename is stored on the server as the folder's filepname.
        assertNotNull(row("wboards", "filepname", "分数练习"));
        child(list, "分数练习").findViewById(R.id.tv_kejian_del).performClick();
        // The delete dialog's confirm id is okText, which is a different id from the OkText of the
        // create dialog.
        dialog().findViewById(R.id.okText).performClick();
        waitFor(() -> toast().contains("删除成功"));
        assertEquals(null, row("wboards", "filepname", "分数练习"));
        // another month: the folder made 40 days ago
        String[] ym = row("wboards", "id", "2").get("uptime").getAsString().substring(0, 7).split("-");
        // ym holds the year and month of folder 2's uptime, taken from its first seven characters,
        // which must be in year-month order split by "-". The year is switched back once when it
        // isn't the current year.
        a.findViewById(R.id.tv_selecte_date).performClick();
        if (!ym[0].equals(String.valueOf(java.time.LocalDate.now().getYear()))) a.findViewById(R.id.img_last_year).performClick();
        android.support.v7.widget.RecyclerView months = a.findViewById(R.id.recycler_date);
        settle(100);
        // Month m sits at RecyclerView position m - 1, so "03" picks position 2. The settle before
        // lets the grid lay out, because findViewByPosition returns only views that are laid out.
        months.getLayoutManager().findViewByPosition(Integer.parseInt(ym[1]) - 1).findViewById(R.id.lin_date_item).performClick();
        waitRow(list, "一元二次方程");
        // The month label is year + "年" + month without a leading zero, for example "3月" for "03".
        assertEquals(ym[0] + "年" + Integer.parseInt(ym[1]) + "月", ((TextView) a.findViewById(R.id.tv_class_month)).getText().toString());
        shadowOf(list).performItemClick(rowOf(list, "一元二次方程"));
        // Opening a folder passes its id as the data extra; this is folder 2.
        assertEquals("2", nextStarted().getStringExtra("data"));
    }

    private static java.util.List<String> pagesOf(String folder) {
        // Keeps the server's row order, which the asserts in i9ManageCoursewarePages treat as the
        // page order.
        java.util.List<String> l = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : table("wpages")) if (e.getAsJsonObject().get("fileparent").getAsString().equals(folder)) l.add(e.getAsJsonObject().get("fileurl").getAsString());
        return l;
    }

    private static void touch(View v, int action, View at) {
        // Builds a one-pointer event at the centre of the target cell. getLeft and getTop are
        // relative to the grid, so the point is in the grid's own coordinates. Event time 0 and
        // meta state 0 are used.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
    }

    @Test
    public void i9ManageCoursewarePages() throws Exception {
        com.telletia.adviser.iadviser.ui.my.minecourseware.KeJianDataActivity a = start(com.telletia.adviser.iadviser.ui.my.minecourseware.KeJianDataActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.telletia.adviser.iadviser.ui.my.minecourseware.KeJianDataActivity.class).putExtra("data", "1"));
        org.askerov.dynamicgrid.DynamicGridView grid = a.findViewById(R.id.photo_grid);
        waitFor(() -> grid.getChildCount() == 2);
        a.findViewById(R.id.suosou_test).performClick();                       // upload from the gallery
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, gallery("k1.png"));
        waitFor(() -> toast().contains("图片上传成功") && grid.getChildCount() == 3);
        // The new page is appended as the third row, under the teacher's courseware path.
        String uploaded = pagesOf("1").get(2);
        assertTrue(uploaded.startsWith("img_appuser/t10001/courseware/"));

        // A long click on cell 2 starts edit mode. Then down on cell 2, a move onto cell 0 and up
        // drag the new page to the front. The order reaches the server only once saved.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);   // reorder: drag the new page first
        touch(grid, android.view.MotionEvent.ACTION_DOWN, grid.getChildAt(2));
        touch(grid, android.view.MotionEvent.ACTION_MOVE, grid.getChildAt(0));
        touch(grid, android.view.MotionEvent.ACTION_UP, grid.getChildAt(0));
        a.findViewById(R.id.kejainbaocun).performClick();
        waitFor(() -> toast().contains("保存成功"));
        assertEquals(java.util.Arrays.asList(uploaded, "page1.png", "page2.png"), pagesOf("1"));

        waitFor(() -> grid.getChildCount() == 3);
        // A long click puts the grid into edit mode, which shows the delete button on each cell;
        // the delete on cell 1 removes "page1.png".
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        settle(100);
        grid.getChildAt(1).findViewById(R.id.mine_image_kejian_del).performClick();   // delete page1
        waitFor(() -> pagesOf("1").size() == 2);
        assertEquals(java.util.Arrays.asList(uploaded, "page2.png"), pagesOf("1"));

        waitFor(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);                        // preview
        com.telletia.adviser.iadviser.ui.image.ImagePagerActivity pager = open(com.telletia.adviser.iadviser.ui.image.ImagePagerActivity.class);
        // Previewing the second of the two remaining pages opens the pager at index "2/2".
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_image_index)).getText().toString());
    }

    // ------------------------------------------------------------------ I10 time slots

    /** A common phone screen: the calendar and the slots below it both fit. */
    private static final String PHONE_SCREEN = "w360dp-h760dp";

    /** The calendar cell `offset` days after the given day of the month page shown. */
    private static View calendarDay(Activity a, int day, int offset) {
        // Finds the ViewPager child whose left edge equals the pager's scroll offset, which is the
        // month page on screen. Among its cells it matches the day's number drawn in opaque black
        // (0xff000000), then returns the cell offset positions after it. A same-numbered cell in
        // another colour is skipped.
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.calendarDateView);
        ViewGroup page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            if (c.getLeft() == pager.getScrollX()) page = (ViewGroup) c;
        }
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView t = page.getChildAt(i).findViewById(R.id.text);
            if (t.getText().toString().equals(String.valueOf(day)) && t.getCurrentTextColor() == 0xff000000) return page.getChildAt(i + offset);
        }
        throw new AssertionError("day not shown");
    }

    private static String slot(AdapterView<?> grid, String dtime) {
        // Each slot cell is a TextView whose text begins with the time range and ends with its
        // open state, which the test checks with endsWith.
        return ((TextView) child(grid, dtime)).getText().toString();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = PHONE_SCREEN)
    public void i10OpenOrCloseBookableSlots() {
        Activity mine = start(com.telletia.adviser.iadviser.ui.my.mineYuYue.MineYuYueActivity.class);
        waitFor(() -> shows(mine.getWindow().getDecorView(), "张小明"));
        mine.findViewById(R.id.addNewYuYuE).performClick();
        // Starts from the bookings screen once its data has loaded, then follows its add button to
        // the slot editor.
        Activity time = open(com.telletia.adviser.iadviser.ui.my.mineYuYue.TimeActivity.class);
        android.widget.GridView grid = time.findViewById(R.id.gridView);
        waitRow(grid, "20:00-21:00");
        settle(100);
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        // On the last day of the month, tomorrow lies on the next calendar page. The pager is
        // moved there without animation before the day is picked.
        if (tomorrow.getDayOfMonth() == 1) {                                    // tomorrow is on next month's page
            android.support.v4.view.ViewPager months = time.findViewById(R.id.calendarDateView);
            months.setCurrentItem(months.getCurrentItem() + 1, false);
            settle(100);
        }
        calendarDay(time, tomorrow.getDayOfMonth(), 0).performClick();
        settle(300);
        waitRow(grid, "20:00-21:00");
        // Tomorrow's 20:00 slot starts as "未开放", so the batch below has to open it.
        assertTrue(slot(grid, "20:00-21:00").endsWith("未开放"));
        // The first tap on time_duoxuan turns on multi-select, the second applies the two picked
        // slots, and setTimeD limits the change to the chosen day.
        time.findViewById(R.id.time_duoxuan).performClick();                    // several at once
        shadowOf(grid).performItemClick(rowOf(grid, "20:00-21:00"));
        shadowOf(grid).performItemClick(rowOf(grid, "09:00-10:00"));
        time.findViewById(R.id.time_duoxuan).performClick();                    // apply to ...
        dialog().findViewById(R.id.setTimeD).performClick();                    // ... this day only
        waitFor(() -> toast().equals("新增成功"));
        waitFor(() -> slot(grid, "20:00-21:00").endsWith("已开放") && slot(grid, "09:00-10:00").endsWith("已开放"));
        shadowOf(grid).performItemClick(rowOf(grid, "10:00-11:00"));             // open every day since a month ago: close it
        time.findViewById(R.id.time_duoxuan).performClick();
        // Applying to an already-open slot deletes it, as the toast "删除成功" and the "未开放" state
        // show.
        dialog().findViewById(R.id.setTimeD).performClick();
        waitFor(() -> toast().equals("删除成功"));
        waitFor(() -> slot(grid, "10:00-11:00").endsWith("未开放"));
    }

    // ------------------------------------------------------------------ I11-I13 students

    /** MyStudentActivity with the student's popup opened from their name. */
    private static android.widget.PopupWindow studentPopup(String name) {
        // Starts a new student list on each call and opens the named student's popup. The popup is
        // fetched as the application's latest popup window, which must be showing.
        Activity a = start(com.telletia.adviser.iadviser.ui.my.mystudent02.MyStudentActivity.class);
        AdapterView<?> grid = a.findViewById(R.id.myStudentGridView);
        waitRow(grid, name);
        child(grid, name).findViewById(R.id.mystudent_userName_lay).performClick();
        android.widget.PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    @Test
    public void i11MyStudentsAndContactingThem() {
        android.widget.PopupWindow p = studentPopup("张小明");
        p.getContentView().findViewById(R.id.tvBodadianhua).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // Choosing an action dismisses the popup, so each next action reopens it through a new
        // student list.
        assertFalse(p.isShowing());
        p = studentPopup("张小明");
        p.getContentView().findViewById(R.id.tvFasongduanxin).performClick();
        Intent sms = nextStarted();
        assertEquals("smsto:13900000001", sms.getDataString());
        assertEquals("马上就要上课~~~", sms.getStringExtra("sms_body"));
        p = studentPopup("张小明");
        p.getContentView().findViewById(R.id.tvZaixianliaotian).performClick();
        Intent chat = nextStarted();
        assertEquals(com.telletia.adviser.iadviser.ui.chat.ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the student's chat id through the sessionId extra.
        assertEquals("u20001", chat.getStringExtra("sessionId"));
        Activity a = start(com.telletia.adviser.iadviser.ui.my.mystudent02.MyStudentActivity.class);
        AdapterView<?> grid = a.findViewById(R.id.myStudentGridView);
        waitRow(grid, "李小红");
        child(grid, "李小红").findViewById(R.id.mystudent_userPic).performClick();
        // String.valueOf reads the userId extra whatever type it was put in as, so the check
        // doesn't depend on whether the app passes it as a number or a string.
        assertEquals("102", String.valueOf(nextStarted().getExtras().get("userId")));
    }

    @Test
    public void i12AStudentsOrdersAndClassHourLog() {
        android.widget.PopupWindow p = studentPopup("张小明");
        // The orders tab fills a list inside the same popup. Its rows show remaining hours, and
        // the clock icon opens the class-hour log for that course.
        p.getContentView().findViewById(R.id.tvdingdan).performClick();
        ListView orders = p.getContentView().findViewById(R.id.myStudioDingDan);
        waitRow(orders, "初中数学一对一辅导");
        assertTrue(rowOf(orders, "初中英语小班课") >= 0);
        View row = child(orders, "初中数学一对一辅导");
        assertTrue(shows(row, "剩余课时9"));
        row.findViewById(R.id.imageClassTimeContent).performClick();
        Activity log = open(com.telletia.adviser.iadviser.ui.my.mystudent02.MyStudentTimeJiLuActivity.class);
        // The log screen gets the course id "1" as its videoid extra and then shows lesson "第1节".
        assertEquals("1", String.valueOf(log.getIntent().getExtras().get("videoid")));
        waitFor(() -> shows(log.getWindow().getDecorView(), "第1节"));
    }

    private static java.util.List<com.github.mikephil.charting.data.Entry> points(com.github.mikephil.charting.charts.LineChart line) {
        // Reads the points of the chart's first data set, which holds the series being plotted.
        return ((com.github.mikephil.charting.data.LineDataSet) line.getData().getDataSets().get(0)).getValues();
    }

    @Test
    public void i13AStudentsHealthDataWithCharts() {
        android.widget.PopupWindow p = studentPopup("张小明");
        p.getContentView().findViewById(R.id.tvshuju).performClick();
        Activity body = open(com.telletia.adviser.iadviser.ui.my.mystudent02.MyStudentBodyActivity.class);
        settle(300);
        body.findViewById(R.id.MyStudentShengtiLay).performClick();
        Activity chart = open(com.telletia.adviser.iadviser.ui.my.mystudent02.StudentDataActivity.class);
        // The body-data entry opens the chart screen titled "体重".
        assertEquals("体重", ((TextView) chart.findViewById(R.id.title)).getText().toString());
        com.github.mikephil.charting.charts.LineChart line = chart.findViewById(R.id.spread_line_chart);
        waitFor(() -> line.getData() != null);
        // The first weight point is 45.2; after radioButton2 is picked, the chart reloads with 30
        // points.
        assertEquals(45.2f, points(line).get(0).getY(), 0.001);
        chart.findViewById(R.id.radioButton2).performClick();                 // a month
        waitFor(() -> points(line).size() == 30);
    }

    // ------------------------------------------------------------------ I14-I15 orders

    private static com.telletia.adviser.iadviser.ui.my.order.OrderListActivity orders() {
        // Returns once the list has loaded, with the order named here as its first row.
        com.telletia.adviser.iadviser.ui.my.order.OrderListActivity a = start(com.telletia.adviser.iadviser.ui.my.order.OrderListActivity.class);
        waitRow(a.findViewById(R.id.list_order), "几何入门视频课");           // the latest order first
        return a;
    }

    @Test
    public void i14OrdersByTypeAndStatusOpenTheirDetail() {
        com.telletia.adviser.iadviser.ui.my.order.OrderListActivity a = orders();
        ListView list = a.findViewById(R.id.list_order);
        // Seven orders exist across all course types, and each filter below narrows the same list
        // in place.
        assertEquals(7, list.getAdapter().getCount());                    // every order of my courses
        a.findViewById(R.id.radio_small).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        a.findViewById(R.id.wating_comment_order).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        waitRow(list, "待评价");
        child(list, "待评价").performClick();                              // OrderListAdapter opens the detail
        // The order row starts its detail for a result with request code 110.
        assertEquals(110, shadowOf(a).getNextStartedActivityForResult().requestCode);
        Activity detail = open(com.telletia.adviser.iadviser.ui.my.order.OrderDetailsActivity.class);
        assertEquals("订单详情", ((TextView) detail.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("进行评价", ((TextView) detail.findViewById(R.id.bt_right)).getText().toString());
        assertTrue(shows(detail.getWindow().getDecorView(), "初中英语小班课"));
        assertEquals("600.00个豆", ((TextView) detail.findViewById(R.id.tv_pay_money)).getText().toString());   // 640.00 less 40.00 off
        detail.findViewById(R.id.bt_right).performClick();
        // Rating from the detail starts the next screen for a result with the same code 110, so
        // the outcome comes back to the detail.
        assertEquals(110, shadowOf(detail).getNextStartedActivityForResult().requestCode);       // the rating's result comes back
    }

    @Test
    public void i15RemindToPay() {
        com.telletia.adviser.iadviser.ui.my.order.OrderListActivity a = orders();
        ListView list = a.findViewById(R.id.list_order);
        a.findViewById(R.id.wating_pay_order).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        waitRow(list, "几何入门视频课");
        child(list, "几何入门视频课").findViewById(R.id.tv_order_action).performClick();
        waitFor(() -> toast().equals("提醒成功"));
        // Reminding marks the unpaid order on the server with a noticed field.
        assertTrue(row("orders", "vorder", "V20240006").has("noticed"));
    }

    @Test
    public void courseTypeAndStatusFiltersOfOrders() {
        com.telletia.adviser.iadviser.ui.my.order.OrderListActivity a = orders();
        ListView list = a.findViewById(R.id.list_order);
        a.findViewById(R.id.jingxing_order).performClick();                 // in progress, any type
        waitFor(() -> list.getAdapter().getCount() == 4);
        a.findViewById(R.id.radio_one_to_one).performClick();              // and 1v1
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Video courses have no "in progress" state. Picking that type switches the status filter
        // back to all and keeps the in-progress button visible for other types.
        a.findViewById(R.id.radio_video).performClick();                   // video courses have no "in progress": back to all
        waitFor(() -> ((android.widget.RadioButton) a.findViewById(R.id.all_order)).isChecked() && list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.jingxing_order).getVisibility());
        a.findViewById(R.id.wating_pay_order).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        a.findViewById(R.id.radio_fuwu).performClick();                    // nothing unpaid for services
        // There are no unpaid service orders, so an empty list is the expected result here.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    // ------------------------------------------------------------------ I16-I18 comments, statistics, trial lessons

    @Test
    public void i16ReadAndReplyToComments() {
        com.telletia.adviser.iadviser.ui.my.pingjia.PingJiaActivity a = start(com.telletia.adviser.iadviser.ui.my.pingjia.PingJiaActivity.class);
        ListView list = a.findViewById(R.id.listView);
        waitRow(list, "希望多一些练习");                                    // the latest first
        // The header shows the average score "4.0分" and the good-review count "好评(2)" from the
        // seeded reviews.
        assertEquals("4.0分", ((TextView) a.findViewById(R.id.tv_start_num)).getText().toString());
        assertEquals("好评(2)", ((TextView) a.findViewById(R.id.pingjia_good)).getText().toString());
        a.findViewById(R.id.pingjia_zhong).performClick();                 // medium only
        waitFor(() -> list.getAdapter().getCount() == 1);
        waitRow(list, "希望多一些练习");
        // The reply icon opens the reply bar. Sending hides it, shows the reply in the row and
        // stores it as the first entry of review 3's reply array.
        child(list, "希望多一些练习").findViewById(R.id.img_reply).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_reply).getVisibility());
        ((TextView) a.findViewById(R.id.edit_reply)).setText("下节课加练习");
        a.findViewById(R.id.tv_send_reply).performClick();
        waitFor(() -> a.findViewById(R.id.lin_reply).getVisibility() == View.GONE);
        assertTrue(shows(child(list, "希望多一些练习"), "下节课加练习"));
        assertEquals("下节课加练习", row("reviews", "id", "3").getAsJsonArray("reply").get(0).getAsJsonObject().get("content").getAsString());
        a.findViewById(R.id.give_pingjia).performClick();                  // the ones I wrote, of every kind
        waitFor(() -> rowOf(list, "希望多一些练习") < 0);                   // (its answer lands before the next tap)
        a.findViewById(R.id.pingjia_all).performClick();
        // Returning to all reviews shows the teacher's earlier review again, which the "given"
        // filter above had hidden.
        waitRow(list, "张小明进步很大，继续保持");
    }

    @Test
    public void i17ClassHourStatistics() {
        Activity a = start(com.telletia.adviser.iadviser.ui.my.class_count.ClassCountActivity.class);
        android.support.v7.widget.RecyclerView grades = a.findViewById(R.id.recycler_class_count);
        // Two grade rows exist, and the loop finds the seventh grade by its text, so row order
        // doesn't matter.
        waitFor(() -> grades.getChildCount() == 2);
        View seventh = null;
        for (int i = 0; i < 2; i++) if (shows(grades.getChildAt(i), "七年级")) seventh = grades.getChildAt(i);
        assertEquals("1", ((TextView) seventh.findViewById(R.id.tv_class_tatol)).getText().toString());
        seventh.findViewById(R.id.lin_class_count_item).performClick();
        Activity d = open(com.telletia.adviser.iadviser.ui.my.class_count.ClassCountDetailsActivity.class);
        // The detail gets the grade code "107" as an extra and lists the lessons of the shown
        // month.
        assertEquals("107", d.getIntent().getStringExtra("gradecode"));
        // Compares the year-month prefix of lesson 3's starttime with today's ISO date, for
        // example "2025-03" from "2025-03-14". When they differ, the detail is moved back one
        // month.
        if (!row("lessons", "id", "3").get("starttime").getAsString().startsWith(java.time.LocalDate.now().toString().substring(0, 7)))
            d.findViewById(R.id.img_last_month).performClick();          // the lesson was last month
        android.support.v7.widget.RecyclerView lessons = d.findViewById(R.id.recycler_class_count_details);
        waitFor(() -> lessons.getChildCount() == 1);
        assertTrue(shows(lessons.getChildAt(0), "初中英语小班课"));
        assertTrue(shows(lessons.getChildAt(0), "消耗课时×1"));
        // The month's single lesson used one class hour, and the month total reads "1".
        assertEquals("1", ((TextView) d.findViewById(R.id.tv_month_uses_class)).getText().toString());
    }

    @Test
    public void i18TrialLessonRecords() {
        Activity a = start(com.telletia.adviser.iadviser.ui.my.test_listener.TestListenerActivity.class);
        android.widget.ExpandableListView list = a.findViewById(R.id.my_expand_record);
        // The group header is the trial's date, the first ten characters of its ctime, followed by
        // "(1次)" for its single trial.
        String day = row("democlass", "uid", "103").get("ctime").getAsString().substring(0, 10);
        waitRow(list, day + "(1次)");
        // Expands the first group only if it is collapsed, since its child rows hold the student's
        // name.
        if (!list.isGroupExpanded(0)) list.expandGroup(0);
        waitRow(list, "王小刚");
    }

    // ------------------------------------------------------------------ I19 recordings

    /** A lesson recorded in the classroom and not yet uploaded: ClassRoomActivity keeps it in youwen.db. */
    private static java.io.File recording(String name, String lesson) throws Exception {
        // Writes a 200,000-byte film into the cache directory. It records it as a one-to-one
        // lesson of course 1 for user 101, with the given lesson id, in the app's youwen.db
        // through MySQLiteHelper, and then sets the static UP_LOAD_PLAY_BACK_PROGERESS flag. The
        // file is returned so tests can check that an upload removes it.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File film = new java.io.File(app.getCacheDir(), name);
        java.nio.file.Files.write(film.toPath(), new byte[200_000]);
        com.telletia.adviser.iadviser.bean.VideoPlayBackBean rec = new com.telletia.adviser.iadviser.bean.VideoPlayBackBean();
        rec.setTitle("初中数学一对一辅导");
        rec.setVideotype("一对一");
        rec.setPicurl("cover.png");
        rec.setUserid("[\"101\"]");
        rec.setPlayurl(film.getPath());
        rec.setLogtime("2026-01-01 10:00");
        rec.setLogendtime("2026-01-01 10:45");
        rec.setSubvideoids(java.util.Arrays.asList(lesson));
        rec.setSubnumber(new java.util.ArrayList<String>());
        new com.telletia.adviser.iadviser.utils.MySQLiteHelper(app, "youwen.db", null, 1).insert(com.telletia.adviser.iadviser.utils.GsonUtils.getInstance().toJson(rec));
        com.telletia.adviser.iadviser.utils.Finals.UP_LOAD_PLAY_BACK_PROGERESS = true;
        return film;
    }

    @Test
    public void i19PlayUploadAndDeleteRecordings() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File film = recording("lesson2.mp4", "2");

        com.telletia.adviser.iadviser.ui.my.playback.MyPlayBackActivity a = start(com.telletia.adviser.iadviser.ui.my.playback.MyPlayBackActivity.class);
        ListView list = a.findViewById(R.id.recycler_playback);
        android.widget.BaseAdapter adapter = field(a, "playBackAdapter");
        waitFor(() -> adapter.getCount() == 2);                                // the local one and the uploaded one
        // Uploads need the access key, which the screen fetches after loading, so the test waits
        // for that field before clicking.
        waitFor(() -> field(a, "AccessKeyId") != null);
        // List positions run one ahead of the recordings: child 1 holds the local recording and
        // child 2 the uploaded one, which plays its stored path.
        shadowOf(list).performItemClick(2);                                    // play the uploaded one
        Intent play = nextStarted();
        assertEquals(com.telletia.adviser.iadviser.ui.CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("path").endsWith("img/video_appvideo/t10001/demo1.mp4"));

        // Drops the next four my/record requests, so the first upload's report fails.
        standin.backend.BackendServer.dropNext("my/record", 4);
        list.getChildAt(1).findViewById(R.id.img_video_load).performClick();  // upload the local one: my/record can't be reached
        // Builds the service from the Intent the click started, then creates it and runs
        // onStartCommand with flags 0 and startId 1.
        org.robolectric.Robolectric.buildService(com.telletia.adviser.iadviser.ui.my.order.UploadVideoService2.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> standin.backend.BackendServer.dropsLeft("my/record") == 0);
        settle(300);
        // After the failed report, both the local file and its youwen.db row are kept, so the
        // upload can be tried again.
        assertTrue(film.exists() && !new com.telletia.adviser.iadviser.utils.MySQLiteHelper(app, "youwen.db", null, 1).selete().isEmpty());
        list.getChildAt(1).findViewById(R.id.img_video_load).performClick();  // and again
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(com.telletia.adviser.iadviser.ui.my.order.UploadVideoService2.class.getName(), upload.getComponent().getClassName());
        org.robolectric.Robolectric.buildService(com.telletia.adviser.iadviser.ui.my.order.UploadVideoService2.class, upload).create().startCommand(0, 1);
        waitFor(() -> table("playbacks").size() == 2);                       // my/record stored it
        // completePosition becomes 0 when the progress broadcast reports 100% for the first local
        // row.
        waitFor(() -> (Integer) field(adapter, "completePosition") == 0);      // the manifest receiver got UP_LOAD_PLAY_BACK at 100%
        waitFor(() -> adapter.getCount() == 2 && !film.exists());
        // After a successful upload, the local file is deleted and the youwen.db row is removed,
        // while the list still shows two recordings.
        assertTrue(new com.telletia.adviser.iadviser.utils.MySQLiteHelper(app, "youwen.db", null, 1).selete().isEmpty());

        String id = row("playbacks", "videoid", "1").get("id").getAsString();
        // Deleting the older recording removes playback 1 from the server, leaving one row.
        list.getChildAt(2).findViewById(R.id.tv_back_play_del).performClick(); // delete the older recording
        waitFor(() -> table("playbacks").size() == 1);
        assertFalse(row("playbacks", "id", "1") != null);
    }

    @Test
    public void twoUploadsAtOnceEachReportTheirOwnLesson() throws Exception {
        java.io.File one = recording("lesson2.mp4", "2"), two = recording("lesson3.mp4", "3");
        com.telletia.adviser.iadviser.ui.my.playback.MyPlayBackActivity a = start(com.telletia.adviser.iadviser.ui.my.playback.MyPlayBackActivity.class);
        ListView list = a.findViewById(R.id.recycler_playback);
        android.widget.BaseAdapter adapter = field(a, "playBackAdapter");
        // Two local recordings plus the uploaded one make three rows. The access key must be
        // loaded before the uploads.
        waitFor(() -> adapter.getCount() == 3 && field(a, "AccessKeyId") != null);
        list.getChildAt(1).findViewById(R.id.img_video_load).performClick();
        list.getChildAt(2).findViewById(R.id.img_video_load).performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The two started-service Intents come off the queue in click order.
        Intent first = shadowOf(app).getNextStartedService(), second = shadowOf(app).getNextStartedService();
        org.robolectric.Robolectric.buildService(com.telletia.adviser.iadviser.ui.my.order.UploadVideoService2.class, first).create().startCommand(0, 1)
                .get().onStartCommand(second, 0, 2);                            // the second comes while the first runs
        waitFor(() -> table("playbacks").size() == 3);
        for (com.google.gson.JsonElement e : table("playbacks")) {                 // each file's record names its own lesson
            String url = e.getAsJsonObject().get("playurl").getAsString(), lesson = e.getAsJsonObject().get("subvideoid").getAsString();
            for (java.io.File f : new java.io.File[]{one, two}) {
                // A record is matched to its file by the MD5 of the file's path followed by
                // ".mp4". The file for lesson 2 must carry lesson "2" and the other must carry
                // "3", so the two concurrent uploads don't swap lessons.
                if (url.endsWith(com.telletia.adviser.iadviser.utils.Finals.getMd5(f.getPath()) + ".mp4")) assertEquals(f == one ? "2" : "3", lesson);
            }
        }
    }
}
