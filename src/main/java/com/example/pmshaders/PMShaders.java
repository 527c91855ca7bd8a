/*
 * Mod entry point. On the client it registers the client config spec and a config screen built by
 * NeoForge's ConfigurationScreen. Then, only when the pmweather mod is loaded, it registers this
 * mod as a pmweather addon.
 */
package com.example.pmshaders;

import dev.protomanly.pmweather.addons.AddonHelper;
import dev.protomanly.pmweather.addons.AddonInfo;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.javafmlmod.FMLModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(PMShaders.MODID)
public class PMShaders {

    // Define mod id in a common place for everything to reference
    public static final String MODID = "pmshaders";

    /**
     * NeoForge passes the container, event bus and physical side in when it constructs the mod.
     * Only the container and side are used here.
     */
    public PMShaders(FMLModContainer container, IEventBus bus, Dist dist) {

        //Config
        if (dist.isClient()) {
            container.registerConfig(ModConfig.Type.CLIENT, PMShadersClientConfig.SPEC);
            container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        }

        // The client config is registered whether pmweather is present or not. Only addon
        // registration depends on it.
        if (!ModList.get().isLoaded("pmweather")) return;

        // AddonInfo pairs this mod's active container with a one-element string list.
        AddonInfo addonInfo = new AddonInfo(
                ModLoadingContext.get().getActiveContainer(),
                List.of(
                        "0.17"
                )
        );

        AddonHelper.registerAddon(addonInfo);

    }
}
