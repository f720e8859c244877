/*
 * Mutable latitude and longitude pair held as boxed Doubles, so either value may be null and
 * unboxing it then would throw.
 */
package com.zenrenix.app.entities;

public class Coordinate {

	private Double latitude;
	private Double longitude;

	public Coordinate(Double latitude, Double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
