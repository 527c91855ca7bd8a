// Stand-in for pmweather's DistantHorizons check.
package dev.protomanly.pmweather.compat;

public final class DistantHorizons {
    public static boolean enabled;

    public static boolean isEnabled() { return enabled; }
}
