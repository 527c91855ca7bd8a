// Stand-in for the game client: a hidden GL window, its main target and level.
package net.minecraft.client;

import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level level;
    private final RenderTarget mainRenderTarget;

    private Minecraft() {
        GLFW.glfwInit();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0));
        GL.createCapabilities();
        // A bare texture id with no framebuffer, unlike the game's RenderTarget.
        mainRenderTarget = new RenderTarget(GL11.glGenTextures());
    }

    public static Minecraft getInstance() { return INSTANCE; }

    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }

    public record Level(ResourceLocation dimension) {
    }

    public record RenderTarget(int getColorTextureId) {
    }
}
