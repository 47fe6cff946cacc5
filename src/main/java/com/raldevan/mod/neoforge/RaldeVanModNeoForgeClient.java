/*
 * Client-only wiring, called from the mod constructor on the client dist. Key mapping registration
 * listens on the mod bus, while the command and tick listeners go on the game bus. A config screen
 * factory lets the mod list open ConfigScreen with the current screen as its parent. The key, the
 * command and the mod list all reach ConfigScreen.
 */
package com.raldevan.mod.neoforge;

import com.raldevan.mod.client.RaldeVanClient;
import com.raldevan.mod.client.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

final class RaldeVanModNeoForgeClient {

    private RaldeVanModNeoForgeClient() {
    }

    static void init(IEventBus modEventBus) {
        modEventBus.addListener(RaldeVanModNeoForgeClient::registerKeyMappings);
        NeoForge.EVENT_BUS.addListener(RaldeVanModNeoForgeClient::registerClientCommands);
        NeoForge.EVENT_BUS.addListener(RaldeVanModNeoForgeClient::onClientTick);
        // The supplier returns a factory that ignores the mod container and builds a ConfigScreen
        // over the given parent screen.
        ModLoadingContext.get().registerExtensionPoint(
                IConfigScreenFactory.class,
                () -> (container, parent) -> new ConfigScreen(parent));
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(RaldeVanClient.OPEN_CONFIG_KEY);
    }

    private static void registerClientCommands(RegisterClientCommandsEvent event) {
        // Registers the client-side command "/ar config". Returning 1 reports success to the
        // dispatcher.
        event.getDispatcher().register(
                Commands.literal("ar")
                        .then(Commands.literal("config")
                                .executes(context -> {
                                    RaldeVanClient.openConfigScreen(Minecraft.getInstance());
                                    return 1;
                                })));
    }

    /**
     * Runs after each client tick so that queued key presses open the screen.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        RaldeVanClient.onClientTick(Minecraft.getInstance());
    }
}
