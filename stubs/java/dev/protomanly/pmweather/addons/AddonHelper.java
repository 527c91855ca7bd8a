// Stand-in for pmweather's AddonHelper: keeps the addons.
package dev.protomanly.pmweather.addons;

import java.util.ArrayList;
import java.util.List;

public final class AddonHelper {
    public static final List<AddonInfo> addons = new ArrayList<>();

    public static void registerAddon(AddonInfo addon) {
        addons.add(addon);
    }
}
