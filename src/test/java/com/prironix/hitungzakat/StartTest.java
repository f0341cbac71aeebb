/*
 * The single test resolves the launcher activity from the package manager rather than naming it,
 * so it follows whatever the manifest declares. It builds that activity with the launch intent and
 * waits for the next started activity. It then builds that one with the intent it received and
 * prints its date labels and carousel titles.
 */
package com.prironix.hitungzakat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as Android does it: the launcher activity that the manifest names opens, hands over
 * to the home screen after its 4 s, and the home screen's dates and titles are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOverToHomeScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.prironix.hitungzakat");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        Intent next = null;
        // Real sleeps let time pass for the splash's delay, and idle() runs whatever the main
        // looper has due. The loop stops at the first started intent or after 80 rounds. If
        // nothing has started by then, next stays null and the next line throws.
        for (int waited = 0; next == null && waited < 8000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the started intent gives the home screen the same extras that the launcher
        // activity sent.
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println(((TextView) home.findViewById(R.id.wtanggal_arab)).getText());
        System.out.println(((TextView) home.findViewById(R.id.wtanggal_lokal)).getText());
        Adapter carousel = ((AdapterView<?>) home.findViewById(R.id.carousel)).getAdapter();
        for (int i = 0; i < carousel.getCount(); i++) {
            // A null parent is enough here because only the title text is read from the row.
            TextView title = carousel.getView(i, null, null).findViewById(R.id.item_title);
            System.out.println((i + 1) + ". " + title.getText());
        }
    }
}
