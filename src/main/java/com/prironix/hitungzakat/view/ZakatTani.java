/*
 * Inflates the activity_zakat_tani layout and adds no listeners or other logic beyond that.
 */
package com.prironix.hitungzakat.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prironix.hitungzakat.R;

public class ZakatTani extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zakat_tani);
    }

}
