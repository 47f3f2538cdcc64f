/*
 * Walks the app from its launcher activity, building each started activity from the Intent the
 * previous one started, until none is started. After each screen settles it saves a rendered PNG
 * and prints the visible texts. On the main screen it shoots each of the four tabs, and on the
 * login screen it fills in the credentials once from system properties. The shots counter numbers
 * the files across the whole run.
 */
package com.telletia.adviser.iadviser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendServer;

/**
 * The README's start command (not part of `mvn test`): plays the host's part. Launches the manifest's launcher
 * activity with the backend stand-in running, follows the screens the app opens, logs in with -Dphone/-Dpassword when
 * the login screen shows, and on the main screen opens each tab; writes target/screens/NN-Name.png and prints the texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {
    /**
     * It is incremented before formatting, so the first file is 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone"), password = System.getProperty("password");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        boolean loggedIn = false;
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle(2500);
            show(activity);
            intent = nextStarted();
            // The main screen with nothing further started: each tab is clicked and shot. The
            // intent stays null afterwards, so the loop ends.
            if (intent == null && activity instanceof MainActivity) {
                for (int id : new int[]{R.id.rb_messge, R.id.rb_kehu, R.id.rb_my, R.id.rb_class}) {
                    ((RadioButton) activity.findViewById(id)).performClick();
                    settle(2000);
                    show(activity);
                }
            } else if (intent == null && !loggedIn && phone != null && activity.findViewById(R.id.btn_login) != null) {
                ((EditText) activity.findViewById(R.id.edt_account)).setText(phone);
                ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
                activity.findViewById(R.id.btn_login).performClick();
                loggedIn = true;
                settle(2500);
                intent = nextStarted();
            }
        }
        // This prints the last code sent to that phone, so a run that hits an SMS screen shows the
        // code to enter.
        if (phone != null && BackendServer.lastSmsCode(phone) != null) {
            System.out.println("SMS outbox for " + phone + ": " + BackendServer.lastSmsCode(phone));
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for zero width or height, so a view that was never laid out
        // gets a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third shot, taken on MainActivity, becomes 03-MainActivity.png. Past 99
        // the number simply grows to three digits.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + "):" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            // An empty EditText contributes its hint instead, so input fields still show their
            // prompt; a field with neither gives nothing.
            CharSequence t = v instanceof EditText && ((EditText) v).length() == 0 ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (t != null && t.length() > 0) out.append(" [").append(t).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
