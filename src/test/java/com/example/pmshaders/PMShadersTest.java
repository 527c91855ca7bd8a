package com.example.pmshaders;

import static org.junit.jupiter.api.Assertions.*;

import dev.protomanly.pmweather.addons.AddonHelper;
import dev.protomanly.pmweather.addons.AddonInfo;
import dev.protomanly.pmweather.compat.DistantHorizons;
import dev.protomanly.pmweather.shaders.ModShadersVeil;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.framebuffer.AdvancedFbo;
import foundry.veil.api.client.render.framebuffer.VeilFramebuffers;
import foundry.veil.api.client.render.post.PostProcessingManager;

import java.util.List;
import java.util.Map;

import net.irisshaders.iris.compat.dh.DHCompat;
import net.irisshaders.iris.pipeline.FinalPassRenderer;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.targets.RenderTargets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PMShadersTest {
    /**
     * These are the live collections of the singleton renderer, so clearing them resets what the
     * stubs recorded during earlier tests.
     */
    private final List<PostProcessingManager.Run> runs = VeilRenderSystem.renderer().getPostProcessingManager().runs;
    private final Map<ResourceLocation, AdvancedFbo> framebuffers =
            VeilRenderSystem.renderer().getFramebufferManager().pmshaders$getFramebuffers();

    @BeforeEach
    void start() {
        AddonHelper.addons.clear();
        framebuffers.clear();
        // The static config value and the Distant Horizons flag survive between tests, and other
        // tests switch them off or on, so they are reset here.
        PMShadersClientConfig.PMW_SKY.set(true);
        DistantHorizons.enabled = false;
        Main.main(null);
        // This must follow Main.main, because its one frame appends its own runs.
        runs.clear();
        ModShadersVeil.prepared.clear();
    }

    private void sky() {
        new FinalPassRenderer(new RenderTargets(640, 360, 7)).renderFinalPass();
    }

    @Test
    void startRegistersConfigScreenAndAddon() {
        var container = ModLoadingContext.get().getActiveContainer();
        assertSame(PMShadersClientConfig.SPEC, container.registered.get(ModConfig.Type.CLIENT));
        var screens = (IConfigScreenFactory) container.registered.get(IConfigScreenFactory.class);
        // ConfigurationScreen is a record, so this checks that the factory passes through the same
        // container and a null parent.
        assertEquals(new ConfigurationScreen(container, null), screens.createScreen(container, null));
        assertEquals(List.of(new AddonInfo(container, List.of("0.17"))), AddonHelper.addons);
    }

    @Test
    void pmwSkyOffDrawsNoSky() {
        PMShadersClientConfig.PMW_SKY.set(false);
        sky();
        assertEquals(List.of(), runs);
    }

    @Test
    void skyDrawsIntoTheVisibleFrameAndRestoresPost() {
        sky();
        // The run holds a copy of the framebuffer map taken when it ran, so the POST buffer is
        // still visible here even though it was removed afterwards.
        AdvancedFbo output = runs.get(0).framebuffers().get(VeilFramebuffers.POST);
        int color = Minecraft.getInstance().getMainRenderTarget().getColorTextureId();
        // The size and depth come from the 640x360 targets with depth 7, and the color comes from
        // the main window target.
        assertEquals("640x360 color " + color + " depth 7", output.toString());
        assertEquals(Map.of("distantHorizonsEnabled", 0), runs.get(0).uniforms());
        assertFalse(runs.get(0).clear());
        assertEquals("{pmshaders:sky=pmweather:sky}", ModShadersVeil.prepared.toString());
        // After the run, the temporary POST buffer is freed and removed, which leaves the map
        // empty again.
        assertTrue(output.freed);
        assertEquals(Map.of(), framebuffers);

        // With a POST buffer already present, the handler must put that same object back after
        // drawing.
        framebuffers.put(VeilFramebuffers.POST, output);
        sky();
        assertSame(output, framebuffers.get(VeilFramebuffers.POST));
    }

    @Test
    void cloudsUseDistantHorizonsDepthWhenItIsThere() {
        // Distant Horizons is off for this first call, so dhRenderDistance is the only uniform
        // expected.
        new IrisRenderingPipeline(new DHCompat(0)).finalizeLevelRendering();
        assertEquals(Map.of("dhRenderDistance", -256f), runs.get(0).uniforms());
        assertEquals("{pmweather:volumes=pmweather:volumes}", ModShadersVeil.prepared.toString());

        DistantHorizons.enabled = true;
        var dh = ResourceLocation.fromNamespaceAndPath("pmweather", "distant_horizons_main");
        AdvancedFbo main = AdvancedFbo.withSize(320, 180).addColorTextureWrapper(11).build(true);
        framebuffers.put(dh, main);
        DHCompat.projection.scaling(2);
        DHCompat.nearPlane = 0.5f;
        DHCompat.farPlane = 900;
        // The input buffer takes 320x180 and color 11 from the DH main buffer and depth 12 from
        // DHCompat. Its run sits at index 1, after the call above.
        new IrisRenderingPipeline(new DHCompat(12)).finalizeLevelRendering();
        AdvancedFbo input = runs.get(1).framebuffers().get(dh);
        assertEquals("320x180 color 11 depth 12", input.toString());
        assertEquals(DHCompat.projection.invert(), runs.get(1).uniforms().get("dhProjectionInv"));
        assertEquals(List.of(0.5f, 900f), runs.get(1).uniforms().get("dhPlanes"));
        // The built input is freed afterwards, while the DH main buffer stays registered under its
        // key.
        assertTrue(input.freed);
        assertSame(main, framebuffers.get(dh));
    }
}
