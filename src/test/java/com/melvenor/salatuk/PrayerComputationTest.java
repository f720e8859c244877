package com.melvenor.salatuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvenor.salatuk.hijri.APC_Time;
import com.melvenor.salatuk.hijri.EclipticPosition;
import com.melvenor.salatuk.hijri.HijriCalendar;
import com.melvenor.salatuk.hijri.NewMoon;

import net.sourceforge.zaldaren.astro.Direction;
import net.sourceforge.zaldaren.astro.Dms;
import net.sourceforge.zaldaren.astro.Jitl;
import net.sourceforge.zaldaren.astro.Location;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Astronomy of the prayer part checked against published values: new moon times, the Sun's
 * longitude at an equinox and a solstice, Hijri dates of the Umm al-Qura calendar and the Qibla
 * bearing from London (initial great-circle course, worked out here independently).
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
    public void mjdAndCalendarDate() {
        assertEquals(51544.5, APC_Time.Mjd(2000, 1, 1, 12, 0, 0), 1e-9);
        assertEquals(60379.375, APC_Time.Mjd(2024, 3, 10, 9, 0, 0), 1e-9);
        Calendar c = APC_Time.CalDat(60379.375);
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(10, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, c.get(Calendar.MINUTE));
    }

    @Test
    public void newMoonTimes() {
        // New moons of 10 March 2024 09:00 UT and 6 January 2000 18:14 UT.
        double m1 = APC_Time.Mjd(2024, 3, 10, 9, 0, 0);
        assertEquals(m1, conjunction(m1 - 0.5, m1 + 0.5), 5.0 / 1440);
        double m2 = APC_Time.Mjd(2000, 1, 6, 18, 14, 0);
        assertEquals(m2, conjunction(m2 - 0.5, m2 + 0.5), 5.0 / 1440);
        // A week after new moon the Moon is about 90° east of the Sun (first quarter of 17
        // March 2024 04:11 UT).
        double q = APC_Time.Mjd(2024, 3, 17, 4, 11, 0);
        assertEquals(Math.PI / 2, new NewMoon().calculatePhase(centuries(q)), Math.toRadians(0.5));
    }

    @Test
    public void sunLongitudeAtEquinoxAndSolstice() throws Exception {
        Method sun = EclipticPosition.class.getDeclaredMethod("getMiniSunLongitude", double.class);
        sun.setAccessible(true);
        // March equinox 20 March 2024 03:06 UT: longitude 0; June solstice 20 June 2024 20:51 UT: 90°.
        double eq = (Double) sun.invoke(null, centuries(APC_Time.Mjd(2024, 3, 20, 3, 6, 0)));
        double angle = Math.toDegrees(eq);
        if (angle > 180)
            angle -= 360;
        assertEquals(0.0, angle, 0.05);
        double sol = (Double) sun.invoke(null, centuries(APC_Time.Mjd(2024, 6, 20, 20, 51, 0)));
        assertEquals(90.0, Math.toDegrees(sol), 0.05);
    }

    private static String hijri(int y, int m, int d) {
        HijriCalendar h = new HijriCalendar(null, "en", y, m, d);
        return h.getHijriDay() + "/" + h.getHijriYear();
    }

    @Test
    public void hijriDates() {
        // 1 Ramadan 1445 = 11 March 2024, after 29 Sha'ban; 1 Muharram 1446 = 7 July 2024.
        assertEquals("29/1445", hijri(2024, 3, 10));
        assertEquals("1/1445", hijri(2024, 3, 11));
        assertEquals("30/1445", hijri(2024, 7, 6));
        assertEquals("1/1446", hijri(2024, 7, 7));
        // 1 Shawwal 1445 = 10 April 2024; 1 Ramadan 1446 = 1 March 2025.
        assertEquals("1/1445", hijri(2024, 4, 10));
        assertEquals("1/1446", hijri(2025, 3, 1));
        assertEquals("20/1446", hijri(2025, 3, 20));
    }

    @Test
    public void qiblaFromLondon() {
        double lat = 51.5074, lon = -0.1278;
        double kLat = Math.toRadians(21.422497), kLon = 39.826172;
        double p = Math.toRadians(lat), dl = Math.toRadians(kLon - lon);
        // Initial course of the great circle towards the Kaaba, clockwise from north.
        double course = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(kLat),
                Math.cos(p) * Math.sin(kLat) - Math.sin(p) * Math.cos(kLat) * Math.cos(dl)));
        assertEquals(118.99, course, 0.01);

        // Jitl counts the angle positive towards the west, so London's Qibla comes out negative.
        Dms qibla = Jitl.getNorthQibla(new Location(lat, lon, 0, 0));
        assertEquals(-course, qibla.getDecimalValue(Direction.NORTH), 1e-6);

        // Dubai lies east of Mecca: about 258° clockwise, i.e. 102° towards the west.
        double dubai = Jitl.getNorthQibla(new Location(25.2048, 55.2708, 0, 0)).getDecimalValue(Direction.NORTH);
        assertEquals(101.9, dubai, 0.2);
    }

    @Test
    public void dmsKeepsTheAngle() {
        assertEquals(-118.9925, new Dms(-118.9925).getDecimalValue(Direction.NORTH), 1e-9);
        assertEquals(21.5, new Dms(21.5).getDecimalValue(Direction.NORTH), 1e-9);
    }
}
