package com.melvenor.salatuk.hijri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Astronomy of the Hijri date checked against published values: the Sun's ecliptic longitude at an
 * equinox and a solstice, and the time of a new moon.
 */
public class PrayerComputationTest {

    @Test
    public void newMoonTime() {
        // New moon of 10 March 2024 09:00 UT, within five minutes.
        double m = APC_Time.Mjd(2024, 3, 10, 9, 0, 0);
        NewMoon moon = new NewMoon();
        assertTrue(moon.calculatePhase(HijriCalendar.centuries(m - 1.5)) < 0);
        assertTrue(moon.calculatePhase(HijriCalendar.centuries(m + 1.5)) > 0);
        assertEquals(m, HijriCalendar.conjunction(m), 5.0 / 1440);
    }

    @Test
    public void sunLongitudeAtEquinoxAndSolstice() {
        // March equinox 20 March 2024 03:06 UT: longitude 0; June solstice 20 June 2024 20:51 UT: 90°.
        double angle = Math.toDegrees(EclipticPosition.getMiniSunLongitude(HijriCalendar.centuries(APC_Time.Mjd(2024, 3, 20, 3, 6, 0))));
        assertEquals(0.0, angle > 180 ? angle - 360 : angle, 0.05);
        assertEquals(90.0, Math.toDegrees(EclipticPosition.getMiniSunLongitude(HijriCalendar.centuries(APC_Time.Mjd(2024, 6, 20, 20, 51, 0)))), 0.05);
    }
}
