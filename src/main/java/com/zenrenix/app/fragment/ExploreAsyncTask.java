/*
 * Fetches the explore list for the given service through JSONParser and, when it is not empty,
 * stores it in Splash.exploreListe and broadcasts the WEATHER intent with rang set to the service.
 * All of this runs in doInBackground, so the broadcast is sent from the worker thread.
 */
package com.zenrenix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenrenix.app.Splash;
import com.zenrenix.app.entities.Explore;
import com.zenrenix.app.util.JSONParser;

import java.util.List;

public class ExploreAsyncTask extends AsyncTask<Void, Void, Void> {

	Activity activity;
	int service;

	public ExploreAsyncTask(Activity activity, int service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONParser jsonParser = new JSONParser(activity, service);
		List<Explore> exploreList = (List<Explore>) jsonParser.getExploreList(Explore.class);
		// An empty result leaves the previous list in place and sends no broadcast.
		if (exploreList.size() > 0) {
			Splash.exploreListe = exploreList;
			Intent broadcastIntent = new Intent("com.zenrenix.app.WEATHER");
			broadcastIntent.putExtra("servicesComplite", true);
			broadcastIntent.putExtra("isInitialized", true);
			broadcastIntent.putExtra("rang", service);
			activity.sendBroadcast(broadcastIntent);
		}
		return null;
	}
}
