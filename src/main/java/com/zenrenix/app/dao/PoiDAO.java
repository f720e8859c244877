/*
 * Loads points of interest by reading the saved "langue" preference (default "en"), creating the
 * city guide database, opening it, querying by alias, type, language and category, and closing it
 * before returning the list.
 */
package com.zenrenix.app.dao;

import android.content.Context;

import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.POI;

import java.io.IOException;
import java.util.List;

public class PoiDAO {

	public List<POI> getPOI(Context caller, String alias, String type, int category) {

		String lang = caller.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS).getString("langue", "en");
		DataBaseHelper dbHelper = new DataBaseHelper(caller);

		try {

			dbHelper.createDataBaseCityGuide();

		} catch (IOException e) {

			// An IOException is only printed, and the open and query still run.
			e.printStackTrace();

		}
		dbHelper.openDataBase();
		List<POI> poi = dbHelper.getPOIForMaps(alias, type, lang, category);
		dbHelper.close();
		return poi;
	}
}
