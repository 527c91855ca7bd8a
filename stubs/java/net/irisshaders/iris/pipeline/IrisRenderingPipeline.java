// Stand-in for Iris's IrisRenderingPipeline, with IrisPipelineMixin applied.
package net.irisshaders.iris.pipeline;

import com.example.pmshaders.mixin.IrisPipelineMixin;

import net.irisshaders.iris.AppliedMixin;
import net.irisshaders.iris.compat.dh.DHCompat;

public record IrisRenderingPipeline(DHCompat dhCompat) {
    public void finalizeLevelRendering() {
        AppliedMixin.runTail(IrisPipelineMixin.class, "pmshaders$compositePmweatherCloudsAfterIris", "dhCompat",
                dhCompat);
    }
}
