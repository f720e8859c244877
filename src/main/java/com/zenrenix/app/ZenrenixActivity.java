/*
 * Hosts the home screen: a FragmentInfo with DataHandle.SHORT_VIEW fills idFrameHome. Taps on its
 * sections arrive through clickOnImgShortView, buttonLeftClick and buttonRightClick, which either
 * open other activities or swap the frame to a city guide fragment. The stored "langue" preference
 * is reapplied to the resources before create, resume and new intents. onAttachedToWindow checks
 * the current intent to start Splash on a launcher start or to reload services in the stored
 * language. A tips overlay appears on first launch only; back finishes Splash and this activity,
 * and destroying this activity ends the process.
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
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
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
import com.zenrenix.app.UIviews.TipsHomeAdapter;
import com.zenrenix.app.entities.News;
import com.zenrenix.app.fragment.DataHandle;
import com.zenrenix.app.fragment.DownloadImageTask;
import com.zenrenix.app.fragment.FragmentInfo;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.JSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZenrenixActivity  extends FragmentActivity {

	RelativeLayout idFrameHome;
	public static SharedPreferences sharedPrefs;
	Button btBack, homeBtn;
	private GestureDetector gestureDetector;
	public static Boolean firstEntred = true;
	public static int progressBarStatus = 0;
	View.OnTouchListener gestureListener;
	 /**
	  * Created together with the activity instance and cancelled in onStop, so one task object
	  * lives as long as this activity.
	  */
	 DownloadImageTask downloadImageTask=new DownloadImageTask(this,false);
	 /**
	  * Static; set from the intent's "langueSplash" extra each time onAttachedToWindow runs.
	  */
	 public static Boolean langueSplash=false;
	 int countAttentation=0;
	 RelativeLayout tips_layout,tips_home;
	 ViewPager tips_pager;
	 TextView tips_gotit;
	 ImageView tips_indic;
	 LinearLayout tips_download;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		this.refreshLang(1);

		super.onCreate(savedInstanceState);
	
		progressBarStatus = 0;
		sharedPrefs = getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);

		setContentView(R.layout.zenrenix_activity);
		idFrameHome = (RelativeLayout) findViewById(R.id.idFrameHome);
		btBack = (Button)  findViewById(R.id.btBack);
		homeBtn = (Button)  findViewById(R.id.imageView1);
		// The language icon switches English/Arabic by a fling, as on the Did you know screen.
		ImageView langue = (ImageView) findViewById(R.id.langue);
		// The icon shows the language not in use. A stored "ar" shows the eng drawable; anything
		// else, including the "en" default, shows the ar drawable.
		langue.setBackgroundResource(sharedPrefs.getString("langue", "en").equals("ar") ? R.drawable.eng : R.drawable.ar);
		gestureDetector = new GestureDetector(this, new DidYouKnowFragmentActivity.MyGestureDetector(this, langue));
		// Every touch on the icon goes to the gesture detector, whose return value decides whether
		// the touch is consumed.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		langue.setOnTouchListener(gestureListener);

		// Set before the first layout pass, so the back button takes no width on this screen.
		btBack.getLayoutParams().width = 0;

		///////home button///////
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ZenrenixActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_translate_3,R.anim.anim_translate_4);
			}
		});

		@SuppressWarnings("static-access")
		FragmentManager fragmentManager =getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// onResume places the same view again, so after create the frame is filled twice.
		ft.replace(R.id.idFrameHome, new FragmentInfo(DataHandle.SHORT_VIEW,true));
		
		ft.commit();
		// show the tips overlay only on the first launch
		if(!sharedPrefs.getBoolean("tipsshown", false)){
		Log.e("IRHALACTIVITY","TIPS");
		tips_layout=(RelativeLayout)findViewById(R.id.tips_layout);
		tips_indic=(ImageView)findViewById(R.id.tips_pageindicator);
		tips_gotit=(TextView)findViewById(R.id.tips_btn);
		back_tips=(LinearLayout)findViewById(R.id.back_tips);
		tips_home=(RelativeLayout) findViewById(R.id.tips_home);
		tips_download=(LinearLayout) findViewById(R.id.tips_download);
		// The pager is built in code and added to tips_home. The indicator starts visible, and the
		// got-it button stays hidden until the second page.
		tips_pager=new ViewPager(this);
		TipsHomeAdapter adapter = new TipsHomeAdapter(this);
        tips_pager.setAdapter(adapter);
        tips_home.addView(tips_pager);
        tips_indic.setVisibility(View.VISIBLE);
        tips_gotit.setVisibility(View.GONE);
        tips_home.setVisibility(View.VISIBLE);
        tips_download.setVisibility(View.GONE);
		tips_layout.setVisibility(View.VISIBLE);
		tips_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				Log.e("IRHALACTIVITY","PAGE:"+position);
				
				// Page 0 shows indicator controllers_1 and hides the button, and page 1 shows
				// controllers_2 and the button. Any other position leaves both unchanged.
				if(position==0){
					tips_indic.setImageResource(R.drawable.controllers_1);
					tips_gotit.setVisibility(View.GONE);
				}else if(position==1){
					tips_indic.setImageResource(R.drawable.controllers_2);
					tips_gotit.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		tips_gotit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tips_layout.setVisibility(View.GONE);
				
			}
		});
		
		// The flag is written as soon as the overlay is shown, not when got-it is pressed, so
		// leaving early still keeps the overlay from appearing on the next launch.
		SharedPreferences.Editor edit= sharedPrefs.edit();
		edit.putBoolean("tipsshown", true);
		edit.apply();
		}
	}

	
	@Override
	protected void onNewIntent(Intent intent) {
		this.refreshLang(3);
	    super.onNewIntent(intent);
	    setIntent(intent);
	    // Called by hand so the langueSplash and launch-action checks run again against the intent
	    // just set, not the one the activity was created with.
	    this.onAttachedToWindow();
	}
	
	@Override
	protected void onResume() {
		
		this.refreshLang(3);
		super.onResume();
		Log.e("onresume", "entred");
		
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// A fresh fragment is placed on every resume. Any exception while committing is caught
			// and dropped, leaving the frame as it was.
			ft.replace(R.id.idFrameHome, new FragmentInfo(DataHandle.SHORT_VIEW, true));
			ft.commit();
		} catch (Exception e) {
			
		}
		
		
	    
	}

	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    // countAttentation restarts at 0 on each attach.
	    countAttentation=0;
	    langueSplash=getIntent().getBooleanExtra("langueSplash", false);
	  	if(langueSplash){
	  	Log.e("im in zenrenix activity and langueSplash", "entred");
	  	// The stored language, defaulting to "en", goes both to Splash.langTemp and to a
	  	// WebServiceData task that requests the services endpoint in that language.
	  	String lan=this.getPreferences(ZenrenixActivity.this).getString("langue", "en");
	  	Splash.langTemp=lan;
	  	String url = "http://www.tripguide.example/mobile_api/all_services.php";
	  	WebServiceData webServiceData= new WebServiceData(ZenrenixActivity.this, 0,lan);
	  	webServiceData.new JsonTask().execute(url);
	  	}
	    try {
			// A null action makes equals throw, and the catch ends the method. ACTION_MAIN, as
			// from the launcher, opens Splash over this screen; any other action only shows a
			// toast.
			if (getIntent().getAction().equals(Intent.ACTION_MAIN)) {
				
					
	        Intent intent = new Intent(getApplicationContext(),Splash.class);
	        
	        startActivity(intent);
	        
			} else {
				Toast.makeText(getApplicationContext(), "not from main", Toast.LENGTH_LONG).show();
			}
	    } catch (Exception e) 
		{
		
		}
	    
	}
	
	
	public void clickOnImgShortView(View view){
		// The tapped image's parent must be a RelativeLayout holding the section title; a failed
		// cast throws.
		TextView sectionTitle= (TextView)((RelativeLayout) view.getParent()).findViewById(R.id.sectionTitle);

		ImageView img=(ImageView) view;
		// the image tag tells which kind of section was tapped
		int idFrame = Integer.parseInt(img.getTag().toString());
		
		switch (idFrame) {
		case 1:
			// Both the shown title and the resource string go through ArabicReshaper before an
			// ignore-case compare, so both sides are in the same form. getStringResLangue makes
			// the resource side use the stored language. The checks are separate ifs, so every
			// matching title starts its activity.
			if (ArabicReshaper.reshape(sectionTitle.getText()
					.toString())
					.equalsIgnoreCase(
							ArabicReshaper
									.reshape(getStringResLangue(R.string.LATEST_TRAVEL_NEWS)))) {
				
				Intent intent = new Intent(ZenrenixActivity.this,
						NewsFragmentActivity.class);
				
				startActivity(intent);
				overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
				}
				if (ArabicReshaper.reshape(sectionTitle.getText()
						.toString()).equalsIgnoreCase(
								ArabicReshaper
										.reshape(getStringResLangue(R.string.ISLAMIC_TRAVEL)))) {
					
					Intent intent = new Intent(ZenrenixActivity.this,
							IslamicTravelsActivity.class);
					
					startActivity(intent);
					overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
					}
				
				if (ArabicReshaper.reshape(sectionTitle.getText()
						.toString()).equalsIgnoreCase(
								ArabicReshaper
										.reshape(getStringResLangue(R.string.SPECIAL_OFFERS)))) {
					
					Intent intent = new Intent(ZenrenixActivity.this,
							SpecialOffersActivity.class);
					
					startActivity(intent);
					overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
					}
				if (ArabicReshaper.reshape(sectionTitle.getText()
						.toString()).equalsIgnoreCase(
								ArabicReshaper
										.reshape(getStringResLangue(R.string.GET_INSPIRED)))) {
					
					Intent intent = new Intent(ZenrenixActivity.this,
							GetInspiredFragmentActivity.class);
					
					startActivity(intent);
					overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
					}
				
				if(ArabicReshaper.reshape(sectionTitle.getText()
						.toString()).equalsIgnoreCase(
								ArabicReshaper
										.reshape(getStringResLangue(R.string.DID_YOU_KNOW))))
				{

					Toast.makeText(getApplicationContext(), "function not implemented yet", Toast.LENGTH_LONG).show();

				}
			
			break;
		case 3:
			// Cases 3, 4 and 5 do the same thing. The section title text becomes the "cityName"
			// argument of a HOME_CITY_GUIDE_VIEW fragment, which replaces the frame without
			// leaving this activity.
			TextView txtTitlePagger = (TextView) ((ViewGroup) view.getParent())
					.findViewById(R.id.sectionTitle);
			
			FragmentManager fragmentManagerPagger=getSupportFragmentManager();
			FragmentTransaction ft = fragmentManagerPagger.beginTransaction();
			Bundle data = new Bundle();
			data.putString("cityName", txtTitlePagger.getText().toString());
			FragmentInfo frgmt=new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW, false);
			frgmt.setArguments(data);
			ft.replace(R.id.idFrameHome, frgmt);
			ft.commit();
			
			break;
		case 4:
			TextView txtTitleGrid = (TextView) ((ViewGroup) view.getParent())
					.findViewById(R.id.sectionTitle);
			
			FragmentManager fragmentManagerGrid=getSupportFragmentManager();
			FragmentTransaction ftt = fragmentManagerGrid.beginTransaction();
			Bundle dataa = new Bundle();
			dataa.putString("cityName", txtTitleGrid.getText().toString());
			FragmentInfo frgmtt=new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW, false);
			frgmtt.setArguments(dataa);
			ftt.replace(R.id.idFrameHome, frgmtt);
			ftt.commit();
			
			break;
		case 5:
			TextView txtTitleGridd = (TextView) ((ViewGroup) view.getParent())
					.findViewById(R.id.sectionTitle);
			
			FragmentManager fragmentManagerGridd=getSupportFragmentManager();
			FragmentTransaction fttt = fragmentManagerGridd.beginTransaction();
			Bundle dataaa = new Bundle();
			dataaa.putString("cityName", txtTitleGridd.getText().toString());
			FragmentInfo frgmttt=new FragmentInfo(DataHandle.HOME_CITY_GUIDE_VIEW, false);
			frgmttt.setArguments(dataaa);
			fttt.replace(R.id.idFrameHome, frgmttt);
			fttt.commit();
			
			break;
		default:
			break;
		}
	}


	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		Log.e("ZenrenixActivity destroyed", "from backpress");
		// Ends the whole process once this activity is destroyed, taking any other activities and
		// static state in it along.
		System.exit(0);
		
	}
	

	@Override
	public void onBackPressed() {
			try{
				// Splash.activity is a static reference. If it is null or finishing it throws, the
				// exception is logged and back still goes on.
				Splash.activity.finish();
			}
			catch(Exception e){
				Log.e("Splash.activity","perhaps null or already finished");
			}
		    // super.onBackPressed is not called; finish alone closes the screen and leads to
		    // onDestroy.
		    finish();
	
		    
	}
	
	public void buttonLeftClick(View view) {
		 Boolean citiesDownloaded=true;

		if (citiesDownloaded) {
			// The search runs within the clicked view itself, so the title must be that view or
			// one of its children. Its tag carries the city key passed as "cityName", and its text
			// is the shown name passed as "cityNameShow".
			TextView cityName = (TextView) view.findViewById(R.id.sectionTitle);
			Intent intent = new Intent(this, CityGuideActivity.class);
			
			intent.putExtra("cityName",
					cityName.getTag().toString());

			intent.putExtra("cityNameShow",
					cityName.getText().toString());
			
			
			startActivity(intent);
			overridePendingTransition(R.anim.anim_translate_1,
					R.anim.anim_translate_2);

		} else {
			TextView buttonLeft = (TextView) view;
			buttonLeft.setEnabled(false);
			buttonLeft.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.gray_shape));
			buttonLeft.setText(getStringResLangue(R.string.viewAllDownloadedCities));

		}

	}

	public void buttonRightClick(View view) {
		
		
		// Opens the explore screen with the same slide animation as the section taps.
		Intent intent = new Intent(this, ExploreActivity.class);
		
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_3,
				R.anim.anim_translate_4);

	}

	public void back(View view) {

	}
	
	
