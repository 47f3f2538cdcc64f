package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.telletia.adviser.iadviser.ui.LoadH5Activity;
import com.telletia.adviser.iadviser.ui.author.FogetPwdActivity;
import com.telletia.adviser.iadviser.ui.author.LoginActivity;
import com.telletia.adviser.iadviser.ui.author.PhoneGetCodeActivity;
import com.telletia.adviser.iadviser.ui.author.RegisterActivity;
import com.telletia.adviser.iadviser.ui.author.RegisterInputCodeActivity;
import com.telletia.adviser.iadviser.ui.author.SMSCodeToLoginActivity;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingActivity;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingLoginPwdActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.BalanceActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import standin.backend.BackendServer;

/** Jobs A: start-up and account. */
public class JobsATest extends AppTestCase {

    @Test
    public void a1AutomaticSignInWithSavedCredentialsOpensMain() {
        signedIn();
        start(WelcomePageActivity.class);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void a1NoSavedPasswordOpensLogin() {
        start(WelcomePageActivity.class);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void a2LogInWithPhoneAndPassword() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("tk-t10001", SPUtils.getString("userToken"));
    }

    @Test
    public void a2WrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        settle(300);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));
        assertEquals(null, nextStarted());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void a1SplashImageShowsStartPagerWithSkip() {
        setStored("version", 0, "paramimg", "t1.png");
        // The splash image downloaded at an earlier launch is in Glide's memory cache, so it is ready before the IM login ends.
        // (A fresh Glide: an earlier test's unfinished load of the same picture would hold this one.)
        Glide.tearDown();
        boolean[] cached = {false};
        Glide.with(RuntimeEnvironment.getApplication()).asBitmap().load(Finals.IMAGE_URL + "t1.png").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                cached[0] = true;
            }
        });
        waitFor(() -> cached[0]);
        signedIn();
        Finals.VERSION = null;
        start(WelcomePageActivity.class);
        StartPagerActivity splash = follow(StartPagerActivity.class);
        assertEquals("1.0", Finals.VERSION);
        assertNotNull(((ImageView) splash.findViewById(R.id.img_start_pager)).getDrawable());
        TextView skip = splash.findViewById(R.id.tv_skip);
        assertFalse(skip.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(skip.isClickable());
        assertTrue(skip.getText().toString().matches("跳过 [1-3]"));
        skip.performClick();
        next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void a1LeavingTheSplashPageBeforeItEndsOpensNothing() {
        org.robolectric.Robolectric.buildActivity(StartPagerActivity.class).setup().pause().stop().destroy();   // back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextStarted());
    }

    @Test
    public void a3LogInWithSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_sms_to_login).performClick();
        PhoneGetCodeActivity getCode = follow(PhoneGetCodeActivity.class);
        assertTrue(shows(getCode.getWindow().getDecorView(), "短信验证码登录"));
        type(getCode, R.id.edit_phone, PHONE);
        getCode.findViewById(R.id.bt_getsms_code).performClick();
        SMSCodeToLoginActivity sms = follow(SMSCodeToLoginActivity.class);
        assertTrue(shows(sms.getWindow().getDecorView(), "138****0001"));
        typeCode(sms, BackendServer.lastSmsCode(PHONE));
        next(MainActivity.class);
        assertEquals("t10001", AuthServiceImpl.current());
        assertEquals("tk-t10001", SPUtils.getString("userToken"));
        assertEquals("", SPUtils.getString("psd"));
    }

    @Test
    public void a4RegisterWithCaptchaAndSmsCode() {
        String phone = "13800000009";
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.edt_phone, phone);
        type(register, R.id.edt_invitation_code, "ABC123");
        type(register, R.id.edt_password, "abc123");
        typeCode(register, captchaShown(register, phone));
        RegisterInputCodeActivity input = follow(RegisterInputCodeActivity.class);
        input.findViewById(R.id.tv_xieyi).performClick();
        LoadH5Activity agreement = follow(LoadH5Activity.class);
        assertTrue(shows(agreement.getWindow().getDecorView(), "用户协议"));
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/ruler.html"));
        typeCode(input, BackendServer.lastSmsCode(phone));
        input.findViewById(R.id.br_register).performClick();
        next(LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject t = teacher(phone);
        assertEquals("abc123", t.get("password").getAsString());
        assertEquals("ABC123", t.get("invitecode").getAsString());
        assertEquals("abc123", SPUtils.getString("psd"));
    }

    @Test
    public void a5ResetForgottenPasswordBySms() {
        FogetPwdActivity reset = forgotPasswordCodeChecked();
        type(reset, R.id.edt_password, "abc789");
        reset.findViewById(R.id.bt_set_new_pwd).performClick();
        next(LoginActivity.class);
        assertEquals("abc789", teacher(PHONE).get("password").getAsString());
        assertEquals("abc789", SPUtils.getString("psd"));
    }

    @Test
    public void a5LogInStraightWithTheCheckedCode() {
        FogetPwdActivity reset = forgotPasswordCodeChecked();
        reset.findViewById(R.id.tv_to_login).performClick();
        next(MainActivity.class);
        assertEquals("t10001", AuthServiceImpl.current());
        assertEquals("tk-t10001", SPUtils.getString("userToken"));
    }

    @Test
    public void a6ChangeLoginPasswordWithSmsCode() {
        signedIn();
        Finals.isHavePhone = null;
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_my).performClick();
        waitFor(() -> PHONE.equals(Finals.isHavePhone));
        main.findViewById(R.id.iv_mine_set).performClick();
        SettingActivity settings = follow(SettingActivity.class);
        settings.findViewById(R.id.setting_layout_login_pwd).performClick();
        SettingLoginPwdActivity change = follow(SettingLoginPwdActivity.class);
        change.findViewById(R.id.bt_getsms_code).performClick();
        waitFor(() -> "验证码获取成功,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.edit_smscode, BackendServer.lastSmsCode(PHONE));
        type(change, R.id.edt_password, "abc789");
        change.findViewById(R.id.srtting_text_setloginPwd_ok).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc789", teacher(PHONE).get("password").getAsString());
        assertEquals("tk-t10001", SPUtils.getString("userToken"));
        assertEquals("abc789", SPUtils.getString("psd"));
    }

    @Test
    public void a7LogOut() {
        signedIn();
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.liner_setting_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        assertEquals("", AuthServiceImpl.current());
        assertTrue(NIMClient.getService(UserService.class).getUserInfo("t10001").getExtension().contains("离线"));
        assertEquals("", SPUtils.getString("userToken"));
        assertEquals("", SPUtils.getString("yunToken"));
        assertEquals("", SPUtils.getString("psd"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void a8ClearCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = start(SettingActivity.class);
        File inner = new File(settings.getCacheDir(), "page.tmp");
        File outer = new File(settings.getExternalCacheDir(), "pic.tmp");
        assertTrue(inner.createNewFile() && outer.createNewFile());
        settings.findViewById(R.id.liner_setting_del_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertFalse(inner.exists());
        assertFalse(outer.exists());
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a9PhoneTheHotline() {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.liner_setting_call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void wrongOrMissingSmsCodeIsRefused() {
        PhoneGetCodeActivity getCode = start(PhoneGetCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneGetCodeActivity.class).putExtra("isToLogin", true));
        type(getCode, R.id.edit_phone, PHONE);
        getCode.findViewById(R.id.bt_getsms_code).performClick();
        SMSCodeToLoginActivity sms = follow(SMSCodeToLoginActivity.class);
        typeCode(sms, "0000".equals(BackendServer.lastSmsCode(PHONE)) ? "1111" : "0000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle(200);
        assertNull(nextStarted());
        assertEquals("", AuthServiceImpl.current());
        // Changing the password without a code is refused before anything is sent.
        signedIn();
        SettingLoginPwdActivity change = start(SettingLoginPwdActivity.class);
        type(change, R.id.edt_password, "abc789");
        change.findViewById(R.id.srtting_text_setloginPwd_ok).performClick();
        assertEquals("请输入完整", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertEquals(PASSWORD, teacher(PHONE).get("password").getAsString());
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_account, PHONE);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());
        PhoneGetCodeActivity getCode = start(PhoneGetCodeActivity.class);
        type(getCode, R.id.edit_phone, "1380000");
        getCode.findViewById(R.id.bt_getsms_code).performClick();
        Finals.isHavePhone = null;
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.setting_layout_login_pwd).performClick();
        assertEquals("你并不能点这个按钮", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertNull(nextStarted());
        assertNull(SPUtils.getString("userToken"));
        assertNull(BackendServer.lastSmsCode("1380000"));
    }

    @Test
    public void captchaMismatchShowsMessageAndNewCaptcha() {
        String phone = "13800000009";
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.edt_phone, phone);
        type(register, R.id.edt_invitation_code, "ABC123");
        type(register, R.id.edt_password, "abc123");
        String before = field(register, "time");
        captchaShown(register, phone);
        typeCode(register, "1111");
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle(200);
        assertNull(nextStarted());
        assertNull(BackendServer.lastSmsCode(phone));
        assertNotEquals(before, field(register, "time"));
    }

    @Test
    public void replyCode2LogsInAgainSilently() {
        signedIn();
        SPUtils.saveString("userToken", "tk-stale");
        start(BalanceActivity.class);
        waitFor(() -> "tk-t10001".equals(SPUtils.getString("userToken")));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("t10001", SPUtils.getString("yunAccount"));
    }

    // ---- helpers

    /** Waits for the next screen the app starts and checks it is cls. */
    private static Intent next(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the next screen the app starts and opens it with the app's intent. */
    private static <T extends Activity> T follow(Class<T> cls) {
        return start(cls, next(cls));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types a four-character code into the four boxes edit_1..edit_4. */
    private static void typeCode(Activity a, String code) {
        int[] ids = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4};
        for (int i = 0; i < 4; i++) type(a, ids[i], code.substring(i, i + 1));
    }

    /** The code drawn on the captcha picture the register screen shows (loaded under phone-time). */
    private static String captchaShown(RegisterActivity register, String phone) {
        return BackendServer.captchaCode(phone + "-" + field(register, "time"));
    }

    private static String field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgot password: LoginActivity → PhoneGetCodeActivity → SMSCodeToLoginActivity, code checked → FogetPwdActivity. */
    private static FogetPwdActivity forgotPasswordCodeChecked() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        PhoneGetCodeActivity getCode = follow(PhoneGetCodeActivity.class);
        assertTrue(shows(getCode.getWindow().getDecorView(), "找回登录密码"));
        type(getCode, R.id.edit_phone, PHONE);
        getCode.findViewById(R.id.bt_getsms_code).performClick();
        SMSCodeToLoginActivity sms = follow(SMSCodeToLoginActivity.class);
        typeCode(sms, BackendServer.lastSmsCode(PHONE));
        return follow(FogetPwdActivity.class);
    }

    /** The stand-in's stored teacher row. */
    private static JsonObject teacher(String phone) {
        for (JsonElement e : new JsonParser().parse(BackendServer.table("teachers")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        throw new AssertionError("no teacher " + phone);
    }

    /** Sets a field of a row in the backend stand-in's live store (reloaded from the seed before each test). */
    private static void setStored(String table, int row, String field, String value) {
        try {
            Field f = BackendServer.class.getDeclaredField("db");
            f.setAccessible(true);
            Object rows = ((Map<?, ?>) f.get(null)).get(table);
            Object o = rows.getClass().getMethod("get", int.class).invoke(rows, row);
            o.getClass().getMethod("addProperty", String.class, String.class).invoke(o, field, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
