/*
 * Downloads JSON lists on a background AsyncTask and publishes them into static lists held by
 * Splash, selected by the integer type given at construction. JsonTask.doInBackground first probes
 * whether the network can be reached and records the result in FragmentInfo.isConnectingToNet. It
 * then fetches Explore items for types 6 and 7, or News items for other types, through the
 * synchronized getExploreJson and getNewsJson helpers. The result is routed by type into the
 * matching Splash lists, and a broadcast is sent when refreshAll ends up true. The task reads and
 * writes the outer fields url, type, refreshAll and isInitialized, so these hold whatever the
 * latest run on the instance left.
 */
package com.zenrenix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.chutti.app.R;
import com.zenrenix.app.entities.Explore;
import com.zenrenix.app.entities.News;
import com.zenrenix.app.fragment.DownloadImageTask;
import com.zenrenix.app.fragment.FragmentInfo;
import com.zenrenix.app.util.JSONParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Permit the data exchange between the users and the web server
 *
 */
public class WebServiceData {
    /**
     * Set from the first task parameter at the start of each run and handed to DownloadImageTask
     * for type 0.
     */
    String url;
    /**
     * Decides whether doInBackground sends the completion broadcast. It is not reset at the start
     * of a run, so a true value from an earlier run on the same instance carries over into
     * branches that do not assign it.
     */
    Boolean refreshAll = false;
    /**
     * Sent as the isInitialized extra. Types 1 to 5 set it to true, and type 0 sets it only when
     * it has at least 15 items; nothing sets it back to false.
     */
    Boolean isInitialized = false;
    Activity activity;
    String lang;
    /**
     * Selects the data set: 0 aggregate, 1 news, 2 islamic travel, 3 get inspired, 4 stores no
     * list, 5 offers, 6 and 7 explore. doInBackground may rewrite it to -1.
     */
    int type;

