/*
 * Computes approximate ecliptic coordinates of the Sun and Moon, in radians, for a time T in
 * Julian centuries. NewMoon subtracts the Sun's longitude from the Moon's to find the phase. Both
 * methods are static and keep no state, so there is no call order and no instance to set up.
 */
package com.melvenor.salatuk.hijri;

public class EclipticPosition {

    //constructeur
    public EclipticPosition() {
    }

    static double getMiniSunLongitude
            (double T) {

        double M, Ls;
        double pi2 = 2 * Math.PI;

        M = pi2 * APC_Math.Frac(0.993133 + 99.997361 * T);
        // The correction terms are in arcseconds, so dividing by 1296.0e3 (360 × 3600 arcseconds
        // in a full circle) turns them into revolutions before scaling by 2π.
        Ls = pi2 *
                APC_Math.Frac(0.7859453 + M / pi2 +
                        (6893.0 * Math.sin(M) + 72.0 * Math.sin(2.0 * M)
                                + 6191.2 * T)
                                / 1296.0e3);


        return Ls;

    }

    static double[] getMiniMoon(double T) {

        double pi2 = 2.0 * Math.PI;
        // Arcseconds per radian, 1296000 / 2π ≈ 206264.8, used to turn arcsecond sums into
        // radians.
        double Arcs = 360.0 * 3600.0 / pi2;
        double D1, F, L_0, l, ls, dL, S, h, N;
        double coord[] = new double[2];


        L_0 = APC_Math.Frac(.606433 + 1336.855225 * T);  // mean longitude of moon
        l = pi2 * APC_Math.Frac(.374897 + 1325.552410 * T); // mean anomaly of Moon
        ls = pi2 * APC_Math.Frac(.993133 + 99.997361 * T);  // mean anomaly of Sun
        D1 = pi2 * APC_Math.Frac(.827361 + 1236.853086 * T);// diff...longitude Moon-Sun
        F = pi2 * APC_Math.Frac(.259086 + 1342.227825 * T);  // mean argument of latitude

        // corrections for the mean longitude (ArcS)
        dL = 22640 * Math.sin(l) - 4586 * Math.sin(l - 2 * D1)
                + 2370 * Math.sin(2 * D1) + 769 * Math.sin(2 * l)
                - 668 * Math.sin(ls) - 412 * Math.sin(2 * F)
                - 212 * Math.sin(2 * l - 2 * D1) - 206 * Math.sin(l + ls - 2 * D1)
                + 192 * Math.sin(2 * D1 + l) - 165 * Math.sin(ls - 2 * D1)
                - 125 * Math.sin(D1) - 110 * Math.sin(l + ls)
                + 148 * Math.sin(l - ls) - 55 * Math.sin(2 * F - 2 * D1);


        // corrections for the mean latitude (ArcS)
        S = F + (dL + 412 * Math.sin(2 * F) + 541 * Math.sin(ls)) / Arcs;

        // N gathers further latitude terms in arcseconds on the argument h = F − 2·D1.
        h = F - 2 * D1;
        N = -526 * Math.sin(h) + 44 * Math.sin(l + h) - 31 * Math.sin(-l + h) - 23 * Math.sin(ls + h)
                + 11 * Math.sin(-ls + h) - 25 * Math.sin(-2 * l + F) + 21 * Math.sin(-l + F);

        coord[0] = APC_Math.Frac(L_0 + dL / 1296.0e3) * pi2; // ecliptic longitude (rad)
        coord[1] = (18520.0 * Math.sin(S) + N) / Arcs;   // ecliptic latitude (rad)
        return (coord);
    }
}
