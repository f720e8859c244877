package com.melvenor.salatuk.models;

/**
 * A city name found by a search, with its country code and country name.
 */
public class CityCountry {

    private String cityName;
    private String countryCode;
    private String countryName;

    public CityCountry(String cityName, String countryCode, String countryName) {
        this.cityName = cityName;
        this.countryCode = countryCode;
        this.countryName = countryName;
    }
}
