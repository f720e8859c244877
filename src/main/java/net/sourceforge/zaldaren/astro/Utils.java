/*
 * Converts angles between degrees and radians, for example 180 degrees to π and back.
 */
package net.sourceforge.zaldaren.astro;

/**
 * Angle unit conversions.
 */
public class Utils {

    public static double DEG_TO_RAD(double deg) {
        return deg * Math.PI / 180.0;
    }

    public static double RAD_TO_DEG(double rad) {
        return rad * 180.0 / Math.PI;
    }
}
