package net.sourceforge.zaldaren.astro;

/**
 * A place on Earth: latitude and longitude in decimal degrees (north and east positive), with
 * its offset from GMT in hours and a daylight-saving flag.
 */
public class Location {

    private double degreeLat;
    private double degreeLong;
    private double gmtDiff;
    private int dst;

    public Location(double degreeLat, double degreeLong, double gmtDiff, int dst) {
        this.degreeLat = degreeLat;
        this.degreeLong = degreeLong;
        this.gmtDiff = gmtDiff;
        this.dst = dst;
    }

    public double getDegreeLat() {
        return degreeLat;
    }

    public double getDegreeLong() {
        return degreeLong;
    }
}
