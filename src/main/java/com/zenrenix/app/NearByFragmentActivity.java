/*
 * Shows the city-info page of a city guide. On every resume it places a FragmentInfo of kind
 * DataHandle.CITY_INFO_CITY_GUIDE in idFrameHome and hands it the "cityName" and
 * "ItemToShowInPagger" extras from the starting intent. The language stored under "langue" in the
 * "zenrenix" preferences is applied to the base resources before creation and again before each
 * resume. The home button opens ZenrenixActivity, back opens CityGuideActivity, and the map action
 * opens PoiMapActivity; the last two are given the city name.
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
import com.zenrenix.app.util.GAUtils;

import java.util.Locale;

public class NearByFragmentActivity extends FragmentActivity {

	private GestureDetector gestureDetector;
	Button btBack;
	View.OnTouchListener gestureListener;
	RelativeLayout idFrameHome;
	Button homeBtn;
	/**
	 * Static, so all instances and getPreferences share one handle. onCreate, refreshLang and
	 * getStringResLangue each reassign it.
	 */
	public static SharedPreferences sharedPrefs;
	Boolean first = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate and setContentView, so the layout is inflated with the stored
		// locale already in place.
		refreshLang(1);
		super.onCreate(savedInstanceState);
		DataHandle.collapse = true;

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		setContentView(R.layout.zenrenix_activity);
		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
		btBack = (Button) findViewById(R.id.btBack);

		homeBtn = (Button) findViewById(R.id.imageView1);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ZenrenixActivity.class);
					NearByFragmentActivity.this.startActivity(intent);
					NearByFragmentActivity.this.overridePendingTransition(R.anim.anim_translate_5,
							R.anim.anim_translate_6);
			}
		});

		// Finishes the activity on a Home key event. Returning false leaves the event unconsumed,
		// so normal key handling still happens.
		getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_HOME) {
					finish();
				}
				return false;
			}
		});
		GAUtils.sendScreen(this, GAUtils.NEARBY_SCREEN);

	}

	@Override
	protected void onResume() {
		refreshLang(3);

		super.onResume();

		Handler handler = new Handler();
		// The Handler is created on the main thread. After 1000 ms this closes the ExploreActivity
		// held in its static field, unless that field is null or the activity is already
		// finishing.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ExploreActivity.activity != null && !ExploreActivity.activity.isFinishing())
					ExploreActivity.activity.finish();
			}
		}, 1000);

		first = false;

		// If the intent has no extras, getExtras() returns null and the exception is caught, so no
		// fragment is placed. A missing "ItemToShowInPagger" reads as 0.
		try {
			String cityName = getIntent().getExtras().getString("cityName");
			int ItemToShowInPagger = getIntent().getExtras().getInt("ItemToShowInPagger");
			Bundle data = new Bundle();
			data.putString("cityName", cityName);
			data.putInt("ItemToShowInPagger", ItemToShowInPagger);
			FragmentInfo frgmt = new FragmentInfo(DataHandle.CITY_INFO_CITY_GUIDE, false);
			frgmt.setArguments(data);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.idFrameHome, frgmt);
			ft.commit();

		} catch (Exception e) {

		}

	}

	/**
	 * Needs a "cityName" extra, which is lowercased before it is passed on. For example, "Paris"
	 * reaches PoiMapActivity as "paris", together with type "city_info".
	 */
	public void showPoiOnMapClick(View view) {
		Intent intent = new Intent(this, PoiMapActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String cityname = getIntent().getExtras().getString("cityName").toLowerCase();
		intent.putExtra("cityName", cityname);
		intent.putExtra("typeInString", getString(R.string.CityInfo));
		intent.putExtra("type", "city_info");
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
	}

	public void back(View view) {

		Intent intent = new Intent(this, CityGuideActivity.class);
		String cityName = getIntent().getStringExtra("cityName");
		intent.putExtra("cityName", cityName);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
		// Finishing here stops this screen from staying under the newly started CityGuideActivity.
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back(null);
	}

	/**
	 * Reads the language code, defaulting to "en" when none is stored. It then pushes a fresh
	 * Configuration holding only that locale into the base context's resources, so later lookups
	 * use it.
	 */
	public void refreshLang(int step) {

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		String langue = sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);

		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

	}

	/**
	 * Builds a separate Resources object over the app assets, using the current display metrics
	 * and the stored locale. The requested string therefore comes back in the chosen language.
	 */
	public String getStringResLangue(int ressource) {

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		
		String langue = sharedPrefs.getString("langue", "en");
		Configuration conf = getResources().getConfiguration();
		conf.locale = new Locale(langue);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		Resources resources = new Resources(getAssets(), metrics, conf);
		return resources.getString(ressource);

	}

	public static SharedPreferences getPreferences(Context activity) throws NullPointerException {

		// Opens the preferences only while the static field is still null; otherwise it returns
		// the last stored handle.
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

		// Sets the shared DataHandle.collapse flag to true when this screen stops, the same value
		// onCreate gives it.
		DataHandle.collapse = true;

	}

}
