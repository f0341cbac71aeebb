/*
 * Computes zakat on business assets against a nisab equal to 85 grams of gold at the entered price
 * per gram. The count handler validates both fields and parses them as long. It derives the nisab
 * and 2.5 percent of the assets, then reveals the result panel. It writes either the zakat due or
 * a not-yet-liable message, showing the nisab and asset total in both cases. Two dialogs serve the
 * info button and the more text, each rebuilt on every click into its own field.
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

public class ZakatNiaga extends AppCompatActivity {

    EditText inputGold, inputAsset;
    TextView moreInfo;
    ConstraintLayout tResult;
    private TextView tvZakatNiaga, nisabGold, totalAsset;
    Button btnCount, btnInfo, btnClear;

    /**
     * dialogMessage belongs to the more text and dialogMessage2 to the info button; each OK
     * listener reads its own field when pressed.
     */
    private Dialog dialogMessage, dialogMessage2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zakat_niaga);

        inputGold = findViewById(R.id.tvEmas);
        inputAsset = findViewById(R.id.tvAsset);
        tvZakatNiaga = findViewById(R.id.HasilZakatPerniagaan);
        btnCount = findViewById(R.id.hitungZakat);
        btnInfo = findViewById(R.id.infoZakat);
        btnClear = findViewById(R.id.clear_text);
        nisabGold = findViewById(R.id.nisabEmas);
        totalAsset = findViewById(R.id.gajiTahun);
        moreInfo = findViewById(R.id.more);
        tResult = findViewById(R.id.cl_result);

        btnCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

                // Blank input returns before any parsing, leaving the panel as it was.
                if (!validate()) {
                    return;
                }

                // Nisab: value of 85 grams of gold
                long goldPrice = Long.parseLong(inputGold.getText().toString());
                // nisabResult is the threshold used in the comparison. nisabResult2 below is the
                // same price-times-85 product, kept as a long for display.
                double nisabResult = (goldPrice * 85);
                // The asset is parsed as long and held as double, so the comparison and the 2.5
                // percent product run in floating point.
                double asset = Long.parseLong(inputAsset.getText().toString());

                // Example: assets of 100000000 give a zakat of 2500000. The long cast truncates any
                // fraction.
                long result = (long) (0.025 * asset);
                // With a gold price of 1000000 this gives 85000000, the figure printed as the
                // nisab in both branches.
                long nisabResult2 = (long) (goldPrice * 85.0);

                Animation slideUp = AnimationUtils.loadAnimation(ZakatNiaga.this, R.anim.slide_visible);

                // The panel is revealed before the branch so that either outcome is shown; the
                // slide-up only plays from INVISIBLE.
                if (tResult.getVisibility() == ConstraintLayout.INVISIBLE) {
                    tResult.setVisibility(ConstraintLayout.VISIBLE);
                    tResult.startAnimation(slideUp);
                }

                // Example: at 1000000 per gram the nisab is 85000000, so assets of 85000000 are
                // liable and assets of 84999999 are not.
                if (asset >= nisabResult) {
                    tvZakatNiaga.setText("Anda wajib zakat perniagaan dari aset usaha diatas sebesar " + formatRupiah.format((double) result));
                    nisabGold.setText("Keterangan:\n" + "Nisab Emas sebesar " + formatRupiah.format((double) nisabResult2));
                    // Formats the double asset directly, so no truncation happens on this line.
                    totalAsset.setText("Total Aset usaha anda sebesar " + formatRupiah.format(asset));
                } else {
                    // The zakat result is computed but not shown on this branch.
                    tvZakatNiaga.setText("Anda belum wajib zakat perniagaan diatas\n" + "Terimakasih!");
                    nisabGold.setText("Keterangan:\n" + "Nisab Emas sebesar " + formatRupiah.format((double) nisabResult2));
                    totalAsset.setText("Total Aset usaha anda hanya sebesar " + formatRupiah.format(asset));
                }
            }
        });

        btnInfo.setOnClickListener(view -> {

            // Title, message and button are looked up inside the dialog's own content, so
            // setContentView must come first.
            dialogMessage2 = new Dialog(ZakatNiaga.this);
            // Requested before setContentView, as Android requires for window features.
            dialogMessage2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMessage2.setContentView(R.layout.layout_dialog_message);
            dialogMessage2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogMessage2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogMessage2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogMessage2.setCancelable(true);
            // The back key closes the dialog while touches outside it are ignored.
            dialogMessage2.setCanceledOnTouchOutside(false);


            TextView title2 = dialogMessage2.findViewById(R.id.judul_pesan);
            TextView message2 = dialogMessage2.findViewById(R.id.isi_pesan);
            title2.setText(R.string.information);
            message2.setText(R.string.info_perniagaan);

            Button btnExit2 = dialogMessage2.findViewById(R.id.btn);
            btnExit2.setText(R.string.OK);
            btnExit2.setOnClickListener(v -> dialogMessage2.dismiss());
            dialogMessage2.show();

        });

        // Same dialog setup as the info button, but with the more_title and more strings and
        // stored in dialogMessage.
        moreInfo.setOnClickListener(view -> {

            dialogMessage = new Dialog(ZakatNiaga.this);
            dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMessage.setContentView(R.layout.layout_dialog_message);
            dialogMessage.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogMessage.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogMessage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogMessage.setCancelable(true);
            dialogMessage.setCanceledOnTouchOutside(false);


            TextView title = dialogMessage.findViewById(R.id.judul_pesan);
            TextView message = dialogMessage.findViewById(R.id.isi_pesan);
            title.setText(R.string.more_title);
            message.setText(R.string.more);

            Button btnExit = dialogMessage.findViewById(R.id.btn);
            btnExit.setText(R.string.OK);
            btnExit.setOnClickListener(v -> dialogMessage.dismiss());
            dialogMessage.show();
        });

        btnClear.setOnClickListener(view -> {

            inputGold.getText().clear();
            inputAsset.getText().clear();

            final Animation slideDown = AnimationUtils.loadAnimation(ZakatNiaga.this, R.anim.slide_invisible);

            // Only a visible panel is hidden and animated, so repeated clears do nothing further.
            if (tResult.getVisibility() == ConstraintLayout.VISIBLE) {
                tResult.setVisibility(ConstraintLayout.INVISIBLE);
                tResult.startAnimation(slideDown);
            }
        });

    }

    private boolean validate() {
        // The gold price is checked first; only the first blank field gets the error and focus,
        // and whitespace-only text counts as blank.
        if(inputGold.getText().toString().trim().isEmpty()) {
            inputGold.setError("Wajib diisi");
            inputGold.requestFocus();
            return false;

        } else if(inputAsset.getText().toString().trim().isEmpty()) {
            inputAsset.setError("Input nilai aset usaha");
            inputAsset.requestFocus();
            return false;
        }

        // Both error marks are cleared only when both fields are filled.
        inputGold.setError(null);
        inputAsset.setError(null);
        return true;
    }

}
