// Stand-in for pmweather's ServerConfig.
package dev.protomanly.pmweather.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class ServerConfig {
    public static List<ResourceLocation> validDimensions;
}
