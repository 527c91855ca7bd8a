// Stand-in for Iris's DHCompat.
package net.irisshaders.iris.compat.dh;

import org.joml.Matrix4f;

public record DHCompat(int getDepthTex) {
    public static Matrix4f projection = new Matrix4f();
    public static float nearPlane;
    public static float farPlane;

    public static Matrix4f getProjection() { return new Matrix4f(projection); }

    public static float getNearPlane() { return nearPlane; }

    public static float getFarPlane() { return farPlane; }
}
