// Stand-in for Veil's AdvancedFbo and its builder: wraps textures, draws nothing.
package foundry.veil.api.client.render.framebuffer;

public class AdvancedFbo implements AutoCloseable {
    private final int width;
    private final int height;
    private int colorTexture;
    private int depthTexture;
    public boolean freed;

    private AdvancedFbo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdvancedFbo withSize(int width, int height) { return new AdvancedFbo(width, height); }

    public AdvancedFbo addColorTextureWrapper(int texture) {
        colorTexture = texture;
        return this;
    }

    public AdvancedFbo setDepthTextureWrapper(int texture) {
        depthTexture = texture;
        return this;
    }

    public AdvancedFbo build(boolean create) { return this; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /**
     * The index is ignored, unlike Veil.
     */
    public TextureAttachment getColorTextureAttachment(int index) { return new TextureAttachment(colorTexture); }

    /**
     * Only sets freed, where Veil deletes the framebuffer's GL objects.
     */
    public void free() { freed = true; }

    @Override
    public void close() { free(); }

    @Override
    public String toString() { return width + "x" + height + " color " + colorTexture + " depth " + depthTexture; }

    public record TextureAttachment(int getId) {
    }
}
