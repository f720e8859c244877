/*
 * Shows the transport section of a city guide. On each resume it applies the saved language,
 * builds a FragmentInfo for DataHandle.TRANSPORT_CITY_GUIDE from the cityName and
 * ItemToShowInPagger intent extras, and places it in idFrameHome. The home button leads to
 * ZenrenixActivity, back and system back to CityGuideActivity, and showPoiOnMapClick opens
 * PoiMapActivity for transport. The static sharedPrefs holds the "zenrenix" preferences, whose
 * "langue" key picks the locale, and several methods reassign it. Leaving resets the static
 * FragmentInfo.pagerCount; onCreate and onStop set DataHandle.collapse to true.
 */
package com.zenrenix.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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

public class transportFragmentActivity extends FragmentActivity {

	
    public static SharedPreferences sharedPrefs;
	Boolean first = true;
	Button homeBtn, btBack;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	RelativeLayout idFrameHome;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is applied before super.onCreate and setContentView, so the layout inflates
		// with the chosen language's resources.
		refreshLang(1);
		super.onCreate(savedInstanceState);
		DataHandle.collapse = true;
		 sharedPrefs = getSharedPreferences(
	                "zenrenix", Context.MODE_MULTI_PROCESS);
		setContentView(R.layout.zenrenix_activity);
		 idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
		
		 btBack = (Button) findViewById(R.id.btBack);
		
		homeBtn = (Button) findViewById(R.id.imageView1);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ZenrenixActivity.class);
				startActivity(intent);
				overridePendingTransition(
						R.anim.anim_translate_5,
						R.anim.anim_translate_6);
				FragmentInfo.pagerCount = 0;
			}
		});
		
		getWindow().getDecorView().setOnKeyListener(
				new View.OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_HOME) {
						      finish();
						}
						// Returning false leaves the key event to the default handling after the
						// optional finish.
						return false;
					}
				});
	}
	@Override
	protected void onResume()
	{
		refreshLang(3);
		super.onResume();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// finish ExploreActivity if it is still running, to save memory
				if (ExploreActivity.activity != null && 
						ExploreActivity.activity.isFinishing() == false){
					ExploreActivity.activity.finish();
				}
			}
		}, 1000);
		
		
		first = false;
		try{
			// With no extras getExtras returns null and this throws; the empty catch then leaves
			// the frame without a fragment. A missing ItemToShowInPagger reads as 0.
			String cityName = getIntent().getExtras().getString("cityName");
			 
			int ItemToShowInPagger = getIntent().getExtras().getInt("ItemToShowInPagger");

			
			Bundle data = new Bundle();
		    data.putString( "cityName", cityName );
		    data.putInt("ItemToShowInPagger", ItemToShowInPagger);
			
				// A new fragment replaces the frame's content on every resume, not only the first.
				FragmentInfo frgmt = new FragmentInfo(DataHandle.TRANSPORT_CITY_GUIDE, false);
				frgmt.setArguments(data);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.replace(R.id.idFrameHome, frgmt);
				ft.commit();
			
				
			
		}catch(Exception e){
		}
	}
	
	@SuppressLint("NewApi")
	public void  back(View view){
		Intent intent;
		intent = new Intent(this, CityGuideActivity.class);
		String cityName = getIntent().getStringExtra("cityName");
		intent.putExtra("cityName", cityName);
		startActivity(intent);
		overridePendingTransition(
				R.anim.anim_translate_5,
				R.anim.anim_translate_6);
		FragmentInfo.pagerCount = 0;
		finish();
	}
	
	
	
	@SuppressLint("NewApi")
	public void showPoiOnMapClick(View view){
		Intent intent = new Intent(this, PoiMapActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The city name is passed lower-cased, unlike in back, which passes it unchanged.
			String cityname = getIntent().getExtras().getString("cityName").toLowerCase();
			intent.putExtra("cityName", cityname);
			intent.putExtra("typeInString", getString(R.string.Transport));
			intent.putExtra("type", "transport");
			startActivity(intent);
			overridePendingTransition(
					R.anim.anim_translate_3,
					R.anim.anim_translate_4);
		}
		@Override
		public void onBackPressed()
		{
			// super.onBackPressed finishes this activity first, then back starts CityGuideActivity
			// and calls finish again.
			super.onBackPressed();
			back(null);
			FragmentInfo.pagerCount = 0;
		}
	
	/**
	 * Creates the preferences from the given context only when sharedPrefs is still null;
	 * otherwise it returns the instance already stored.
	 */
	public static SharedPreferences getPreferences(Context activity)
			throws NullPointerException {
		if (sharedPrefs == null)
			sharedPrefs = activity.getSharedPreferences(
	                	"zenrenix", Context.MODE_MULTI_PROCESS);
		return sharedPrefs;
	}

	
	public void refreshLang(int flag){		
		sharedPrefs = getSharedPreferences(
                "zenrenix", Context.MODE_MULTI_PROCESS);
		String langue = sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);
		// A fresh Configuration carries only the locale, and updateConfiguration applies it to the
		// base context's resources with the current display metrics.
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}
	
	/**
	 * Builds a separate Resources object over the app's assets, the current display metrics and a
	 * configuration whose locale is the saved language, then reads the string from it.
	 */
	public String getStringResLangue(int ressource) {
		String langue;
		sharedPrefs = getSharedPreferences(
                "zenrenix", Context.MODE_MULTI_PROCESS);
		langue = sharedPrefs.getString("langue", "en");
		Configuration conf = getResources().getConfiguration();
		conf.locale = new Locale(langue);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Resources resources = new Resources(getAssets(), metrics, conf);
		return resources.getString(ressource);
	}
	
	  @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        Log.e("NewsFragment destroyed", "from botton back on top");
	    }
	  
	  @Override
		protected void onStop() {
			super.onStop();
			DataHandle.collapse = true;
		}
}
