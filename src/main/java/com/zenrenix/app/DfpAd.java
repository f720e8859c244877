/*
 * Wraps a single static interstitial ad for the whole process. setInterstitial must run first: it
 * creates the ad and records the activity used for transition animations. loadInterstitial then
 * requests an ad with targeting extras, and showInterstitial displays it only once it has loaded.
 * App events named "swipeleft" or "swiperight" coming from the ad play the matching slide
 * animation on the recorded activity.
 */
package com.zenrenix.app;

import android.app.Activity;
import android.os.Bundle;

import com.chutti.app.R;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public class DfpAd {

	private static PublisherInterstitialAd interstitial;
	/**
	 * Overwritten by each setInterstitial call; both the event listener and showInterstitial
	 * animate whichever activity was set last.
	 */
	private static Activity currentactivity;

	public static void setInterstitial(Activity context)
	{
		interstitial= new PublisherInterstitialAd(context);
		interstitial.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID");

		currentactivity=context;
		interstitial.setAppEventListener(new AppEventListener() {

			@Override
			public void onAppEvent(String nomEvent, String valueEvent) {
				if(nomEvent.equals("swipeleft"))
				{
					currentactivity.overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);

				}
				else if (nomEvent.equals("swiperight"))
				{
					currentactivity.overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);

				}
			}
		});
	}
	/**
	 * Null arguments are left out of the extras, except lang, which falls back to "en"; e.g.
	 * ("news", null, "paris", null) sends section=news, city=paris, lang=en. It needs
	 * setInterstitial to have run first.
	 */
	public static  void loadInterstitial(String target,String poi,String city,String lang)
	{
		PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();

		Bundle source = new Bundle();
		if(target!=null)
			source.putString("section",target);

		if(city!=null)
			source.putString("city",city);
		if(poi!=null)
			source.putString("poi",poi);
		if(lang!=null)
			source.putString("lang",lang);
		else 
			source.putString("lang","en");
		AdMobExtras extra=new AdMobExtras(source);
		PublisherAdRequest adRequest = adRequestBuilder.addNetworkExtras(extra).build();

		interstitial.loadAd(adRequest);

	}
	/**
	 * Does nothing when no ad has loaded yet; toleft picks the same animation pair as a
	 * "swipeleft" event, false the "swiperight" pair.
	 */
	public static void showInterstitial(boolean toleft)
	{
		if (interstitial.isLoaded()) {
			interstitial.show();
			if (toleft)
				currentactivity.overridePendingTransition(R.anim.anim_translate_3, R.anim.anim_translate_4);
			else
				currentactivity.overridePendingTransition(R.anim.anim_translate_5, R.anim.anim_translate_6);

		}



	}





}
