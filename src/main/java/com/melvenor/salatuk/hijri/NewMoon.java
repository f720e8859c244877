package com.melvenor.salatuk.hijri;

public class NewMoon extends MoonPhases {
    EclipticPosition eclipPos = new EclipticPosition();

    @Override
    public double calculatePhase(double T) {

		/*
		---- Mini Sun ----
         input:  T = (JD-2451545)/36525          (all terrestrial dyn. time)
         output: Sun ecliptic longitude MINI     (rad)
		*/
        // fixed time correction applied to the Sun, in Julian centuries
        double pi2 = 2 * Math.PI,
                tau_Sun = 1.5818693436763253e-07,
                l_Sun = eclipPos.getMiniSunLongitude(T - tau_Sun);

		/*
        ---- Sub Mini Moon ----

		input:  T = (JD-2451545)/36525                 (all terrestrial dyn. time)
		output: Moon ecliptic longitude  (rad)
		*/

        double l_Moon = EclipticPosition.getMiniMoon(T)[0],
                LongDiff = l_Moon - l_Sun;

        // Wraps the difference into [-π, π), so conjunction is zero and the sign flips across it.
        // Example: a difference of 350° becomes -10°.
        return Modulo(LongDiff + Math.PI, pi2) - Math.PI;

    }

    private double Modulo(double LongDiff, double pi2) {
        // floor-based, so negative inputs also land in [0, pi2), unlike %.
        return Frac(LongDiff / pi2) * pi2;
    }

    private double Frac(double toFrac) {
        return toFrac - Math.floor(toFrac);
    }
}
