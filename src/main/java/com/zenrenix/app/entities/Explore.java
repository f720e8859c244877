/*
 * Mutable bean for one entry of the explore list: city names in English and Arabic, continent,
 * link, version, two flags, coordinates and two prayer codes, all held as strings and filled
 * through setters. ExploreAsyncTask passes this class to JSONParser.getExploreList to build the
 * list.
 */
package com.zenrenix.app.entities;

public class Explore {

	private String city_en;
	private String city_ar;
	private String continent;
	private String link;
	private String version;
	/**
	 * The beta and muslim flags are strings, not booleans, so callers compare their text.
	 */
	private String beta;
	private String muslim;
	/**
	 * Coordinates are text here, not numbers, as in City.
	 */
	private String longitude;
	private String latitude;
	private String city_prayer_code;
	private String country_prayer_code;

	/**
	 * Leaves every field null until its setter runs.
	 */
	public Explore() {
	}

	public String getCity_en() {
		return city_en;
	}

	public void setCity_en(String city_en) {
		this.city_en = city_en;
	}

	public String getCity_ar() {
		return city_ar;
	}

	public void setCity_ar(String city_ar) {
		this.city_ar = city_ar;
	}

	public String getContinent() {
		return continent;
	}

	public void setContinent(String continent) {
		this.continent = continent;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBeta() {
		return beta;
	}

	public void setBeta(String beta) {
		this.beta = beta;
	}

	public String getMuslim() {
		return muslim;
	}

	public void setMuslim(String muslim) {
		this.muslim = muslim;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getCity_prayer_code() {
		return city_prayer_code;
	}

	public void setCity_prayer_code(String city_prayer_code) {
		this.city_prayer_code = city_prayer_code;
	}

	public String getCountry_prayer_code() {
		return country_prayer_code;
	}

	public void setCountry_prayer_code(String country_prayer_code) {
		this.country_prayer_code = country_prayer_code;
	}
}
