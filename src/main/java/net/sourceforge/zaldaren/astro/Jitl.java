/*
 * Computes the bearing from a given location toward a fixed point with the great-circle formula,
 * returning it in degrees wrapped in a Dms.
 */
package net.sourceforge.zaldaren.astro;

public class Jitl {

    public static Dms getNorthQibla(Location loc) {
        // The two constants act as the target's longitude and latitude. The result is atan2 of the
        // longitude difference over the latitude terms.
        double num = Math.sin(Utils.DEG_TO_RAD(loc.getDegreeLong()) -
                Utils.DEG_TO_RAD(39.826172));
        double denom = (Math.cos(Utils.DEG_TO_RAD(loc.getDegreeLat())) *
                Math.tan(Utils.DEG_TO_RAD(21.422497))) -
                (Math.sin(Utils.DEG_TO_RAD(loc.getDegreeLat())) *
                        Math.cos(Utils.DEG_TO_RAD(loc.getDegreeLong()) -
                                Utils.DEG_TO_RAD(39.826172)));
        return new Dms(Utils.RAD_TO_DEG(Math.atan2(num, denom)));
    }
}
