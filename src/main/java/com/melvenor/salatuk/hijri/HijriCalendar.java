package com.melvenor.salatuk.hijri;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melvenor.salatuk.R;

import java.util.Locale;

/**
 * Converts a Gregorian date to the Hijri date, from the astronomical new moons.
 * <p>
 * Rule used: a month starts on the civil day after the conjunction when the conjunction falls
 * before 18:00 Mecca time (UTC+3, about sunset there); when it falls later, the month starts one
 * day after that. E.g. the new moon of 10 March 2024 09:00 UT gives 1 Ramadan 1445 on 11 March
 * 2024.
 */
public class HijriCalendar {

    // Mean length of a lunation in days.
    private static final double SYNODIC_MONTH = 29.530588861;
    // MJD of the mean new moon of 6 January 2000 (about 18:14 UT), lunation 0 here.
    private static final double MJD_LUNATION_0 = 51549.76;
    // That lunation began Shawwal 1420: months counted from 1 Muharram 1 AH are (1420 - 1) * 12 + 9.
    private static final int HIJRI_MONTHS_AT_LUNATION_0 = 1419 * 12 + 9;
    // Mecca time zone in days and the hour of the evening limit.
    private static final double MECCA_ZONE = 3.0 / 24.0;
    private static final double EVENING_LIMIT = 18.0 / 24.0;

    private final Context context;
    private final String language;
    private int hijriDay, hijriMonth, hijriYear;

    /**
     * @param month 1 to 12
     */
    public HijriCalendar(Context context, String language, int year, int month, int day) {
        this.context = context;
        this.language = language;
        convert((long) Math.floor(APC_Time.Mjd(year, month, day, 0, 0, 0)));
    }

    private void convert(long dayMjd) {
        int k = (int) Math.floor((dayMjd - MJD_LUNATION_0) / SYNODIC_MONTH);
        // Step to the last lunation whose month has already started on this day.
        long start = monthStart(k);
        while (start > dayMjd) {
            k--;
            start = monthStart(k);
        }
        long next = monthStart(k + 1);
        while (next <= dayMjd) {
            k++;
            start = next;
            next = monthStart(k + 1);
        }
        int months = HIJRI_MONTHS_AT_LUNATION_0 + k;
        hijriYear = months / 12 + 1;
        hijriMonth = months % 12 + 1;
        hijriDay = (int) (dayMjd - start) + 1;
    }

    /**
     * MJD of the civil day on which the month of lunation k begins.
     */
    private static long monthStart(int k) {
        double conj = conjunction(MJD_LUNATION_0 + k * SYNODIC_MONTH);
        double mecca = conj + MECCA_ZONE;
        long day = (long) Math.floor(mecca);
        return (mecca - day < EVENING_LIMIT) ? day + 1 : day + 2;
    }

    /**
     * Time of the conjunction (MJD, dynamical time taken as UT) nearest the mean new moon given:
     * bisection on the Moon-Sun longitude difference, which rises through zero at new moon.
     */
    static double conjunction(double meanMjd) {
        MoonPhases phase = new NewMoon();
        double lo = meanMjd - 1.5, hi = meanMjd + 1.5;
        for (int i = 0; i < 40; i++) {
            double mid = (lo + hi) / 2.0;
            if (phase.calculatePhase(centuries(mid)) < 0)
                lo = mid;
            else
                hi = mid;
        }
        return (lo + hi) / 2.0;
    }

    // Julian centuries since J2000 (MJD 51544.5).
    static double centuries(double mjd) {
        return (mjd - 51544.5) / 36525.0;
    }

    public String getHijriDay() {
        return String.valueOf(hijriDay);
    }

    public String getHijriMonthName() {
        Resources standard = context.getResources();
        Configuration config = new Configuration(standard.getConfiguration());
        config.locale = new Locale(language);
        Resources res = new Resources(standard.getAssets(), standard.getDisplayMetrics(), config);
        return res.getStringArray(R.array.months_hijri)[hijriMonth - 1];
    }

    public int getHijriYear() {
        return hijriYear;
    }
}
