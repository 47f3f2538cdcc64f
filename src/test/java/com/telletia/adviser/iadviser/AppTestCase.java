package com.telletia.adviser.iadviser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatStandIn;
import com.netease.nimlib.sdk.rts.RTSStandIn;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** Starts the backend stand-in once per JVM, resets the stand-ins' stores before each test, and waits like a user. */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void resetStores() {
        BackendServer.reset();
        StandIn.reset();
        AVChatStandIn.reset();
        RTSStandIn.reset();
        // Static state outlives a test in Robolectric's sandbox: the cached preferences of the last application,
        // the splash bitmap and the activity list.
        for (String[] f : new String[][]{{"utils.SPUtils", "sharedPreferences"}, {"utils.ActivityManager", "instance"}}) {
            try {
                java.lang.reflect.Field field = Class.forName("com.telletia.adviser.iadviser." + f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        Finals.startBitmap = null;
    }

    /** Lets answers still on their way land while this test's screens are alive, not in the next test's set-up. */
    @After
    public void settleLastAnswers() {
        settle(50);
    }

    /** Runs the main looper, its clock keeping pace with real time, until cond holds (other threads answer meanwhile), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets pending work (network answers, posted runnables) settle for a while. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The session a login with the seeded account leaves: SPUtils as WelcomePageActivity saves it, and the NIM login. */
    protected static void signedIn() {
        SPUtils.saveString("userToken", "tk-t10001");
        SPUtils.saveString("yunAccount", "t10001");
        SPUtils.saveString("yunToken", "yt-t10001");
        SPUtils.saveString("phone", PHONE);
        SPUtils.saveString("psd", PASSWORD);
        SPUtils.saveString("id", "1");
        NIMClient.getService(AuthService.class).login(new LoginInfo("t10001", "yt-t10001"));
    }

    /** The next started activity of class cls (others started on the way are skipped). */
    protected static Intent started(Class<?> cls) {
        for (Intent i = nextStarted(); i != null; i = nextStarted())
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a TextView under root shows text containing s. */
    protected static boolean shows(View root, String s) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(s)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), s)) return true;
        }
        return false;
    }
}
