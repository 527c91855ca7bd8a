// Stand-in for FML's ModLoadingContext; the start sets it.
package net.neoforged.fml;

import net.neoforged.fml.javafmlmod.FMLModContainer;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public FMLModContainer activeContainer;

    public static ModLoadingContext get() { return INSTANCE; }

    public FMLModContainer getActiveContainer() { return activeContainer; }
}
