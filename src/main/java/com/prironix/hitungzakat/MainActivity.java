/*
 * Serves as the home screen: a carousel of four zakat calculator entries that each open their own
 * screen, a settings popup for info, sharing and store rating, a looping header animation, and one
 * line each for the Hijri and Gregorian dates. onCreate builds the carousel first, then
 * setting_visual binds the two date views before show_info fills them, so show_info relies on that
 * order. The static added_day and manual_Hij shift the shown dates and are read on each show_info
 * call. Back must be pressed twice within one second to leave.
 */
package com.prironix.hitungzakat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import com.prironix.hitungzakat.adapter.MyAdapter;
import com.prironix.hitungzakat.calendar.UmmalquraCalendar;
import com.prironix.hitungzakat.item.Photo;
import com.prironix.hitungzakat.view.ZakatFitrah;
import com.prironix.hitungzakat.view.ZakatHarta;
import com.prironix.hitungzakat.view.ZakatNiaga;
import com.prironix.hitungzakat.view.ZakatProfession;

import fr.rolandl.carousel.Carousel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public final class MainActivity extends AppCompatActivity {

    /**
     * Hijri day offset biased by 2: show_info adds manual_Hij - 2 days, so the default 2 means no
     * shift and 3 moves the Hijri date one day forward.
     */
    public static int manual_Hij = 2;
    /**
     * Days added to today before both dates are computed; 0 shows today and -1 shows yesterday.
     */
    public static int added_day = 0;
    private final List<Photo> photos = new ArrayList<>();
    private Carousel carousel;
    public MainActivity mContext;
    private TextView wArabic_date, wLocal_date;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6; the order must stay Sunday first.
     */
    public static final String[] arabic_name_ID = {"Al-Ahad", "Al-Itsnain", "Ats-Tsulaatsaa'", "Al-Arbi'a'", "Al-Khamiis", "Al-Jumu'ah", "As-Sabt"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        carousel = this.findViewById(R.id.carousel);

        // The order of these four entries must match the position switch in the click listener
        // below: position 0 opens ZakatFitrah and position 3 opens ZakatNiaga.
        photos.add(new Photo(R.string.tax_1, "menu1"));
        photos.add(new Photo(R.string.tax_2, "menu2"));
        photos.add(new Photo(R.string.tax_3, "menu3"));
        photos.add(new Photo(R.string.tax_4, "menu4"));

        MyAdapter adapter = new MyAdapter(this, photos);
        carousel.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        carousel.setSelection(0, true);
        carousel.setOnItemClickListener((parent, view, position, id) -> {
            // Scrolls the tapped item into place before opening the matching calculator.
            carousel.scrollToChild(position);

            Intent i;
            switch (position) {
                case 0:
                    i = new Intent(MainActivity.this, ZakatFitrah.class);
                    break;
                case 1:
                    i = new Intent(MainActivity.this, ZakatHarta.class);
                    break;
                case 2:
                    i = new Intent(MainActivity.this, ZakatProfession.class);
                    break;
                case 3:
                    i = new Intent(MainActivity.this, ZakatNiaga.class);
                    break;
                // Any position beyond the four entries opens a new MainActivity.
                default:
                    i = new Intent(MainActivity.this, MainActivity.class);
                    break;
            }
            startActivity(i);
        });

        // Returning false leaves long presses unconsumed.
        carousel.setOnItemLongClickListener((parent, view, position, id) -> false);

        mContext=this;

        // Must run after setContentView, since it looks up the date TextViews that show_info
        // writes to.
        setting_visual();

        ImageView buttonSetting = this.findViewById(R.id.buttonSetting);
        buttonSetting.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(MainActivity.this, view);
            //Inflating the Popup using xml file
            popup.getMenuInflater()
                    .inflate(R.menu.menu_pop, popup.getMenu());

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(item -> {

                switch (item.getItemId()) {

                    case R.id.menu_information:
                        Intent i = new Intent(MainActivity.this, InfoActivity.class);
                        startActivity(i);
                        break;

                    case R.id.menu_share:

                        // The shared text ends with the store link prefix from resources joined to
                        // this app's package name.
                        String shareText = "Gratis Aplikasi " + getString(R.string.app_name) + " " + getString(R.string.url_app_google_play) + getApplication().getPackageName();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));

                        break;

                    case R.id.menu_rate:
                        String packageName = getPackageName();
                        // Tries the store app's market URI first; if no activity handles it,
                        // ActivityNotFoundException leads to the same listing over https.
                        try {
                            startActivity(
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                                            "https://play.google.com/store/apps/details?id=" + packageName)));
                        }

                        break;
                }
                // Returning true marks every menu click as handled, including ids with no case.
                return true;
            });

            popup.show();
        });

        ImageView img = findViewById(R.id.animated);
        Drawable drawable = img.getDrawable();

        // Starts any animatable drawable once; below API 24 this single run is all that plays.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }

        // On API 24 and up the end callback restarts the animation so it loops; here the drawable
        // must be an AnimatedVectorDrawable or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final AnimatedVectorDrawable avd = (AnimatedVectorDrawable) img.getDrawable();
            avd.registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    avd.start();
                }
            });

            avd.start();
        }


    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    public static String pad(int i) {
        return i >= 10 ? String.valueOf(i) : "0" + i;
    }

    protected void show_info() {
        // dt drives the Hijri date and the weekday index, while c, with seconds and milliseconds
        // cleared, drives the Gregorian text; both get the same added_day shift.
        GregorianCalendar dt = new GregorianCalendar();
        dt.add(Calendar.DAY_OF_MONTH, added_day);
        SimpleDateFormat sdf = new SimpleDateFormat("");

        SimpleDateFormat local_day_of_week = new SimpleDateFormat("EEEE");
        SimpleDateFormat local_date = new SimpleDateFormat("dd MMMM yyyy");
        //rome
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, added_day);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        //arab
        Calendar ummCal = new UmmalquraCalendar();
        // Converts from the shared instant, then applies the manual correction after conversion,
        // so only the Hijri day moves.
        ummCal.setTime(dt.getTime());
        ummCal.add(Calendar.DAY_OF_MONTH, manual_Hij - 2);
        int hijYear = ummCal.get(Calendar.YEAR);

        int dayOfWeek = dt.get(Calendar.DAY_OF_WEEK);
        String dayPrefix = sdf.format(new Date(c.getTimeInMillis())).replace("Jumat", "Jum’at");
        // For example, a Friday gives DAY_OF_WEEK 6, index 5, and the name "Al-Jumu'ah".
        String arabicWeekday = dayPrefix + arabic_name_ID[dayOfWeek - 1];
        // The weekday name comes from the default locale; a plain "Jumat" is rewritten with an
        // apostrophe.
        String localWeekday = local_day_of_week.format(new Date(c.getTimeInMillis())).replace("Jumat", "Jum’at");

        // Hijri month names are taken in English whatever the device locale.
        String hijMonth = ummCal.getDisplayName(UmmalquraCalendar.MONTH, UmmalquraCalendar.LONG, Locale.ENGLISH);
        // Day 5 of a month in year 1442 yields "05", the month name, then "1442H".
        String hijrahDate = pad(ummCal.get(Calendar.DAY_OF_MONTH)) + " " + hijMonth + " " + hijYear + "H";
        String gregorianDate = local_date.format(new Date(c.getTimeInMillis()));

        String arab_date, day_and_date;

        String arab_day = getResources().getString(R.string.blank) + " " + arabicWeekday;
        //rome_date
        String rome_day = getResources().getString(R.string.blank) + " " + localWeekday;

        arab_date = arab_day + ", " + hijrahDate;
        day_and_date = rome_day + ", " + gregorianDate;

        wArabic_date.setText(arab_date);
        wLocal_date.setText(day_and_date);

    }

    private void setting_visual() {

        wArabic_date = this.findViewById(R.id.wtanggal_arab);
        wLocal_date = this.findViewById(R.id.wtanggal_lokal);
        show_info();
    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set exits through the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        showCustomToast();
        // Clears the flag after 1000 ms, so both presses must fall within one second.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce=false, 1000);
    }

    void showCustomToast() {
        // Builds the toast from an inflated custom layout with its card tinted yellowColor instead
        // of the default text toast.
        Toast toast = new Toast(getBaseContext());
        toast.setDuration(Toast.LENGTH_SHORT);

        View toastView = getLayoutInflater().inflate(R.layout.layout_dialog_toast, null);

        TextView txtMessage = toastView.findViewById(R.id.custom_toast_txt_message);
        txtMessage.setText("Tekan sekali lagi untuk keluar");

        CardView cardView = toastView.findViewById(R.id.parent_view);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.yellowColor));

        toast.setView(toastView);
        toast.show();
    }
}
