/*
 * Holds the key mapping that opens the config screen, which is unbound by default because of
 * InputConstants.UNKNOWN. onClientTick drains the presses queued since the last tick.
 * openConfigScreen passes the current screen as the parent, so closing the config returns the
 * player there.
 */
package com.raldevan.mod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class RaldeVanClient {

    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("raldevan", "main"));

    public static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "key.raldevan.open_config", InputConstants.UNKNOWN.getValue(), CATEGORY);

    private RaldeVanClient() {
    }

    public static void onClientTick(Minecraft minecraft) {
        while (OPEN_CONFIG_KEY.consumeClick()) {
            openConfigScreen(minecraft);
        }
    }

    public static void openConfigScreen(Minecraft minecraft) {
        minecraft.gui.setScreen(new ConfigScreen(minecraft.gui.screen()));
    }
}
