/*
 * Runs a splash screen: it plays a slide animation on the logo and a loading indicator, then after
 * four seconds opens the main screen and finishes itself so back does not return here.
 */
package com.prironix.hitungzakat;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.greenfrvr.rubberloader.RubberLoaderView;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenActivity extends AppCompatActivity {

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);

        ImageView tvZakat = findViewById(R.id.tvZakat);
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_screen);
        tvZakat.startAnimation(slide);

        RubberLoaderView loader1 = findViewById(R.id.loader1);
        loader1.startLoading();

        final Intent i = new Intent(ScreenActivity.this, MainActivity.class);
        // The Timer is kept in a field so onDestroy can cancel it.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread, so starting the activity and
                // finishing must be posted to the UI thread.
                runOnUiThread(() -> {
                    startActivity(i);
                    finish();
                });

            }
        }, 4000);
    }

    // A splash closed before its four seconds no longer starts MainActivity.
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
