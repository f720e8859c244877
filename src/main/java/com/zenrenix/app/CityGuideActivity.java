/*
 * Shows one city's guide and its tool bar. onResume places a FragmentInfo home-guide fragment for
 * the intent's "cityName" extra into idFrameHome, and each tool-bar handler opens another screen
 * for that city, passing the name lowercased. When ZenrenixUtils reports a launch or update-time
 * limit, onCreate starts updateDialogTask, which reads the guide's published version, offers an
 * update dialog if the local database reports one, then starts updateTimeTask. Otherwise
 * updateDialogLoaded is set at once and onResume starts updateTimeTask itself. updateTimeTask
 * turns the city's coordinates into a 12-hour local time for timeCity and stores the offset in
 * default preferences, while the UI language comes from the "langue" key of the "zenrenix"
 * preferences.
 */
package com.zenrenix.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chutti.app.R;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.City;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.FragmentInfo;
import com.zenrenix.app.fragment.UpdateCityGuideTask;
import com.zenrenix.app.util.ZenrenixUtils;
import com.zenrenix.app.util.JSONParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class CityGuideActivity extends FragmentActivity {

	
	/***************************************************************
	 *  DESCRIPTION OF THIS CITYGUIDEACTIVITY
	 *  SHOWS THE GUIDE OF ONE CITY AND ITS TOOLS BAR
	 */
	public static int progressBarStatus = 0;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	RelativeLayout idFrameHome ;
	Button btBack,homeBtn;
	boolean startintent ; 
	ImageView langue;
	Boolean first = true;
	/**
	 * Static and shared by all instances. onCreate, refreshLang and getStringResLangue reassign
	 * it, and getPreferences fills it lazily when no instance has set it yet.
	 */
	public static SharedPreferences sharedPrefs;
	/****************************************************************
	 * 
	 * onCreate , onNewIntent ,onResume are overide because of special behavior
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView so the layout is inflated with the stored
		// language already applied; the argument only tags the log line.
		refreshLang(1);
	
 
		super.onCreate(savedInstanceState);
		progressBarStatus=0;
		sharedPrefs = getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);
		setContentView(R.layout.zenrenix_activity);
		
		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);			
		
		/***
		 * Back button
		 */	
		btBack =  (Button) findViewById(R.id.btBack);
		
		
		/***
		 * Go to home and start ZenrenixActivity
		 */
		homeBtn = (Button) findViewById(R.id.imageView1);
		// Opens ZenrenixActivity but, unlike back(), leaves this activity on the stack.
		homeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent2 = new Intent(getApplicationContext(), ZenrenixActivity.class);
			    startActivity(intent2);
			    overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
			}	
				 		
		});
	
		
		ImageView footer = (ImageView)findViewById(R.id.footer);
		footer.setVisibility(View.GONE);
		// Must start false so onResume does not also start the clock task while the update check
		// is still pending.
		updateDialogLoaded = false;
		
		
		// The single | evaluates both limit checks even when the first is already true. When
		// neither is reached, no check runs and the flag is set true, so the onResume that follows
		// onCreate starts the clock task.
		if(ZenrenixUtils.isAppLaunchLimitReach(this) |  ZenrenixUtils.isUpdateTimeLimitReach(this)) {
			new updateDialogTask().execute();
		}else{
			updateDialogLoaded = true;
		}
		
	}
    
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // now getIntent() should always return the last received intent
	    setIntent(intent);
	    // Only marks that a new intent arrived; onResume resets it to false.
	    startintent = true;
	    // Calls onResume directly so the fragment is rebuilt from the new intent's "cityName"
	    // extra that setIntent has just stored.
	    this.onResume();
	}

	/**
	 * False while an update check is pending. It becomes true in onCreate when no check is needed,
	 * or in updateDialogTask.onPostExecute once the check ends.
	 */
	boolean updateDialogLoaded;
	@Override
	protected void onResume() {
		
		// Re-applies the stored language before resuming, so a language chosen on another screen
		// takes effect here.
		refreshLang(3);
		super.onResume();
		   
	    // Any exception stops the fragment from being replaced and is swallowed. For example, with
	    // no extras, bundle is null and getString throws.
	    try{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Bundle bundle = getIntent().getExtras();
			FragmentInfo frgmt;
			Bundle data = new Bundle();	
		   // Unlike the tool-bar handlers, the name is passed to the fragment exactly as received,
		   // without lowercasing.
		   String cityName = bundle.getString("cityName");
		   data.putString("cityName",cityName);
			startintent=false;
		    frgmt =  new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW, false);
			frgmt.setArguments(data);
            // replace, not add, so repeated onResume calls leave one guide fragment instead of
            // stacking them.
            ft.replace(R.id.idFrameHome,frgmt );
            ft.commit();
		   // The clock task starts here only when no update check is pending. When the update
		   // check is running, its onPostExecute sets the flag and starts the clock task, so the
		   // clock is fetched once per check. The fragment is made first, so the task finds this
		   // guide's city in FragmentInfo.currentCity.
		   if(updateDialogLoaded) {
			  // commit alone is asynchronous; this runs the pending replace now so the fragment
			  // exists before the task starts.
			  getSupportFragmentManager().executePendingTransactions();
			  new updateTimeTask().execute();
		   }
	     }catch(Exception e){
	     }
	}
