// Stand-in for pmweather's ModShadersVeil: records who prepared each pipeline.
package dev.protomanly.pmweather.shaders;

import foundry.veil.api.client.render.post.PostPipeline;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ModShadersVeil {
    public static final Map<ResourceLocation, ResourceLocation> prepared = new HashMap<>();

    public static void PreVeilPostProcessing(ResourceLocation id, PostPipeline pipeline, PostPipeline.Context context) {
        prepared.put(pipeline.id, id);
    }
}
