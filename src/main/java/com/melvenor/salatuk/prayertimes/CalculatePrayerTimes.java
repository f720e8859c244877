package com.melvenor.salatuk.prayertimes;

import android.content.Context;

import com.melvenor.salatuk.hijri.APC_Time;
import com.melvenor.salatuk.models.City;
import com.melvenor.salatuk.util.ConnexionBD;
import com.melvenor.salatuk.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Prayer times of a city for one day: Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha as
 * "HH:mm" local times, "--:--" when the sun never reaches the angle asked for.
 * <p>
 * The method comes from the country (Util.getCalcMethodByCountry). A method with a row in the
 * qibla table is computed from its parameters: fa = Fajr depression angle; ms/mv = Maghrib as a
 * depression angle mv (ms 0) or mv minutes after sunset (ms 1); is/iv = Isha as a depression
 * angle iv (is 0) or iv minutes after Maghrib (is 1); fm, sm, dm, am, mm, im = minutes added to
 * Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha. A method without such a row (a city timetable)
 * is read from the staticprayertimes table by month and day.
 */
public class CalculatePrayerTimes {

    private static final String NO_TIME = "--:--";
    // Rough first guesses of the seven times, in solar hours.
    private static final double[] GUESS = {5, 6, 12, 13, 18, 18, 18};

    /**
     * @param c          the day, moved by hijriOffset days (as PrayerTimes does for the Hijri date);
     *                   it is moved back and left on the day asked for
     * @param hijriOffset the day shift already applied to c
     * @param utcOffset  the city's current offset from UTC in hours; 0 means not known, and the
     *                   city's stored time zone is used
     */
    public List<String> getPrayerTimes(Context context, Calendar c, String countryCode, String cityName,
                                       int hijriOffset, int utcOffset) {
        c.add(Calendar.DAY_OF_MONTH, -hijriOffset);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        String method = Util.getCalcMethodByCountry(context, countryCode, cityName);
        double[] params = new ConnexionBD(context).getMethodParams(method, countryCode);
        if (params == null) {
            String date = String.format(Locale.ENGLISH, "%02d-%02d", month, day);
            String[] times = new ConnexionBD(context).getStaticPrayerTimes(method, cityName, date);
            return new ArrayList<>(Arrays.asList(times));
        }

        City city = new ConnexionBD(context).getCity(cityName, countryCode);
        double zone = utcOffset != 0 ? utcOffset : city.getTimezone();
        int asrFactor = 1 + Integer.parseInt(Util.getAsrJuristicByCountry(context, countryCode));

        double jd0 = APC_Time.Mjd(year, month, day, 0, 0, 0) + 2400000.5;
        double[] t = computeSolarTimes(jd0, city.getLatitude(), city.getLongitude(), city.getAltitude(),
                params, asrFactor);

        // Solar time to the clock: shift by the zone and the longitude, then the method's minutes.
        double shift = zone - city.getLongitude() / 15.0;
        double[] offsets = {params[5], params[6], params[7], params[8], 0, params[9], params[10]};
        List<String> list = new ArrayList<>();
        for (int i = 0; i < t.length; i++)
            list.add(format(t[i] + shift + offsets[i] / 60.0));
        return list;
    }

    /**
     * Times in local mean solar hours of the place, in list order. Sun positions are taken at the
     * time of each event, starting from rough guesses and refined twice.
     */
    private double[] computeSolarTimes(double jd0, double lat, double lng, int altitude,
                                       double[] p, int asrFactor) {
        double horizon = 0.833 + 0.0347 * Math.sqrt(Math.max(altitude, 0));
        double[] t = GUESS;
        for (int pass = 0; pass < 3; pass++) {
            double[] g = new double[7];
            for (int i = 0; i < 7; i++)
                g[i] = Double.isNaN(t[i]) ? GUESS[i] : t[i];
            double[] n = new double[7];
            n[0] = angleTime(jd0, lng, lat, p[0], g[0], true);
            n[1] = angleTime(jd0, lng, lat, horizon, g[1], true);
            n[2] = midDay(jd0, lng, g[2]);
            n[3] = asrTime(jd0, lng, lat, asrFactor, g[3]);
            n[4] = angleTime(jd0, lng, lat, horizon, g[4], false);
            n[5] = p[1] == 0 ? angleTime(jd0, lng, lat, p[2], g[5], false) : n[4] + p[2] / 60.0;
            n[6] = p[3] == 0 ? angleTime(jd0, lng, lat, p[4], g[6], false) : n[5] + p[4] / 60.0;
            t = n;
        }
        return t;
    }

    /**
     * Sun's declination (degrees) and equation of time (hours) at the given Julian date, from the
     * low-precision solar formulas (about 1 arcminute).
     */
    private static double[] sunPosition(double jd) {
        double d = jd - 2451545.0;
        double g = Math.toRadians(fixAngle(357.529 + 0.98560028 * d));
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = Math.toRadians(fixAngle(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15.0;
        double decl = Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l)));
        double eqt = q / 15.0 - fixHour(ra);
        // Bring the difference into [-12, 12) hours.
        eqt = fixHour(eqt + 12) - 12;
        return new double[]{decl, eqt};
    }

    // Julian date of a local mean solar hour of the day.
    private static double jdAt(double jd0, double lng, double solarHour) {
        return jd0 + (solarHour - lng / 15.0) / 24.0;
    }

    // Solar noon in local mean solar hours.
    private static double midDay(double jd0, double lng, double guess) {
        return 12.0 - sunPosition(jdAt(jd0, lng, guess))[1];
    }

    /**
     * When the sun is the given angle below the horizon, before noon (morning) or after; NaN
     * when it never gets there that day.
     */
    private static double angleTime(double jd0, double lng, double lat, double angle, double guess,
                                    boolean morning) {
        double[] sp = sunPosition(jdAt(jd0, lng, guess));
        double h = hourAngle(lat, sp[0], -angle);
        double noon = 12.0 - sp[1];
        return morning ? noon - h : noon + h;
    }

    /**
     * Asr: the sun's altitude when a stick's shadow is its noon shadow plus factor times its
     * length.
     */
    private static double asrTime(double jd0, double lng, double lat, int factor, double guess) {
        double[] sp = sunPosition(jdAt(jd0, lng, guess));
        double alt = Math.toDegrees(Math.atan(1.0 / (factor + Math.tan(Math.toRadians(Math.abs(lat - sp[0]))))));
        return 12.0 - sp[1] + hourAngle(lat, sp[0], alt);
    }

    // Hour angle in hours at which the sun has the given altitude; NaN when out of reach.
    private static double hourAngle(double lat, double decl, double altitude) {
        double phi = Math.toRadians(lat), dec = Math.toRadians(decl);
        double cosH = (Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(dec))
                / (Math.cos(phi) * Math.cos(dec));
        if (cosH < -1 || cosH > 1)
            return Double.NaN;
        return Math.toDegrees(Math.acos(cosH)) / 15.0;
    }

    private static String format(double hours) {
        if (Double.isNaN(hours))
            return NO_TIME;
        int minutes = (int) Math.round(fixHour(hours) * 60.0) % (24 * 60);
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static double fixAngle(double a) {
        return a - 360.0 * Math.floor(a / 360.0);
    }

    private static double fixHour(double h) {
        return h - 24.0 * Math.floor(h / 24.0);
    }
}
