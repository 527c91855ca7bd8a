// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class Builder {
        /**
         * Ignores the path, unlike NeoForge's builder.
         */
        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }

        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public Boolean get() { return value; }

        public void set(Boolean value) { this.value = value; }
    }
}
