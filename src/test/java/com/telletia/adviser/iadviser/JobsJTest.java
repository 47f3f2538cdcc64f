/*
 * Drives the wallet screens end to end under Robolectric. Each test signs in through saved
 * preferences, starts an activity, clicks its views, takes the Intent the click started (through
 * expect or nextStarted) and starts that screen by hand. It then checks toasts, shown text or the
 * backend's teachers table. Withdrawals go through withdrawScreen, which starts TixianActivity
 * with the extras the balance screen would pass, and through withdraw, which also enters the
 * password on the pad. Finals.isHavePasw is static state shared with the app, so tests that route
 * on it must set it before the click that reads it.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingActivity;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingPayActivity;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingPayHaveActivity;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingPayUnHaveActivity;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingPayUnNextActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.BalanceActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.BangdingZhanghaoActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.BangdingzhufubaoActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.CaozuojiluActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.DaizhuanRuActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.JiluXiangqing;
import com.telletia.adviser.iadviser.ui.my.mineyue.TiXianChenggongActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.TixianActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Jobs J: the wallet. */
public class JobsJTest extends AppTestCase {

    @Test
    public void j1SeeMyBalance() {
        signedIn();
        // The balance arrives after the screen starts, so the test polls for it rather than
        // asserting at once.
        BalanceActivity balance = start(BalanceActivity.class);
        TextView money = balance.findViewById(R.id.m_jine);
        waitFor(() -> money.getText().toString().equals("520.00"));
        balance.findViewById(R.id.balance_tixian_lay).performClick();
        // A click only records the started Intent. Starting TixianActivity with that Intent is how
        // the balance screen's extras reach it, and those extras are where its 520.00 comes from.
        Intent tixian = nextStarted();
        assertEquals(TixianActivity.class.getName(), tixian.getComponent().getClassName());
        assertTrue(shows(start(TixianActivity.class, tixian).getWindow().getDecorView(), "520.00"));
    }

    @Test
    public void j2WithdrawMyBalance() {
        signedIn();
        // 520.00 minus 20.5 leaves 499.50, which is checked below both in the server row and on a
        // fresh balance screen.
        TixianActivity tixian = withdraw("20.5", "123456");
        // The withdraw screen finishing is the sign that the server accepted the request and the
        // success screen was started.
        waitFor(tixian::isFinishing);
        TiXianChenggongActivity done = start(TiXianChenggongActivity.class, expect(TiXianChenggongActivity.class));
        done.findViewById(R.id.bt_confirm).performClick();
        assertTrue(done.isFinishing());
        assertEquals("499.50", teacher(1).get("lastmoney").getAsString());
        BalanceActivity balance = start(BalanceActivity.class);
        waitFor(() -> ((TextView) balance.findViewById(R.id.m_jine)).getText().toString().equals("499.50"));
    }

    @Test
    public void j3BindAnAlipayAccount() {
        signedIn();
        BalanceActivity balance = start(BalanceActivity.class);
        balance.findViewById(R.id.balance_bangdingzhanghao_lay).performClick();
        // The account choice opens as a popup. WeChat only toasts and starts nothing, while Alipay
        // starts the verification screen with type "zhifubao".
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.yue_weixin).performClick();
        assertEquals("暂不可用~~", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.yue_zhifubao).performClick();
        Intent next = nextStarted();
        assertEquals("zhifubao", next.getStringExtra("type"));
        BangdingZhanghaoActivity verify = start(BangdingZhanghaoActivity.class, next);
        verify.findViewById(R.id.send_yzm).performClick();
        // Both conditions are needed: the code must exist on the server before it is typed, and
        // the toast shows the app has received the answer.
        waitFor(() -> BackendServer.lastSmsCode(PHONE) != null && "验证码获取成功,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) verify.findViewById(R.id.setPayYZM)).setText(BackendServer.lastSmsCode(PHONE));
        verify.findViewById(R.id.srtting_text_setpayPwd_next).performClick();
        waitFor(verify::isFinishing);
        BangdingzhufubaoActivity alipay = start(BangdingzhufubaoActivity.class, expect(BangdingzhufubaoActivity.class));
        ((EditText) alipay.findViewById(R.id.zhifubaozhanghao)).setText("wang@example.com");
        alipay.findViewById(R.id.bangding_zfb_ok).performClick();
        waitFor(alipay::isFinishing);
        assertEquals("wang@example.com", teacher(1).get("aliaccount").getAsString());
    }

