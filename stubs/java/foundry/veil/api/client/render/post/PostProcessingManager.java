// Stand-in for Veil's PostProcessingManager: records each run, draws nothing.
package foundry.veil.api.client.render.post;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.framebuffer.AdvancedFbo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class PostProcessingManager {
    public final List<Run> runs = new ArrayList<>();
    private final PostPipeline.Context context = new PostPipeline.Context() {
    };

    public PostPipeline getPipeline(ResourceLocation id) {
        String file = "assets/" + id.namespace() + "/pinwheel/post/" + id.path() + ".json";
        // Builds a new pipeline on each call whenever its JSON is on the classpath, where Veil
        // returns the one it loaded.
        return PostProcessingManager.class.getClassLoader().getResource(file) == null ? null : new PostPipeline(id);
    }

    public PostPipeline.Context getPostPipelineContext() { return context; }

    public void runPipeline(PostPipeline pipeline) { runPipeline(pipeline, true); }

    public void runPipeline(PostPipeline pipeline, boolean clear) {
        runs.add(new Run(pipeline.id, Map.copyOf(pipeline.uniforms),
                Map.copyOf(VeilRenderSystem.renderer().getFramebufferManager().pmshaders$getFramebuffers()), clear));
    }

    public record Run(ResourceLocation id, Map<String, Object> uniforms,
                      Map<ResourceLocation, AdvancedFbo> framebuffers, boolean clear) {
    }
}
