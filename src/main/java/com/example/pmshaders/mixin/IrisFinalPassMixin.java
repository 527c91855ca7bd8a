/*
 * Runs the pmshaders:sky Veil post pipeline after Iris's final pass and draws into Minecraft's
 * main render target with Iris's depth texture. A temporary framebuffer wrapping those two
 * textures is swapped into Veil's framebuffer map under the POST key, so the pipeline's POST
 * output goes there. The previous entry is restored and the temporary framebuffer freed even if
 * the pipeline throws. The nested accessor exposes that map and is also used by IrisPipelineMixin.
 */
package com.example.pmshaders.mixin;

import com.example.pmshaders.PMShadersClientConfig;

import dev.protomanly.pmweather.compat.DistantHorizons;
import dev.protomanly.pmweather.config.ServerConfig;
import dev.protomanly.pmweather.shaders.ModShadersVeil;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.framebuffer.AdvancedFbo;
import foundry.veil.api.client.render.framebuffer.FramebufferManager;
import foundry.veil.api.client.render.framebuffer.VeilFramebuffers;
import foundry.veil.api.client.render.post.PostPipeline;
import foundry.veil.api.client.render.post.PostProcessingManager;

import java.util.Map;

import net.irisshaders.iris.pipeline.FinalPassRenderer;
import net.irisshaders.iris.targets.RenderTargets;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FinalPassRenderer.class, remap = false)
public class IrisFinalPassMixin {
    /**
     * PMWEATHER_SKY is only the name handed to pmweather's setup call, while the pipeline itself
     * is looked up under SKY.
     */
    private static final ResourceLocation PMWEATHER_SKY =
            ResourceLocation.fromNamespaceAndPath("pmweather", "sky");

    private static final ResourceLocation SKY =
            ResourceLocation.fromNamespaceAndPath("pmshaders", "sky");

    /**
     * Shadowed from FinalPassRenderer; it supplies the current size and depth texture for the
     * temporary framebuffer.
     */
    @Shadow @Final private RenderTargets renderTargets;


    @Inject(
            method = "renderFinalPass",
            at = @At("TAIL"),
            remap = false
    )
    private void pmshaders$renderPmweatherSky(CallbackInfo callbackInfo) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn when the option is off, there is no level, or the current dimension is
        // not in pmweather's validDimensions. The null check comes first, so contains is never
        // called on null.
        if (!PMShadersClientConfig.PMW_SKY.get() || minecraft.level == null
                || ServerConfig.validDimensions == null
                || !ServerConfig.validDimensions.contains(minecraft.level.dimension())) {
            return;
        }

        PostProcessingManager postProcessing = VeilRenderSystem.renderer().getPostProcessingManager();
        PostPipeline pipeline = postProcessing.getPipeline(SKY);
        // A missing pipeline, for example one not loaded by resources, skips the pass silently.
        if (pipeline == null) {
            return;
        }

        // Width and height come from Iris's render targets, not from the main target. The colour
        // attachment wraps the main target's existing texture ID instead of allocating a new one.
        AdvancedFbo output = AdvancedFbo.withSize(
                        this.renderTargets.getCurrentWidth(),
                        this.renderTargets.getCurrentHeight()
                )
                .addColorTextureWrapper(minecraft.getMainRenderTarget().getColorTextureId())
                .setDepthTextureWrapper(this.renderTargets.getDepthTexture())
                .build(true);

        FramebufferManager framebuffers = VeilRenderSystem.renderer().getFramebufferManager();
        Map<ResourceLocation, AdvancedFbo> framebufferMap =
                ((FramebufferManagerAccessor) framebuffers).pmshaders$getFramebuffers();
        // put returns the old POST framebuffer, or null if there was none, and the finally block
        // uses that to undo the swap.
        AdvancedFbo previous = framebufferMap.put(VeilFramebuffers.POST, output);
        try {
            ModShadersVeil.PreVeilPostProcessing(PMWEATHER_SKY, pipeline, postProcessing.getPostPipelineContext());
            // The shader gets 1 when Distant Horizons is enabled and 0 otherwise.
            pipeline.getUniformSafe("distantHorizonsEnabled").setInt(DistantHorizons.isEnabled() ? 1 : 0);
            postProcessing.runPipeline(pipeline, false);
        } finally {
            // With no earlier entry, the key is removed so the map is not left holding a
            // framebuffer that is freed just below.
            if (previous == null) {
                framebufferMap.remove(VeilFramebuffers.POST);
            } else {
                framebufferMap.put(VeilFramebuffers.POST, previous);
            }
            // The framebuffer is freed only after the map stops referencing it.
            output.free();
        }
    }

    @Mixin(value = FramebufferManager.class, remap = false)
    public interface FramebufferManagerAccessor {
        /**
         * Exposes FramebufferManager's private framebuffers field. Writes through it change the
         * manager's live map directly.
         */
        @Accessor("framebuffers")
        Map<ResourceLocation, AdvancedFbo> pmshaders$getFramebuffers();
    }
}
