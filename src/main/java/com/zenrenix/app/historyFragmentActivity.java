/*
 * Shows the history section of a city. A FragmentInfo built with DataHandle.HISTORY_CITY_GUIDE
 * receives the cityName extra and fills idFrameHome in the zenrenix_activity layout. refreshLang
 * applies the langue preference to the base context before onCreate and before each onResume, so
 * the fragment is recreated in the current language whenever the screen resumes. Leaving through
 * the home button, the back button or the back key resets FragmentInfo.pagerCount to 0. The map
 * button launches PoiMapActivity with the transport point type.
 */
package com.zenrenix.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chutti.app.R;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;

import java.util.Locale;

// The activity for displaying the history information of a city
public class historyFragmentActivity extends FragmentActivity {

    RelativeLayout idFrameHome;
    Button btBack;
    Button homeBtn;
    Boolean first = true;
    /**
     * One static field shared by all instances. onCreate, refreshLang and getStringResLangue
     * reassign it, while getPreferences only fills it when it is null.
     */
    public static SharedPreferences sharedPrefs;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * Configure language
         */
        refreshLang(1);
        // super.onCreate runs after refreshLang so that the layout set below is inflated with the
        // chosen locale.
        super.onCreate(savedInstanceState);
        DataHandle.collapse = true;
        sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
        setContentView(R.layout.zenrenix_activity);
        idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
        btBack = (Button) findViewById(R.id.btBack);
        homeBtn = (Button) findViewById(R.id.imageView1);
        homeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * The actions that will be executed when the home button is pressed
                 */
                Intent intent = new Intent(getApplicationContext(), ZenrenixActivity.class);
                // ZenrenixActivity is started while this activity stays alive, and pagerCount goes
                // back to 0 for the next pager.
                startActivity(intent);
                overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
                FragmentInfo.pagerCount = 0;
            }
        });

        // A home key event finishes the activity. The listener returns false, so the key is not
        // consumed.
        getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_HOME) {
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        /**
         * Shows the history fragment for the selected city
         */
        refreshLang(3);
        super.onResume();

        final Handler handler = new Handler();

        // After a one second delay, closes the activity held in ExploreActivity.activity unless it
        // is null or already finishing.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (ExploreActivity.activity != null && ExploreActivity.activity.isFinishing() == false) {
                    ExploreActivity.activity.finish();
                }
            }
        }, 1000);
        first = false;

        // The history fragment is replaced on each resume. If the intent has no extras, the
        // exception is caught and no fragment is added.
        try {

            String cityName = getIntent().getExtras().getString("cityName");
            Bundle data = new Bundle();
            data.putString("cityName", cityName);
            FragmentInfo frgmt = new FragmentInfo(DataHandle.HISTORY_CITY_GUIDE, false);
            frgmt.setArguments(data);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.idFrameHome, frgmt);
            ft.commit();
        } catch (Exception e) {

        }
    }

    /*===================================================================
        *           Action back
        *           return to CityGuideActivity
        *===================================================================*/
    public void back(View view) {
        /**
         * Handling the back button.
         */
        Intent intent = new Intent(this, CityGuideActivity.class);
        // Null when the intent carries no extras.
        String cityName = getIntent().getStringExtra("cityName");
        intent.putExtra("cityName", cityName);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
        FragmentInfo.pagerCount = 0;
        finish();
    }

    /*===================================================================
       *         \- Action: onClick method.
        *          \- Role:  Launch PoiMapActivity when the Map Buton button is pressed
        *===================================================================*/
    public void showPoiOnMapClick(View view) {
        // clicked, lelt's show the map
        Intent intent = new Intent(this, PoiMapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Needs the cityName extra. The city is lowercased before it is put on the map intent.
        String cityname = getIntent().getExtras().getString("cityName").toLowerCase();
        intent.putExtra("cityName", cityname);// set the city that can be shown on the map
        intent.putExtra("typeInString", getString(R.string.Transport));
        intent.putExtra("type", "transport");
        startActivity(intent);  // launch the PoisMapActivity
        overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
    }

    @Override
    public void onBackPressed() {

        // The default back handling finishes the activity first; back then opens CityGuideActivity
        // for the current city.
        super.onBackPressed();
        back(null);
        FragmentInfo.pagerCount = 0;
    }

    public void refreshLang(int mode) {
        /**
         * Applies the language stored in the shared preferences
         */
        sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
        String langue = sharedPrefs.getString("langue", "en");

        Locale locale = new Locale(langue);
        Configuration config = new Configuration();
        config.locale = locale;

        // Changes the base context resources in place. Lookups after this call use the stored
        // language, or en when none is stored.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Resolves one string in the stored language through a standalone Resources object built from
     * the assets and the current display metrics, and returns it.
     */
    public String getStringResLangue(int ressource) {
        sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
        String langue = sharedPrefs.getString("langue", "en");
        Configuration conf = getResources().getConfiguration();
        conf.locale = new Locale(langue);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(this.getAssets(), metrics, conf);

        return resources.getString(ressource);
    }

    /**
     * Lazily caches the preferences from the passed context; an existing value is returned
     * unchanged.
     */
    public static SharedPreferences getPreferences(Context activity) throws NullPointerException {
        if (sharedPrefs == null) {
            sharedPrefs = activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
        }
        return sharedPrefs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("NewsFragment destroyed", "from botton back on top");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Restores on each stop the same value that onCreate sets.
        DataHandle.collapse = true;
    }
}
