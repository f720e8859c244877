package com.melvenor.salatuk.hijri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Astronomy of the Hijri date checked against published values: the Sun's ecliptic longitude at an
 * equinox and a solstice, and the time of a new moon.
 */
public class PrayerComputationTest {

    private static double centuries(double mjd) {
        return (mjd - 51544.5) / 36525.0;
    }

    /** Conjunction found by bisection of NewMoon's phase within [lo, hi] (MJD). */
    private static double conjunction(double lo, double hi) {
        NewMoon moon = new NewMoon();
        assertTrue(moon.calculatePhase(centuries(lo)) < 0);
        assertTrue(moon.calculatePhase(centuries(hi)) > 0);
        for (int i = 0; i < 50; i++) {
            double mid = (lo + hi) / 2;
            if (moon.calculatePhase(centuries(mid)) < 0)
                lo = mid;
            else
                hi = mid;
        }
        return (lo + hi) / 2;
    }

    @Test
    public void newMoonTime() {
        // New moon of 10 March 2024 09:00 UT, within five minutes.
        double m = APC_Time.Mjd(2024, 3, 10, 9, 0, 0);
        assertEquals(m, conjunction(m - 0.5, m + 0.5), 5.0 / 1440);
    }

    @Test
    public void sunLongitudeAtEquinoxAndSolstice() {
        // March equinox 20 March 2024 03:06 UT: longitude 0; June solstice 20 June 2024 20:51 UT: 90°.
        double angle = Math.toDegrees(EclipticPosition.getMiniSunLongitude(centuries(APC_Time.Mjd(2024, 3, 20, 3, 6, 0))));
        assertEquals(0.0, angle > 180 ? angle - 360 : angle, 0.05);
        assertEquals(90.0, Math.toDegrees(EclipticPosition.getMiniSunLongitude(centuries(APC_Time.Mjd(2024, 6, 20, 20, 51, 0)))), 0.05);
    }
}
