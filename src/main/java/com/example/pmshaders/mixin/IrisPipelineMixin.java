/*
 * Runs the pmweather:volumes Veil pipeline at the end of Iris's finalizeLevelRendering. The
 * texture bound to unit 0 and the active texture unit are saved first and restored afterwards,
 * even on failure. If Distant Horizons is enabled, its depth texture is nonzero and a
 * pmweather:distant_horizons_main framebuffer exists, the shader gets Distant Horizons projection
 * uniforms. In that case the framebuffer is temporarily replaced by one that keeps its colour
 * texture but uses that depth texture. Otherwise dhRenderDistance is set to -256 and the pipeline
 * runs unchanged.
 */
package com.example.pmshaders.mixin;

import dev.protomanly.pmweather.compat.DistantHorizons;
import dev.protomanly.pmweather.shaders.ModShadersVeil;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.framebuffer.AdvancedFbo;
import foundry.veil.api.client.render.post.PostPipeline;
import foundry.veil.api.client.render.post.PostProcessingManager;

import java.util.Map;

import net.irisshaders.iris.compat.dh.DHCompat;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.irisshaders.iris.pipeline.IrisRenderingPipeline", remap = false)
public class IrisPipelineMixin {

    private static final ResourceLocation PMWEATHER_VOLUMES =
            ResourceLocation.fromNamespaceAndPath("pmweather", "volumes");

    private static final ResourceLocation PMWEATHER_DH =
            ResourceLocation.fromNamespaceAndPath("pmweather", "distant_horizons_main");

    /**
     * Shadowed from Iris's pipeline; it supplies the Distant Horizons depth texture.
     */
    @Shadow @Final private DHCompat dhCompat;

    @Inject(
            method = "finalizeLevelRendering",
            at = @At("TAIL"),
            remap = false
    )
    private void pmshaders$compositePmweatherCloudsAfterIris(CallbackInfo callbackInfo) {
        PostProcessingManager postProcessing = VeilRenderSystem.renderer().getPostProcessingManager();
        PostPipeline pipeline = postProcessing.getPipeline(PMWEATHER_VOLUMES);
        if (pipeline == null) {
            return;
        }

        // Remember the texture bound to unit 0 so it can be restored after the pipeline runs
        int oldActiveTexture = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
        // Unit 0 must be active to read its 2D binding. The original unit is reselected right
        // after, so the pipeline starts from the same state.
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        int oldTexture0 = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        GL13.glActiveTexture(oldActiveTexture);
        try {
            ModShadersVeil.PreVeilPostProcessing(PMWEATHER_VOLUMES, pipeline, postProcessing.getPostPipelineContext());
            this.pmshaders$runVolumes(postProcessing, pipeline);
        } finally {
            // Restoring reverses the query: bind the saved texture on unit 0, then reselect the
            // unit that was active before.
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, oldTexture0);
            GL13.glActiveTexture(oldActiveTexture);
        }
    }

    private void pmshaders$runVolumes(PostProcessingManager postProcessing, PostPipeline pipeline) {
        // 0 stands for "no depth texture", which covers Distant Horizons being disabled. Any
        // positive value is used as a GL texture name.
        int depthTexture = DistantHorizons.isEnabled() ? this.dhCompat.getDepthTex() : 0;
        Map<ResourceLocation, AdvancedFbo> framebuffers =
                ((IrisFinalPassMixin.FramebufferManagerAccessor) VeilRenderSystem.renderer().getFramebufferManager())
                        .pmshaders$getFramebuffers();

        AdvancedFbo previous = framebuffers.get(PMWEATHER_DH);
        // Both a depth texture and an existing distant_horizons_main framebuffer are needed. If
        // either is missing, the fallback branch runs.
        if (depthTexture > 0 && previous != null) {
            // Gives the shader the inverse of Distant Horizons' projection and its near and far
            // planes.
            pipeline.getUniformSafe("dhProjectionInv").setMatrix(DHCompat.getProjection().invert());
            pipeline.getUniformSafe("dhPlanes").setVector(DHCompat.getNearPlane(), DHCompat.getFarPlane());

            // The replacement has the previous framebuffer's size and wraps its first colour
            // attachment's ID. try-with-resources closes it when the block ends.
            try (AdvancedFbo input = AdvancedFbo.withSize(previous.getWidth(), previous.getHeight())
                    .addColorTextureWrapper(previous.getColorTextureAttachment(0).getId())
                    .setDepthTextureWrapper(depthTexture)
                    .build(false)) {
                // The pipeline reads distant_horizons_main from the map, so it sees the
                // replacement while it runs.
                framebuffers.put(PMWEATHER_DH, input);
                try {
                    postProcessing.runPipeline(pipeline);
                } finally {
                    // This inner finally runs before the try-with-resources closes input, so the
                    // map never keeps a closed framebuffer.
                    framebuffers.put(PMWEATHER_DH, previous);
                }
            }
        } else {
            // Only this fallback branch sets dhRenderDistance, and it sets it instead of the
            // projection and plane uniforms.
            pipeline.getUniformSafe("dhRenderDistance").setFloat(-256);
            postProcessing.runPipeline(pipeline);
        }
    }
}