/**
    *Quit to main activity
    * 
    */
   public void back(View view) {
       Intent mainActivityIntent = new Intent(this, ZenrenixActivity.class);
       // With FLAG_ACTIVITY_NEW_TASK, and finish() after it, this guide is removed from the back
       // stack, unlike the home button.
       mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       startActivity(mainActivityIntent);
 	   overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
       finish();
	}
		
	
	/**
	 * Rebuilds the app locale from the stored "langue" code, defaulting to "en", and pushes it
	 * into the base context's resources. The "language" key is only logged, and c only labels the
	 * log tag.
	 */
	public void refreshLang(int c){
		sharedPrefs = getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);
		Log.e("language", sharedPrefs.getString("language", "1"));
		String langue=sharedPrefs.getString("langue", "en");
		Locale locale = new Locale(langue);
		Log.e("refreshLang language OF TELEPHONE IS"+c, locale.getDisplayLanguage());

		Configuration config = new Configuration();
		// Only the locale is set on a fresh Configuration before it is applied.
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	
	}
	
	/**
	 * Returns one string resource in the stored language. It builds a separate Resources object
	 * from the app assets, the current display metrics and a configuration whose locale is the
	 * stored code.
	 */
	public String getStringResLangue(int ressource){
		
		sharedPrefs = getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);
		Log.e("language", sharedPrefs.getString("language", "1"));
		String langue=sharedPrefs.getString("langue", "en");
		Configuration conf = getResources().getConfiguration();
		conf.locale = new Locale(langue);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Resources resources = new Resources(getAssets(), metrics, conf);
		
		return(resources).getString(ressource);
	}
  
	 /**
	  * Returns the shared static preferences if any instance has set them. Otherwise it loads
	  * "zenrenix" through the given context, so a null context then throws.
	  */
	 public static SharedPreferences getPreferences(Context activity) throws NullPointerException {
	    	if(sharedPrefs == null) {
	    		sharedPrefs = activity.getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);
	    	}
	    	return sharedPrefs;
	 }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("app destroyed","from onstop");
		// Sets the shared static DataHandle.collapse flag each time a guide activity is destroyed.
		DataHandle.collapse = true;
	}
  @Override
