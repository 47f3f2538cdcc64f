/*
 * Robolectric tests of the schedule tab on MainActivity and of booking classes in
 * CreateClassActivityV2, driven by clicks on real views against the data BackendServer serves. The
 * private helpers walk the booking form in the order the screen expects: class type and course,
 * students, chapters, frequency, start time, then bt_complete. Results are checked through toasts,
 * the views themselves and BackendServer's tables. start, waitFor, settle, shows, signedIn and
 * nextStarted come from AppTestCase.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.codbking.calendar.CalendarDateView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telletia.adviser.iadviser.bean.ClassChapterBean;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.class_table.create_class.CreateClassActivityV2;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;

/** Jobs B: the schedule tab and booking classes. */
public class JobsBTest extends AppTestCase {
    /** A start date well in the future: next year's 2 March, 10:00. */
    private static final LocalDate DAY = LocalDate.of(LocalDate.now().getYear() + 1, 3, 2);

    @Test
    public void b1ViewMyTeachingSchedule() {
        signedIn();
        MainActivity main = start(MainActivity.class);
        // The week plan loads with the tab: today's small class (seeded at 19:00) is in it.
        ExpandableListView week = main.findViewById(R.id.expand_week_plan);
        // Week headers read the date, two spaces, then the lesson count in brackets.
        waitFor(() -> shows(week, LocalDate.now() + "  (1节课)"));
        expandAll(week);
        assertTrue(shows(week, "19:00-20:00  初中英语小班课"));
        assertTrue(shows(week, "学生2人"));
        // The month and year plans load when opened.
        ExpandableListView month = main.findViewById(R.id.expand_month_plan), year = main.findViewById(R.id.expand_year_plan);
        main.findViewById(R.id.tv_month_plan).performClick();
        waitFor(() -> month.getExpandableListAdapter() != null);
        main.findViewById(R.id.tv_year_plan).performClick();
        waitFor(() -> year.getExpandableListAdapter() != null);
        // Only the year plan is expanded; its group count must not be below the month plan's.
        expandAll(year);
        assertTrue(shows(year, LocalDate.now().toString()));
        assertTrue(year.getExpandableListAdapter().getGroupCount() >= month.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void b2BookClassesThenSeeThemInTheSchedule() {
        // Teacher 2 has a buyer of 高中物理一对一 not in any class yet: booking opens a new class for him.
        signedInAsTeacher2();
        // A first screen is built and destroyed while its course list is loading. The settle lets
        // that late reply arrive, and the booking made on the second screen must not be affected
        // by it.
        org.robolectric.android.controller.ActivityController<CreateClassActivityV2> left = org.robolectric.Robolectric.buildActivity(CreateClassActivityV2.class).setup();
        left.get().findViewById(R.id.tv_class_type).performClick();
        ((RadioGroup) left.get().findViewById(R.id.radio_class_type)).check(R.id.redio_one);
        left.get().findViewById(R.id.tv_class_name).performClick();
        left.pause().stop().destroy();   // left while the course list was on its way
        settle(300);
        CreateClassActivityV2 a = toStudents(R.id.redio_one);
        assertEquals("高中物理一对一", ((TextView) a.findViewById(R.id.tv_class_name)).getText().toString());
        // The first student in the grid is selected through its rela view before the choice is
        // confirmed.
        row(a.findViewById(R.id.grid_student), 0).findViewById(R.id.rela).performClick();
        a.findViewById(R.id.tv_confirm_student).performClick();
        toChapters(a);
        chooseChapters(a, 2);
        // Reopening the chapters reloads them with nothing selected, which the wait below checks
        // on the first row.
        toChapters(a);
        ListView chapters = a.findViewById(R.id.listView_chapter);
        waitFor(() -> !((ClassChapterBean.DataBean) chapters.getAdapter().getItem(0)).isSelect);   // reloaded
        chooseChapters(a, 0);                                   // an empty choice is refused and keeps the two chapters
        assertEquals("请选择课程章节", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_class_pinci).performClick();
        a.findViewById(R.id.tv_only_one).performClick();
        pickStartTime(a);
        // Two chapters booked once make one 90-minute sitting, so a 10:00 start ends at 11:30.
        assertEquals(DAY + " 10:00  至  11:30", ((TextView) a.findViewById(R.id.tv_start_time)).getText().toString());
        ((EditText) a.findViewById(R.id.edit_remarks)).setText("带好草稿纸");
        a.findViewById(R.id.bt_complete).performClick();
        waitFor(a::isFinishing);
        assertEquals("约课成功", ShadowToast.getTextOfLatestToast());
        // The newest row of rooms is the class just opened, with the chosen student's id as its
        // only member.
        JsonObject room = last(table("rooms"));
        assertEquals("[\"103\"]", room.get("userids").toString());
        assertEquals("带好草稿纸", room.get("remark").getAsString());
        // The schedule shows it once that day is tapped in the calendar.
        MainActivity main = start(MainActivity.class);
        ExpandableListView week = main.findViewById(R.id.expand_week_plan);
        waitFor(() -> week.getExpandableListAdapter() != null);
        // The new lesson falls on DAY, outside the current week, so the calendar is moved there
        // and the day tapped before the week list shows it.
        tapDay(main, DAY);
        waitFor(() -> shows(week, DAY + "  (1节课)"));
        expandAll(week);
        assertTrue(shows(week, "10:00-11:30  高中物理一对一"));
    }

    @Test
    public void b3ContactAStudentWhileBooking() {
        signedIn();
        CreateClassActivityV2 a = toStudents(R.id.redio_one);
        a.findViewById(R.id.start).performClick();
        GridView members = row(a.findViewById(R.id.list_start_student), 0).findViewById(R.id.grid_student);
        int[] button = {R.id.bt_call_phone, R.id.bt_send_sms, R.id.tv_chat};
        Intent[] started = new Intent[3];
        // Each round taps the first member again to get a fresh popup, then clicks the i-th
        // contact button and records the intent it started.
        for (int i = 0; i < 3; i++) {
            members.performItemClick(row(members, 0), 0, 0);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button[i]).performClick();
            started[i] = nextStarted();
        }
        assertEquals(Intent.ACTION_DIAL, started[0].getAction());
        assertEquals("tel:13900000001", started[0].getDataString());
        assertEquals(Intent.ACTION_SENDTO, started[1].getAction());
        assertEquals("smsto:13900000001", started[1].getDataString());
        assertEquals(ChatActivity.class.getName(), started[2].getComponent().getClassName());
        // The chat opens a P2P session with the member's account.
        assertEquals("u20001", started[2].getStringExtra("sessionId"));
        assertEquals(SessionTypeEnum.P2P, started[2].getSerializableExtra("sessionTypeEnum"));
    }

    @Test
    public void bookingWithoutStudentOrTimeIsRefused() {
        signedIn();
        CreateClassActivityV2 a = toStudents(R.id.redio_one);
        // With nothing chosen, completing, confirming students and opening chapters are each
        // refused with their own toast.
        a.findViewById(R.id.bt_complete).performClick();
        assertEquals("请选择完整的约课信息", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_confirm_student).performClick();
        assertEquals("请选择上课的学生", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_class_zhangjie).performClick();
        assertEquals("请先选择上课人", ShadowToast.getTextOfLatestToast());
        // With students, chapters and frequency but no start time, nothing is booked.
        startedClass(a, 0);
        chooseChapters(a, 1);
        a.findViewById(R.id.tv_class_pinci).performClick();
        a.findViewById(R.id.tv_every_day).performClick();
        a.findViewById(R.id.bt_complete).performClick();
        assertEquals("请选择完整的约课信息", ShadowToast.getTextOfLatestToast());
        // After the refusal the lessons table must still hold 6 rows and the screen must stay
        // open.
        settle(200);
        assertEquals(6, table("lessons").size());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void frequencyRulesSendTheirCodeAndSittingLength() {
        signedIn();
        int[] rate = {R.id.tv_only_one, R.id.tv_every_day, R.id.tv_every_week};
        List<String> sent = new ArrayList<>();
        // Three bookings, one per frequency; the started class picked alternates between rows 0, 1
        // and 0.
        for (int room = 0; room < 3; room++) {
            CreateClassActivityV2 a = toStudents(R.id.redio_one);
            startedClass(a, room % 2);
            chooseChapters(a, 2);
            a.findViewById(R.id.tv_class_pinci).performClick();
            a.findViewById(rate[room]).performClick();
            pickStartTime(a);
            a.findViewById(R.id.bt_complete).performClick();
            waitFor(a::isFinishing);
            // Reads the form of the latest schedule/openClass request as JSON and records
            // repetition, date and times.
            JsonObject f = new JsonParser().parse(BackendServer.lastForm("schedule/openClass")).getAsJsonObject();
            sent.add(f.get("repetition").getAsString() + " " + f.get("classdate").getAsString() + " "
                    + f.get("starttime").getAsString() + "-" + f.get("endtime").getAsString());
        }
        // Once: both chapters in one sitting (2 × 45 min); daily and weekly: one chapter a sitting.
        assertEquals(Arrays.asList("0 " + DAY + " 10:00-11:30", "1 " + DAY + " 10:00-10:45", "2 " + DAY + " 10:00-10:45"), sent);
    }

    // ------------------------------------------------------------------ helpers

    private static void expandAll(ExpandableListView list) {
        // Expanding every group builds the child rows that shows then searches.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        settle(100);
    }

    private static View row(AbsListView list, int position) {
        // Makes the list build its child views without a real layout pass; getChildAt then returns
        // the child at that index.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private static void signedInAsTeacher2() {
        // Overwrites the stored login, so requests go out as the second teacher.
        SPUtils.saveString("userToken", "tk-t10002");
        SPUtils.saveString("phone", "13800000002");
        SPUtils.saveString("id", "2");
    }

    /** Class type, course (first of the list), then the students panel. */
    private static CreateClassActivityV2 toStudents(int typeRadio) {
        CreateClassActivityV2 a = start(CreateClassActivityV2.class);
        a.findViewById(R.id.tv_class_type).performClick();
        ((RadioGroup) a.findViewById(R.id.radio_class_type)).check(typeRadio);
        a.findViewById(R.id.tv_class_name).performClick();
        ListView courses = a.findViewById(R.id.listClass);
        // Waits for the course list to load before tapping bt_yue on the first course.
        waitFor(() -> courses.getAdapter().getCount() > 0);
        row(courses, 0).findViewById(R.id.bt_yue).performClick();
        a.findViewById(R.id.tv_class_humans).performClick();
        // The students panel counts as open once lin_selecte_student is shown.
        waitFor(() -> a.findViewById(R.id.lin_selecte_student).isShown());
        return a;
    }

    /** Picks the started class (room) at roomRow, then opens the chapters. */
    private static void startedClass(CreateClassActivityV2 a, int roomRow) {
        a.findViewById(R.id.start).performClick();
        // Rows of list_start_student are started classes; rela_click selects the whole class at
        // that row.
        row(a.findViewById(R.id.list_start_student), roomRow).findViewById(R.id.rela_click).performClick();
        a.findViewById(R.id.tv_confirm_student).performClick();
        toChapters(a);
    }

    private static void toChapters(CreateClassActivityV2 a) {
        a.findViewById(R.id.tv_class_zhangjie).performClick();
        ListView chapters = a.findViewById(R.id.listView_chapter);
        // Returns once at least one chapter is listed.
        waitFor(() -> chapters.getAdapter().getCount() > 0);
    }

    private static void chooseChapters(CreateClassActivityV2 a, int n) {
        ListView chapters = a.findViewById(R.id.listView_chapter);
        // Clicks toggle the first n rows; with n = 0 only the confirm button is clicked.
        for (int i = 0; i < n; i++) row(chapters, i).performClick();
        a.findViewById(R.id.bt_confirm_chapter).performClick();
    }

    /** Opens the start-time picker and chooses DAY 10:00. */
    private static void pickStartTime(CreateClassActivityV2 a) {
        a.findViewById(R.id.tv_start_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the dialog's NumberPickers depth-first in view order; the first five are set as
        // year, month, day, hour and minute.
        collect(dialog.getWindow().getDecorView(), wheels);
        int[] values = {DAY.getYear(), DAY.getMonthValue(), DAY.getDayOfMonth(), 10, 0};
        for (int i = 0; i < 5; i++) wheels.get(i).setValue(values[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Swipes the schedule's calendar to the month of day and taps that day. */
    private static void tapDay(MainActivity main, LocalDate day) {
        CalendarDateView cal = main.findViewById(R.id.calendarDateView);
        LocalDate now = LocalDate.now();
        // The calendar pager moves by whole months: today in June and DAY in March of next year
        // give 12 + 3 − 6 = 9 pages ahead.
        cal.setCurrentItem(cal.getCurrentItem() + (day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue(), false);
        settle(50);
        ViewGroup page = null;
        // The page on screen is the child whose left edge equals the pager's scroll position.
        for (int i = 0; i < cal.getChildCount(); i++) if (cal.getChildAt(i).getLeft() == cal.getScrollX()) page = (ViewGroup) cal.getChildAt(i);
        // Leading cells can belong to the previous month, so the first cell reading "1" marks the
        // 1st; the wanted day is day − 1 cells after it.
        int first = 0;
        while (!((TextView) page.getChildAt(first).findViewById(R.id.text)).getText().toString().equals("1")) first++;
        page.getChildAt(first + day.getDayOfMonth() - 1).performClick();
    }

    /** BackendServer.table as Gson. */
    private static JsonArray table(String name) {
        // Parses the JSON text BackendServer.table returns.
        return new JsonParser().parse(BackendServer.table(name)).getAsJsonArray();
    }

    private static JsonObject last(JsonArray a) {
        // The last element; an empty table throws.
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
