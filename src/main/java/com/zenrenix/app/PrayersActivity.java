/*
 * Shows a city's prayer times and, on request, a Qibla view built from the device's current
 * location. onCreate applies the stored language and starts listening for network and GPS fixes.
 * onResume places a PrayerTimes fragment in the frame. The location callbacks keep the better fix
 * in mBestLocation. showQibla either adds a QiblaFragment over the prayer times with that fix,
 * waits behind a progress dialog, or offers an error dialog with a cached location. A timer in
 * getCurrentLocation ends listening, and the mShowQibla and mGetLocationFinished flags tie the
 * timer, callbacks and showQibla together.
 */
package com.zenrenix.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chutti.app.R;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;
import com.zenrenix.app.fragment.PrayerTimes;
import com.zenrenix.app.fragment.QiblaFragment;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.GAUtils;
import com.zenrenix.app.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrayersActivity extends FragmentActivity implements LocationListener {

	/**
	 * Static and shared with getPreferences; onCreate, refreshLang and getStringResLangue each
	 * reassign it to the "zenrenix" preferences.
	 */
	public static SharedPreferences sharedPrefs;

	public static int progressBarStatus = 0;

	Button btBack, homeBtn;

	RelativeLayout idFrameHome;

	private GestureDetector gestureDetector;

	View.OnTouchListener gestureListener;

	Boolean first = true;

    /**
     * True while a Qibla request waits for a fix; onLocationChanged and stopLocationListener call
     * showQibla again when it is set.
     */
    private boolean mShowQibla;
    private ProgressDialog mLocationProgress;
    private LocationManager mLocationManager;
    private List<String> mBestLocationProviders;
    /**
     * Set once any fix arrives or listening stops; showQibla uses it to choose between waiting and
     * showing the failure dialog.
     */
    private boolean mGetLocationFinished;
    private Handler mLocationHandler;
    /**
     * Latest fix from each provider, compared in onLocationChanged; mBestLocation is the one
     * passed to the Qibla view and can also come from a cached last-known location.
     */
    private Location mNetworkLocation;
    private Location mBestLocation;
    private Location mGpsLocation;



	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate and setContentView so that inflated views and strings use the
		// stored language.
		refreshLang(1);
		super.onCreate(savedInstanceState);

		progressBarStatus = 0;
		sharedPrefs = getSharedPreferences("zenrenix",
				Context.MODE_MULTI_PROCESS);

        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mLocationHandler = new Handler();
        // Listening starts at creation so a fix may already be in place when Qibla is requested;
        // mLocationManager and mLocationHandler must be set before this call.
        getCurrentLocation();
		
		setContentView(R.layout.zenrenix_activity);

		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);

		btBack = (Button) findViewById(R.id.btBack);
		homeBtn = (Button) findViewById(R.id.imageView1);
		
		homeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {				
				Intent intent = new Intent(getApplicationContext(), ZenrenixActivity.class);
				startActivity(intent);
				PrayersActivity.this.overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);
			}
		});
		
		GAUtils.sendScreen(this, GAUtils.PRAYER_SCREEN);
		
    }

    /**
     * Listens on the best enabled providers; stops after 20 s, or 6 s more when
     * a location came in and a second provider may still give a better one.
     */
    private void getCurrentLocation(){
        // Kept in a field because onLocationChanged and the timer below read how many providers
        // are being used.
        mBestLocationProviders = getBestProviders();
        if(mBestLocationProviders.size() > 0){
            for(String p : mBestLocationProviders){
                // Zero minimum time and distance asks for every update the provider reports.
                mLocationManager.requestLocationUpdates(p, 0, 0, this);
            }
            mLocationHandler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    // Example: network and GPS are both enabled and a network fix comes at 5 s; at
                    // 20 s a fix exists and two providers are listed, so listening ends at 26 s.
                    // With no fix, it ends at 20 s.
                    if(mNetworkLocation == null && mGpsLocation == null){
                        stopLocationListener();
                    }else{
                        if(mBestLocationProviders.size() > 1){
                            mLocationHandler.postDelayed(new Runnable() {
                                
                                @Override
                                public void run() {
                                    stopLocationListener();
                                }
                            }, 6000);
                        }else{
                            stopLocationListener();
                        }
                    }
                }
            }, 20000);
        }else{
            // With no enabled provider, listening stops at once and mGetLocationFinished is set,
            // so a Qibla request goes straight to the failure dialog.
            stopLocationListener();
        }
    }
    /**
     * when stop update location stop listener ,remove pending tasks , stop listening for loaction ,disable progress dialog
     */
    private void stopLocationListener(){
        Log.e("TAG", "stop listener");
        mGetLocationFinished = true;
        // Removes every pending timer on this handler, so a stop from any path cancels the
        // remaining timeouts.
        mLocationHandler.removeCallbacksAndMessages(null);
        mLocationManager.removeUpdates(this);
        if(mLocationProgress != null && mLocationProgress.isShowing()){
            mLocationProgress.dismiss();
        }
        // A waiting Qibla request is answered now: it opens with the best fix, or falls to the
        // failure dialog because the flag above is now true.
        if(mShowQibla)
            showQibla();
    }
    
    public void showQibla(){
        // Cleared first so that the stopLocationListener call below does not enter showQibla
        // again.
        mShowQibla = false;
        Fragment fragment =getSupportFragmentManager().findFragmentByTag("QiblaFragment");
        // When the Qibla fragment is already shown, nothing else happens.
        if(fragment == null){
            if(mBestLocation != null){
                stopLocationListener();
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                QiblaFragment qiblaFragment = new QiblaFragment();
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", mBestLocation.getLatitude());
                bundle.putDouble("longitude", mBestLocation.getLongitude());
                qiblaFragment.setArguments(bundle);
                ft.add(R.id.idFrameHome,qiblaFragment, "QiblaFragment");
                ft.commit();
            }else{
                // Listening ended without a fix, so the error dialog is shown and a new search
                // starts; choosing the cached location there sets mBestLocation and calls this
                // method again.
                if(mGetLocationFinished){
                    showLocationFailedDialog();
                    mGetLocationFinished = false;
                    getCurrentLocation();
                }else{
                    // Indeterminate and dismissed by stopLocationListener; mShowQibla makes the
                    // next fix or the timeout call showQibla again.
                    mLocationProgress = ProgressDialog.show(this, null, getString(R.string.qibla_wait_location), true);
                    mShowQibla = true;   
                }
            }
        }
    }
    private void showLocationFailedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.qibla_error_location)).setCancelable(true);
        builder.setPositiveButton(getString(R.string.qibla_error_location_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id) {
                Intent callGPSSettingIntent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                 startActivity(callGPSSettingIntent);
            }
        });
        // Holds 0 to 2 entries, the network fix before the GPS fix.
        final List<Location> locations = getLocationsInCache(this);
        if(locations.size() > 0){
            final Location loc = locations.get(0);
            if(loc != null){
                // If both are cached and Util.isBetterLocation prefers the second (GPS) entry, its
                // values are copied into loc, which is the location the neutral button uses.
                if(locations.size() > 1 && locations.get(1) != null && Util.isBetterLocation(locations.get(1), loc)){
                    loc.set(locations.get(1));
                }
                builder.setNeutralButton(ArabicReshaper.reshape(getString(R.string.qibla_error_location_last)),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface d, int i) {
                                mBestLocation = loc;
                                showQibla();
                            }
                        });
            }
        }
        // The empty handler leaves the dialog to close on the click, and no retry takes place.
        builder.setNegativeButton(ArabicReshaper.reshape(getString(R.string.qibla_error_location_cancel)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
	@Override
	protected void onResume() {

		refreshLang(3);
		super.onResume();

		Log.e("onResume Prayer Times language", Locale.getDefault()
				.getDisplayLanguage());
		// The launching intent must carry extras with "cityName"; the same extra is passed on by
		// back.
		String cityName = getIntent().getExtras().getString("cityName");

		try {
			Bundle data = new Bundle();
			data.putString("cityName", cityName);

			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			PrayerTimes fragment = new PrayerTimes();

			fragment.setArguments(data);

			// Replaces whatever is in idFrameHome, including a shown Qibla fragment, each time the
			// activity resumes.
			ft.replace(R.id.idFrameHome, fragment);

			ft.commit();

		} catch (Exception e) {
		}

	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	public void back(View view) {

		// When the Qibla fragment is present, back only removes it; otherwise it returns to the
		// city guide for the same city and finishes.
		Fragment fragment =getSupportFragmentManager().findFragmentByTag("QiblaFragment");
		if(fragment != null){
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.remove(fragment);
			ft.commit();
		}else{
			Intent intent = new Intent(PrayersActivity.this, CityGuideActivity.class);
			String cityName = getIntent().getExtras().getString("cityName");
			intent.putExtra("cityName", cityName);
			startActivity(intent);
			PrayersActivity.this.overridePendingTransition(
					R.anim.anim_translate_5, R.anim.anim_translate_6);
			finish();
		}
	}
	
	public void langue(String langue) {
		
		// The stored language defaults to "en"; only a different choice triggers the reload.
		if (!langue.equals(getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
				.getString("langue", "en"))) {
			// The cached lists are cleared so that Splash loads them again in the new language.
			Splash.newsListe.clear();
			Splash.getInspiredListe.clear();
			Splash.listContinentCity.clear();
			Splash.islamicTravelListe.clear();
			Splash.offorsListe.clear();
			DataHandle.collapse = true;
			getSharedPreferences("zenrenix",
									Context.MODE_MULTI_PROCESS).edit().putString("langue", langue).commit();
						
			FragmentInfo.pagerCount = 0;
			Intent intent = new Intent(getApplicationContext(), Splash.class);
			intent.putExtra("langue", true);
			startActivity(intent);
			
			
		}else {
			// Choosing the language already in use only shows this hint.
			Toast.makeText(getApplicationContext(), "Please slide in the other direction", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a Configuration that holds only the stored locale and applies it to the base
	 * context's resources.
	 */
	public void refreshLang(int mode) {
		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		String langue = sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Looks up one string in the stored language through a separate Resources built from the
	 * assets, the display metrics and that locale.
	 */
	public String getStringResLangue(int ressource) {
		sharedPrefs = getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		String langue = sharedPrefs.getString("langue", "en");
		Resources resources;
		Configuration conf = getResources().getConfiguration();
		conf.locale = new Locale(langue);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		resources = new Resources(getAssets(), metrics, conf);

		return resources.getString(ressource);
	}

	/**
	 * Creates the static preferences on first use and returns the same instance after that.
	 */
	public static SharedPreferences getPreferences(Context activity)
			throws NullPointerException {
		if (sharedPrefs == null) {
			sharedPrefs = activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		}
		return sharedPrefs;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Cleared before the stop so that stopLocationListener does not open the Qibla fragment on
        // an activity being destroyed.
        mShowQibla = false;
        stopLocationListener();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The activity finishes whenever it stops, so leaving the screen always ends it.
		finish();
	}
    /**
     * Returns 0 to 2 provider names, network before GPS, each one only if it is listed as enabled
     * and isProviderEnabled also returns true.
     */
    private List<String> getBestProviders(){
        List<String> providers = mLocationManager.getProviders(true);
        List<String> bestProviders = new ArrayList<String>();
        if(providers.contains(LocationManager.NETWORK_PROVIDER)
                && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            bestProviders.add(LocationManager.NETWORK_PROVIDER);
        if(providers.contains(LocationManager.GPS_PROVIDER)
                && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            bestProviders.add(LocationManager.GPS_PROVIDER);
        return bestProviders;
    }
    /**
     * get last location  of NETWORK or GPS if all are not driven return empty list
     * @param c - context
     */
    private List<Location> getLocationsInCache(Context c){
        LocationManager lm = (LocationManager) c.getSystemService(LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);
        List<Location> locations = new ArrayList<Location>();
        // Providers with a null last-known location are skipped, so the list never holds null.
        if(providers.contains(LocationManager.NETWORK_PROVIDER) && lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null)
            locations.add(lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        if(providers.contains(LocationManager.GPS_PROVIDER) && lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null)
            locations.add(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        return locations;
    }
    @Override
    public void onLocationChanged(Location location) {
        // Any fix marks the search as finished, so a later showQibla without a best fix shows the
        // failure dialog.
        mGetLocationFinished = true;
        if(location.getProvider().equals(LocationManager.NETWORK_PROVIDER)){
            mNetworkLocation = location;
            // A network fix becomes best when there is none yet, when it is the only provider and
            // no GPS fix exists, or when Util.isBetterLocation prefers it to the GPS fix.
            if(mBestLocation == null || (mGpsLocation == null
                    && mBestLocationProviders.size() == 1) ||
                    (mGpsLocation != null && Util.isBetterLocation(mNetworkLocation, mGpsLocation)))
                mBestLocation = mNetworkLocation;
            
        }else if(location.getProvider().equals(LocationManager.GPS_PROVIDER)){
            Log.e("TAG", "location gps comes");
            mGpsLocation = location;
            // A GPS fix becomes best when there is none yet, when no network fix exists, or when
            // Util.isBetterLocation prefers it to the network fix.
            if(mBestLocation == null || mNetworkLocation == null
                    || Util.isBetterLocation(mGpsLocation, mNetworkLocation))
                mBestLocation = mGpsLocation;
        }
        // Opens the Qibla view for a request that was waiting behind the progress dialog.
        if(mShowQibla){
            showQibla();
        }
        
    }
    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
