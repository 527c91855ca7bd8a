// Stand-in for NeoForge's ConfigurationScreen; draws nothing.
package net.neoforged.neoforge.client.gui;

import net.neoforged.fml.javafmlmod.FMLModContainer;

public record ConfigurationScreen(FMLModContainer container, Object parent) {
}
