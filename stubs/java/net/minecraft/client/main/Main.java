// Stand-in for the game's start: loads the mod, enters the overworld, draws one frame.
package net.minecraft.client.main;

import com.example.pmshaders.PMShaders;

import dev.protomanly.pmweather.config.ServerConfig;
import dev.protomanly.pmweather.shaders.ModShadersVeil;

import foundry.veil.api.client.render.VeilRenderSystem;

import java.util.List;

import net.irisshaders.iris.compat.dh.DHCompat;
import net.irisshaders.iris.pipeline.FinalPassRenderer;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.targets.RenderTargets;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.javafmlmod.FMLModContainer;

import org.lwjgl.opengl.GL11;

public class Main {
    /**
     * Ignores args, so null is accepted, while the game's entry point parses them.
     */
    public static void main(String[] args) {
        ModList.get().mods.add("pmweather");
        FMLModContainer container = new FMLModContainer();
        ModLoadingContext.get().activeContainer = container;
        new PMShaders(container, BusBuilder.builder().build(), Dist.CLIENT);

        ResourceLocation overworld = ResourceLocation.fromNamespaceAndPath("minecraft", "overworld");
        ServerConfig.validDimensions = List.of(overworld);
        Minecraft.getInstance().level = new Minecraft.Level(overworld);

        new IrisRenderingPipeline(new DHCompat(0)).finalizeLevelRendering();
        new FinalPassRenderer(new RenderTargets(854, 480, GL11.glGenTextures())).renderFinalPass();
        VeilRenderSystem.renderer().getPostProcessingManager().runs.forEach(
                run -> System.out.println(run + ", prepared as " + ModShadersVeil.prepared.get(run.id())));
    }
}
