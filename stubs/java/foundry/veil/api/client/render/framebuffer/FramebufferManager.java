// Stand-in for Veil's FramebufferManager, with pmshaders' accessor applied.
package foundry.veil.api.client.render.framebuffer;

import com.example.pmshaders.mixin.IrisFinalPassMixin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class FramebufferManager implements IrisFinalPassMixin.FramebufferManagerAccessor {
    private final Map<ResourceLocation, AdvancedFbo> framebuffers = new HashMap<>();

    @Override
    public Map<ResourceLocation, AdvancedFbo> pmshaders$getFramebuffers() {
        return framebuffers;
    }
}
