// Stand-in for Iris's RenderTargets.
package net.irisshaders.iris.targets;

public record RenderTargets(int getCurrentWidth, int getCurrentHeight, int getDepthTexture) {
}
