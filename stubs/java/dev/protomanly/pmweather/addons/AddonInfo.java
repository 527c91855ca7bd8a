// Stand-in for pmweather's AddonInfo.
package dev.protomanly.pmweather.addons;

import java.util.List;

import net.neoforged.fml.javafmlmod.FMLModContainer;

public record AddonInfo(FMLModContainer container, List<String> versions) {
}