    @Test
    public void j4TransactionRecordsAndDetail() {
        signedIn();
        start(BalanceActivity.class).findViewById(R.id.balance_caozuo).performClick();
        CaozuojiluActivity records = start(CaozuojiluActivity.class, expect(CaozuojiluActivity.class));
        ListView list = records.findViewById(R.id.cuozuo_list);
        // The list is filled once the records load. populateItems is then needed so that the rows
        // exist as child views for shows to search.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        assertTrue(shows(list, "小班课收入"));
        assertTrue(shows(list, "+160.00"));
        // Clicking the first record opens its detail screen, which must show that record's
        // student, length and order number.
        shadowOf(list).performItemClick(0);
        JiluXiangqing detail = start(JiluXiangqing.class, expect(JiluXiangqing.class));
        View root = detail.getWindow().getDecorView();
        assertTrue(shows(root, "李小红"));
        assertTrue(shows(root, "60分钟"));
        assertTrue(shows(root, "D20240002"));
    }

    @Test
    public void j5IncomeTransferredAndWaiting() {
        signedIn();
        BalanceActivity balance = start(BalanceActivity.class);
        // Both rows open DaizhuanRuActivity. Row i must list expected[i] and not other[i], so the
        // two lists each hold the other's course.
        int[] rows = {R.id.balance_yizhuanru_lay, R.id.balance_daizhuanru_lay};
        String[] expected = {"初中数学一对一辅导", "初中英语小班课"}, other = {"初中英语小班课", "初中数学一对一辅导"};
        for (int i = 0; i < 2; i++) {
            balance.findViewById(rows[i]).performClick();
            DaizhuanRuActivity list = start(DaizhuanRuActivity.class, expect(DaizhuanRuActivity.class));
            View root = list.getWindow().getDecorView();
            // The lambda needs an effectively final copy of the loop index.
            final int k = i;
            waitFor(() -> shows(root, expected[k]));
            assertTrue(!shows(root, other[k]));
        }
    }

    @Test
    public void j6SetAPaymentPasswordTheFirstTime() {
        // Teacher 2 has no payment password yet. Setting isHavePasw to "0" before the click sends
        // settings to the SMS screen.
        signedInAsTeacher2();
        Finals.isHavePasw = "0";
        start(SettingActivity.class).findViewById(R.id.liner_setting_setPay_pwd).performClick();
        SettingPayUnHaveActivity verify = start(SettingPayUnHaveActivity.class, expect(SettingPayUnHaveActivity.class));
        verify.findViewById(R.id.send_yzm).performClick();
        // This waits for teacher 2's phone to get a code and for any toast, since only the arrival
        // of an answer matters here.
        waitFor(() -> BackendServer.lastSmsCode("13800000002") != null && ShadowToast.getTextOfLatestToast() != null);
        ((EditText) verify.findViewById(R.id.setPayYZM)).setText(BackendServer.lastSmsCode("13800000002"));
        verify.findViewById(R.id.srtting_text_setpayPwd_next).performClick();
        waitFor(verify::isFinishing);
        SettingPayUnNextActivity set = start(SettingPayUnNextActivity.class, expect(SettingPayUnNextActivity.class));
        ((EditText) set.findViewById(R.id.setting_edit_setPaypwd_newpwd)).setText("246810");
        ((EditText) set.findViewById(R.id.setting_edit_setPaypwd_newpwd02)).setText("246810");
        set.findViewById(R.id.setting_text_setPaypwd_ok).performClick();
        waitFor(set::isFinishing);
        // The server stores the new password, and the app flips the shared flag to "1" on success.
        assertEquals("246810", teacher(2).get("paypwd").getAsString());
        assertEquals("1", Finals.isHavePasw);
    }

