/*
 * Computes zakat on gold holdings from a gold price per gram and a weight in grams. The count
 * handler validates the input and parses both fields as int. It takes 2.5 percent of the weight
 * and values that amount at the entered price. It then reveals the result panel and shows either
 * both amounts or a not-yet-liable message, depending on the 85 gram threshold. The info handler
 * builds a fresh message dialog, and the clear handler empties the fields and hides the panel.
 */
package com.prironix.hitungzakat.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class ZakatHarta extends AppCompatActivity {

    EditText inputPrice, inputGold;
    TextView countZakatRp;
    ConstraintLayout lyResult;
    private TextView countZakatGold;
    Button btnCount, btnInfo, btnClear;

    private Dialog dialogMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zakat_harta);

        inputPrice = findViewById(R.id.input_harga);
        inputGold = findViewById(R.id.input_emas);
        countZakatRp = findViewById(R.id.hasilZakatRp);
        countZakatGold = findViewById(R.id.hasilZakatEmas);
        btnCount = findViewById(R.id.hitungZakat);
        btnInfo = findViewById(R.id.infoZakat);
        btnClear = findViewById(R.id.clear_text);
        lyResult = findViewById(R.id.cl_result);

        btnCount.setOnClickListener(view -> {

            NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

            // Blank fields stop the handler before any parsing.
            if (!validate()) {
                return;
            }

            // The price is per gram and the weight in grams.
            int goldPrice = Integer.parseInt(inputPrice.getText().toString());
            int goldWeight = Integer.parseInt(inputGold.getText().toString());

            // Example: 100 g at 1000000 per gram gives zakatGold = 2.5 g and zakatRupiah =
            // 2500000. Both are computed before the nisab check.
            double zakatGold = goldWeight * 0.025;
            // The product is a double cut to int, dropping any fraction of a rupiah.
            int zakatRupiah = (int) (goldPrice*zakatGold);

            Animation slideUp = AnimationUtils.loadAnimation(ZakatHarta.this, R.anim.slide_visible);

            // The panel is revealed for both outcomes of the threshold check below, and it only
            // animates when it was invisible.
            if (lyResult.getVisibility() == ConstraintLayout.INVISIBLE) {
                lyResult.setVisibility(ConstraintLayout.VISIBLE);
                lyResult.startAnimation(slideUp);
            }

            // Nisab: 85 grams of gold
            if (goldWeight >= 85) {
                // Here countZakatRp carries the gold weight and countZakatGold the rupiah value.
                countZakatRp.setText("Bila zakat dibayar dengan emas maka nilainya seberat " + zakatGold + " gram");
                countZakatGold.setText("Bila zakat dibayar dengan uang maka nilainya sejumlah " + formatRupiah.format((double) zakatRupiah));
            } else {
                // Both result views are overwritten, so text from an earlier liable result does
                // not linger.
                countZakatRp.setText("Anda belum wajib zakat harta");
                countZakatGold.setText("Terima kasih");
            }
        });

        btnInfo.setOnClickListener(view -> {

            // A new dialog is built on every info click and stored in dialogMessage, which the OK
            // listener reads when pressed.
            dialogMessage = new Dialog(ZakatHarta.this);
            // This must precede setContentView, because Android requires window features to be
            // requested first.
            dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMessage.setContentView(R.layout.layout_dialog_message);
            dialogMessage.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogMessage.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // A transparent window background leaves only the layout's own drawing visible.
            dialogMessage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogMessage.setCancelable(true);
            // The back key dismisses the dialog; touches outside it are ignored.
            dialogMessage.setCanceledOnTouchOutside(false);

            TextView title = dialogMessage.findViewById(R.id.judul_pesan);
            TextView message = dialogMessage.findViewById(R.id.isi_pesan);
            title.setText(R.string.information);
            message.setText(R.string.info_Harta);

            Button btnExit = dialogMessage.findViewById(R.id.btn);
            btnExit.setText(R.string.OK);
            btnExit.setOnClickListener(v -> dialogMessage.dismiss());
            dialogMessage.show();

        });

        btnClear.setOnClickListener(view -> {

            inputPrice.getText().clear();
            inputGold.getText().clear();

            Animation slideDown = AnimationUtils.loadAnimation(ZakatHarta.this, R.anim.slide_invisible);

            // Hiding and the slide-down run only from VISIBLE, so a second clear does nothing
            // more.
            if (lyResult.getVisibility() == ConstraintLayout.VISIBLE) {
                lyResult.setVisibility(ConstraintLayout.INVISIBLE);
                lyResult.startAnimation(slideDown);
            }
        });

    }

    private boolean validate() {
        // Weight is checked before price, so only the first blank field gets the error and focus.
        if(inputGold.getText().toString().trim().isEmpty()) {
            inputGold.setError("Wajib diisi");
            inputGold.requestFocus();
            return false;

        } else if(inputPrice.getText().toString().trim().isEmpty()) {
            inputPrice.setError("Input harga emas per gram");
            inputPrice.requestFocus();
            return false;
        }

        // Reached only when both fields are non-blank; clears any earlier error marks.
        inputGold.setError(null);
        inputPrice.setError(null);
        return true;
    }

}