/**
 * The locale comes from "langue", defaulting to "en", and is pushed into the base context's
 * resources. It runs before super.onCreate so that inflation already uses it.
 */
public void refreshLang(int i){
		
		sharedPrefs = getSharedPreferences("zenrenix",
				MODE_MULTI_PROCESS);
		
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
 * Builds a separate Resources object over the app assets, with the display's metrics and a locale
 * taken from "langue". clickOnImgShortView therefore compares against strings in the stored
 * language.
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
 * Lazily opens the "zenrenix" file. getNewsJson and onAttachedToWindow reach it through an
 * instance-style call to this static method.
 */
public static SharedPreferences getPreferences(Context context)
		throws NullPointerException {
	if (sharedPrefs == null) {
		sharedPrefs = context.getSharedPreferences("zenrenix", MODE_MULTI_PROCESS);
	}
	return sharedPrefs;
}

@Override
protected void onStop() {

	super.onStop();
	// Cancels the image task, with interruption allowed, whenever the home screen stops.
	this.downloadImageTask.cancel(true);
	
	
}



/**
 * Synchronized on the activity, so concurrent callers fetch one at a time. The list comes from
 * JSONParser.getList for the services endpoint, parsed as News, and is cast unchecked to
 * List<News>.
 */
synchronized List<News> getNewsJson(){
	List<News> list = new ArrayList<News>();
	final JSONParser jParser = new JSONParser(this, 0);
	String lan=this.getPreferences(ZenrenixActivity.this).getString("langue", "en");
	list=(List<News>) jParser.getList("http://www.tripguide.example/mobile_api/all_services.php", News.class);
	return list;
	
	
}

LinearLayout back_tips;




}
