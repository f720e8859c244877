/*
 * Shows the Islamic travel screen by placing a FragmentInfo built with
 * DataHandle.ISLAMIC_TRAVEL_VIEW in the idFrameHome frame of the zenrenix_activity layout. Before
 * each create and resume, refreshLang pushes the language stored under "langue" in the "zenrenix"
 * preferences into the base context's resources, so views and strings inflated afterwards use it.
 * The home button and back() both return to ZenrenixActivity. The home button, back() and the back
 * key all reset FragmentInfo.pagerCount to 0, and onStop sets DataHandle.collapse.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chutti.app.R;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;

import java.util.Locale;

public class IslamicTravelsActivity  extends FragmentActivity {
	Boolean first=true;
	RelativeLayout idFrameHome;
	/**
	 * Static, so every instance of this class shares it. It is reassigned on each create, language
	 * refresh and string lookup, and getPreferences fills it lazily for callers that have no
	 * activity.
	 */
	public static SharedPreferences sharedPrefs;
	Button btBack,homeBtn;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	
	/**
	 * Only the existing params' height changes; the header is then laid out again.
	 */
	public void hideHeadButtons(Boolean hide) {
		LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.headButtons);
		
		if(hide){
			LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
			mParam.height=0;
		}else{
			LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
			mParam.height=LinearLayout.LayoutParams.WRAP_CONTENT;
					
		}
		mLinearLayout.requestLayout();
		
	}

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so the stored language is already in the
		// resources when the layout is inflated.
		this.refreshLang(1);
		super.onCreate(savedInstanceState);
	
		sharedPrefs = getSharedPreferences("zenrenix",
				MODE_MULTI_PROCESS);
		
		
		
		setContentView(R.layout.zenrenix_activity);
		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
		
		btBack = (Button)  findViewById(R.id.btBack);
		
		homeBtn = (Button)  findViewById(R.id.imageView1);
		
		/////home button///////
		homeBtn.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			Log.e("TOHOME", "GO");
		Intent intent = new Intent(getApplicationContext(),ZenrenixActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
		FragmentInfo.pagerCount=0;
		}
		});
		
		// The listener returns false, so no key event is consumed here; on the home key it also
		// finishes the activity.
		getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_HOME){
					finish();
				}
				return false;
			}
		});
	

	}

	@Override
	protected void onResume() {

		// Reapplied on every resume, so a language changed elsewhere while this screen was hidden
		// takes effect before the fragment below is rebuilt.
		this.refreshLang(3);
		super.onResume();
		
		try {
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// A new fragment replaces the frame's content on each resume, so the view is rebuilt
			// rather than restored. Any exception while building or committing is caught and
			// dropped, which leaves the frame as it was.
			ft.replace(R.id.idFrameHome, new FragmentInfo(DataHandle.ISLAMIC_TRAVEL_VIEW, true));
			ft.commit();
			
		} catch (Exception e) {
			
		}
	    
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		FragmentInfo.pagerCount=0;
	}
	
	
	public void back(View view) {

			Intent intent = new Intent(this, ZenrenixActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
			FragmentInfo.pagerCount=0;
			finish();
	}
	

	
/**
 * With nothing stored under "langue" the default "en" is used. For example, a stored "ar" gives
 * new Locale("ar"), which is set on a fresh Configuration and applied to the base context's
 * resources.
 */
public void refreshLang(int i){
		
		sharedPrefs = getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);
		
		String langue=sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);
		
		Configuration config = new Configuration();
		config.locale = locale;
	getBaseContext()
				.getResources()
				.updateConfiguration(config,
					getBaseContext().getResources()
							.getDisplayMetrics());
		
		
	}

/**
 * Looks a string up in the stored language. It builds a separate Resources object over the app's
 * assets, using the current display metrics and a configuration whose locale comes from "langue".
 */
public String getStringResLangue(int ressource) {
	sharedPrefs = getSharedPreferences("zenrenix",
			MODE_MULTI_PROCESS);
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
 * Returns the static preferences, opening the "zenrenix" file only while the field is still null.
 * A null context at that point raises NullPointerException.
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
	
	
    Log.e("NewsFragment destroyed", "from botton back on top");
	

}

@Override
protected void onStop() {
	
	super.onStop();
	
	// Set on every stop. DataHandle.collapse is static, so any code that reads it after this
	// screen stops sees true.
	DataHandle.collapse=true;
}



}
