/*
 * Shows the point-of-interest list or map for a city. On every resume it copies the starting
 * intent's "cityName", "type", "typeInString", "map", "position", "category" and "search" extras
 * into a new POIFragment placed in idFrameHome. The stored "langue" locale is applied before
 * creation and before each resume. Leaving through the home button, back or the back key resets
 * FragmentInfo.pagerCount and DataHandle.selectedFilter to 0. Back returns to CityGuideActivity
 * with "isback" set, and the activity finishes itself whenever it stops.
 */
package com.zenrenix.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chutti.app.R;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;
import com.zenrenix.app.fragment.POIFragment;

import java.util.Locale;

public class PoiMapActivity extends FragmentActivity {

	private GestureDetector gestureDetector;
	Button btBack;
	View.OnTouchListener gestureListener;
	RelativeLayout idFrameHome;
	Button homeBtn;
	public static int progressBarStatus = 0;
	/**
	 * Static, so it is shared by all instances and by getPreferences. onCreate, refreshLang and
	 * getStringResLangue reassign it.
	 */
	public static SharedPreferences sharedPrefs;
	Boolean first = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate and setContentView so the layout inflates with the stored
		// locale.
		refreshLang(1);
		super.onCreate(savedInstanceState);
		// reset the progress bar value
		progressBarStatus = 0;

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		setContentView(R.layout.zenrenix_activity);
		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
		btBack = (Button) findViewById(R.id.btBack);

		// Besides opening the home screen, this clears the shared pager count and the selected
		// filter, so the next visit starts unfiltered.
		homeBtn = (Button) findViewById(R.id.imageView1);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ZenrenixActivity.class);
					PoiMapActivity.this.startActivity(intent);
					PoiMapActivity.this.overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
					FragmentInfo.pagerCount = 0;
					DataHandle.selectedFilter = 0;
			}
		});
	}

	@Override
	protected void onResume() {
		refreshLang(3);

		super.onResume();
		Log.e("onResume Prayer Times language", Locale.getDefault().getDisplayLanguage());

		try {

			// Missing extras fall back to Bundle defaults: null for the strings, false for "map"
			// and "search", and 0 for "position" and "category". With no extras at all,
			// getExtras() returns null, the exception is caught and the transaction is never
			// committed.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			String cityName = getIntent().getExtras().getString("cityName");
			String type = getIntent().getExtras().getString("type");
			String typeInString = getIntent().getExtras().getString("typeInString");

			Boolean map = getIntent().getExtras().getBoolean("map");

			int position = getIntent().getExtras().getInt("position");
			int category = getIntent().getExtras().getInt("category");

			Boolean search = getIntent().getExtras().getBoolean("search");

			Bundle data = new Bundle();
			data.putString("cityName", cityName);
			data.putString("type", type);
			data.putString("typeInString", typeInString);
			data.putBoolean("map", map);
			data.putInt("category", category);
			data.putInt("position", position);
			data.putBoolean("search", search);
			POIFragment fragment = new POIFragment();
			fragment.setArguments(data);
			ft.replace(R.id.idFrameHome, fragment);
			ft.commit();

		} catch (Exception e) {

		}

	}

	/**
	 * Resets the shared pager and filter state, then calls back, which resets them again and
	 * starts CityGuideActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		FragmentInfo.pagerCount = 0;
		DataHandle.selectedFilter = 0;
		back(null);
	}

	/**
	 * Starts CityGuideActivity in a new task, passing "isback" as true along with the original
	 * "cityName" (null if absent), then finishes this activity.
	 */
	public void back(View view) {

		Intent intent = new Intent(this, CityGuideActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isback", true);
		intent.putExtra("cityName", getIntent().getStringExtra("cityName"));
		startActivity(intent);

		overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
		FragmentInfo.pagerCount = 0;
	
		DataHandle.selectedFilter = 0;
		finish();
	}

	/**
	 * The "language" key is only logged. The locale actually applied comes from "langue", which
	 * defaults to "en".
	 */
	public void refreshLang(int step) {

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);

		Log.e("language", sharedPrefs.getString("language", "1"));

		String langue = sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);

		Log.e("refreshLang language OF TELEPHONE IS" + step, locale.getDisplayLanguage());

		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

	}

	/**
	 * Returns the string in the stored language through a separate Resources object built from the
	 * app assets, the current display metrics and a configuration with that locale.
	 */
	public String getStringResLangue(int ressource) {

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);

		Log.e("language", sharedPrefs.getString("language", "1"));

		String langue = sharedPrefs.getString("langue", "en");
		Configuration conf = getResources().getConfiguration();
		conf.locale = new Locale(langue);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		Resources resources = new Resources(getAssets(), metrics, conf);
		return resources.getString(ressource);

	}

	public static SharedPreferences getPreferences(Context activity) throws NullPointerException {

		// Creates the preferences handle only when the static field is still null. A null context
		// at that point throws a NullPointerException.
		if (sharedPrefs == null) {

			sharedPrefs = activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);

		}

		return sharedPrefs;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (getIntent().getExtras() != null)
			getIntent().getExtras().getString("cityName", "").toLowerCase();

		Log.e("app destroyed", "from onstop");

	}

	@Override
	protected void onStop() {
		// Because the activity finishes whenever it stops, it never stays in the back stack once
		// hidden, and returning to it means starting it again.
		super.onStop();

		finish();
	}
}
