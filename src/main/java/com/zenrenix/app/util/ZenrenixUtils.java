/*
 * Preference-backed values that space out a recurring check. A stored version code resets a launch
 * counter and a last-checked timestamp whenever the installed version differs.
 * incrementAppLaunchIterator bumps the counter, and the timestamp keeps checks at least 30 minutes
 * apart. isLastCityGuide separately asks the city guide database whether it holds at most one
 * city.
 */
package com.zenrenix.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zenrenix.app.ZenrenixActivity;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.City;

import java.io.IOException;
import java.util.List;

public class ZenrenixUtils {

    public static void isNewAppVersion(Context ctx) {
        SharedPreferences prefs = ZenrenixActivity.getPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();

        int prefVersionCode = prefs.getInt("app_version", -1);
        // If the package lookup fails, the code stays -1. That triggers a reset only when the
        // stored version is not also -1.
        int currentVersionCode = -1;

        try {
            currentVersionCode = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (currentVersionCode != prefVersionCode) {
            edit.putInt("app_version", currentVersionCode);
            edit.putInt("app_launch_iterator", 0);
            edit.putLong("app_last_checked_time", 0);
            edit.commit();
        }
    }

    public static void incrementAppLaunchIterator(Context ctx) {
        SharedPreferences prefs = ZenrenixActivity.getPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();

        int appLaunchIterator = prefs.getInt("app_launch_iterator", 0);

        edit.putInt("app_launch_iterator", ++appLaunchIterator);
        edit.commit();
    }

    public static boolean isAppLaunchLimitReach(Context ctx) {
        SharedPreferences prefs = ZenrenixActivity.getPreferences(ctx);
        int appLaunchIterator = prefs.getInt("app_launch_iterator", 0);

        // The limit is reached only from a count of 2 upward: 0 and 1 give false, and 2 gives
        // true.
        return appLaunchIterator > 1 ? true : false;
    }

    public static boolean isUpdateTimeLimitReach(Context ctx) {
        SharedPreferences prefs = ZenrenixActivity.getPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        boolean isLimitReached = false;

        long currentTime = System.currentTimeMillis();
        long prefTime = prefs.getLong("app_last_checked_time", 0);

        // A zero timestamp, as the version reset leaves it, counts as never checked: the current
        // time is recorded and false is returned. Later, it is never refreshed here.
        if (prefTime == 0) {
            edit.putLong("app_last_checked_time", currentTime);
            edit.commit();
        } else if ((currentTime - prefTime) < 1800000L) {
            isLimitReached = true;
        }

        return isLimitReached;
    }

	public static boolean isLastCityGuide(Context ctx, String source) {
		DataBaseHelper db = new DataBaseHelper(ctx);
		boolean isLast = true;

		try {
			// createDataBaseCityGuide must run before openDataBase. An IOException from it is
			// ignored and the database is opened anyway.
			db.createDataBaseCityGuide();
		} catch (IOException ioe) {
		}
		db.openDataBase();
		List<City> Cities = db.getCities();
		db.close();

		// Returns true for a null list, an empty list or a single city.
		if (Cities != null && Cities.size() > 1)
			isLast = false;

		return isLast;
	}
}
