/*
 * Shows a city's hotel list. On each resume it copies cityName, ItemToShowInPagger and category
 * from the launching intent into a Bundle. It then installs a new FragmentInfo with those
 * arguments in idFrameHome. One second after resuming it also finishes the ExploreActivity
 * instance held in a static field. Leaving goes back to CityGuideActivity with the same cityName,
 * and the map action opens PoiMapActivity for hotels. The home button, back() and onBackPressed
 * clear FragmentInfo.pagerCount and DataHandle.selectedFilter. The locale and preference helpers
 * use the "langue" preference with an "en" default.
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
import android.widget.TextView;

import com.chutti.app.R;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;

import java.util.Locale;

public class HotelFragmentActivity extends FragmentActivity{
	
	
	public static SharedPreferences sharedPrefs ;
	RelativeLayout idFrameHome;
	private GestureDetector gestureDetector;
    Button btBack;
    View.OnTouchListener gestureListener;
    Boolean first = true;
    Button homeBtn;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		refreshLang(1);
		
		super.onCreate(savedInstanceState);
		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		setContentView(R.layout.zenrenix_activity);

		idFrameHome= (RelativeLayout)findViewById(R.id.idFrameHome);
		
		btBack = (Button) findViewById(R.id.btBack);
		homeBtn=(Button)findViewById(R.id.imageView1);
		
		
		homeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(getApplicationContext(), ZenrenixActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
				FragmentInfo.pagerCount=0;
				// The shared filter selection is cleared together with the pager counter, as in
				// back(), so whichever screen is shown next begins with both at 0.
				DataHandle.selectedFilter = 0;
			}
		});

		getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent key) {

				if (keyCode == KeyEvent.KEYCODE_HOME) {
					finish();
				}
				return false;
			}
		});
		
		TextView expensiveBtn = (TextView)findViewById(R.id.filterExpensive);
		if(expensiveBtn != null)
			Log.e("TAG","PO");
		else
			Log.e("TAG", "PO2");
	}
	
	@Override
	protected void onResume() {
		refreshLang(3);
		super.onResume();
		Handler handler = new Handler();
		// Close the explore screen shortly after this one is shown
		handler.postDelayed(new Runnable() {
			public void run() {
				if (ExploreActivity.activity!=null && !ExploreActivity.activity.isFinishing())
					ExploreActivity.activity.finish();
			}
		}, 1000);
		first = false;
		
		
		try
		{
			// When the intent has no extras, getExtras() returns null. The resulting exception is
			// caught below and no fragment is installed. Missing int keys read as 0.
			String cityName = getIntent().getExtras().getString("cityName");
			int ItemToShowInPagger = getIntent().getExtras().getInt("ItemToShowInPagger");
			int category = getIntent().getExtras().getInt("category");
		
			Bundle data =new Bundle();
    		data.putString("cityName",cityName);
    		data.putInt("ItemToShowInPagger", ItemToShowInPagger);
    		data.putInt("category", category);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The arguments must be attached before the transaction commits, so the fragment can read
		// them when it is created.
		FragmentInfo frgmt = new FragmentInfo(DataHandle.HOTEL_CITY_GUIDE, false);
        frgmt.setArguments(data);
		ft.replace(R.id.idFrameHome, frgmt);
		ft.commit();
        }
		catch(Exception e)
		{}
	}
	
	
	    public void back(View view) {
	    	Intent intent = new Intent(this , CityGuideActivity.class);
	    	// Without extras the city guide is opened with no cityName.
	    	String cityName = this.getIntent().getStringExtra("cityName");
	    	intent.putExtra("cityName",cityName);
	    	startActivity(intent);
			overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
			FragmentInfo.pagerCount=0;
			DataHandle.selectedFilter = 0;
			this.finish();
	    }
	    
	    
	    public void showPoiOnMapClick(View v){
			   Intent intent = new Intent(this, PoiMapActivity.class);
			   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   // A cityName extra is required here, because toLowerCase is called on it directly.
			   // "Paris" is passed on as "paris".
			   String cityname=this.getIntent().getExtras().getString("cityName").toLowerCase();
			   intent.putExtra("cityName",cityname);
			   // The map receives both a localized label from the current resources and the fixed
			   // key "hotels".
			   intent.putExtra("typeInString", getString(R.string.HOTELS));
			   intent.putExtra("type","hotels");
			    startActivity(intent);
			   
			   overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
			   }
	    
	     @Override
		public void onBackPressed() {
	    	 // The default back handling runs first. Then back() starts the city guide and
	    	 // finishes this activity.
	    	 super.onBackPressed();
	  		back(null);
	  		FragmentInfo.pagerCount=0;
	  		DataHandle.selectedFilter = 0;
		}
	    
	    
	    public void refreshLang(int mode) {
			

			// A stored "de" gives new Locale("de"), and it is applied to the base context's
			// resources. The same happens on each call from onCreate and onResume.
			sharedPrefs = getSharedPreferences("zenrenix",Context.MODE_MULTI_PROCESS);
			String langue =sharedPrefs.getString("langue", "en");

			Locale locale = new Locale(langue);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());




		}
	    
	    /**
	     * The returned string uses the preferred language even if the activity's current
	     * configuration differs. The string comes from a new Resources object built on the app
	     * assets and display metrics.
	     */
	    public String getStringResLangue(int ressource)
		{
			sharedPrefs =  getSharedPreferences("zenrenix",Context.MODE_MULTI_PROCESS);
			String langue = sharedPrefs.getString("langue", "en");


	    	Configuration conf = this.getResources()
				            .getConfiguration();
						conf.locale = new Locale(langue);
						DisplayMetrics metrics = new DisplayMetrics();
						this.getWindowManager().getDefaultDisplay()
						            .getMetrics(metrics);
						Resources resources =new Resources(this.getAssets(),
								metrics, conf);

						return resources.getString(ressource);
			
		
        
		}

	    
	    /**
	     * This static field belongs to this class alone, separate from the one in
	     * GetInspiredFragmentActivity. The first non-null assignment by any method here is the
	     * instance that is returned from then on.
	     */
	    public static SharedPreferences getPreferences(Context activity)throws NullPointerException
	    {

	    		if(sharedPrefs==null){
	    			sharedPrefs= activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
	    			return sharedPrefs;
	    		}
	    		else
	    			return sharedPrefs;
	    }
	    
	    @Override
	 	protected void onDestroy() {
	 		super.onDestroy();
	 		
	 		Log.e("NewsFragment destroyed", "from botton back on top");
	 	}
	    
	    protected void onStop()
		 {
			 super.onStop();
			 // DataHandle.collapse is set to true whenever this screen stops, as the inspiration
			 // screen also does.
			 DataHandle.collapse = true;
		 }
		
	    
}
