/*
 * Robolectric tests of the home screen, MainActivity, driven through its views and shadows. The
 * tests cover the date labels, the carousel, the settings popup's three actions, the double back
 * press to leave, the looping animation and InfoActivity's version label. Started activities are
 * never launched: each test reads the next started intent from the activity's shadow.
 * MainActivity's static date fields outlive any one activity, so the test that changes them
 * restores them in finally.
 */
package com.prironix.hitungzakat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.prironix.hitungzakat.view.ZakatFitrah;
import com.prironix.hitungzakat.view.ZakatHarta;
import com.prironix.hitungzakat.view.ZakatNiaga;
import com.prironix.hitungzakat.view.ZakatProfession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAdjusters;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity that
     * has gone through create, start and resume.
     */
    private final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void datesShowTheArabicWeekdayWithUmmAlQuraAndTheLocalDate() {
        // next(SUNDAY) is strictly after today, so the offset is 1 to 7 days and never 0. On a
        // Wednesday, for example, it is 4.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        try {
            MainActivity.added_day = (int) (sunday.toEpochDay() - LocalDate.now().toEpochDay());
            home.show_info();
            HijrahDate hijri = HijrahDate.from(sunday);
            // The expected line pins the weekday name, the zero-padded Hijri day and the year with
            // an H suffix. The month name is matched loosely by a pattern of letters, apostrophes,
            // spaces and hyphens. java.time's HijrahDate serves as the reference, so it and the
            // app's calendar must agree on that day.
            assertTrue(text(R.id.wtanggal_arab), text(R.id.wtanggal_arab).matches(" Al-Ahad, "
                    + String.format("%02d", hijri.get(ChronoField.DAY_OF_MONTH)) + " [A-Za-z' -]+ " + hijri.get(ChronoField.YEAR) + "H"));
            assertEquals(" " + sunday.format(DateTimeFormatter.ofPattern("EEEE, dd MMMM yyyy")), text(R.id.wtanggal_lokal));

            // Going from the default 2 to 3, the assertion expects the Hijri day of the following
            // Gregorian day. The weekday and the local date stay those of the same Sunday.
            MainActivity.manual_Hij = 3;
            home.show_info();
            HijrahDate monday = HijrahDate.from(sunday.plusDays(1));
            assertTrue(text(R.id.wtanggal_arab), text(R.id.wtanggal_arab).startsWith(" Al-Ahad, "
                    + String.format("%02d", monday.get(ChronoField.DAY_OF_MONTH)) + " "));
            assertEquals(" " + sunday.format(DateTimeFormatter.ofPattern("EEEE, dd MMMM yyyy")), text(R.id.wtanggal_lokal));
        } finally {
            // Both statics are reset even when an assertion fails, so a later test is never
            // shifted by this one.
            MainActivity.added_day = 0;
            MainActivity.manual_Hij = 2;
        }
    }

    @Test
    public void carouselShowsFourCalculatorsAndOpensEach() {
        AdapterView<?> carousel = home.findViewById(R.id.carousel);
        String[] titles = {"Zakat Fitrah", "Zakat Harta", "Zakat Profesi", "Zakat Perniagaan"};
        Class<?>[] screens = {ZakatFitrah.class, ZakatHarta.class, ZakatProfession.class, ZakatNiaga.class};
        assertEquals(4, carousel.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // A null convertView forces a fresh inflate, so the row is built exactly as the
            // adapter builds it the first time.
            View item = carousel.getAdapter().getView(i, null, carousel);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.item_title)).getText().toString());
            assertNotNull(((ImageView) item.findViewById(R.id.item_image)).getDrawable());
            // Each getNextStartedActivity call consumes one intent. The loop therefore checks that
            // click i started exactly screen i, in order.
            carousel.performItemClick(item, i, i);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Every call presses the settings button again. The latest popup is therefore the one just
     * opened, and the intent returned is the one started by clicking row position.
     */
    private Intent pick(int position) {
        home.findViewById(R.id.buttonSetting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = find(popup.getContentView());
        // The view passed is null, so this works only while the popup's item listener uses the
        // position alone.
        list.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first ListView found, or null if there is none. Only
     * ViewGroup children are descended, so only the top call's cast can fail.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView list = group.getChildAt(i) instanceof ViewGroup ? find(group.getChildAt(i)) : null;
            if (list != null) return list;
        }
        return null;
    }

    @Test
    public void settingsPopupOpensInfoSharesAndRates() {
        assertEquals(InfoActivity.class.getName(), pick(0).getComponent().getClassName());

        Intent chooser = pick(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Gratis Aplikasi Hitung Zakat https://play.google.com/store/apps/details?id=com.prironix.hitungzakat",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Without activity checking, Robolectric records the market: intent as started even though
        // nothing handles it.
        assertEquals(Uri.parse("market://details?id=com.prironix.hitungzakat"), pick(2).getData());

        Application app = RuntimeEnvironment.getApplication();
        // With checking on, starting an intent that no registered activity resolves throws. The
        // market URI then fails, and registering a browser for the web URL lets the test expect
        // pick(2) to fall back to that URL.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.prironix.hitungzakat"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), pick(2).getData());
    }

    @Test
    public void backShowsToastFirstAndLeavesOnSecondPressWithinOneSecond() {
        home.onBackPressed();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Tekan sekali lagi untuk keluar",
                ((TextView) toast.getView().findViewById(R.id.custom_toast_txt_message)).getText().toString());
        assertEquals(0xFFFFEB3B, ((CardView) toast.getView().findViewById(R.id.parent_view)).getCardBackgroundColor().getDefaultColor());
        assertFalse(home.isFinishing());

        // 1001 ms is just past one second, so the second press counts as a fresh first press and
        // the activity stays. The third press comes with no time passing, so it lands within the
        // window and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        home.onBackPressed();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void animationLoops() {
        // With the choreographer paused, animation frames run only as the main looper's clock is
        // moved forward below.
        ShadowChoreographer.setPaused(true);
        ImageView animated = home.findViewById(R.id.animated);
        AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) animated.getDrawable();
        // Drawing once into an offscreen 100×100 bitmap puts the drawable through a draw pass
        // before any time is advanced.
        animated.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // 250 steps of 16 ms move the clock 4 s. The assertion then expects the drawable still
        // running after that much time.
        for (int frame = 0; frame < 250; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawable.isRunning());
    }

    @Test
    public void infoShowsVersion() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("20210627 release (7)", ((TextView) info.findViewById(R.id.ver_Apps)).getText().toString());
    }
}
