package com.melvenor.salatuk.hijri;

/**
 * Small numeric helpers shared by the astronomical classes of this package.
 */
public class APC_Math {

    /**
     * Fractional part, floor-based: the result is always in [0, 1), so Frac(-0.25) is 0.75.
     */
    public static double Frac(double x) {
        return x - Math.floor(x);
    }

    /**
     * Sexagesimal to decimal: D + M/60 + S/3600. A negative sign on any of the three parts makes
     * the whole value negative, so Ddd(0, -30, 0) is -0.5.
     */
    public static double Ddd(int D, int M, double S) {
        double sign = (D < 0 || M < 0 || S < 0) ? -1.0 : 1.0;
        return sign * (Math.abs(D) + Math.abs(M) / 60.0 + Math.abs(S) / 3600.0);
    }
}
