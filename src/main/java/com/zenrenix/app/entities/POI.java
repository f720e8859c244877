/*
 * Immutable point of interest built in one constructor call; only name, coordinates, image link
 * and short text have getters.
 */
package com.zenrenix.app.entities;

public class POI {

	private int id;
	private String poiName;
	private String text;
	/**
	 * Primitive doubles, so unlike Coordinate these are never null and default to 0.
	 */
	private double latitude;
	private double longitude;
	private int category;
	private String imageLinkPlace;
	private String shortText;

	public POI(int id, String poiName, String text, double latitude, double longitude, int category,
			String imageLinkPlace, String shortText) {
		this.id = id;
		this.poiName = poiName;
		this.text = text;
		this.latitude = latitude;
		this.longitude = longitude;
		this.category = category;
		this.imageLinkPlace = imageLinkPlace;
		this.shortText = shortText;
	}

	public String getPoiName() {
		return poiName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getImageLinkPlace() {
		return imageLinkPlace;
	}

	public String getShortText() {
		return shortText;
	}
}