protected void onStop() {
	super.onStop();

}
  
  /**
   * 
	 * TOOLS BAR OPERATION
	 */
	
  /***
   * Go to the prayer timings page for spesific city
   * @param v
   */
  public void prayerTimingsClick(View v){
	  // Each tool-bar handler follows the same pattern: it reads "cityName" from the current
	  // intent, lowercases it with the default locale, passes it on as "cityName" in a new task
	  // and plays a slide pair. Prayer and mosque screens use animations 5/6; the other screens
	  // use 3/4. A missing extra throws NullPointerException.
	  Intent i = new Intent(CityGuideActivity.this,PrayersActivity.class);
	  i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  // Only lowercased, so "New York" arrives as "new york". The background tasks instead
	  // hyphenate it to "new-york".
	  String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
      i.putExtra("cityName",cityname);
		startActivity(i);
	    overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
  }
  
   /***
    * Go to the mosques page for spesific city
    * @param v
    */

   public void mosquesClick(View v){
	  
	   // Same pattern as prayerTimingsClick, targeting the mosques screen with the 5/6 animation
	   // pair.
	   Intent i = new Intent(CityGuideActivity.this,MosquesActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
	  i.putExtra("cityName",cityname);
		startActivity(i);
	  overridePendingTransition(R.anim.anim_translate_5,R.anim.anim_translate_6);
	 
   }

   
  public void placeToVisitClick(View view) {
		// From here on, each handler uses the anim_translate_3/4 pair instead of 5/6.
		Intent i = new Intent(CityGuideActivity.this,PlaceToVisitFragmentActivity.class);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("cityName",cityname);
		startActivity(i);
		overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
				
	}
/** Business activity**/ 
  
  

  
  public void transportClick(View view) {

		Intent i = new Intent(CityGuideActivity.this,transportFragmentActivity.class);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
      i.putExtra("cityName",cityname);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
			
				
	}
  public void cityInfoClick(View view) {

		Intent i = new Intent(CityGuideActivity.this,CityInfoFragmentActivity.class);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
        i.putExtra("cityName",cityname);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
			
				
	}
  public void historyClick(View view) {

		Intent i = new Intent(CityGuideActivity.this,historyFragmentActivity.class);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
        i.putExtra("cityName",cityname);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
			
				
	}
  public void festivalClick(View view) {

		Intent i = new Intent(CityGuideActivity.this,festivalFragmentActivity.class);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
        i.putExtra("cityName",cityname);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
			
				
	}
  public void halalRestaurantClick(View view) {

		Intent i = new Intent(CityGuideActivity.this,RestaurantHalalFragmentActivity.class);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
      i.putExtra("cityName",cityname);
  		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
			
				
	}
  public void hotelClick(View view) {

	
			Intent i = new Intent(CityGuideActivity.this,HotelFragmentActivity.class);
			String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
	      i.putExtra("cityName",cityname);
	  	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
				
				
	}
  public void restaurantClick(View view) {

	
			Intent i = new Intent(CityGuideActivity.this,RestaurantFragmentActivity.class);
			String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
	      i.putExtra("cityName",cityname);
	  	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
				
				
	}

  public void shoppingClick(View view) {

		Intent i = new Intent(CityGuideActivity.this,ShoppingFragmentActivity.class);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
      i.putExtra("cityName",cityname);
	  	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
			
				
	}
  
  
  /** Nearby activity**/
  
  public void nearbyClick(View view) {

	  // Opens the map screen in map mode. typeInString is the NEARBY label resolved through
	  // resources already localised by refreshLang, and the fixed type, position, map and category
	  // extras go with it.
	  Intent i = new Intent(CityGuideActivity.this,PoiMapActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String cityname= getIntent().getExtras().getString("cityName").toLowerCase();
        i.putExtra("cityName",cityname);
        i.putExtra("typeInString", getString(R.string.NEARBY));
        i.putExtra("type", "places_to_visit");
        i.putExtra("position", 0 );
	     i.putExtra("map",true);
	     i.putExtra("category", -1);
		startActivity(i);
		overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
		
	}
  
  /**
   * 
   * copy the files of an asset folder to the external storage
   * @param strDir
   * 
   */
    private void copyFolder(String strDir) {

    	// Copies every asset in folder strDir to external storage under ".Zenrenix/<strDir>/". For
    	// example, asset "html/a.png" becomes ".Zenrenix/html/a.png".
    	Log.e("method copyfolder","ok");
    	
    	AssetManager assetManager = getAssets();
    	String[] files = null;
    	String state = Environment.getExternalStorageState();
    	// Copying happens only when storage is mounted read-write; the two other branches only
    	// show a toast.
    	if (Environment.MEDIA_MOUNTED.equals(state)) {
    		try {
    			files = assetManager.list(strDir);
    		} catch (IOException e) {
    			Log.e("ERROR", "Failed to get asset file list.", e);
    		}
    		for (String filename : files) {
    			InputStream in = null;
    			OutputStream out = null;
    			// mkdir creates only the last path level, so ".Zenrenix" must already exist. If it
    			// cannot be created, every file in the folder is skipped.
    			File file = new File(Environment.getExternalStorageDirectory()
    					+ "/.Zenrenix/" + strDir);
    			boolean success = true;
    			// The directory check runs for every file, but after the first pass exists() is
    			// true and mkdir is not called again.
    			if (!file.exists()) {
    				success = file.mkdir();
    			}
    			if (success) {
    				try {
    					in = assetManager.open(strDir + "/" + filename);
    					out = new FileOutputStream(Environment
    							.getExternalStorageDirectory()
    							+ "/.Zenrenix/" + strDir + "/" + filename);
    					Log.i("WEBVIEW",Environment
    							.getExternalStorageDirectory()
    							+ "/.Zenrenix/" + strDir + "/" + filename );
    					// An IOException from open, create or copy is logged for that file only,
    					// and the loop goes on to the next file.
    					copyFile(in, out);
    					in.close();
    					in = null;
    					out.flush();
    					out.close();
    					out = null;
    				} catch (IOException e) {
    					Log.e("ERROR", "Failed to copy asset file: " + filename, e);
    				}
    			}

    		}
    	} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
    		Toast.makeText(getApplicationContext(),
    				"Err: We can only read the media, Please check",
    				Toast.LENGTH_LONG).show();
    	} else {
    		Toast.makeText(
    				getApplicationContext(),
    				"Err: We can neither read nor write the media, Please check",
    				Toast.LENGTH_LONG).show();
    	}
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
    	// Copies in 1024-byte chunks until read returns -1. Only the count actually read is
    	// written, so the last partial chunk adds no stale bytes: 2500 bytes go out as 1024, 1024
    	// and 452. Neither stream is closed here; the caller closes them.
    	byte[] buffer = new byte[1024];
    	int read;
    	while ((read = in.read(buffer)) != -1) {
    		out.write(buffer, 0, read);
    	}
    }
 
   
    /**
     * Written by updateTimeTask from the time service's "dstOffset" field; it is reset to 0 before
     * each request.
     */
    int utcOffset;
    
    public class updateTimeTask extends AsyncTask<Void, Void, Void> {

    	/**
    	 * Created when the task object is built on the UI thread, but opened and used only in
    	 * doInBackground.
    	 */
    	DataBaseHelper baseHelper = new DataBaseHelper(CityGuideActivity.this);
    	String cityname;
    	String printTime;
    	String cityNameShow;
    	@Override
		protected Void doInBackground(Void... params) {
			try {
				// A copy failure is only logged, and the database is opened anyway.
				baseHelper.createDataBaseCityGuide();

			} catch (IOException ioe) {
				Log.e("Nadir - Coping database ERR", ""+ioe.toString());

			}
			baseHelper.openDataBase();
			// Lowercased and hyphenated, so "New York" becomes "new-york". setTimeforCityGuide may
			// replace this with FragmentInfo.currentCity.
			cityname = getIntent().getExtras().getString("cityName").toLowerCase().replace(" ", "-");; 
        	
			if(cityname!= null ) {
				setTimeforCityGuide(cityname);
			}
			return null;
		}
    	
    	
    	@Override
    	protected void onPostExecute(Void result) {
    		super.onPostExecute(result);
    		
    		// Runs on the UI thread. It updates the view only when the lookup and parse set
    		// printTime, and only when the current layout contains timeCity.
    		if(printTime!=null){
    		TextView timeCity = (TextView) findViewById(R.id.timeCity);
    		if(timeCity!=null)
    		timeCity.setText(printTime);}
    	}
    	
    
    	/**
    	 * get the time to put it in the footer
    	 * 
    	 * */ 

    	private String getPrintedTime(int t){
    		// Pads minutes to two digits: 5 gives "05" and 42 stays "42".
    		String formatT; 
    		if(t<10) {
    			formatT="0"+t;
    		}else{
    			formatT =t+""; 
    		}
    		return formatT;
    	}

    	
    	private void   setTimeforCityGuide(String city) {
    		// A city set on FragmentInfo takes precedence over the name taken from the intent.
    		if(FragmentInfo.currentCity!=null)
    			city = FragmentInfo.currentCity ;
    		if(city!=null) {
    			City cityInfo=  baseHelper.getCityInfo(city);
    			// The helper is closed right after the lookup, since nothing else in the task uses
    			// it.
    			baseHelper.close();
    			if(cityInfo!=null ){
    				utcOffset=0;
    			// Asks a public timezone web service for the time at the city's latitude and
    			// longitude. The reply is parsed as JSON below, so a null or non-JSON reply lands
    			// in the catch and leaves printTime null.
    			String time = JSONParser.parseGet("http://api.geonames.org/timezoneJSON?formatted=true&lat="+cityInfo.getLatitude()
    					+"&lng="+cityInfo.getLongitude()+"&username=YOUR_GEONAMES_USERNAME") ;

    			// Matches the service's date followed by a 24-hour hour and minute. A parse
    			// failure also ends in the catch.
    			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    			try {
    				JSONObject jsonTime = new JSONObject(time); 

    				// getInt throws when the key is absent, which also leaves printTime unset and
    				// the stored offset unchanged.
    				int offset = jsonTime.getInt("dstOffset");
    				String dateTime = jsonTime.getString("time");
    				if(dateTime!=null) {
    					utcOffset = offset;
    					Date convertedDate1 = sdf.parse(dateTime);
    					// This converts 24-hour time to 12-hour time. Hour 12 gives "12:MM PM",
    					// 17:05 gives "5:05 PM", and 00:05 gives "12:05 AM".
    					if(convertedDate1.getHours()==12) {
    						printTime="12:"+getPrintedTime(convertedDate1.getMinutes())+" PM" ;
    					}else if( convertedDate1.getHours()>12){
    						printTime=( convertedDate1.getHours()-12) +":"+getPrintedTime(convertedDate1.getMinutes())+" PM" ;

    					}else{
    						printTime=( convertedDate1.getHours()==0 ? 12 : convertedDate1.getHours()) +":"+getPrintedTime(convertedDate1.getMinutes())+" AM" ;
    					}
    					
    					 // The offset is kept per city under "<city>_utcoffset", for example
    					 // "new-york_utcoffset", in the default preferences of
    					 // FragmentInfo.currentActivity. It is written only when it differs from
    					 // the stored value, and commit writes synchronously on this background
    					 // thread.
    					 SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(FragmentInfo.currentActivity); 
    					 int u = s.getInt(city + "_utcoffset", 0);
    					 if(utcOffset!=u) {
    					   SharedPreferences.Editor editor =  s.edit();
    					   editor.putInt(city + "_utcoffset", utcOffset);
    					   editor.commit();
    					 
    					 
    					 }

    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}

    		}
    		}

    	}
    }
    	
    	
   
    /**
     * Returns the whole response body as text when the status is 200. Any other status closes the
     * body stream and throws IOException carrying the reason phrase.
     */
    private String getVersionFromZenrenix(String cityName,String URL) throws ClientProtocolException, IOException{
		
		HttpClient httpclient=new DefaultHttpClient();
			HttpResponse response =httpclient.execute(new HttpGet(URL));
		
	    StatusLine statusLine = response.getStatusLine();
	    if(statusLine.getStatusCode() == HttpStatus.SC_OK){
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        
	        // Buffers the full body in memory, then decodes it with the platform default charset.
	        response.getEntity().writeTo(out);
	        out.close();
	        return out.toString();
	    } else{
	        //Closes the connection.
	        response.getEntity().getContent().close();
	        throw new IOException(statusLine.getReasonPhrase());
	    }
		
		
	}
   
    
   /**
    * Reads the stream line by line and ends each line with "\n", so "a\r\nb" becomes "a\nb\n". A
    * read error is printed and the text read so far is returned, and the stream is closed in every
    * case.
    */
   private static String convertStreamToString(java.io.InputStream is) {
       BufferedReader reader = new BufferedReader(new InputStreamReader(is));
       StringBuilder sb = new StringBuilder();

       String line = null;
       try {
           while ((line = reader.readLine()) != null) {
               sb.append(line + "\n");
           }
       } catch (IOException e) {
           e.printStackTrace();
       } finally {
           try {
               is.close();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }

       return sb.toString();
   }

   /**
    * 
    * update dialog task
    *
    */
	public class updateDialogTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Opened in doInBackground, then used and closed in onPostExecute on the UI thread.
		 */
		DataBaseHelper baseHelper = new DataBaseHelper(CityGuideActivity.this);
		String cityname;
		String version;
		String cityNameShow;
		String printTime;
		
		@Override
		protected Void doInBackground(Void... params) {
			// "cityName" must be present in the launching intent's extras; "cityNameShow" falls back
			// to it. Each is lowercased and hyphenated the same way.
			cityname = getIntent().getExtras().getString("cityName").toLowerCase().replace(" ", "-");
        	// For example, "cityName" "Abu Dhabi" with no "cityNameShow" gives "abu-dhabi" for
        	// both fields.
        	cityNameShow = getIntent().getExtras().getString("cityNameShow", getIntent().getExtras().getString("cityName")).toLowerCase().replace(" ", "-");;
        	
			try {
				baseHelper.createDataBaseCityGuide();

			} catch (IOException ioe) {
				Log.e("Nadir - Coping database ERR", ""+ioe.toString());

			}
			baseHelper.openDataBase();
			
			  try {
				// The version is the body text before the first '#': a body "12#notes" gives "12",
				// and a body with no '#' is kept whole. Network errors and non-200 replies set "",
				// which keeps the dialog hidden.
				version = getVersionFromZenrenix(cityname,"http://www.cityguide.example/app_admin/index.php?alias="+cityname).split("#")[0];
				Log.e("version of name ="+cityname+"is",version);
			} catch (ClientProtocolException e) {
				version="";
				e.printStackTrace();
			} catch (IOException e) {
				version="";
				e.printStackTrace();
			}
	
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
            /**
  			*Offer the update of the city guide when a newer version exists
  			* 
  			*/ 

					
        	// prepare the alert box
         final Dialog builder = new Dialog(CityGuideActivity.this,android.R.style.Theme_Translucent );
         builder.getWindow().setWindowAnimations(R.style.DialogNoAnimation);
        
          // Must come before setContentView, because Android rejects window feature requests once
          // content is set.
          builder.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		  builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 

        builder.setContentView(R.layout.dialog_update);
        Window window = builder.getWindow(); 
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER); 
        builder.setCancelable(false);

        // set the ok button
        Button UpdateButton = (Button) builder.getWindow().findViewById(R.id.updateButton);
        TextView txtUpdate = (TextView)builder.getWindow().findViewById(R.id.textUpdate);
        ImageView closeDialogButton = (ImageView) builder.getWindow().findViewById(R.id.closeUpdateButton);
        closeDialogButton.setClickable(true);
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.dismiss();
				
			}
		});
        
        // Upper-cases only the first character: "abu-dhabi" becomes "Abu-dhabi".
        String upperCaseCityName = cityNameShow.toUpperCase().charAt(0)+   cityNameShow.substring(1);
        // Every lowercase "x" in the layout's text is replaced by the name, so that text must use
        // x only as the slot.
        txtUpdate.setText(txtUpdate.getText().toString().replace("x",upperCaseCityName));
        
        
        UpdateButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                   
            	builder.dismiss();
            	// Starts the update with the same hyphenated name and the version string just
            	// fetched.
            	new UpdateCityGuideTask(CityGuideActivity.this,cityname,version).execute();
            	
            }
        });
        
        
        Log.e("tarek city name is"+cityname,"version in web is"+version); 
        // cityHasUpdate is evaluated first, even when version is empty. The dialog appears only
        // when it reports an update and a version was actually fetched.
        if (baseHelper.cityHasUpdate(cityname,version) && version.length()>0) {
        	try {
        		// show() can throw if the activity has gone away while the task ran. The error is
        		// logged and the method continues, so the database still closes and the clock task
        		// still starts.
        		builder.show();

        	}catch(Exception e){
        		Log.e("Crash contourned","the issue is that the activity is killed and then the dialog is showned on this Asynchtask");
        	}
        	
        }
        // Closed before updateTimeTask starts, since that task builds and opens its own helper.
        baseHelper.close();
        updateDialogLoaded=true;
        // Runs whether or not the dialog was shown, so the clock loads after every update check.
        new updateTimeTask().execute();

       

		}
		
		 /**
		  * Same logic as the activity's method of this name; the unqualified call in
		  * doInBackground resolves to this inner copy.
		  */
		 private String getVersionFromZenrenix(String cityName,String URL) throws ClientProtocolException, IOException{
				
				HttpClient httpclient=new DefaultHttpClient();
				
					HttpResponse response =httpclient.execute(new HttpGet(URL));
				
			    StatusLine statusLine = response.getStatusLine();
			    if(statusLine.getStatusCode() == HttpStatus.SC_OK){
			        ByteArrayOutputStream out = new ByteArrayOutputStream();
			        
			        response.getEntity().writeTo(out);
			        out.close();
			        return out.toString();
			    } else{
			        //Closes the connection.
			        response.getEntity().getContent().close();
			        throw new IOException(statusLine.getReasonPhrase());
			    }
				
				
			}
	
	}
	

}
