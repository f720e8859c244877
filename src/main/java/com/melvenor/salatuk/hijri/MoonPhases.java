/*
 * Contract for a phase value computed at time T.
 */
package com.melvenor.salatuk.hijri;

public abstract class MoonPhases {
    public abstract double calculatePhase(double T);

}
