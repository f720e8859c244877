/*
 * Shows a city's restaurant guide by putting a FragmentInfo of the restaurant type, built from the
 * intent's city, pager item and category, into the frame on each resume. It resets the shared
 * static state in FragmentInfo and DataHandle when it leaves for the home screen, the city guide
 * or the Splash language reload. A map button opens restaurant points of interest in
 * PoiMapActivity, and the stored language is applied before any views are created.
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
import android.widget.Toast;

import com.chutti.app.R;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;

import java.util.Locale;

public class RestaurantFragmentActivity extends FragmentActivity {
	
	public static SharedPreferences sharedPrefs;
	
	Button btBack, homeBtn;
	
	RelativeLayout idFrameHome;
	
	private GestureDetector gestureDetector;
	
	View.OnTouchListener gestureListener;
	
	Boolean first = true;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Applied before super.onCreate and setContentView so that the layout inflates in the
		// stored language.
		refreshLang(1);
		super.onCreate(savedInstanceState);
		
		// The shared collapse flag is set on creation and again in onStop.
		DataHandle.collapse = true;
		sharedPrefs = getSharedPreferences("zenrenix",
				Context.MODE_MULTI_PROCESS);
		setContentView(R.layout.zenrenix_activity);
				
		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);

		btBack = (Button) findViewById(R.id.btBack);
		homeBtn = (Button) findViewById(R.id.imageView1);
		// The home button also resets the shared pager count and the selected filter, so the next
		// guide starts from the first item without a filter.
		homeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {				
				Intent intent = new Intent(getApplicationContext(), ZenrenixActivity.class);
				startActivity(intent);
				RestaurantFragmentActivity.this.overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
				FragmentInfo.pagerCount = 0;
				DataHandle.selectedFilter = 0;
			}
		});

		// Finishes the activity when the decor view gets a HOME key; returning false leaves the
		// event unconsumed.
		getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View paramView, int keyCode, KeyEvent event) {					
				if (keyCode == KeyEvent.KEYCODE_HOME)
					finish();
				
				return false;
			}
		});
				
	}
	
	@Override
	protected void onResume() {
		
		refreshLang(3);
		super.onResume();
		
		final Handler handler = new Handler();
		
		// One second after each resume, the ExploreActivity instance is finished if it is still
		// open.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				if(ExploreActivity.activity != null && !ExploreActivity.activity.isFinishing())
					ExploreActivity.activity.finish();
				
			}
		}, 1000);
		
		first = false;
		
		try {
			// Missing extras throw inside this try, which is caught, and then no fragment is
			// added.
			String cityName = getIntent().getExtras().getString("cityName");
			
			int ItemToShowInPagger = getIntent().getExtras().getInt("ItemToShowInPagger");
			
			int category = getIntent().getExtras().getInt("category");
			
			Bundle data = new Bundle();
			data.putString("cityName", cityName);
			data.putInt("ItemToShowInPagger", ItemToShowInPagger);
			data.putInt("category", category);

			// The restaurant type, the false flag and the three extras set up the guide fragment.
			FragmentInfo frgmt = new FragmentInfo(DataHandle.RESTAURANT_CITY_GUIDE, false);
			
			frgmt.setArguments(data);		
			
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			
			// Replaces the frame's content on every resume, so the fragment is rebuilt each time.
			ft.replace(R.id.idFrameHome, frgmt);
			
			ft.commit();
						
		} catch (Exception e) {
			
		}
		
		
	}
	
	
	public void back(View view) {
		Intent intent = new Intent(RestaurantFragmentActivity.this, CityGuideActivity.class);
		// Forwards the same city to the city guide and resets the shared pager and filter state
		// before finishing.
		String cityName = getIntent().getStringExtra("cityName");
		intent.putExtra("cityName", cityName);
		startActivity(intent);
		RestaurantFragmentActivity.this.overridePendingTransition(
				R.anim.anim_translate_5, R.anim.anim_translate_6);
		FragmentInfo.pagerCount = 0;
		DataHandle.selectedFilter = 0;
		finish();
	}

	public void langue(String langue) {
		
		// Only a language different from the stored one (default "en") clears the caches and
		// restarts Splash.
		if (!langue.equals(getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
				.getString("langue", "en"))) {
			Splash.newsListe.clear();
			Splash.getInspiredListe.clear();
			Splash.listContinentCity.clear();
			Splash.islamicTravelListe.clear();
			Splash.offorsListe.clear();
			DataHandle.collapse = true;
			getSharedPreferences("zenrenix",
									Context.MODE_MULTI_PROCESS).edit().putString("langue", langue).commit();
						
			FragmentInfo.pagerCount = 0;
			DataHandle.selectedFilter = 0;
			Intent intent = new Intent(getApplicationContext(), Splash.class);
			intent.putExtra("langue", true);
			startActivity(intent);
			
			
		}else {
			Toast.makeText(getApplicationContext(), "Please slide in the other direction", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	public void showPoiOnMapClick(View view) {
		
		Intent intent = new Intent (RestaurantFragmentActivity.this, PoiMapActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Lowercases the city name from the extras, which must contain "cityName".
		String cityname = RestaurantFragmentActivity.this.getIntent().getExtras().getString("cityName").toLowerCase();
		intent.putExtra("cityName", cityname);
		intent.putExtra("typeInString", getString(R.string.RESTAURANTS));
		intent.putExtra("type", "restaurant");
		startActivity(intent);
		RestaurantFragmentActivity.this.overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
	}
	
	
	@Override
	public void onBackPressed()
	{
		// The default back handling runs first, then back opens the city guide and the shared
		// state is reset.
		super.onBackPressed();
		back(null);
		FragmentInfo.pagerCount = 0;
		DataHandle.selectedFilter = 0;		
	}
	
	public void refreshLang(int mode) {
		// Applies the stored language to the base context's resources through a configuration that
		// holds only that locale.
		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		String langue = sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Returns one string in the stored language through a separate Resources built for that
	 * locale.
	 */
	public String getStringResLangue(int ressource) {
		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		String langue = sharedPrefs.getString("langue", "en");
		Resources resources;
		Configuration conf = getResources().getConfiguration();
		conf.locale = new Locale(langue);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		resources = new Resources(getAssets(), metrics, conf);

		return resources.getString(ressource);
	}

	/**
	 * Creates the static preferences on first use and returns them after that.
	 */
	public static SharedPreferences getPreferences(Context activity)
			throws NullPointerException {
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
		// Sets the shared collapse flag whenever the activity stops.
		DataHandle.collapse = true;
	}
	
}
