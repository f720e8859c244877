/*
 * Hosts one FragmentInfo screen of type DataHandle.SHOPPING_CITY_GUIDE inside idFrameHome, built
 * from the cityName, ItemToShowInPagger and category extras of the launching intent. Each create
 * and resume first applies the language saved under "langue" in the "zenrenix" preferences, before
 * the superclass call, so resources resolve in that locale. Leaving through the home button, back
 * or the back key resets the static FragmentInfo.pagerCount and DataHandle.selectedFilter to 0,
 * and onCreate and onStop set DataHandle.collapse to true. That static state is shared with the
 * fragments and the other activities.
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

public class ShoppingFragmentActivity extends FragmentActivity {
	RelativeLayout idFrameHome;
	Boolean first = true;
	Button btBack, homeBtn;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
    public static SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView so the inflated layout already uses the
        // saved locale.
        refreshLang(1);
		super.onCreate(savedInstanceState);
		// Static flag shared with the fragment code; onStop sets it to true again.
		DataHandle.collapse = true;

        // Stored in a static field, so getPreferences can hand it out without a context once any
        // instance has loaded it.
        sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
        setContentView(R.layout.zenrenix_activity);


		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
        btBack = (Button) this.findViewById(R.id.btBack);
		homeBtn = (Button) this.findViewById(R.id.imageView1);

		// Opens ZenrenixActivity without finishing this screen, then clears the pager position and
		// filter so the next fragment starts from 0.
		homeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ZenrenixActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
				FragmentInfo.pagerCount=0;
				DataHandle.selectedFilter = 0;
			}

		});

		// KEYCODE_HOME finishes the activity, and returning false leaves every key, including that
		// one, to normal handling as well.
		this.getWindow().getDecorView()
				.setOnKeyListener(new View.OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_HOME:
							finish();

							break;
						}

						return false;
					}

				});

	}

	protected void onResume() {
        refreshLang(3);
		super.onResume();
		// After a one-second delay, finishes the stored ExploreActivity instance if there is one
		// and it is not already finishing.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if(ExploreActivity.activity != null)
					if(!ExploreActivity.activity.isFinishing())
						ExploreActivity.activity.finish();
			}
		}, 1000);

		first = false;

		String cityName;
		int ItemToShowInPagger = 0;
		// Any exception in building or committing the fragment is swallowed, including a launch
		// without extras, where getExtras returns null; the frame then keeps its previous content.
		try {
			
			cityName = this.getIntent().getExtras().getString("cityName");

			// getInt returns 0 for a missing key, so a missing ItemToShowInPagger or category
			// reaches the fragment as 0.
			ItemToShowInPagger = this.getIntent().getExtras()
					.getInt("ItemToShowInPagger");

			int idCategory = this.getIntent().getExtras().getInt("category");

			

			Bundle data = new Bundle();

			data.putString("cityName", cityName);
			data.putInt("ItemToShowInPagger", ItemToShowInPagger);
			data.putInt("category", idCategory);

			// A new fragment is built and replaces the old one on every resume, not only the
			// first.
			FragmentInfo frgmt = new FragmentInfo(DataHandle.SHOPPING_CITY_GUIDE, false);
			frgmt.setArguments(data);

			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.idFrameHome, frgmt);
			ft.commit();
		} catch (Exception e) {
		}

	}

	/**
	 * The view parameter is not read, which lets onBackPressed call this with null; the same city
	 * name is handed back to CityGuideActivity.
	 */
	public void back(View view) {
		Intent intent = new Intent(this, CityGuideActivity.class);
		String cityName = this.getIntent().getStringExtra("cityName");
		intent.putExtra("cityName", cityName);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
		FragmentInfo.pagerCount=0;
		DataHandle.selectedFilter = 0;
		finish();
	}

	public void showPoiOnMapClick(View view) {
		Intent intent = new Intent(this, PoiMapActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The map screen gets the lower-cased city name, a localized label and the fixed type key
		// "shopping".
		String cityname = this.getIntent().getExtras().getString("cityName")
				.toLowerCase();
		intent.putExtra("cityName", cityname);
		intent.putExtra("typeInString", this.getString(R.string.SHOPPING));
		intent.putExtra("type", "shopping");
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
	}
		

	public void onBackPressed() {
		// super.onBackPressed finishes this activity first; back then still starts
		// CityGuideActivity, and the two resets run a second time afterwards.
		super.onBackPressed();
		back(null);
		FragmentInfo.pagerCount=0;
		DataHandle.selectedFilter = 0;
	}
	
	public void refreshLang(int step){
    	 // Reads the language code, "en" when unset, and pushes a configuration with that locale
    	 // into the base context's resources.
    	 sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
    	 
    	  	String langue = sharedPrefs.getString("langue", "en");
    	
    	Locale locale = new Locale(langue); 
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    
    //returns a string resource in the saved language
    public String getStringResLangue(int ressource){
    	// Builds a separate Resources object over the app's assets, with the default display
    	// metrics and a configuration carrying the saved locale, and resolves the id there.
    	sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
   	 
  	  String langue = sharedPrefs.getString("langue", "en");
       Configuration conf = getResources().getConfiguration(); 
       conf.locale = new Locale(langue); 
       DisplayMetrics metrics = new DisplayMetrics(); 
       getWindowManager().getDefaultDisplay().getMetrics(metrics); 

       Resources resources = new Resources(getAssets(), metrics, conf); 
       	return resources.getString(ressource);
    }
    
    // Lazily loads the shared preferences
    public static SharedPreferences getPreferences(Context activity) throws NullPointerException {
        // Returns the cached static instance when any earlier call set it; only otherwise is the
        // given context used.
        if (sharedPrefs == null)
            sharedPrefs = activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);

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
		// Every stop resets the shared collapse flag, the same value onCreate sets.
		DataHandle.collapse = true;
	}
    
    


}
