// Stand-in for Veil's PostPipeline: keeps its uniform values.
package foundry.veil.api.client.render.post;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4fc;

public class PostPipeline {
    public final ResourceLocation id;
    final Map<String, Object> uniforms = new TreeMap<>();

    PostPipeline(ResourceLocation id) { this.id = id; }

    public Uniform getUniformSafe(String name) { return value -> uniforms.put(name, value); }

    public interface Context {
    }

    public interface Uniform {
        void set(Object value);

        default void setInt(int value) { set(value); }

        default void setFloat(float value) { set(value); }

        default void setMatrix(Matrix4fc value) { set(value); }

        default void setVector(float x, float y) { set(List.of(x, y)); }
    }
}
