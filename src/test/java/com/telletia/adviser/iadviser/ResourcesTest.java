/*
 * Inflates every app layout inside a bare activity themed with AppTheme and gathers each failure,
 * so a single run names all broken layouts.
 */
package com.telletia.adviser.iadviser;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates with the manifest's theme (each custom widget has its XML constructor, each class resolves). */
public class ResourcesTest extends AppTestCase {
    @Test
    public void everyLayoutInflates() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            // Layouts with these prefixes come from libraries, not the app, so they are skipped.
            if (f.getName().startsWith("abc_") || f.getName().startsWith("design_") || f.getName().startsWith("notification_")
                    || f.getName().startsWith("support_") || f.getName().startsWith("select_dialog") || f.getName().startsWith("mtrl_")) continue;
            try {
                // A null parent means the layout is only built, never attached. Only
                // RuntimeException is caught; an Error still stops the test.
                inflater.inflate(f.getInt(null), null);
            } catch (RuntimeException e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        // The message joins every failure, one per line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
