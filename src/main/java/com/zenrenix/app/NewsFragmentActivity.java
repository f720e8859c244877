/*
 * Shows the latest travel news. On every resume it places a FragmentInfo of kind
 * DataHandle.LATEST_TRAVEL_NEWS_VIEW, with no arguments, in idFrameHome. The stored "langue"
 * locale is applied to the base resources before creation and before each resume. Leaving by the
 * home button or by back resets the static FragmentInfo.pagerCount to 0. Back chooses
 * ExploreActivity or ZenrenixActivity from the "inexplore" extra, and hideHeadButtons collapses or
 * restores the header button row.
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

public class NewsFragmentActivity extends FragmentActivity {

	private GestureDetector gestureDetector;
	Button btBack;
	View.OnTouchListener gestureListener;
	RelativeLayout idFrameHome;
	Button homeBtn;
	/**
	 * Static and shared by all instances and by getPreferences. onCreate, refreshLang and
	 * getStringResLangue reassign it.
	 */
	public static SharedPreferences sharedPrefs;
	Boolean first = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Applied before super.onCreate and setContentView so that the layout inflates with the
		// stored locale.
		refreshLang(1);
		super.onCreate(savedInstanceState);
		DataHandle.collapse = true;

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		setContentView(R.layout.zenrenix_activity);
		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
		btBack = (Button) findViewById(R.id.btBack);

		homeBtn = (Button) findViewById(R.id.imageView1);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ZenrenixActivity.class);
					NewsFragmentActivity.this.startActivity(intent);
					NewsFragmentActivity.this.overridePendingTransition(R.anim.anim_translate_5,
							R.anim.anim_translate_6);
					// Reset after the home screen is started, just as back and onBackPressed reset
					// it.
					FragmentInfo.pagerCount = 0;

			}
		});

		getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Finishes the activity on a Home key event. Returning false does not consume the
				// event.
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

		Handler handler = new Handler();
		// Runs on the main thread after 1000 ms and finishes the ExploreActivity held in its
		// static field, unless that field is null or the activity is already finishing.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ExploreActivity.activity != null && !ExploreActivity.activity.isFinishing())
					ExploreActivity.activity.finish();
			}
		}, 1000);
		
		first = false;

		try {
			// The fragment is replaced on every resume, so returning to this screen rebuilds the
			// news view. Any exception is caught and the frame keeps its current content.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			FragmentInfo frgmt = new FragmentInfo(DataHandle.LATEST_TRAVEL_NEWS_VIEW, true);
			ft.replace(R.id.idFrameHome, frgmt);
			ft.commit();

		} catch (Exception e) {

		}

	}

	/**
	 * Sets the header row to zero height when hide is true and to WRAP_CONTENT otherwise. The
	 * layout params are edited in place, so requestLayout is what makes the change show. The cast
	 * needs the row's params to be LinearLayout params, and a null hide throws on unboxing.
	 */
	public void hideHeadButtons(Boolean hide) {
		
		LinearLayout headButtons = (LinearLayout) findViewById(R.id.headButtons);
		
		if(hide)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headButtons.getLayoutParams();
			params.height = 0;
		}
		else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headButtons.getLayoutParams();
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		headButtons.requestLayout();
		
	}

	@Override
    public void onBackPressed() {
		FragmentInfo.pagerCount = 0;
        back(null);
    }

	public void back(View view) {

		// tells whether to return to the explore screen or to the home screen
		boolean inExplore  = this.getIntent().getBooleanExtra("inexplore",false);
		FragmentInfo.pagerCount = 0;
		// A missing "inexplore" extra reads as false and leads to ZenrenixActivity.
		if(!inExplore) {
			Intent intent = new Intent(this, ZenrenixActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
			finish();
		}
		else
		{
			Intent intent = new Intent(this, ExploreActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
			finish();
		}

	}

	/**
	 * Reads the language code, defaulting to "en", and updates the base context's resources with a
	 * new Configuration carrying only that locale.
	 */
	public void refreshLang(int step) {

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		String langue = sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

	}

	/**
	 * Returns the string for the resource id in the stored language by building a new Resources
	 * object from the app assets, the current display metrics and a configuration with that
	 * locale.
	 */
	public String getStringResLangue(int ressource) {

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		
		String langue = sharedPrefs.getString("langue", "en");
		Configuration conf = getResources().getConfiguration();
		conf.locale = new Locale(langue);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		Resources resources = new Resources(getAssets(), metrics, conf);
		return resources.getString(ressource);

	}

	public static SharedPreferences getPreferences(Context activity) throws NullPointerException {

		// Creates the preferences handle only if the static field is still null. With a null
		// context at that point, this throws a NullPointerException.
		if (sharedPrefs == null) {

			sharedPrefs = activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);

		}

		return sharedPrefs;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Sets the shared DataHandle.collapse flag to true on every stop, matching the value set
		// in onCreate.
		DataHandle.collapse = true;

	}

}