    public WebServiceData(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Without this constructor lang stays null, which skips the language mismatch check and gives
     * the News parser a null language.
     */
    public WebServiceData(Activity activity, int type, String lang) {
        this.activity = activity;
        this.type = type;
        this.lang = lang;
    }

    /**
     * Builds a new JSONParser with activity, type and lang for every call and returns its list for
     * the URL, cast to News. Being synchronized on this instance, parses started from several
     * tasks on one object run one at a time.
     */
    synchronized List<News> getNewsJson(String url) {
        List<News> newsList = new ArrayList<News>();
        JSONParser jsonParser = new JSONParser(activity, type, lang);
        newsList = (List<News>) jsonParser.getList(url, News.class);
        return newsList;
    }

    /**
     * Same path as getNewsJson, but the parser is built without a language.
     */
    synchronized List<Explore> getExploreJson(String url) {
        List<Explore> exploreList = new ArrayList<Explore>();
        JSONParser jsonParser = new JSONParser(activity, type);
        exploreList = (List<Explore>) jsonParser.getList(url, Explore.class);
        return exploreList;
    }

    /**
     * Takes a single URL parameter. Results are not returned through the Void result; they go to
     * static Splash fields and a broadcast.
     */
    public class JsonTask extends AsyncTask<String, Void, Void> {

        /**
         * News result for every type except 6 and 7; for those two it stays null, and the later
         * type-guarded blocks never read it.
         */
        List<News> myListNews;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            url = params[0].toString();
            Log.e("GETTING WS:+" + type, "url is" + url);
            // Reachability probe: a connection to a fixed host with a one second connect timeout.
            // Any IOException marks the device as offline, and both the type 0 image download
            // check and onPostExecute read that flag.
            try {
                //Connect to google to test the Internet connection
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://google.com").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1000);
                urlc.connect();
                urlc.disconnect();
                FragmentInfo.isConnectingToNet = true;
            } catch (IOException e) {
                FragmentInfo.isConnectingToNet = false;
            }
            SharedPreferences sharedPref = activity.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);

            // App language from the langue preference, defaulting to en; it is compared with lang
            // below.
            String currentlang = sharedPref.getString("langue", "en");

            //calling the JSON parser methods
            if (type == 6 || type == 7) {
                // Splash.exploreListe is replaced only when the new list is non-empty, so an empty
                // fetch keeps the previous list and clears refreshAll.
                List<Explore> explorelist = getExploreJson(url);
                if (explorelist.size() > 0) {
                    Splash.exploreListe = explorelist;
                    refreshAll = true;
                } else {
                    refreshAll = false;
                }
            } else {
                myListNews = getNewsJson(url);
            }
            // A pending language change flagged by ZenrenixActivity forces a broadcast. The static
            // flag is cleared here, so only the first run to reach this line sees it.
            if (ZenrenixActivity.langueSplash) {
                refreshAll = true;
                ZenrenixActivity.langueSplash = false;
            }
            /**
             *The data now available on the server will not match the app language if the user want to use it in another language
             *by setting the type use variable to -1 ,the system will know that the data must not be saved
             */
            if (type >= 0 && type <= 5) {
                // Example: lang ar while the preference holds en sets type to -1. Then no switch
                // case or later type check matches, refreshAll is false, and nothing is stored or
                // broadcast.
                if (lang != null && !lang.equals(currentlang)) {
                    type = -1;
                    refreshAll = false;
                }
            }
            // Types 1, 2, 3 and 5 replace their Splash list only when the fetch is non-empty, but
            // they mark the data as refreshed either way.
            switch (type) {
                case 0:
                    /**
                     *Type 0 : The aggregate data
                     *It is split into the get inspired, news, islamic travel and offers lists
                     */
                    Splash.aggregateListe.clear();
                    // New empty lists, so when the aggregate has fewer than 15 items the section
                    // lists stay empty and the image download below is not started.
                    Splash.getInspiredListe = new ArrayList<News>();
                    Splash.newsListe = new ArrayList<News>();
                    Splash.islamicTravelListe = new ArrayList<News>();
                    Splash.didYouKnowListe.clear();
                    Splash.offorsListe = new ArrayList<News>();
                    Splash.aggregateListe = myListNews;
                    Log.e("AGG", Splash.aggregateListe.size() + "/");
                    Log.e("AGGEGATESIZE", Splash.aggregateListe.size() + "");
                    // Fixed slicing of the aggregate: items 0 to 4 go to get inspired, 5 to 9 to
                    // news, 10 to 14 to islamic travel, and every item from 15 on to offers. With
                    // 20 items offers gets 5; with exactly 15 it gets none.
                    if (Splash.aggregateListe.size() >= 15) {
                        int j = 0;
                        for (int i = 0; i < 5; i++) {
                            Splash.getInspiredListe.add(j, Splash.aggregateListe.get(i));
                            j++;
                        }
                        j = 0;
                        for (int i = 5; i < 10; i++) {
                            Splash.newsListe.add(j, Splash.aggregateListe.get(i));
                            j++;
                        }
                        j = 0;
                        for (int i = 10; i < 15; i++) {
                            Splash.islamicTravelListe.add(j, Splash.aggregateListe.get(i));
                            j++;
                        }
                        j = 0;
                        for (int i = 15, n = Splash.aggregateListe.size(); i < n; i++) {
                            Splash.offorsListe.add(j, Splash.aggregateListe.get(i));
                            j++;
                        }
                        refreshAll = true;
                        isInitialized = true;
                    }

                    break;

                case 1:
                    if (myListNews.size() > 0)
                        Splash.newsListe = myListNews;
                    refreshAll = true;
                    isInitialized = true;
                    break;

                case 3:
                    if (myListNews.size() > 0)
                        Splash.getInspiredListe = myListNews;
                    refreshAll = true;
                    isInitialized = true;
                    break;

                // Type 4 stores no list and does not set refreshAll, so it broadcasts only if
                // refreshAll is already true.
                case 4:
                    isInitialized = true;
                    break;

                case 2:
                    if (myListNews.size() > 0)
                        Splash.islamicTravelListe = myListNews;
                    refreshAll = true;
                    isInitialized = true;
                    break;

                case 5:
                    if (myListNews.size() > 0)
                        Splash.offorsListe = myListNews;
                    refreshAll = true;
                    isInitialized = true;
                    break;
            }

            // Keeps a per-language copy of a non-empty list for types 1, 2, 3 and 5 when lang is
            // ar or en. Type 4 and any other language match no branch.
            if (type >= 1 && type <= 5) {
                if (myListNews.size() > 0) {
                    if (type == 1 && lang.equals("ar"))
                        Splash.newsListe_ar = myListNews;
                    if (type == 1 && lang.equals("en"))
                        Splash.newsListe_en = myListNews;
                    if (type == 2 && lang.equals("en"))
                        Splash.islamicTravelListe_en = myListNews;
                    if (type == 2 && lang.equals("ar"))
                        Splash.islamicTravelListe_ar = myListNews;
                    if (type == 3 && lang.equals("ar"))
                        Splash.getInspiredListe_ar = myListNews;
                    if (type == 3 && lang.equals("en"))
                        Splash.getInspiredListe_en = myListNews;
                    if (type == 5 && lang.equals("ar"))
                        Splash.offorsListe_ar = myListNews;
                    if (type == 5 && lang.equals("en"))
                        Splash.offorsListe_en = myListNews;
                }
            }
            // Starts the image download only after a type 0 run that filled news, islamic travel
            // and get inspired, and whose probe succeeded. The thread pool executor lets it run
            // alongside other AsyncTasks.
            if (type == 0)
                if (Splash.newsListe.size() > 0 && Splash.islamicTravelListe.size() > 0 && Splash.getInspiredListe.size() > 0 && Splash.offorsListe.size() >= 0
                        && FragmentInfo.isConnectingToNet) {
                    Log.e("POSTH", "2");
                    DownloadImageTask dImgTask = new DownloadImageTask(activity, false, url, lang);
                    dImgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }


            // Sends the completion broadcast on action com.zenrenix.app.WEATHER, with
            // isInitialized and the type passed as rang. It goes out from the background thread,
            // before onPostExecute runs.
            if (refreshAll) {
                Log.e("POSTH", "3");
                Intent broadcastIntent = new Intent("com.zenrenix.app.WEATHER");
                broadcastIntent.putExtra("servicesComplite", true);
                broadcastIntent.putExtra("isInitialized", isInitialized);
                broadcastIntent.putExtra("rang", type);
                activity.sendBroadcast(broadcastIntent);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            Log.e("POSTH", "1");
            if (type >= 1 && type <= 5 && !FragmentInfo.isConnectingToNet)
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.updatemsg4), Toast.LENGTH_SHORT).show();
        }

    }
}
