package com.melvenor.salatuk.hijri;

import java.util.Calendar;

/**
 * Astronomical date conversions; dates are counted as Modified Julian Date, days since JD
 * 2400000.5.
 */
public class APC_Time {
    // Conversion from a calendar date to the Modified Julian Date.
    //   Inputs:
    //         Year   calendar date
    //         Month
    //         Day
    //         Hour   Hour of day
    //         Min    Minute of hour
    //         Sec    Second of minute, real

    public static double Mjd(int Year, int Month, int Day,
                             int Hour, int Min, double Sec) {
        int b;
        long MjdMidnight;
        double FracOfDay;
        // January and February are counted as months 13 and 14
        // of the previous year
        if (Month <= 2) {
            Month = Month + 12;
            Year = Year - 1;
        }
        // Dates up to 4 Oct 1582 use the Julian calendar
        if (Year * 10000L + Month * 100L + Day <= 15821004L)
            b = -2 + (Year + 4716) / 4 - 1179;      // Julian calendar
        else
            b = Year / 400 - Year / 100 + Year / 4; // Gregorian calendar
        // Day count at 0h. Example for 1 Jan 2000: Month 13, Year 1999, b = 4 - 19 + 499 = 484, so
        // 729635 - 679004 + 484 + 428 + 1 = 51544.
        MjdMidnight = 365L * Year - 679004L + b
                + (int) (30.6001 * (Month + 1)) + Day;
        FracOfDay = APC_Math.Ddd(Hour, Min, Sec) / 24.0;
        return (MjdMidnight + FracOfDay);
    }


    // Conversion from the Modified Julian Date to a calendar
    // date and time of day.
    //   Input:
    //         Mjd       Modified Julian Date (JD-2400000.5) [days]
    //   Output:
    //         Calendar with year, month, day, hour and minute set
    //         (time rounded to the nearest minute)

    public static Calendar CalDat(double Mjd) {
        // Only year to minute are set below; seconds and milliseconds keep the current clock
        // values.
        Calendar cal = Calendar.getInstance();
        double FracOfDay;
        long a, b;
        long c, d, e, f;
        int Day, Month, Year;
        int Hour, Minute;
        // Adding 2400001 turns MJD into JD + 0.5, so the truncation gives the day number of the
        // civil date; 2299161 is the first Gregorian day.
        a = (long) (Mjd + 2400001.0);
        if (a < 2299161)
            c = a + 1524;
        else {
            b = (long) ((a - 1867216.25) / 36524.25);
            c = a + b - b / 4 + 1525;
        }
        d = (long) ((c - 122.1) / 365.25);
        e = 365L * d + d / 4;
        f = (long) ((c - e) / 30.6001);
        Day = (int) (c - e - (int) (30.6001 * f));
        Month = (int) (f - 1 - 12 * (f / 14));
        Year = (int) (d - 4715 - (7 + Month) / 10);
        FracOfDay = Mjd - Math.floor(Mjd);
        Hour = (int) (FracOfDay * 24.0);
        // Rounding can give 60; the lenient default Calendar carries that into the next hour.
        Minute = (int) Math.round((FracOfDay * 24.0 - Hour) * 60);


        cal.set(Calendar.YEAR, Year);
        // Calendar months are zero-based.
        cal.set(Calendar.MONTH, Month - 1);
        cal.set(Calendar.DAY_OF_MONTH, Day);
        cal.set(Calendar.HOUR_OF_DAY, Hour);
        cal.set(Calendar.MINUTE, Minute);

        return cal;

    }
}
