/*
 * Constructed by Forge as the mod entry point. It loads the config first, then registers key
 * mappings through a mod-bus listener and installs the recipe id copy; LOGGER is the shared logger
 * that other classes use.
 */
package com.lanrano;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod class Forge constructs: loads the config and installs the recipe id copy. */
@Mod("lanrano")
public class LanraNo {

    public static final Logger LOGGER = LoggerFactory.getLogger("lanrano");

    public LanraNo() {
        CoilConfig.load();
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false,
                RegisterKeyMappingsEvent.class, RecipeIdCopy::registerKeys);
        RecipeIdCopy.register();
    }
}
