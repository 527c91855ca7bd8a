// Stand-in for NeoForge's IConfigScreenFactory.
package net.neoforged.neoforge.client.gui;

import net.neoforged.fml.javafmlmod.FMLModContainer;

public interface IConfigScreenFactory {
    Object createScreen(FMLModContainer container, Object parent);
}
