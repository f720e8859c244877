package com.zenrenix.app.entities;

/** A News with the place's coordinates, category and short text, as the city-guide service sends it. */
public class NewsWithCordonnate extends News {

	private String shorttext;
	private String category;
	private String longitude;
	private String latitude;

	public String getShorttext() {
		return shorttext;
	}

	public void setShorttext(String shorttext) {
		this.shorttext = shorttext;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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
}
