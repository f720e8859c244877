/*
 * Shows the inspiration content screen by putting a newly built FragmentInfo into the idFrameHome
 * container every time the activity resumes. Before the superclass creation and resume steps, the
 * base context's locale is rewritten from the "langue" preference, which defaults to "en". The
 * back key, the back button and the home button all leave the screen. They go to ZenrenixActivity,
 * or to ExploreActivity when the launching intent set "inexplore" to true. The static sharedPrefs
 * field is reassigned by several methods and returned by getPreferences.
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

/**
 * Hosts FragmentInfo(222, true) in idFrameHome. Back and home leave through back() or
 * ZenrenixActivity and reset FragmentInfo.pagerCount to 0.
 */
public class GetInspiredFragmentActivity extends FragmentActivity{
	
	public static int progressBarStatus = 0;
	public static SharedPreferences sharedPrefs ;
	RelativeLayout idFrameHome;
	private GestureDetector gestureDetector;
    Button btBack;
    View.OnTouchListener gestureListener;
    Boolean first = true;
    Button homeBtn;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is applied before super.onCreate and setContentView, so the layout inflated
		// below resolves its strings in the chosen language.
		refreshLang(1);
		
		super.onCreate(savedInstanceState);
		progressBarStatus=0;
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
				// The home button starts ZenrenixActivity without finishing this activity, unlike
				// back(), so this screen stays in the back stack.
				FragmentInfo.pagerCount=0;
			}
		});

		// Returning false lets the key event continue to the default handling after the HOME
		// check.
		getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent key) {

				if (keyCode == KeyEvent.KEYCODE_HOME) {
					finish();
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onResume() {
	refreshLang(3);
	super.onResume();
	
	try
	{
		 // Because this runs on every resume, returning to the screen replaces any existing
		 // fragment with a fresh FragmentInfo. Any exception in the transaction is swallowed, and
		 // the container keeps its previous content.
		 FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		 FragmentInfo frgmt = new FragmentInfo(DataHandle.GET_INSPIRED_VIEW, true);
		 ft.replace(R.id.idFrameHome, frgmt);
		 ft.commit();
	}
	catch(Exception e)
	{}
	}
	
	 @Override
		public void onBackPressed() {
		 FragmentInfo.pagerCount=0;
		 back(null);
		}
	 
	 protected void onStop()
	 {
		 super.onStop();
		 // The shared DataHandle.collapse flag is set to true each time the activity stops being
		 // visible.
		 DataHandle.collapse = true;
	 }
	 
	    public void back(View view) {
			Intent intent;
			// If the extra is missing, this is false and navigation goes to ZenrenixActivity.
			boolean inExplore = getIntent().getBooleanExtra("inexplore", false);
			
			// The counter is cleared before either branch, so it is 0 whichever activity is
			// started next.
			FragmentInfo.pagerCount = 0;
			if (!inExplore) {
				intent = new Intent(this, ZenrenixActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
				this.finish();
			} else {
	    	intent = new Intent(this , ExploreActivity.class);
	    	// This marks the intent as a return from here, so ExploreActivity can read
	    	// "fromexplore".
	    	intent.putExtra("fromexplore", true);
	    	startActivity(intent);
			overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
	    	this.finish();
			}
	    }
	    
    public void refreshLang(int mode) {
		

		// The preference is read again on every call. A stored "fr" gives new Locale("fr"), and it
		// is pushed into the base context's resources along with the current display metrics.
		sharedPrefs = getSharedPreferences("zenrenix",Context.MODE_MULTI_PROCESS);
		String langue =sharedPrefs.getString("langue", "en");

		Locale locale = new Locale(langue);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());




	}
    
    /**
     * This builds a separate Resources object from the app assets, the display metrics and a
     * configuration carrying the preferred locale. It returns the string in that language, for
     * example the "en" text when no "langue" is stored.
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
     * The cast requires headButtons to sit in a LinearLayout.
     */
    public void hideHeadButtons(Boolean hide){
		LinearLayout headButtons = (LinearLayout) findViewById(R.id.headButtons);
		// A height of 0 collapses the header row and WRAP_CONTENT restores it. The params object
		// is edited in place, so requestLayout is needed for the change to take effect.
		if(hide){
		((LinearLayout.LayoutParams) headButtons.getLayoutParams()).height = 0;
		}
		else{
		((LinearLayout.LayoutParams) headButtons.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		headButtons.requestLayout();
	}
    
    /**
     * The static field is filled lazily. Once any method has assigned it, that instance is
     * returned and the given context is ignored.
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

    
}
