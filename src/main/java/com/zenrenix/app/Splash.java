/*
 * Declares static lists for news, offers, explore entries and per-language copies, which other
 * classes reach through Splash. onCreate records launch counters, starts the all-services fetch on
 * the thread pool and starts the asset copier. onResume arms the delayed start, and onNewIntent
 * either finishes or reruns onCreate with the new intent. The copier writes under "/.Zenrenix" on
 * external storage. The files of the cities asset folder go to its top level. The london folder
 * goes into its own subfolder when it is missing or on first install. The zipped LondonMap
 * database is extracted when no LondonMap file exists.
 */
package com.zenrenix.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.chutti.app.R;
import com.zenrenix.app.entities.Explore;
import com.zenrenix.app.entities.News;
import com.zenrenix.app.util.ZenrenixUtils;
import com.zenrenix.app.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry screen. With the "langue" extra it forwards straight to ZenrenixActivity. Otherwise it starts
 * the all-services fetch and, after 8 seconds, opens ZenrenixActivity once.
 */
public class Splash extends Activity {
	
	/**
	 * Guards the timed start. If anything sets this true before the 8-second timer fires, the
	 * timed start of ZenrenixActivity is skipped.
	 */
	public static Boolean launched=false;
	
	/**
	 * Set in onCreate before the copier starts, because the copier reads preferences and extracts
	 * the database through it.
	 */
	public static Activity activity;
	
	/**
	 * Static lists created once per process; nothing in this class clears them.
	 */
	public static List<News> newsListe = new ArrayList<News>();
	public static List<News> islamicTravelListe = new ArrayList<News>();
	public static List<News> getInspiredListe = new ArrayList<News>();
	public static List<News> didYouKnowListe = new ArrayList<News>();
	public static List<News> aggregateListe = new ArrayList<News>();
	public static List<News> offorsListe = new ArrayList<News>();
	public static List<Explore> exploreListe = new ArrayList<Explore>();
	public static List<News> listContinentCity = new ArrayList<News>();
	
	/**
	 * Separate copies under the _ar and _en suffixes exist for four of the list kinds.
	 */
	public static List<News> newsListe_ar = new ArrayList<News>();
	public static List<News> islamicTravelListe_ar = new ArrayList<News>();
	public static List<News> getInspiredListe_ar = new ArrayList<News>();
	public static List<News> offorsListe_ar = new ArrayList<News>();
	
	public static List<News> newsListe_en = new ArrayList<News>();
	public static List<News> islamicTravelListe_en = new ArrayList<News>();
	public static List<News> getInspiredListe_en = new ArrayList<News>();
	public static List<News> offorsListe_en = new ArrayList<News>();
	
	

	/**
	 * Gets another "london" entry on every onCreate call, including reruns from onNewIntent,
	 * because add does not check for duplicates.
	 */
	public static ArrayList<String> officialCities= new ArrayList<String>();
	public static String langTemp = "en";
	/**
	 * Created on the main thread, so posted runnables run there; onDestroy removes all of them.
	 */
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Launch bookkeeping runs on every create, before the langue branch.
		ZenrenixUtils.isNewAppVersion(this);
		ZenrenixUtils.incrementAppLaunchIterator(this);

		Boolean langue = this.getIntent().getBooleanExtra("langue", false);
		
		officialCities.add("london");
		
		ZenrenixActivity.firstEntred = true;
		

			// With the "langue" extra no layout is set and no fetch starts. ZenrenixActivity receives
			// "langueSplash" instead.
			if (langue) {
				Intent intent = new Intent(Splash.this,	ZenrenixActivity.class);
				intent.putExtra("langueSplash", true);
				startActivity(intent);
		 }else{
				setContentView(R.layout.activity_splash);
				launched =false;
				// Language code from ZenrenixActivity's preferences, "en" by default, passed on to
				// the fetch.
				String lan = ZenrenixActivity.getPreferences(this).getString("langue","en");
				
					
				
				String urlinit2 = "http://api.travelguide.example/mobile/all_services.php";
				
				
				//fetch all data
				WebServiceData chuttiNewsTask = new WebServiceData(this,0,lan);
				// WebServiceData gets this activity, the value 0 and the language, and its
				// JsonTask runs on the thread pool so it proceeds alongside the asset copier
				// instead of queuing behind it.
				chuttiNewsTask.new JsonTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlinit2);
		
		 

