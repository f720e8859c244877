package net.sourceforge.zaldaren.astro;

/**
 * Reference direction an angle is measured from.
 */
public enum Direction {
    NORTH
}
