// Stand-in for Iris's FinalPassRenderer, with IrisFinalPassMixin applied.
package net.irisshaders.iris.pipeline;

import com.example.pmshaders.mixin.IrisFinalPassMixin;

import net.irisshaders.iris.AppliedMixin;
import net.irisshaders.iris.targets.RenderTargets;

public record FinalPassRenderer(RenderTargets renderTargets) {
    public void renderFinalPass() {
        AppliedMixin.runTail(IrisFinalPassMixin.class, "pmshaders$renderPmweatherSky", "renderTargets", renderTargets);
    }
}