				// Must be assigned before the copier executes, because doInBackground reads
				// preferences through this field.
				activity=this;
				new asyncLaunchCompleter().execute();
				WebView webview = new WebView(activity);
				
				webview.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
				webview.getSettings().setAllowFileAccess(true);
			
	}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Every resume without "langue" posts a new timer. The launched flag makes sure only the
		// first to fire starts ZenrenixActivity, and removeCallbacks(this) drops only that runnable
		// instance.
		Boolean langue = this.getIntent().getBooleanExtra("langue", false);
		 
			if (!langue) {
				 Runnable r=new Runnable() { 
					   public void run() {  
						   if(launched == false){
							   handler.removeCallbacks(this);
							   Intent intent = new Intent(Splash.this,	ZenrenixActivity.class);
							   // This extra sets the timed start apart from the langueSplash start
							   // made in onCreate.
							   intent.putExtra("SplashBegin", true);
							   startActivity(intent);
							   overridePendingTransition(R.anim.anim_translate_1, R.anim.anim_translate_2);
								launched = true;}
					   
					  }};  
					 // Fires 8000 ms after the resume; a pause before then does not cancel it,
					 // only onDestroy does.
					 handler.postDelayed(r, 8000);  
			}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// finishSplash closes this activity. Any other new intent replaces getIntent, so the
		// langue checks see it, and then onCreate runs with its extras as the saved state.
		Boolean finishSplash = intent.getBooleanExtra("finishSplash", false);
		
		if(finishSplash){
			Log.e("finish splash too", "enter");
			finish();
		}else{	
			Log.e("onNewIntent", "enter");
			setIntent(intent);
			// Calling onCreate directly runs super.onCreate again, adds "london" again and,
			// without "langue", starts another fetch and copier.
			onCreate(intent.getExtras());
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending timer runnables so none of them starts ZenrenixActivity after this
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Copies bundled assets to external storage under "/.Zenrenix" off the main thread.
	 */
	class asyncLaunchCompleter extends AsyncTask<Void, Void, Void> {
		



		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
		
			// Preferences come through the static activity field, which onCreate assigned before
			// executing this task.
			SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(activity);
	
			//copy city assets to the app's storage folder
			   copyFolder("cities");
			   String cityDirectory = Environment.getExternalStorageDirectory()
			   +"/.Zenrenix/london";
			   File londonCityDir = new File(cityDirectory);
			   
			 // Copies when the London folder is missing or firstinstall is still true (default
			 // true), then stores false, so later launches copy only if the folder has
			 // disappeared.
			 if(londonCityDir.exists() == false || sharedPrefs.getBoolean("firstinstall", true)){  
							  //copy to sdcard	
							   londonCityDir.mkdirs();
							   copyFolder2("london");
							   SharedPreferences.Editor edit = sharedPrefs.edit();
							   edit.putBoolean("firstinstall", false);
							   // commit writes synchronously, which stays off the main thread
							   // here.
							   edit.commit();
			   } 
			   
			   String destinationDir = "/.Zenrenix";
		        String PATH_CHUTTI = Environment.getExternalStorageDirectory()
								+ destinationDir;
	
				File londonSQLFile = new File(PATH_CHUTTI,"LondonMap");
				
				// The database is extracted only when no LondonMap file exists, so an existing
				// file is not replaced.
				if(!londonSQLFile.exists())
					Util.copyDatabaseFromAssets(activity, "databases/LondonMap.zip", PATH_CHUTTI, londonSQLFile.getName());
			 
			return null;
		}
		
		/**
		 * Copies the files directly under an asset folder straight into "/.Zenrenix", dropping the
		 * folder name. An entry that fails to copy is logged and the loop goes on.
		 */
		private void copyFolder(String folderName) {
			   AssetManager assetManager = Splash.this.getAssets();
			   String[] files = null;
			   String state = Environment.getExternalStorageState();
			   if(Environment.MEDIA_MOUNTED.equals(state)) {
			      try {
			         files = assetManager.list(folderName);
			      } catch (IOException e) {
			         Log.e("ERROR", "Failed to get asset file list.", e);
			      }
			      for(String filename : files) {
					   // The target folder is checked and created per file; mkdir creates only the
					   // last level, so the external storage root must already exist.
					   File dir = new File(Environment.getExternalStorageDirectory() + "/.Zenrenix");
					   boolean success = true;
					   if (!dir.exists()) {					   
					     success = dir.mkdir();
					   }
					   if (success) {	
			         InputStream in = null;
			         OutputStream out = null;
			         try {
			          in = assetManager.open(folderName+"/"+filename);
			          // Each asset overwrites any file of the same name directly in "/.Zenrenix".
			          out = new FileOutputStream(Environment.getExternalStorageDirectory() +"/.Zenrenix/"+filename);
			          copyFile(in, out);
			          in.close();
			          out.flush();
			          out.close();
			         } catch(IOException e) {
			             Log.e("ERROR", "Failed to copy asset file: " + filename, e);
			         }  
			      }
			   }
			      
			   } else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			   	showToast("Err: We can only read the media, Please check");
			   } else {
			    	showToast("Err: We can neither read nor write the media, Please check");
			   }
			}
		// The copy runs off the main thread, so its toasts are posted to it.
		private void showToast(final String message) {
			runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show(); } });
		}
		/**
		 * Copies in 1024-byte chunks until read returns -1, and the caller closes both streams; a
		 * 2500-byte asset takes three writes of 1024, 1024 and 452 bytes.
		 */
		private void copyFile(InputStream in, OutputStream out) throws IOException {
				    byte[] buffer = new byte[1024];
				    int read;
				    while((read = in.read(buffer)) != -1){
				      out.write(buffer, 0, read);
				    }
				}
		
		/**
		 * Same as copyFolder, except files go into "/.Zenrenix/<source>/" and keep the folder name.
		 */
		private void copyFolder2(String source) {
			Log.e("method copyfolder", "ok");
			   AssetManager assetManager = Splash.this.getAssets();
			   String[] files = null;
			   String state = Environment.getExternalStorageState();
			   if(Environment.MEDIA_MOUNTED.equals(state)) {
			      try {
			         files = assetManager.list(source);
			      } catch (IOException e) {
			         Log.e("ERROR", "Failed to get asset file list.", e);
			      }
			      for(String filename : files) {
					   // mkdir needs "/.Zenrenix" to exist already. The caller's mkdirs on the London
					   // folder ensures that.
					   File dir = new File(Environment.getExternalStorageDirectory() + "/.Zenrenix/"+source);
					   boolean success = true;
					   if (!dir.exists()) {					   
					     success = dir.mkdir();
					   }
					   if (success) {	
			         InputStream in = null;
			         OutputStream out = null;
			         try {
			          in = assetManager.open(source+"/"+filename);
			          // Keeps the folder name, so asset london/x lands at "/.Zenrenix/london/x".
			          out = new FileOutputStream(Environment.getExternalStorageDirectory() +"/.Zenrenix/"+source+"/"+filename);
			          Log.i("WEBVIEW", Environment.getExternalStorageDirectory() +"/.Zenrenix/"+source+"/"+filename);
			          copyFile(in, out);
			          in.close();
			          out.flush();
			          out.close();
			         } catch(IOException e) {
			             Log.e("ERROR", "Failed to copy asset file: " + filename, e);
			         }  
			      }
			   }
			      
			   } else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				   showToast("Err: We can only read the media, Please check");
			   } else {
				   showToast("Err: We can neither read nor write the media, Please check");
			   }
			}

		
		
	}

}
