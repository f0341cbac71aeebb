/*
 * Computes zakat fitrah for a household from a rice price per kilogram and a number of people.
 * onCreate binds the views and installs three click handlers. The count button validates both
 * fields, computes a rupiah amount and a rice weight, and reveals the result panel. The info
 * button opens a message dialog, and the clear button empties the inputs and hides the panel. The
 * count and clear handlers both check lyResult's visibility to decide whether to animate.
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

public class ZakatFitrah extends AppCompatActivity {

    EditText inputHuman, inputPrice;
    Button btnCount, btnInfo, btnClear;
    private TextView countZakatRp;
    TextView countZakatRice;
    ConstraintLayout lyResult;

    /**
     * Reassigned to a fresh Dialog on each info click; the OK button's listener reads this field
     * when pressed.
     */
    private Dialog dialogMessage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up ids in this layout.
        setContentView(R.layout.activity_zakat_fitrah);

        inputPrice = findViewById(R.id.input_harga);
        inputHuman = findViewById(R.id.input_orang);
        countZakatRp = findViewById(R.id.hasilZakatRp);
        countZakatRice = findViewById(R.id.hasilZakatBeras);
        btnCount = findViewById(R.id.hitungZakat);
        btnInfo = findViewById(R.id.infoZakat);
        btnClear = findViewById(R.id.clear_text);
        lyResult = findViewById(R.id.cl_result);

        btnCount.setOnClickListener(view -> {

            // "in" is the legacy Java code for Indonesian, so amounts are formatted as rupiah.
            NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

            // Returning here leaves the previous result panel and its text untouched.
            if (!validate()) {
                return;
            }

            // 2.5 kg of rice per person
            int countRupiah = (int) (2.5 * Integer.parseInt(String.valueOf(inputPrice.getText())) * Integer.parseInt(String.valueOf(inputHuman.getText())));
            // Example: price 12000 and 3 persons give countRupiah 2.5 * 12000 * 3 = 90000 (the int
            // cast drops any fraction) and countRice 7.5 kg.
            double countRice = (2.5 * Integer.parseInt(String.valueOf(inputHuman.getText())));
            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_visible);

            // Only the change from invisible to visible plays the slide animation; counting again
            // while the panel is shown just replaces the text.
            if (lyResult.getVisibility() == View.INVISIBLE) {
                lyResult.setVisibility(View.VISIBLE);
                lyResult.startAnimation(slideUp);
            }

            // The int is widened back to double only for the currency formatter.
            countZakatRp.setText("Bila zakat dengan uang maka dibayarkan sebesar " + formatRupiah.format((double) countRupiah));
            countZakatRice.setText("Bila Zakat dengan beras maka dibayarkan seberat " + countRice + " kg");
        });

        btnInfo.setOnClickListener(view -> {

            dialogMessage = new Dialog(ZakatFitrah.this);
            // Title suppression is requested before setContentView, since Android requires window
            // features to be requested first.
            dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMessage.setContentView(R.layout.layout_dialog_message);
            dialogMessage.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogMessage.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogMessage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The back key closes the dialog, but a touch outside it does not.
            dialogMessage.setCancelable(true);
            dialogMessage.setCanceledOnTouchOutside(false);

            TextView title = dialogMessage.findViewById(R.id.judul_pesan);
            TextView message = dialogMessage.findViewById(R.id.isi_pesan);
            title.setText(R.string.information);
            message.setText(R.string.info_Fitrah);

            Button btnExit = dialogMessage.findViewById(R.id.btn);
            btnExit.setText(R.string.OK);
            btnExit.setOnClickListener(v -> dialogMessage.dismiss());
            dialogMessage.show();
        });

        btnClear.setOnClickListener(view -> {

            inputPrice.getText().clear();
            inputHuman.getText().clear();

            final Animation slideDown = AnimationUtils.loadAnimation(ZakatFitrah.this, R.anim.slide_invisible);

            // The panel is hidden only from VISIBLE, so clearing twice does not replay the
            // slide-down.
            if (lyResult.getVisibility() == ConstraintLayout.VISIBLE) {
                lyResult.setVisibility(ConstraintLayout.INVISIBLE);
                lyResult.startAnimation(slideDown);
            }

        });

    }

    private boolean validate() {
        // The people count is checked first, so when both fields are blank only that field gets
        // the error and focus; trim makes whitespace-only text count as empty.
        if(inputHuman.getText().toString().trim().isEmpty()) {
            inputHuman.setError("Wajib diisi");
            inputHuman.requestFocus();
            return false;

        } else if(inputPrice.getText().toString().trim().isEmpty()) {
            inputPrice.setError("Input harga beras per kg");
            inputPrice.requestFocus();
            return false;
        }

        // Errors are cleared only once both fields pass.
        inputHuman.setError(null);
        inputPrice.setError(null);
        return true;
    }

}
