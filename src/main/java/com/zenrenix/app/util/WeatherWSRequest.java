package com.zenrenix.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the weather service for a place id (by city name or coordinates) and for the weather of a
 * place, and keeps the result in the default preferences under "<city>_weather_*".
 */
public class WeatherWSRequest {

	private static final String WEATHER_URL = "http://weather.example";

	Context context;

	public WeatherWSRequest(Context context) {
		this.context = context;
	}

	/**
	 * Returns the id of the first place of that name, or "" when the service knows none.
	 */
	public String getWOEIDByCityName(String city) throws JSONException, UnsupportedEncodingException {
		return firstPlaceId(JSONParser.parseGet(WEATHER_URL + "/place?name=" + URLEncoder.encode(city, "UTF-8")));
	}

	/**
	 * Returns the id of the place nearest the coordinates, or "" when none is near.
	 */
	public String getWOEID(String latitude, String longitude) throws JSONException {
		return firstPlaceId(JSONParser.parseGet(WEATHER_URL + "/place?lat=" + latitude + "&lon=" + longitude));
	}

	private String firstPlaceId(String json) throws JSONException {
		JSONArray places = new JSONObject(json).getJSONArray("places");
		if (places.length() == 0)
			return "";
		return places.getJSONObject(0).getString("id");
	}

	/**
	 * Stores sunrise and sunset ("6:12 am"), high, low and current temperature (°C) and the
	 * condition code of the place under the city's keys, then broadcasts the update.
	 */
	public void getWeatherStatus(String woeid, String city) throws JSONException {
		JSONObject weather = new JSONObject(JSONParser.parseGet(WEATHER_URL + "/weather?id=" + woeid));
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(city + "_weather_sunrise", weather.getString("sunrise"));
		editor.putString(city + "_weather_sunset", weather.getString("sunset"));
		editor.putString(city + "_weather_high", weather.getString("high"));
		editor.putString(city + "_weather_low", weather.getString("low"));
		editor.putString(city + "_weather_temp", weather.getString("temp"));
		editor.putString(city + "_weather_code", weather.getString("code"));
		editor.commit();

		Intent intent = new Intent("com.zenrenix.app.WEATHER");
		intent.putExtra("weather", true);
		context.sendBroadcast(intent);
	}
}
