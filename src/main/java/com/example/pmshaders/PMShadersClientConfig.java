/*
 * Builds the client config spec with a single boolean, "PMW Sky", which defaults to true and is
 * read every frame by IrisFinalPassMixin.
 */
package com.example.pmshaders;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class PMShadersClientConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.BooleanValue PMW_SKY = BUILDER.define("PMW Sky", true);

    /**
     * SPEC must be built after every define on BUILDER, or the later entries would be left out.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private PMShadersClientConfig() {}
}
