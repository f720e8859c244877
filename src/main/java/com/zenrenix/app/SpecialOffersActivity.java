/*
 * Shows the special offers list by placing a FragmentInfo of type DataHandle.SPECIAL_OFFERS_VIEW
 * in idFrameHome and replacing it on every resume. Before the superclass onCreate and onResume, it
 * reapplies the locale saved under "langue". Leaving through home, back() or the back key resets
 * the static FragmentInfo.pagerCount. hideHeadButtons lets other code collapse or restore the
 * headButtons bar while the screen is open.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chutti.app.R;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;

import java.util.Locale;

public class SpecialOffersActivity extends FragmentActivity{
	RelativeLayout idFrameHome;
	Boolean first = true;
	Button btBack, homeBtn;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	public static SharedPreferences sharedPrefs;

	/**
	 * Collapses the bar by forcing its height to 0 instead of changing visibility, or restores
	 * wrap_content; requestLayout is what makes the changed params take effect.
	 */
	public void hideHeadButtons(Boolean hide)
	{
		LinearLayout hb = (LinearLayout) findViewById(R.id.headButtons);
		
		if(hide == true)
			((LinearLayout.LayoutParams)hb.getLayoutParams()).height = 0; 
		else
			((LinearLayout.LayoutParams)hb.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT; 
		hb.requestLayout();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the layout inflates with the saved language.
		refreshLang(1);
		super.onCreate(savedInstanceState);
	  sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
	  setContentView(R.layout.zenrenix_activity);
		
		idFrameHome= (RelativeLayout) findViewById(R.id.idFrameHome);
		btBack = (Button) this.findViewById(R.id.btBack);
		homeBtn = (Button) this.findViewById(R.id.imageView1);
		
		// Home resets only pagerCount here; DataHandle.selectedFilter keeps its value.
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ZenrenixActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
				FragmentInfo.pagerCount=0;
			}
		});

	
		this.getWindow().getDecorView()
		.setOnKeyListener(new View.OnKeyListener() {
			// Finishes on KEYCODE_HOME, and returns false so no key is consumed.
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
		
		// Exceptions from building or committing the transaction are swallowed, leaving whatever
		// the frame held before.
		try {
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
	        // This screen passes true as the second argument, where the shopping screen passes
	        // false, and it sets no arguments bundle.
	        FragmentInfo frgmt = new FragmentInfo(DataHandle.SPECIAL_OFFERS_VIEW, true);
	        ft.replace(R.id.idFrameHome, frgmt);
	        ft.commit();
		} catch (Exception e) {
		}
	}
	
	
	public void onBackPressed() {
		  // The default back behaviour finishes this screen; unlike back(), it does not start
		  // ZenrenixActivity.
		  super.onBackPressed();
		  FragmentInfo.pagerCount=0;
	}
	
	/**
	 * Returns to ZenrenixActivity with the pager reset, then finishes this screen.
	 */
	public void back(View view) {
		Intent intent = new Intent(this, ZenrenixActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
		FragmentInfo.pagerCount=0;
		finish();
	}
	
	
	
	
	 //refreshing langue
   public void refreshLang(int step){
   	 // Reads the "langue" code, "en" when unset, and pushes it into the base context's resources
   	 // so later lookups use it.
   	 sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
   	 
   	  	String langue = sharedPrefs.getString("langue", "en");
   	
   	Locale locale = new Locale(langue); 
       Configuration config = new Configuration();
       config.locale = locale;
       getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
   }
   
   //returns a string resource in the saved language
   public String getStringResLangue(int ressource){
   	// Builds a one-off Resources from the assets, the default display metrics and a configuration
   	// carrying the saved locale, then resolves the id against it.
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
       // Each class has its own static field; once onCreate, refreshLang or an earlier call has
       // set it, the given context is ignored.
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
		// Sets the shared collapse flag on every stop, though this class does not set it in
		// onCreate.
		DataHandle.collapse = true;
	}
   
   

}
