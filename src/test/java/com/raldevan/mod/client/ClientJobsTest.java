/*
 * Drives the mod's client side through the stub Minecraft: the settings file, the config screen's
 * layout and its Done, Cancel and Escape paths, the open-config key, the /ar config command and
 * the mod list's Config button. Before each test the settings load from a fresh temp folder and a
 * ModListScreen is shown as the parent that the config screen returns to. Widgets are reached by
 * index in the screen's children: 0 is the title, each of three rows adds a label, a toggle and a
 * text from 1 to 9, 10 is Cancel and 11 is Done.
 */
package com.raldevan.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.raldevan.mod.RaldeVanConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.gui.ModListScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientJobsTest {

    @TempDir
    Path dir;
    /**
     * One singleton for all tests, so the screen and key mappings carry over; start resets the
     * screen each time.
     */
    final Minecraft minecraft = Minecraft.getInstance();
    final Screen parent = new ModListScreen();

    @BeforeEach
    void start() {
        // Loading from an empty folder writes a defaults file with every option false.
        RaldeVanConfig.load(dir);
        minecraft.gui.setScreen(parent);
    }

    List<AbstractWidget> widgets() {
        return minecraft.gui.screen().children();
    }

    @Test
    void settingsFileIsWrittenWithDefaultsAndLoadsBack() throws Exception {
        assertFalse(RaldeVanConfig.canFlood || RaldeVanConfig.disablePhantoms || RaldeVanConfig.copperAttractsLightning);
        assertTrue(Files.readString(dir.resolve("raldevan.properties")).contains("copperAttractsLightning=false"));
        RaldeVanConfig.disablePhantoms = true;
        RaldeVanConfig.save();
        RaldeVanConfig.disablePhantoms = false;
        RaldeVanConfig.load(dir);
        assertTrue(RaldeVanConfig.disablePhantoms && !RaldeVanConfig.canFlood);
    }

    @Test
    void screenLaysOutThreeRowsAndDoneSavesThem() throws Exception {
        RaldeVanClient.openConfigScreen(minecraft);
        AbstractWidget title = widgets().get(0), firstText = widgets().get(3), cancel = widgets().get(10);
        // Title centred in the 480-wide gui, the first text wrapped to two 9-pixel lines, Cancel
        // at 35,242 and Done at 245.
        assertEquals(List.of("RaldeVan Settings", (480 - title.getWidth()) / 2, 18, 35, 242, "Cancel", 245),
                List.of(title.getMessage().getString(), title.getX(), firstText.getHeight(), cancel.getX(), cancel.getY(),
                        cancel.getMessage().getString(), widgets().get(11).getX()));
        int rowY = widgets().get(2).getY();
        for (int row = 0; row < 3; row++) {
            AbstractWidget label = widgets().get(1 + row * 3), toggle = widgets().get(2 + row * 3), text = widgets().get(3 + row * 3);
            // In each row the toggle sits at x 360 showing Disabled, the label 5 below its top and
            // the text 24 below, and the next row starts 12 below the text's bottom.
            assertEquals(List.of(rowY, rowY + 5, 360, "Disabled", rowY + 24), List.of(toggle.getY(), label.getY(), toggle.getX(), toggle.getMessage().getString(), text.getY()));
            rowY = text.getY() + text.getHeight() + 12;
        }
        // Child 8 is the third row's toggle, copper lightning.
        widgets().get(8).onPress();
        // A re-init rebuilds every child, yet the unsaved value survives it.
        minecraft.gui.screen().init(minecraft, 400, 300);
        assertTrue(((CycleButton) widgets().get(8)).getValue(), "a resize keeps the unsaved toggle");
        // Nothing is stored until Done.
        assertFalse(RaldeVanConfig.copperAttractsLightning);
        widgets().get(11).onPress();
        assertSame(parent, minecraft.gui.screen());
        assertTrue(RaldeVanConfig.copperAttractsLightning);
        assertTrue(Files.readString(dir.resolve("raldevan.properties")).contains("copperAttractsLightning=true"));
    }

    @Test
    void cancelAndEscapeChangeNothing() {
        RaldeVanClient.openConfigScreen(minecraft);
        // Toggles flooding and presses Cancel; the second round closes with Escape instead.
        widgets().get(2).onPress();
        widgets().get(10).onPress();
        RaldeVanClient.openConfigScreen(minecraft);
        widgets().get(2).onPress();
        minecraft.gui.screen().onClose();
        assertSame(parent, minecraft.gui.screen());
        assertFalse(RaldeVanConfig.canFlood);
    }

    @Test
    void eachKeyPressOpensTheScreenOverTheCurrentOne() {
        assertTrue(minecraft.keyMappings.contains(RaldeVanClient.OPEN_CONFIG_KEY));
        // Two queued presses and one tick open two screens, each over the one before, so Cancel
        // must be pressed twice to get back to the list.
        RaldeVanClient.OPEN_CONFIG_KEY.click();
        RaldeVanClient.OPEN_CONFIG_KEY.click();
        minecraft.tick();
        widgets().get(10).onPress();
        assertInstanceOf(ConfigScreen.class, minecraft.gui.screen());
        widgets().get(10).onPress();
        assertSame(parent, minecraft.gui.screen());
        minecraft.tick();
        assertSame(parent, minecraft.gui.screen(), "no press, no screen");
    }

    @Test
    void arConfigCommandOpensTheScreen() {
        minecraft.sendCommand("/ar config");
        assertInstanceOf(ConfigScreen.class, minecraft.gui.screen());
    }

    @Test
    void modListButtonOpensTheScreenOverTheList() {
        // Child 0 of the mod list is its Config button.
        widgets().get(0).onPress();
        assertInstanceOf(ConfigScreen.class, minecraft.gui.screen());
        widgets().get(10).onPress();
        assertSame(parent, minecraft.gui.screen());
    }
}
