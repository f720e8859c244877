/*
 * Holds one city's data exactly as the constructor receives it; name, latitude, longitude, time
 * zone and altitude can be read back, and only latitude and longitude can be changed afterwards.
 */
package com.melvenor.salatuk.models;

import java.util.List;

/**
 * A city of the prayer database: coordinates in decimal degrees, its standard time zone as hours
 * from UTC and its altitude in metres.
 */
public class City {

    private String name;
    private double latitude;
    private double longitude;
    private String countryCode;
    private String countryName;
    /**
     * CalculatePrayerTimes uses this only when the UTC offset it is given is 0.
     */
    private double timezone;
    /**
     * Raises the horizon dip in prayer times: 100 m gives 0.833 + 0.0347 × 10, about 1.18 degrees;
     * negative values count as 0.
     */
    private int altitude;
    private List<String> languages;

    public City(String name, double latitude, double longitude, String countryCode,
                String countryName, double timezone, int altitude, List<String> languages) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.timezone = timezone;
        this.altitude = altitude;
        this.languages = languages;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getTimezone() {
        return timezone;
    }

    public int getAltitude() {
        return altitude;
    }
}
