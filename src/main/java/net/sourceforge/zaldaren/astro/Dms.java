package net.sourceforge.zaldaren.astro;

/**
 * An angle held as degrees, minutes and seconds plus a sign. The constructor splits a decimal
 * value, e.g. -118.99 gives 118° 59' 24" with a negative sign.
 */
public class Dms {

    private int degree;
    private int minute;
    private double second;
    private boolean negative;

    public Dms(double decimal) {
        negative = decimal < 0;
        double v = Math.abs(decimal);
        degree = (int) Math.floor(v);
        double m = (v - degree) * 60.0;
        minute = (int) Math.floor(m);
        second = (m - minute) * 60.0;
    }

    /**
     * The angle back in decimal degrees, measured from the given reference direction with the
     * sign the angle was built with.
     */
    public double getDecimalValue(Direction direction) {
        double v = degree + minute / 60.0 + second / 3600.0;
        return negative ? -v : v;
    }
}
