/*
 * Robolectric tests of the four zakat calculator screens and of ZakatTani. Each test opens a fresh
 * activity, types into two EditTexts and taps the count button. It then reads the result TextViews
 * by substring, because they carry extra wording and amounts written with dots as thousands
 * separators. Validation is checked through getError on the offending field, and dialogs through
 * ShadowDialog.getLatestDialog.
 */
package com.prironix.hitungzakat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prironix.hitungzakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * The generic return gives callers the concrete screen type without a cast.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Types into the two fields, as given (null leaves one empty), and taps the count button. */
    private static void count(Activity screen, int field1, String value1, int field2, String value2) {
        ((EditText) screen.findViewById(field1)).setText(value1);
        ((EditText) screen.findViewById(field2)).setText(value2);
        // The click runs the screen's listener on the test thread at once, so results can be read
        // as soon as this returns.
        screen.findViewById(R.id.hitungZakat).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean resultShown(Activity screen) {
        return screen.findViewById(R.id.cl_result).getVisibility() == View.VISIBLE;
    }

    @Test
    public void fitrahCountsMoneyAndRiceRejectsEmptyAndClears() {
        ZakatFitrah fitrah = open(ZakatFitrah.class);
        // An empty count with a valid price must put the error on input_orang and leave the result
        // hidden.
        count(fitrah, R.id.input_orang, "", R.id.input_harga, "12000");
        assertEquals("Wajib diisi", ((EditText) fitrah.findViewById(R.id.input_orang)).getError().toString());
        assertFalse(resultShown(fitrah));

        count(fitrah, R.id.input_orang, "3", R.id.input_harga, "12000");
        assertTrue(resultShown(fitrah));
        // The expected figures are 3 people × 2.5 kg = 7.5 kg of rice, and 7.5 × 12000 = 90000 in
        // money, written 90.000.
        assertTrue(text(fitrah, R.id.hasilZakatRp), text(fitrah, R.id.hasilZakatRp).contains("90.000"));
        assertTrue(text(fitrah, R.id.hasilZakatBeras), text(fitrah, R.id.hasilZakatBeras).endsWith(" 7.5 kg"));

        fitrah.findViewById(R.id.clear_text).performClick();
        assertEquals("", text(fitrah, R.id.input_orang));
        assertEquals("", text(fitrah, R.id.input_harga));
        assertFalse(resultShown(fitrah));
    }

    @Test
    public void hartaIsDueFrom85Grams() {
        ZakatHarta harta = open(ZakatHarta.class);
        count(harta, R.id.input_emas, "100", R.id.input_harga, "1000000");
        // hasilZakatRp holds the grams and hasilZakatEmas the money. 100 g × 2.5% = 2.5 g, and 2.5
        // × 1,000,000 = 2.500.000.
        assertTrue(text(harta, R.id.hasilZakatRp), text(harta, R.id.hasilZakatRp).endsWith(" 2.5 gram"));
        assertTrue(text(harta, R.id.hasilZakatEmas), text(harta, R.id.hasilZakatEmas).contains("2.500.000"));

        count(harta, R.id.input_emas, "85", R.id.input_harga, "1000000");
        // 85 g gives 85 × 2.5% = 2.125 g, while 84 g below is not due, so the 85 g threshold is
        // inclusive.
        assertTrue(text(harta, R.id.hasilZakatRp).endsWith(" 2.125 gram"));

        count(harta, R.id.input_emas, "84", R.id.input_harga, "1000000");
        assertEquals("Anda belum wajib zakat harta", text(harta, R.id.hasilZakatRp));

        count(harta, R.id.input_emas, "84", R.id.input_harga, "");
        // With 84 g and no price, the price error is still expected, so the price is checked even
        // when the amount would not be due.
        assertEquals("Input harga emas per gram", ((EditText) harta.findViewById(R.id.input_harga)).getError().toString());
    }

    @Test
    public void profesiComparesAYearsIncomeAndTakesAMonths() {
        ZakatProfession profesi = open(ZakatProfession.class);
        count(profesi, R.id.input_harga_emas, "1000000", R.id.input_penghasilan, "8000000");
        // 8,000,000 × 12 = 96,000,000 is at least the nisab of 85 g × 1,000,000 = 85,000,000, so
        // zakat is due. The monthly amount is 2.5% of 8,000,000 = 200.000.
        assertTrue(text(profesi, R.id.zakatBulan), text(profesi, R.id.zakatBulan).startsWith("Anda wajib")
                && text(profesi, R.id.zakatBulan).contains("200.000"));
        assertTrue(text(profesi, R.id.gajiTahun).contains("96.000.000"));

        count(profesi, R.id.input_harga_emas, "1000000", R.id.input_penghasilan, "7000000");
        // 7,000,000 × 12 = 84,000,000 is below the 85.000.000 nisab, so zakat is not due.
        assertTrue(text(profesi, R.id.zakatBulan).startsWith("Anda belum wajib"));
        assertTrue(text(profesi, R.id.nisabEmas).contains("85.000.000"));

        count(profesi, R.id.input_harga_emas, "1000000", R.id.input_penghasilan, "200000000");
        assertTrue(text(profesi, R.id.zakatBulan).startsWith("Anda wajib"));
        // 200,000,000 × 12 = 2,400,000,000 is beyond Java's int maximum of 2,147,483,647, so this
        // expects the yearly total without int overflow.
        assertTrue(text(profesi, R.id.gajiTahun), text(profesi, R.id.gajiTahun).contains("2.400.000.000"));

        count(profesi, R.id.input_harga_emas, "1000000", R.id.input_penghasilan, "3000000000");
        // The income itself, 3,000,000,000, is beyond int range. 2.5% of it is 75.000.000.
        assertTrue(text(profesi, R.id.zakatBulan), text(profesi, R.id.zakatBulan).contains("75.000.000"));

        count(profesi, R.id.input_harga_emas, "", R.id.input_penghasilan, "7000000");
        assertEquals("Wajib diisi", ((EditText) profesi.findViewById(R.id.input_harga_emas)).getError().toString());
    }

    @Test
    public void niagaComparesAssetsWithTheNisabAndExplainsIt() {
        ZakatNiaga niaga = open(ZakatNiaga.class);
        count(niaga, R.id.tvEmas, "1000000", R.id.tvAsset, "100000000");
        // The nisab is 85 × 1,000,000 = 85,000,000. Assets of 100,000,000 are above it and owe
        // 2.5% = 2.500.000.
        assertTrue(text(niaga, R.id.HasilZakatPerniagaan), text(niaga, R.id.HasilZakatPerniagaan).startsWith("Anda wajib")
                && text(niaga, R.id.HasilZakatPerniagaan).contains("2.500.000"));

        count(niaga, R.id.tvEmas, "1000000", R.id.tvAsset, "84999999");
        // 84,999,999 is one below the nisab, so zakat is not due. The entered assets are echoed in
        // gajiTahun.
        assertTrue(text(niaga, R.id.HasilZakatPerniagaan).startsWith("Anda belum wajib"));
        assertTrue(text(niaga, R.id.gajiTahun).contains("84.999.999"));

        niaga.findViewById(R.id.more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(niaga.getString(R.string.more_title), ((TextView) more.findViewById(R.id.judul_pesan)).getText().toString());
        assertEquals(niaga.getString(R.string.more), ((TextView) more.findViewById(R.id.isi_pesan)).getText().toString());
    }

    @Test
    public void infoButtonShowsEachScreensTextAndOkCloses() {
        Class<?>[] screens = {ZakatFitrah.class, ZakatHarta.class, ZakatProfession.class, ZakatNiaga.class};
        int[] texts = {R.string.info_Fitrah, R.string.info_Harta, R.string.info_Profesi, R.string.info_perniagaan};
        for (int i = 0; i < screens.length; i++) {
            // Each screen is built fresh, and its info dialog is the latest one shown, so
            // getLatestDialog returns that screen's dialog.
            Activity screen = open(screens[i].asSubclass(Activity.class));
            screen.findViewById(R.id.infoZakat).performClick();
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(info.isShowing());
            assertEquals(screen.getString(R.string.information), ((TextView) info.findViewById(R.id.judul_pesan)).getText().toString());
            assertEquals(screen.getString(texts[i]), ((TextView) info.findViewById(R.id.isi_pesan)).getText().toString());
            // The btn button in the shared message layout is expected to dismiss the dialog.
            info.findViewById(R.id.btn).performClick();
            assertFalse(info.isShowing());
        }
    }

    @Test
    public void taniOpens() {
        // android.R.id.content holding one child only shows that ZakatTani builds and sets a
        // content view.
        assertEquals(1, ((ViewGroup) open(ZakatTani.class).findViewById(android.R.id.content)).getChildCount());
    }
}
