package com.zenrenix.app.util;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenrenix.app.ZenrenixApp;

/**
 * Google Analytics helpers. The strings below are sent as they are, so editing a value changes the
 * name that hits are recorded under.
 */
public class GAUtils {
    /**
     * These fields are public, static and not final, so any code can reassign them.
     */
    public static String HOME_SCREEN = "Home Screen";
    public static String ONLINE_SECTION_SCREEN = "Online Section Screen";
    public static String CONTINENT_CITIES_SCREEN = "Continent Cities Screen";
    public static String EXPLORE_THE_WORLD_SCREEN = "Explore The World Screen";
    public static String DOWNLOADED_CITIES_SCREEN = "All Downloaded Cities Screen";
    public static String CITY_GUIDE_SCREEN = "City Guide Screen";
    public static String PLACES_TO_VISIT_SCREEN = "Places To Visit Screen";
    public static String HISTORY_SCREEN = "History Screen";
    public static String NEARBY_SCREEN = "Nearby Screen";
    public static String HOTELS_SCREEN = "Hotels Screen";
    public static String RESTAURANT_SCREEN = "Restaurant Screen";
    public static String SHOPPING_SCREEN = "Shopping Screen";
    public static String CITY_INFO_SCREEN = "City Info. Screen";
    public static String TRANSPORT_SCREEN = "Transport Screen";
    public static String FESTIVAL_SCREEN = "Festival Screen";
    public static String MASAJIDS_SCREEN = "Masajids Screen";
    public static String HALAL_RESTAURANT_SCREEN = "Halal_Restaurant Screen";
    public static String PRAYER_SCREEN = "Prayer_Timing Screen";

    public static String EVENT_SHARE = "Share";
    public static String EVENT_SHARE_ONLINE_ACTION = "Online Section Item";
    public static String EVENT_SHARE_GUIDE_ACTION = "City Guide Item";
    public static String EVENT_DOWNLOAD = "Download City Guide";


    /**
     * The Activity's Application must be an ZenrenixApp, otherwise the cast throws
     * ClassCastException. The screen name is set on the tracker itself, so later hits from the
     * same tracker carry it as well.
     */
    public static void sendScreen(Activity context, String screenName) {
        Tracker t = ((ZenrenixApp) context.getApplication()).getTracker();
        // Set screen name.
        // Where path is a String representing the screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Same cast rule as sendScreen. A typical call pairs EVENT_SHARE as the category with
     * EVENT_SHARE_GUIDE_ACTION as the action.
     */
    public static void sendEvent(Activity context, String eventCategory, String action, String label) {
        Tracker t = ((ZenrenixApp) context.getApplication()).getTracker();
        t.send(new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(action).setLabel(label).build());
    }
}
