/*
 * Mod entry point that triggers the preset load during common setup and registers this instance on
 * the Forge game bus, so the command event below adds the /notify and /prenotify trees.
 */
package com.selbelia.notifications;

import com.selbelia.notifications.command.AdminNotifyCommands;
import com.selbelia.notifications.preset.PresetManager;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(FerventesAdminNotifications.MODID)
public class FerventesAdminNotifications {
    public static final String MODID = "ferventes_admin_notifications";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FerventesAdminNotifications() {
        // Register lifecycle handlers
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        // Register Forge event listeners of this instance on the game bus
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Loading here only starts early, because every PresetManager entry point calls lazyInit
     * itself.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Load presets from the config file
        PresetManager.lazyInit();
        LOGGER.info("Selbelia's Admin Notifications initialized");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        AdminNotifyCommands.register(event.getDispatcher());
    }
}