    @Test
    public void j7ChangeThePaymentPassword() {
        signedIn();
        // This starts from the choice screen, whose "have" button leads to the change form. The
        // old password 123456 is teacher 1's, the same one j2 enters on the pad.
        start(SettingPayActivity.class).findViewById(R.id.setting_button_pwd_have).performClick();
        SettingPayHaveActivity change = start(SettingPayHaveActivity.class, expect(SettingPayHaveActivity.class));
        ((EditText) change.findViewById(R.id.srtting_edit_oldpwd)).setText("123456");
        ((EditText) change.findViewById(R.id.srtting_edit_newpwd)).setText("654321");
        ((EditText) change.findViewById(R.id.srtting_edit_newpwd02)).setText("654321");
        change.findViewById(R.id.srtting_text_setpayPwd_ok).performClick();
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", teacher(1).get("paypwd").getAsString());
    }

    @Test
    public void amountOverTheBalanceIsRefused() {
        signedIn();
        // 520.01 is one cent over the 520.00 that withdrawScreen passes as the balance.
        TixianActivity over = withdrawScreen("520.01");
        over.findViewById(R.id.tixian_next).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // There is no popup, so the refusal happens before the password pad opens and nothing
        // reaches the server.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null);
    }

    @Test
    public void routeWhenNoPayPasswordIsSet() {
        // From the settings, "0" leads to the first-time (SMS) screen, anything else to the choice screen.
        signedInAsTeacher2();
        SettingActivity settings = start(SettingActivity.class);
        // The same settings screen is clicked twice with the flag changed in between. Each
        // nextStarted call takes the Intent its own click started.
        Finals.isHavePasw = "0";
        settings.findViewById(R.id.liner_setting_setPay_pwd).performClick();
        assertEquals(SettingPayUnHaveActivity.class.getName(), nextStarted().getComponent().getClassName());
        Finals.isHavePasw = "1";
        settings.findViewById(R.id.liner_setting_setPay_pwd).performClick();
        assertEquals(SettingPayActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Withdrawing without one is refused by the server; the pad's "forgot" link leads to the settings.
        TixianActivity tixian = withdraw("10", "123456");
        waitFor(() -> "请先设置支付密码".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pay_wangjimima).performClick();
        assertEquals(SettingPayActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After a refusal the withdraw screen stays open, so the user can go to settings and come
        // back.
        assertTrue(!tixian.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static void signedInAsTeacher2() {
        // These are the preference keys the signed-in state is read from; id "2" matches the row
        // that teacher(2) reads.
        SPUtils.saveString("userToken", "tk-t10002");
        SPUtils.saveString("phone", "13800000002");
        SPUtils.saveString("id", "2");
    }

    /** TixianActivity as BalanceActivity starts it, with an Alipay account bound, the amount typed. */
    private static TixianActivity withdrawScreen(String amount) {
        // These are the extras the balance screen passes: the balance, a bound Alipay account and
        // an empty WeChat one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TixianActivity.class)
                .putExtra("yue", "520.00").putExtra("zhifubao", "wang@example.com").putExtra("weixin", "");
        TixianActivity tixian = start(TixianActivity.class, intent);
        ((EditText) tixian.findViewById(R.id.tixian_jine)).setText(amount);
        return tixian;
    }

    /** ... then "next" and the six digits of password on the pad. */
    private static TixianActivity withdraw(String amount, String password) {
        TixianActivity tixian = withdrawScreen(amount);
        tixian.findViewById(R.id.tixian_next).performClick();
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] digit = {R.id.pay_num00, R.id.pay_num01, R.id.pay_num02, R.id.pay_num03, R.id.pay_num04,
                R.id.pay_num05, R.id.pay_num06, R.id.pay_num07, R.id.pay_num08, R.id.pay_num09};
        // Each character picks a key by its digit value: "123456" clicks pay_num01 through
        // pay_num06. A non-digit gives an index outside 0 to 9 and throws
        // ArrayIndexOutOfBoundsException.
        for (char c : password.toCharArray()) pad.findViewById(digit[c - '0']).performClick();
        return tixian;
    }

    /** The next started activity, which must be cls. */
    private static Intent expect(Class<? extends Activity> cls) {
        // The Intent is taken from the queue, so a second expect sees the next one. If nothing was
        // started, getComponent on the null result throws rather than failing the assertion.
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static JsonObject teacher(int id) {
        // Ids are 1-based and the row is picked by position, so teacher(1) is the first element of
        // the table's JSON array.
        return new JsonParser().parse(BackendServer.table("teachers")).getAsJsonArray().get(id - 1).getAsJsonObject();
    }
}
