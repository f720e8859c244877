/*
 * Hosts the "did you know" screen. Each resume reapplies the stored language, sets the language
 * icon to the other language's flag and puts a FragmentInfo in DID_YOU_KNOW_VIEW mode in
 * idFrameHome. onCreate shows a non-cancelable horizontal progress dialog and resets the status
 * counter, both kept in public static fields. Swipes on the language icon go through
 * MyGestureDetector to langue(), which switches the stored language between "en" and "ar", clears
 * Splash's cached lists and restarts at Splash. Layout click handlers swap FragmentInfo modes in
 * the same container, chosen by an image tag or by button text matched against localized strings.
 */
package com.zenrenix.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chutti.app.R;
import com.zenrenix.app.entities.DownloadCityPackage;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;
import com.zenrenix.app.util.ArabicReshaper;

import java.util.Locale;

public class DidYouKnowFragmentActivity extends FragmentActivity {
	RelativeLayout idFrameHome ;
	Button btBack ;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	public static SharedPreferences sharedPrefs;
	ImageView langue;
	Boolean first=true;
	public static ProgressDialog progressBar;
	public  static int progressBarStatus = 0;

	/**
	 * Collapses the header row by setting its height to 0 rather than changing visibility;
	 * WRAP_CONTENT restores it. requestLayout is needed because editing the params object in place
	 * does not trigger a relayout.
	 */
	public void hideHeadButtons(Boolean hide){
		LinearLayout ln = (LinearLayout)findViewById(R.id.headButtons);
		if(hide == true){
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ln.getLayoutParams();
			llp.height= 0;
		}
		else{
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ln.getLayoutParams();
			llp.height= LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		ln.requestLayout();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		refreshLang(1);
		super.onCreate(savedInstanceState);
		// The counter is static, so it is reset here to keep a previous instance's value from
		// carrying over.
		progressBarStatus = 0;

		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		this.setContentView(R.layout.zenrenix_activity);

		idFrameHome=(RelativeLayout)findViewById(R.id.idFrameHome) ;
		btBack= (Button) findViewById(R.id.btBack);
		langue=(ImageView)findViewById(R.id.langue) ;

		gestureDetector = new GestureDetector(this,new  MyGestureDetector(this, langue));
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		// The detector is attached only to the language icon, so a fling elsewhere on the screen
		// never switches the language.
		langue.setOnTouchListener(gestureListener);

		getWindow().getDecorView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_HOME) {
					DidYouKnowFragmentActivity.this.finish();
				}
				return false;
			}
		});

		// With max 100, progress values read as percentages; setCancelable(false) keeps the back
		// key from dismissing the dialog.
		progressBar = new ProgressDialog(this);
		progressBar.setCancelable(false);
		progressBar.setMessage("Loading data ...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		progressBar.show();

	}

	/** The language icon's gestures, shared by the home (ZenrenixActivity) and this screen. */
	static class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		Activity activity;
		ImageView langue;

		MyGestureDetector(Activity activity, ImageView langue) {
			this.activity = activity;
			this.langue = langue;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// The icon's background must be an AnimationDrawable or this cast throws. Posting to
			// the view runs stop-then-start on the UI thread, so the animation replays from its
			// first frame on each tap.
			AnimationDrawable langAnim   = (AnimationDrawable)langue.getBackground();
			langue.post(new Runnable() {
				@Override
				public void run()
				{
					langAnim.stop();
					langAnim.start();
				}
			});
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				Log.e("Switch touch","done") ;
				// Only 5 px of travel and 5 px/s are needed: going from x=300 down to x=200 at
				// -800 px/s selects "ar", and the reverse motion selects "en". Any exception, such
				// as a null start event, is swallowed, and false is always returned.
				if ((e1.getX() - e2.getX()) > 5
						&& Math.abs(velocityX) > 5) {

					// right to left swipe
					langue(activity, langue, "ar");
				} else if ((e2.getX() - e1.getX()) > 5
						&& Math.abs(velocityX) > 5) {

					langue(activity, langue, "en");
				}

			} catch (Exception e) {
			}
			return false;
		}

	}


	@Override
	protected void onResume() {
		refreshLang(3);
		super.onResume();
		// The icon shows the language a swipe would switch to: with "ar" stored it shows the
		// English drawable, otherwise the Arabic one.
		if(getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS).getString("langue", "en").equals("ar"))
			langue.setBackgroundResource(R.drawable.eng);
		else
			langue.setBackgroundResource(R.drawable.ar);

		try{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.idFrameHome, new FragmentInfo(DataHandle.DID_YOU_KNOW_VIEW,true));
			ft.commit();
		} 
		catch (Exception e) {
		}
	}




	/**
	 * The image tag must parse as an int, or Integer.parseInt throws. Tag 1 opens the did-you-know
	 * list only when the sibling title is the localized LATEST_TRAVEL_NEWS, and shows a toast
	 * otherwise. Tags 3, 4 and 5 open a city guide named by the sibling sectionTitle text. Tags 2,
	 * 6, 7, 8 and any other value do nothing.
	 */
	public void clickOnImgShortView(View v) {
		RelativeLayout parent = (RelativeLayout)v.getParent();
		TextView txtTitle = (TextView) parent
				.findViewById(R.id.sectionTitle);
		ImageView img = (ImageView)v;
		int tag = Integer.parseInt(img.getTag().toString());
		switch (tag){
		case 1:
			// Both sides go through ArabicReshaper, so the displayed text and the resource string
			// are compared in the same shaped form; case is ignored for Latin text.
			if(ArabicReshaper.reshape(txtTitle.getText().toString()).equalsIgnoreCase(ArabicReshaper.reshape(getStringResLangue(R.string.LATEST_TRAVEL_NEWS)))){
				RelativeLayout frameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
				Fragment news = new FragmentInfo(DataHandle.DID_YOU_KNOW_VIEW,true);
				// FragmentInfo.init is a static flag set before the new fragment is committed.
				FragmentInfo.init=true;
				FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(R.anim.anim_translate_3, R.anim.anim_translate_4);
				ft.replace(R.id.idFrameHome, news);
				ft.commit();
			}
			else{
				Toast.makeText(getApplicationContext(), "function not implemented yet", Toast.LENGTH_LONG).show();
			}
			break;
		case 2:

			break;
		case 3:
			TextView txtTitlePagger = (TextView) ((ViewGroup)v.getParent())
					.findViewById(R.id.sectionTitle);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Bundle data=new Bundle();
			data.putString("cityName", txtTitlePagger.getText().toString());
			FragmentInfo frgmt=new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW,false);
			frgmt.setArguments(data);
			ft.replace(R.id.idFrameHome, frgmt);
			ft.commit();
			break;
		case 4:
			TextView txtTitleGrid = (TextView) ((ViewGroup)v.getParent())
					.findViewById(R.id.sectionTitle);
			FragmentTransaction ftt = getSupportFragmentManager().beginTransaction();
			Bundle dataa=new Bundle();
			dataa.putString("cityName", txtTitleGrid.getText().toString());
			FragmentInfo frgmtt=new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW,false);
			frgmtt.setArguments(dataa);
			ftt.replace(R.id.idFrameHome, frgmtt);
			ftt.commit();


			break;
		case 5:

			TextView txtTitleGridd = (TextView) ((ViewGroup)v.getParent())
					.findViewById(R.id.sectionTitle);
			FragmentTransaction fttt = getSupportFragmentManager().beginTransaction();
			Bundle dataaa=new Bundle();
			dataaa.putString("cityName", txtTitleGridd.getText().toString());
			FragmentInfo frgmttt=new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW,false);
			frgmttt.setArguments(dataaa);
			fttt.replace(R.id.idFrameHome, frgmttt);
			fttt.commit();

			break;
		case 6:

			break;
		case 7:

			break;
		case 8:

			break;
		}
	}

	/**
	 * Resets the container to SHORT_VIEW, then returns to ZenrenixActivity and finishes, so this
	 * screen leaves the back stack.
	 */
	public void back(View view) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.idFrameHome, new FragmentInfo(DataHandle.SHORT_VIEW,false));
		ft.commit();
		Intent intent = new Intent(this,ZenrenixActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);

		finish();

	}

	/**
	 * Acts only when the requested language differs from the stored one (default "en"); swiping
	 * toward the language already in use just shows a toast. Otherwise it flips the stored value
	 * ("ar" becomes "en", anything else becomes "ar") and updates the icon to match.
	 */
	static void langue(Activity activity, ImageView icon, String langue)
	{
		if (!langue.equals(activity.getSharedPreferences(
				"zenrenix", Context.MODE_MULTI_PROCESS).getString("langue", "en"))) {
			// Splash's static caches are cleared so they are refilled in the new language when
			// Splash runs again.
			Splash.newsListe.clear();
			Splash.getInspiredListe.clear();
			Splash.listContinentCity.clear();
			Splash.offorsListe.clear();
			DataHandle.collapse=true;

			SharedPreferences.Editor edit = activity.getSharedPreferences(
					"zenrenix", Context.MODE_MULTI_PROCESS).edit();
			if (activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
					.getString("langue", "en").equals("ar")) {

				icon.setBackgroundResource(R.drawable.eng);
				edit.putString("langue", "en");
				// commit() writes synchronously, so the new value is already stored when Splash
				// starts and reads it.
				edit.commit();

			} else {
				icon.setBackgroundResource(R.drawable.ar);
				edit.putString("langue", "ar");
				edit.commit();

			}
			//reset the pager count
			FragmentInfo.pagerCount=0;
			Intent intent = new Intent(activity.getApplicationContext(),
					Splash.class);
			// The boolean "langue" extra marks this Splash launch as a language switch.
			intent.putExtra("langue", true);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"Please slide in the other direction",
					Toast.LENGTH_SHORT).show();
		}

	}
	public void buttonLeftClick(View v) {

		Boolean citiesDownloaded = true;

		if(citiesDownloaded){
			TextView buttonLeft = (TextView) v;
			// The button text is compared with the localized MY_CITIES string, which opens
			// FragmentInfo mode 3, and then with viewAllDownloadedCities, which opens the grid
			// mode; any other text does nothing.
			if(ArabicReshaper.reshape(buttonLeft.getText().toString()).equalsIgnoreCase(ArabicReshaper.reshape(getStringResLangue(R.string.MY_CITIES)))){
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.idFrameHome, new FragmentInfo(3,false));
				ft.commit();
			}
			else if (ArabicReshaper.reshape(buttonLeft.getText().toString()).equalsIgnoreCase(ArabicReshaper.reshape(getStringResLangue(R.string.viewAllDownloadedCities)))){
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.idFrameHome, new FragmentInfo(DataHandle.MY_CITIES_GRID_VIEW,false));
				ft.commit();
			}

		}
		else{
			TextView buttonLeft = (TextView) v;
			buttonLeft.setEnabled(false);
			buttonLeft.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.gray_shape));
			buttonLeft.setText(getStringResLangue(R.string.viewAllDownloadedCities));
		}
	}



	public void buttonRightClick(View v) {
		Toast.makeText(getApplicationContext(), "function not implemented yet", Toast.LENGTH_LONG).show();
		DownloadCityPackage downloadCityPackage = new DownloadCityPackage(this.getApplicationContext());
		// The toast always shows; the package download starts only when DownloadCityPackage
		// reports a download manager on the device.
		if (DownloadCityPackage.isDownloadManagerAvailable(this.getApplicationContext())){
			downloadCityPackage.download("https://packages.example/city/Archive.zip");
		}


	}
	/**
	 * Applies the stored "langue" locale to the base context's resources; called before super in
	 * onCreate and onResume, so views built afterwards pick it up.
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
	 * Looks the string up through a separate Resources built with the stored locale, so the result
	 * matches the stored language even if the activity's own resources do not.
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
	 * Lazily fills the shared static field only when null; afterwards it returns the last stored
	 * instance.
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

	}


}
