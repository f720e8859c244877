/*
 * Hosts a city-guide info screen. Before each create and resume it applies the language stored
 * under "langue" in the "zenrenix" preferences (default "en") to the base context's resources. On
 * each resume it builds a FragmentInfo in CITY_INFO_CITY_GUIDE mode from the launching intent's
 * "cityName" and "ItemToShowInPagger" extras and puts it in the idFrameHome container. The home
 * button and back navigation reset the shared FragmentInfo.pagerCount to 0 before leaving.
 * DataHandle.collapse is set true both on create and on stop.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chutti.app.R;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;

import java.util.Locale;

public class CityInfoFragmentActivity extends FragmentActivity{
	 Button homeBtn;
	 private GestureDetector gestureDetector;
	 View.OnTouchListener gestureListener;
	 RelativeLayout idFrameHome ;
	Button btBack ;
	public static SharedPreferences sharedPrefs;
	ImageView langue;
	Boolean first=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is applied before super.onCreate and setContentView, so the layout inflates
		// with strings in the stored language.
		refreshLang(1);
		super.onCreate(savedInstanceState);
		  DataHandle.collapse=true;
		// sharedPrefs is static, so every instance and the static getPreferences share it;
		// refreshLang and getStringResLangue reassign it too.
		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
	this.setContentView(R.layout.zenrenix_activity);
  
    idFrameHome=(RelativeLayout)findViewById(R.id.idFrameHome) ;
   
    
    btBack= (Button) findViewById(R.id.btBack);
    homeBtn = (Button) findViewById(R.id.imageView1);
   
    homeBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 Intent intent = new Intent(getApplicationContext(),ZenrenixActivity.class);
		     startActivity(intent);
		     overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
		     FragmentInfo.pagerCount=0;
		   
		}
	});
  
   // KEYCODE_HOME finishes this activity, and returning false leaves the key unconsumed so normal
   // handling still runs.
   getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			  if (keyCode == KeyEvent.KEYCODE_HOME) {
					CityInfoFragmentActivity.this.finish(); 
				}
			return false;
		}
	});
	
	}
	

	@Override
	protected void onResume() {
		refreshLang(3);
		super.onResume();
		// close the explore screen once this one is shown
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// ExploreActivity.activity is a static reference; the null and isFinishing checks
				// skip finish() when that screen is already gone or closing.
				if (ExploreActivity.activity != null
						&& !ExploreActivity.activity.isFinishing()) {
					ExploreActivity.activity.finish();
				}
			}
		},1000);

		first=false;
		// If the intent has no extras, getExtras() returns null and the exception is swallowed, so
		// no fragment is placed; a missing "ItemToShowInPagger" alone just reads as 0.
		try {
		     String cityName  = this.getIntent().getExtras().getString("cityName"); 
			  int ItemToShowInPagger  = this.getIntent().getExtras().getInt("ItemToShowInPagger");
			  Bundle data=new Bundle();
			  data.putString("cityName", cityName);
			  data.putInt("ItemToShowInPagger", ItemToShowInPagger);
			 
			 FragmentInfo frgmt=new FragmentInfo(DataHandle.CITY_INFO_CITY_GUIDE, false);
			 frgmt.setArguments(data);
		      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// replace rather than add, so each resume swaps in one fresh fragment instead of
				// stacking another on top.
				ft.replace(R.id.idFrameHome, frgmt);
				ft.commit(); 
				
		} catch (Exception e) {
		}
		
		
		}
	public void showPoiOnMapClick(View view){
		  Intent intent = new Intent(  CityInfoFragmentActivity.this, PoiMapActivity.class);
		  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  
		  // The city name is lower-cased for the map screen, e.g. "Dubai" becomes "dubai"; the
		  // label sent with it is the CityInfo string in the current locale, with the fixed type
		  // "city_info".
		  String cityname =this.getIntent().getExtras().getString("cityName").toLowerCase();
		  intent.putExtra("cityName", cityname);
		  intent.putExtra("typeInString", getString(R.string.CityInfo));
		  intent.putExtra("type","city_info");
		  
		  this.startActivity(intent); 
		  overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
	}
	public void back(View view) {
		Intent intent = new Intent( this,CityGuideActivity.class);
		String cityName;
		// getStringExtra returns null when the extra is absent, so CityGuideActivity then receives
		// a null name instead of this throwing.
		cityName 		= this.getIntent().getStringExtra("cityName");
	    intent.putExtra("cityName", cityName);
		startActivity(intent);    	
		overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
		FragmentInfo.pagerCount=0;
		finish();
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and back(null) then opens the city guide;
		// back does not read its View argument, so null is accepted.
		super.onBackPressed();
		
		back(null);
		FragmentInfo.pagerCount=0;
		
	}
	
	
	
	
	
	
	/**
	 * Builds a fresh Configuration holding only the stored locale, e.g. "ar" gives new
	 * Locale("ar"), and pushes it into the base context's resources with the current display
	 * metrics.
	 */
	public void refreshLang(int mode) {
		sharedPrefs = getSharedPreferences("zenrenix",Context.MODE_MULTI_PROCESS);
		
		String langue = sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());
	}
	/**
	 * Sets the stored locale on the activity's current Configuration object, then builds a
	 * separate Resources from the app's assets and the screen metrics, so the string comes back in
	 * the stored language, e.g. the Arabic text when "langue" is "ar".
	 */
	public String getStringResLangue(int ressource){
		sharedPrefs = getSharedPreferences("zenrenix",Context.MODE_MULTI_PROCESS);
		String langue = sharedPrefs.getString("langue", "en");
		Configuration conf = getResources().getConfiguration();
		conf.locale = new Locale(langue);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Resources resources = new Resources(getAssets(), metrics, conf);
		return resources.getString(ressource);

	}
	
	/**
	 * Fills the shared static field only when it is still null; otherwise it returns whichever
	 * instance was last stored, without re-reading the context passed in.
	 */
	public static SharedPreferences getPreferences(Context activity) throws NullPointerException {
		if ( sharedPrefs == null ) {
			sharedPrefs = activity.getSharedPreferences("zenrenix",Context.MODE_MULTI_PROCESS);
		}
		return sharedPrefs;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 Log.e("NewsFragment destroyed","from botton back on top");

	}


	
	@Override
	protected void onStop() {
		super.onStop();
		DataHandle.collapse=true;
	
	}
	
	
	
}
