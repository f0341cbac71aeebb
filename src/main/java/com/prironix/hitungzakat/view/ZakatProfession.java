/*
 * Computes zakat on a monthly income, which is due when twelve months of it reach a nisab of 85
 * grams of gold at the entered price. The count handler validates both fields and parses them as
 * long. It derives the nisab, the yearly income and 2.5 percent of the monthly figure, then
 * reveals the result panel. It writes either the amount due or a not-yet-liable message, with the
 * nisab and yearly salary shown either way. The info button builds a fresh dialog each time, and
 * the clear handler empties the fields and hides tResult.
 */
package com.prironix.hitungzakat.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prironix.hitungzakat.R;

import java.text.NumberFormat;
import java.util.Locale;

public class ZakatProfession extends AppCompatActivity {

    public EditText etPrice, etIncome;
    ConstraintLayout tResult;
    private TextView resultZakatRpMonth, nisabGold, yearSalary;
    Button btnCount, btnInfo, btnClear;

    private Dialog dialogMessage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zakat_profesi);

        etPrice = findViewById(R.id.input_harga_emas);
        etIncome = findViewById(R.id.input_penghasilan);
        btnCount = findViewById(R.id.hitungZakat);
        btnInfo = findViewById(R.id.infoZakat);
        btnClear = findViewById(R.id.clear_text);
        resultZakatRpMonth = findViewById(R.id.zakatBulan);
        nisabGold = findViewById(R.id.nisabEmas);
        yearSalary = findViewById(R.id.gajiTahun);
        tResult = findViewById(R.id.cl_result);

        btnCount.setOnClickListener(new View.OnClickListener() {
            // The locale and formatter are built once per listener instance and reused on every
            // click, while the other screens build one per click.
            final Locale localeID = new Locale("in", "ID");
            final NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

            @Override
            public void onClick(View view) {

                // Blank fields return before parsing.
                if (!validate()) {
                    return;
                }

                // Nisab: value of 85 grams of gold
                long goldPrice = Long.parseLong(etPrice.getText().toString());
                // Long multiplication, widened to double; for example, 1000000 per gram gives
                // 85000000.
                double nisabResult = (goldPrice * 85);

                // Yearly income is compared against the nisab
                long monthlyIncome = Long.parseLong(etIncome.getText().toString());
                // Twelve times the monthly entry, compared with the nisab.
                double yearlyIncome = (monthlyIncome * 12);

                // The zakat shown is 2.5 percent of one month's income rather than the yearly
                // total; 8000000 a month gives 200000.
                long result = (long) (0.025 * monthlyIncome);
                // The same nisab computed in double arithmetic, cast to long for the text in both
                // branches.
                long nisabResult2 = (long) (goldPrice * 85.0);
                // This is the same yearly product as yearlyIncome, kept as a long for display.
                long yearlySalary = (long) (monthlyIncome * 12.0);

                Animation slideUp = AnimationUtils.loadAnimation(ZakatProfession.this, R.anim.slide_visible);

                // The panel is revealed for either outcome; the slide-up plays only from
                // INVISIBLE.
                if (tResult.getVisibility() == ConstraintLayout.INVISIBLE) {
                    tResult.setVisibility(ConstraintLayout.VISIBLE);
                    tResult.startAnimation(slideUp);
                }

                // Example: with the nisab at 85000000, 8000000 a month gives 96000000 a year and
                // is liable, while 7000000 gives 84000000 and is not.
                if (yearlyIncome >= nisabResult) {
                    resultZakatRpMonth.setText("Anda wajib zakat dari penghasilan diatas sebesar " + formatRupiah.format((double) result));
                    nisabGold.setText("Keterangan:\n" + "Nisab Emas sebesar " + formatRupiah.format((double) nisabResult2));
                    // Shows the yearly total, with the monthly entry in brackets on a second line.
                    yearSalary.setText("Gaji anda untuk 1 tahun sebesar " + formatRupiah.format((double) yearlySalary) + "\n(dari penghasilan " + formatRupiah.format((double) monthlyIncome) + " perbulan)");
                } else {
                    // The zakat result is not shown here; only the nisab and salary lines carry
                    // numbers.
                    resultZakatRpMonth.setText("Anda belum wajib zakat dari penghasilan diatas\n" + "karena batas nisab emas belum tercapai");
                    nisabGold.setText("Keterangan:\n" + "Nisab Emas sebesar " + formatRupiah.format((double) nisabResult2));
                    yearSalary.setText("Gaji anda untuk 1 tahun hanya sebesar " + formatRupiah.format((double) yearlySalary) + "\n(dari penghasilan " + formatRupiah.format((double) monthlyIncome) + " perbulan)");
                }
            }
        });

        btnInfo.setOnClickListener(view -> {

            dialogMessage = new Dialog(ZakatProfession.this);
            // Must be requested before setContentView, as Android requires for window features.
            dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMessage.setContentView(R.layout.layout_dialog_message);
            dialogMessage.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogMessage.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogMessage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogMessage.setCancelable(true);
            // The back key closes it, while touches outside the dialog are ignored.
            dialogMessage.setCanceledOnTouchOutside(false);


            TextView title = dialogMessage.findViewById(R.id.judul_pesan);
            TextView message = dialogMessage.findViewById(R.id.isi_pesan);
            title.setText(R.string.information);
            message.setText(R.string.info_Profesi);

            Button btnExit = dialogMessage.findViewById(R.id.btn);
            btnExit.setText(R.string.OK);
            // The listener reads dialogMessage when pressed, so it dismisses whichever dialog the
            // field holds at that moment.
            btnExit.setOnClickListener(v -> dialogMessage.dismiss());
            dialogMessage.show();

        });

        btnClear.setOnClickListener(view -> {

            etPrice.getText().clear();
            etIncome.getText().clear();

            final Animation slideDown = AnimationUtils.loadAnimation(ZakatProfession.this, R.anim.slide_invisible);

            // Hidden and animated only from VISIBLE, so a second clear has no further effect.
            if (tResult.getVisibility() == ConstraintLayout.VISIBLE) {
                tResult.setVisibility(ConstraintLayout.INVISIBLE);
                tResult.startAnimation(slideDown);
            }
        });
    }

    private boolean validate() {
        // The gold price is checked first; the first blank field gets the error and focus, and
        // trim makes spaces count as blank.
        if(etPrice.getText().toString().trim().isEmpty()) {
            etPrice.setError("Wajib diisi");
            etPrice.requestFocus();
            return false;

        } else if(etIncome.getText().toString().trim().isEmpty()) {
            etIncome.setError("Input jumlah penghasilan");
            etIncome.requestFocus();
            return false;
        }

        // Reached only when both fields have text; clears earlier error marks.
        etPrice.setError(null);
        etIncome.setError(null);
        return true;
    }


}
