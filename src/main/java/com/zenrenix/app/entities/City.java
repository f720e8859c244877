/*
 * Holds one city record: names in two languages, an image link, a version, coordinates and two
 * prayer codes, all set at once by the full constructor with no setters. The id, image link and
 * version have no getters.
 */
package com.zenrenix.app.entities;

public class City {

	private int id;
	private String cityName;
	private String cityName_ar;
	private String imageLinkCity;
	private String version;
	/**
	 * Coordinates are kept as text, not numbers.
	 */
	private String longitude;
	private String latitude;
	private String city_prayer_code;
	private String country_prayer_code;

	/**
	 * Leaves every string null and id at 0, since there are no setters to fill it later.
	 */
	public City() {
	}

	public City(int id, String cityName, String cityName_ar, String imageLinkCity, String version,
			String longitude, String latitude, String city_prayer_code, String country_prayer_code) {
		this.id = id;
		this.cityName = cityName;
		this.cityName_ar = cityName_ar;
		this.imageLinkCity = imageLinkCity;
		this.version = version;
		this.longitude = longitude;
		this.latitude = latitude;
		this.city_prayer_code = city_prayer_code;
		this.country_prayer_code = country_prayer_code;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityName_ar() {
		return cityName_ar;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getCity_prayer_code() {
		return city_prayer_code;
	}

	public String getCountry_prayer_code() {
		return country_prayer_code;
	}
}
