// Stand-in for Veil's VeilRenderSystem.
package foundry.veil.api.client.render;

import foundry.veil.api.client.render.framebuffer.FramebufferManager;
import foundry.veil.api.client.render.post.PostProcessingManager;

public final class VeilRenderSystem {
    private static final Renderer RENDERER = new Renderer(new PostProcessingManager(), new FramebufferManager());

    public static Renderer renderer() {
        return RENDERER;
    }

    public record Renderer(PostProcessingManager getPostProcessingManager, FramebufferManager getFramebufferManager) {
    }
}
