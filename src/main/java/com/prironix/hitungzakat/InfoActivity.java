/*
 * Shows a screen with the app's version name, build type and version code, all read from
 * BuildConfig, in one text view.
 */
package com.prironix.hitungzakat;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity {

    TextView tvCurrentVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);
        tvCurrentVersion = findViewById(R.id.ver_Apps);

        try {
            // The text is the version name, then the build type, then the version code in
            // parentheses.
            String versionCheck = BuildConfig.VERSION_NAME+" "+BuildConfig.BUILD_TYPE +" ("+BuildConfig.VERSION_CODE +")";
            tvCurrentVersion.setText(versionCheck);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
