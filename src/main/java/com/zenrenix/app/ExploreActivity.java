/*
 * Hosts a set of screens that it swaps into the idFrameHome container as FragmentInfo fragments,
 * chosen by DataHandle view constants. Tap handlers that take a View decide the next screen from a
 * numeric image tag or from a button label. Labels are compared with strings looked up in the
 * language kept under the "langue" preference, and both sides pass through ArabicReshaper. The
 * goBackActivity flag is shared by those handlers and back(): it decides whether back leaves for
 * ZenrenixActivity or returns to the continent view. City taps check the city-guide database
 * before opening the guide or the download activity.
 */
package com.zenrenix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chutti.app.R;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;
import com.zenrenix.app.util.ArabicReshaper;

import java.io.IOException;
import java.util.Locale;

public class ExploreActivity extends FragmentActivity {
    /**
     * Read only in case 7 of clickOnImgShortView, where true shows the beta dialog instead of
     * opening the download activity.
     */
    private Boolean isBeta = false;

    Button btBack;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    /**
     * Static and reassigned by onCreate, refreshLang and getStringResLangue; getPreferences hands
     * it out and loads it only when it is still null.
     */
    public static SharedPreferences sharedPrefs;
    /**
     * Reset to 0 on every onCreate; being static, it is shared by every instance.
     */
    public static int progressBarStatus = 0;

    public static Activity activity;
    RelativeLayout idFrameHome;
    ImageView langue;
    Button homeBtn;
    /**
     * When true, back() returns to ZenrenixActivity. When false, back() swaps in FragmentInfo(6,
     * false) and sets this to true again.
     */
    Boolean goBackActivity = true;
    /**
     * Lets only the first onResume build the initial screen.
     */
    Boolean first = true;
    RelativeLayout tips_layout;
    ViewPager tips_pager;
    TextView tips_gotit;
    ImageView tips_indic;
    LinearLayout back_tips;
    RelativeLayout tips_home;
    LinearLayout tips_download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView, so the layout inflates
        // with the chosen language's resources.
        refreshLang(1);
        super.onCreate(savedInstanceState);
        progressBarStatus = 0;
        sharedPrefs = this.getSharedPreferences("zenrenix",
                Context.MODE_MULTI_PROCESS);

        setContentView(R.layout.zenrenix_activity);
        idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
        btBack = (Button) findViewById(R.id.btBack);
        homeBtn = (Button) findViewById(R.id.imageView1);

