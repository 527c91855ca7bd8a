// Stand-in for Veil's VeilFramebuffers.
package foundry.veil.api.client.render.framebuffer;

import net.minecraft.resources.ResourceLocation;

public final class VeilFramebuffers {
    public static final ResourceLocation POST = ResourceLocation.fromNamespaceAndPath("veil", "post");
}
