// Stand-in for Mixin's weaving: runs a pmshaders handler with its shadow field set.
package net.irisshaders.iris;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class AppliedMixin {
    public static void runTail(Class<?> mixin, String handler, String shadowName, Object shadowValue) {
        try {
            // Calls the handler on a fresh mixin object, where Mixin weaves it into the target.
            Object instance = mixin.getConstructor().newInstance();
            Field shadow = mixin.getDeclaredField(shadowName);
            shadow.setAccessible(true);
            shadow.set(instance, shadowValue);
            Method method = mixin.getDeclaredMethod(handler, CallbackInfo.class);
            method.setAccessible(true);
            method.invoke(instance, new CallbackInfo(handler, false));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