        // Opens ZenrenixActivity but, unlike back(), leaves this activity in place.
        homeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        ZenrenixActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_translate_5,
                        R.anim.anim_translate_6);
            }
        });

        // Static reference to the most recently created instance, cleared when it is destroyed.
        activity = this;
    }

    @Override
    protected void onResume() {

        // Reapplied on every resume, so a language changed elsewhere takes effect here; the number
        // only appears in the log tag.
        refreshLang(3);
        super.onResume();
        try {
            // Only the first resume builds the screen; a later one keeps the user's place.
            if (!first)
                return;
            first = false;

            boolean fromExplore = this.getIntent().getBooleanExtra(
                    "fromexplore", false);
            // Coming in with "fromexplore" opens the downloaded-cities grid and clears
            // goBackActivity, so the first back shows the continent view instead of leaving.
            if (fromExplore) {
                goBackActivity = false;

                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();

                ft.replace(R.id.idFrameHome,
                        new FragmentInfo(DataHandle.MY_CITIES_GRID_VIEW, false));
                ft.commit();
            } else {

                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();

                ft.replace(
                        R.id.idFrameHome,
                        new FragmentInfo(DataHandle.CITIES_CONTINENT_VIEW, true));
                goBackActivity = true;

                ft.commit();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Dispatches on the tapped image's tag, parsed as an int, and reads the sibling sectionTitle;
     * a tag that is not a number makes parseInt throw NumberFormatException, and tags without a
     * case do nothing.
     */
    public void clickOnImgShortView(View view) {

        TextView sectionTitle = (TextView) ((RelativeLayout) view.getParent())
                .findViewById(R.id.sectionTitle);
        ImageView img = (ImageView) view;
        int tag = Integer.parseInt(img.getTag().toString());

        switch (tag) {

            case 1:
                Log.e("1="
                                + ArabicReshaper
                                .reshape(sectionTitle.getText()
                                        .toString()),
                        "2="
                                + ArabicReshaper
                                .reshape(getStringResLangue(R.string.LATEST_TRAVEL_NEWS)));

                // Both strings are reshaped and compared ignoring case, so the title matches the
                // localized news label whatever the shaping of its Arabic letters.
                if (ArabicReshaper
                        .reshape(sectionTitle.getText().toString())
                        .equalsIgnoreCase(
                                ArabicReshaper
                                        .reshape(getStringResLangue(R.string.LATEST_TRAVEL_NEWS)))) {

                    Fragment news = new FragmentInfo(DataHandle.LATEST_TRAVEL_NEWS_VIEW, true);

                    FragmentInfo.init = true;
                    FragmentTransaction ft = getSupportFragmentManager()
                            .beginTransaction();
                    ft.setCustomAnimations(R.anim.anim_translate_3,
                            R.anim.anim_translate_4);
                    ft.replace(R.id.idFrameHome, news);
                    ft.commit();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "function not implemented yet",
                            Toast.LENGTH_LONG).show();
                }
                break;

            // Cases 3, 4 and 5 do the same thing: they open the city-guide home view with the
            // tapped title text as "cityName" and leave goBackActivity unchanged.
            case 3:
                TextView txtTitlePagger = (TextView) ((ViewGroup) view
                        .getParent()).findViewById(R.id.sectionTitle);

                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                Bundle data = new Bundle();
                data.putString("cityName", txtTitlePagger.getText()
                        .toString());
                FragmentInfo frgmt = new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW, false);
                frgmt.setArguments(data);

                ft.replace(R.id.idFrameHome, frgmt);
                ft.commit();
                break;

            case 4:
                TextView txtTitleGrid = (TextView) ((ViewGroup) view
                        .getParent()).findViewById(R.id.sectionTitle);

                FragmentTransaction ftt = getSupportFragmentManager()
                        .beginTransaction();

                Bundle dataa = new Bundle();
                dataa.putString("cityName", txtTitleGrid.getText()
                        .toString());
                FragmentInfo frgmtt = new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW, false);
                frgmtt.setArguments(dataa);

                ftt.replace(R.id.idFrameHome, frgmtt);
                ftt.commit();
                break;

            case 5:
                TextView txtTitleGridd = (TextView) ((ViewGroup) view
                        .getParent()).findViewById(R.id.sectionTitle);

                FragmentTransaction fttt = getSupportFragmentManager()
                        .beginTransaction();

                Bundle dataaa = new Bundle();
                dataaa.putString("cityName", txtTitleGridd.getText()
                        .toString());
                FragmentInfo frgmttt = new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW, false);
                frgmttt.setArguments(dataaa);

                fttt.replace(R.id.idFrameHome, frgmttt);
                fttt.commit();
                break;

            // Opens the list of cities available in the tapped continent; clearing goBackActivity
            // makes back return to the continent view.
            case 6:
                TextView txtContinentGridd = (TextView) ((ViewGroup) view
                        .getParent()).findViewById(R.id.sectionTitle);

                FragmentTransaction ftttt = getSupportFragmentManager()
                        .beginTransaction();

                Bundle dataaaa = new Bundle();
                dataaaa.putString("continentName", txtContinentGridd
                        .getText().toString());
                FragmentInfo frgmtttt = new FragmentInfo(DataHandle.CITIES_AVAILABLE_FOR_DOWNLOAD_GRID_VIEW, false);
                frgmtttt.setArguments(dataaaa);

                ftttt.replace(R.id.idFrameHome, frgmtttt);
                ftttt.commit();
                goBackActivity = false;
                break;

            // Taps from DownloadedCitiesGridAdapter land here: the sectionTitle tag holds the city
            // alias and the hidden txtShortView holds the Arabic name.
            case 7:
                TextView txtContinentGriddd = (TextView) ((ViewGroup) view
                        .getParent()).findViewById(R.id.sectionTitle);
                TextView txtContinentGridddForArabic = (TextView) ((ViewGroup) view
                        .getParent()).findViewById(R.id.txtShortView);

                // check first whether this city is already downloaded
                DataBaseHelper baseHelper = new DataBaseHelper(
                        getApplicationContext());
                try {
                    baseHelper.createDataBaseCityGuide();
                } catch (IOException e) {
                    Log.e("Karim - Coping database ERR", "" + e.toString());
                }
                baseHelper.openDataBase();

                Log.e("testing if city exist in DB",
                        "city is "
                                + txtContinentGriddd.getTag()
                                .toString());
                if (baseHelper
                        .cityIsAlreadyDownload(txtContinentGriddd
                                .getTag().toString())) {

                    // The alias goes out as "cityName" and the displayed title as "cityNameShow".
                    Intent intent = new Intent(this, CityGuideActivity.class);
                    intent.putExtra("cityName", txtContinentGriddd.getTag()
                            .toString());
                    intent.putExtra("cityNameShow", txtContinentGriddd.getText()
                            .toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_translate_1,
                            R.anim.anim_translate_2);
                } else {

                    if (isBeta) {
                        final Dialog builder = new Dialog(ExploreActivity.this,
                                android.R.style.Theme_Translucent);
                        builder.getWindow().setWindowAnimations(
                                R.style.DialogNoAnimation);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                        builder.setContentView(R.layout.dialog_update);
                        Window window = builder.getWindow();
                        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                        window.setGravity(Gravity.CENTER);
                        // The dialog cannot be cancelled, so only the close icon or the button
                        // dismisses it.
                        builder.setCancelable(false);

                        Button UpdateButton = (Button) builder.getWindow()
                                .findViewById(R.id.updateButton);
                        TextView txtUpdate = (TextView) builder.getWindow()
                                .findViewById(R.id.textUpdate);
                        txtUpdate.setTextSize(15);
                        UpdateButton.setTextSize(15);
                        ImageView closeDialogButton = (ImageView) builder
                                .getWindow().findViewById(R.id.closeUpdateButton);
                        closeDialogButton.setClickable(true);
                        closeDialogButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                            }
                        });
                        txtUpdate.setText(getResources().getString(
                                R.string.betaExpression));
                        UpdateButton.setText(getResources()
                                .getString(R.string.yes));

                        UpdateButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                                // The button dismisses the dialog and opens a chooser for a mailto
                                // SENDTO intent with a fixed subject.
                                Intent emailIntent = new Intent(
                                        Intent.ACTION_SENDTO, Uri
                                        .fromParts("mailto",
                                                "support@mail.example", null));
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                                        "Suggest new city");
                                startActivity(Intent.createChooser(emailIntent,
                                        "message"));
                            }
                        });

                        builder.show();
                    } else {

                        Intent intent = new Intent(this,
                                DownloadCityAfterPaymentFragmentActivity.class);

                        // cityNameEn and cityAlias both carry the tag, so for a tile tagged
                        // "dubai" both extras are "dubai".
                        String cityNameEn = txtContinentGriddd.getTag()
                                .toString();
                        String cityNameAr = txtContinentGridddForArabic
                                .getText().toString();
                        String cityAlias = txtContinentGriddd.getTag()
                                .toString();
                        intent.putExtra("cityNameEn", cityNameEn);
                        intent.putExtra("cityNameAr", cityNameAr);
                        intent.putExtra("cityAlias", cityAlias);
                        startActivity(intent);

                    }
                }
                // Closed on every branch of case 7; the dialog and the started activities do not
                // use this helper.
                baseHelper.close();
                break;
            // Opens the city guide straight from the tag and title, without the database check
            // that case 7 does.
            case 8:
                TextView cityTitle = (TextView) ((ViewGroup) view
                        .getParent()).findViewById(R.id.sectionTitle);

                Intent intent = new Intent(ExploreActivity.this,
                        CityGuideActivity.class);
                intent.putExtra("cityName", cityTitle.getTag()
                        .toString());
                intent.putExtra("cityNameShow", cityTitle.getText()
                        .toString());
                startActivity(intent);
                overridePendingTransition(R.anim.anim_translate_1,
                        R.anim.anim_translate_2);

                break;

            default:
                break;
        }
    }

    /**
     * return to the previous activity
     **/
    public void back(View view) {

        if (goBackActivity) {
            Intent intent = new Intent(this, ZenrenixActivity.class);
            // The activity is finished after starting ZenrenixActivity, so it is not left below in
            // the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_translate_5,
                    R.anim.anim_translate_6);
            finish();
        } else {
            try {
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();

                // Unlike onResume, which builds this view with true, the return path passes false;
                // resetting goBackActivity makes the next back leave the activity.
                ft.replace(R.id.idFrameHome, new FragmentInfo(DataHandle.CITIES_CONTINENT_VIEW, false));
                goBackActivity = true;

                ft.commit();
            } catch (Exception e) {

            }
        }
    }

    public void buttonLeftClick(View view) {

        // The button's label decides the action: the localized "view all downloaded cities" text
        // opens the grid here, and any other text opens GetInspiredFragmentActivity.
        if (ArabicReshaper
                .reshape(((TextView) view).getText().toString())
                .equalsIgnoreCase(
                        ArabicReshaper
                                .reshape(getStringResLangue(R.string.viewAllDownloadedCities)))) {

            Boolean citiesDownloaded = true;
            if (citiesDownloaded) {

                goBackActivity = false;
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                ft.replace(
                        R.id.idFrameHome,
                        new FragmentInfo(DataHandle.MY_CITIES_GRID_VIEW, false));
                ft.commit();

                // The Handler is created on the UI thread, so the tips run there one second after
                // the grid transaction is committed.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showTipsforDownloadedCity();
                    }
                }, 1000);

            } else {
                TextView buttonLeft = (TextView) view;
                buttonLeft.setEnabled(false);
                buttonLeft.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.gray_shape));
                buttonLeft
                        .setText(getStringResLangue(R.string.viewAllDownloadedCities));
            }

        } else {

            Intent intent = new Intent(this,
                    GetInspiredFragmentActivity.class);
            intent.putExtra("inexplore", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_translate_3,
                    R.anim.anim_translate_4);
        }
    }

    /**
     * Shows the downloaded-cities tips once.
     **/
    private void showTipsforDownloadedCity() {

        // The flag is saved as soon as the overlay is shown, so it appears once even if "got it"
        // is never tapped.
        if (!sharedPrefs.getBoolean("downloadtipsshown", false)) {

            Log.e("IRHALACTIVITY", "TIPS");

            tips_layout = (RelativeLayout) findViewById(R.id.tips_layout);
            tips_indic = (ImageView) findViewById(R.id.tips_pageindicator);
            tips_gotit = (TextView) findViewById(R.id.tips_btn);
            back_tips = (LinearLayout) findViewById(R.id.back_tips);
            tips_home = (RelativeLayout) findViewById(R.id.tips_home);
            tips_download = (LinearLayout) findViewById(R.id.tips_download);

            tips_indic.setVisibility(View.GONE);
            tips_gotit.setVisibility(View.VISIBLE);

            // Only the download tip is shown; the home tip and the page indicator stay hidden.
            tips_home.setVisibility(View.GONE);
            tips_download.setVisibility(View.VISIBLE);

            tips_layout.setVisibility(View.VISIBLE);

            tips_gotit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    tips_layout.setVisibility(View.GONE);

                }
            });

            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("downloadtipsshown", true);

            // apply() writes the flag in the background, and the in-memory preferences already
            // return true.
            editor.apply();

        }

    }

    public void buttonRightClick(View view) {

        // A label equal to the localized news text opens the news activity; any other label shows
        // the continent view here and lets the next back leave the activity.
        if (ArabicReshaper
                .reshape(((TextView) view).getText().toString())
                .equalsIgnoreCase(
                        ArabicReshaper
                                .reshape(getStringResLangue(R.string.LATEST_TRAVEL_NEWS)))) {

            Intent intent = new Intent(this, NewsFragmentActivity.class);
            intent.putExtra("inexplore", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_translate_3,
                    R.anim.anim_translate_4);
        } else {
            goBackActivity = true;
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();

            ft.replace(R.id.idFrameHome, new FragmentInfo(DataHandle.CITIES_CONTINENT_VIEW, false));
            ft.commit();
        }
    }

    /**
     * Builds a Locale from "langue" (default "en") and pushes it into the base context's
     * resources; the "language" key is only logged.
     */
    public void refreshLang(int source) {
        sharedPrefs = this.getSharedPreferences("zenrenix",
                Context.MODE_MULTI_PROCESS);
        Log.e("language", sharedPrefs.getString("language", "1"));
        String langue = sharedPrefs.getString("langue", "en");

        Locale locale = new Locale(langue);

        Log.e("refreshLang language OF TELEPHONE IS" + source,
                locale.getDisplayLanguage());
        Configuration config = new Configuration();
        config.locale = locale;
        this.getBaseContext()
                .getResources()
                .updateConfiguration(config,
                        this.getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Looks up a string in the app's chosen language by building a separate Resources with that
     * locale, so label comparisons do not depend on the resources' current locale.
     */
    public String getStringResLangue(int ressource) {

        sharedPrefs = this.getSharedPreferences("zenrenix",
                Context.MODE_MULTI_PROCESS);
        Log.e("language", sharedPrefs.getString("language", "1"));
        String langue = sharedPrefs.getString("langue", "en");

        Configuration conf = getResources().getConfiguration();
        conf.locale = new Locale(langue);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // resources for the language chosen in the app settings
        Resources resources = new Resources(getAssets(), metrics, conf);

        return resources.getString(ressource);
    }

    public static SharedPreferences getPreferences(Context activity)
            throws NullPointerException {
        // With no cached preferences and a null context, this throws NullPointerException.
        if (sharedPrefs == null)
            sharedPrefs = activity.getSharedPreferences("zenrenix",
                    Context.MODE_MULTI_PROCESS);

        return sharedPrefs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so destroying an older instance does not wipe a
        // newer one's reference.
        if (activity == this)
            activity = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void prayerTimingsClick(View view) {
        Intent intent = new Intent(this, PrayersActivity.class);
        // Starts the prayer screen without finishing this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_translate_5,
                R.anim.anim_translate_6);
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same goBackActivity logic as the back button; back()
        // ignores its view argument.
        back(null);
    }

}
