/*
 * Shows mosques for one city. onResume reads the "cityName" extra from the starting intent and
 * places a POIFragment in the idFrameHome frame, passing arguments for the mosque type, its
 * localized label, the map flag, and position and category of -1. Before create and resume,
 * refreshLang applies the stored "langue" to the resources, as on the other screens. The back
 * button and the back key both reopen CityGuideActivity for the same city, and onStop finishes
 * this activity, so it never stays hidden in the back stack.
 */
package com.zenrenix.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chutti.app.R;
import com.zenrenix.app.fragment.POIFragment;
import com.zenrenix.app.util.GAUtils;

import java.util.Locale;

public class MosquesActivity  extends FragmentActivity {
	Boolean first=true;
	RelativeLayout idFrameHome;
	public static SharedPreferences sharedPrefs;
	Button btBack,homeBtn;
	private GestureDetector gestureDetector;
	/**
	 * Static counter reset to 0 on each create and shared by every user of the class.
	 */
	public static int progressBarStatus=0;
	View.OnTouchListener gestureListener;
	

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate, so the layout inflated below already uses the stored
		// language.
		this.refreshLang(1);
		super.onCreate(savedInstanceState);
	
		progressBarStatus = 0;
		sharedPrefs = getSharedPreferences("zenrenix",
				MODE_MULTI_PROCESS);
		
		
		
		setContentView(R.layout.zenrenix_activity);
		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
		
		btBack = (Button)  findViewById(R.id.btBack);
		
		homeBtn = (Button)  findViewById(R.id.imageView1);
		
		/////home button///////
		homeBtn.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
		Intent intent = new Intent(getApplicationContext(),ZenrenixActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
		}
		});

		// Reports the mosques screen once per create, not on each resume.
		GAUtils.sendScreen(this,GAUtils.MASAJIDS_SCREEN);
	}

	@Override
	protected void onResume() {
		this.refreshLang(3);
		super.onResume();
		Log.e("onResume Prayer Times language",Locale.getDefault().getDisplayLanguage());
		try
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// When the intent has no extras, getExtras() returns null and this line throws. The
			// catch below drops the exception and no fragment is placed.
			String cityName = getIntent().getExtras().getString("cityName");
			Bundle data = new Bundle();
			data.putString("cityName", cityName);
			data.putString("type","mosque");
			data.putString("typeInString",getString(R.string.mq_masjids));
			data.putBoolean("map",true);
			data.putInt("position",-1);
			data.putInt("category",-1);
			POIFragment fragment = new POIFragment();

			fragment.setArguments(data);

			// Replacing on each resume builds a fresh fragment, so the list is reloaded whenever
			// the screen returns to the front.
			ft.replace(R.id.idFrameHome, fragment);
			ft.commit();
		}
		catch(Exception e)
		{
			
		}
	    
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
			// back ignores its view argument, so null is acceptable here; back starts the city
			// guide and finishes this activity.
			back(null);
	}
	
	
	public void back(View view) {

			// NEW_TASK, "isback" set to true and the original cityName let the city guide reopen
			// on the city this screen was shown for.
			Intent intent = new Intent(this, CityGuideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isback",true);
			intent.putExtra("cityName",getIntent().getStringExtra("cityName"));
			startActivity(intent);
			overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
			finish();
	}
	

	
/**
 * The argument only tags the log line. The locale comes from "langue", defaulting to "en", and is
 * applied to the base context's resources.
 */
public void refreshLang(int i){
		
		sharedPrefs = getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);
		
		
		Log.e("language",sharedPrefs.getString("language", "1"));
		String langue=sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);
		Log.e("refreshLang language OF TELEPHONE IS"+i,locale.getDisplayLanguage());
		
		Configuration config = new Configuration();
		config.locale = locale;
	getBaseContext()
				.getResources()
				.updateConfiguration(config,
					getBaseContext().getResources()
							.getDisplayMetrics());
	
		
	}

/**
 * Builds a separate Resources object over the app assets, with the display's metrics and a locale
 * from "langue". The string therefore comes back in the stored language whatever the context's
 * current locale is.
 */
public String getStringResLangue(int ressource) {
	sharedPrefs = getSharedPreferences("zenrenix",
			MODE_MULTI_PROCESS);
	Log.e("language",sharedPrefs.getString("language", "1"));
	String langue=sharedPrefs.getString("langue", "en");
	Configuration conf = getResources().getConfiguration();
	conf.locale = new Locale(langue);
	DisplayMetrics metrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	Resources resources = new Resources(getAssets(),
			metrics, conf);
	return resources.getString(ressource);

}

/**
 * Opens the "zenrenix" file only while the static field is still null. Otherwise it returns the
 * instance stored by the last create, refresh or lookup.
 */
public static SharedPreferences getPreferences(Context context)
		throws NullPointerException {
	if (sharedPrefs == null) {
		sharedPrefs = context.getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);
	}
	return sharedPrefs;
}

@Override
protected void onDestroy() {
	super.onDestroy();
	
	Bundle extras = this.getIntent().getExtras();
	// Null when the activity was started without extras.
	String cityName = extras == null ? null : extras.getString("cityName", "").toLowerCase();
	Log.e("app destroyed", "from onstop");

}

@Override
protected void onStop() {
	
	super.onStop();
	// Because the activity finishes on stop, returning to this screen always goes through a new
	// create with the current intent.
	finish();
}





}
