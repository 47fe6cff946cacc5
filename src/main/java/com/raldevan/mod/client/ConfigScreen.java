/*
 * A settings screen for three boolean options: the constructor copies them from RaldeVanConfig
 * into pending fields, the cycle buttons change only those fields, and the config is written back
 * only when Done is pressed. init lays out a centred title, three option rows and a Cancel/Done
 * footer. rowHeight measures each row first, and addOptionRow then places it. Cancel and onClose
 * return to the parent screen and leave the config unchanged, while applyAndClose copies the
 * pending values, saves, and then returns.
 */
package com.raldevan.mod.client;

import com.raldevan.mod.RaldeVanConfig;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigScreen extends Screen {

    private static final int CONTROL_WIDTH = 100;
    private static final int MARGIN = 20;
    private static final int CONTENT_GAP = 20;

    private final Screen parent;
    /**
     * init reads these fields as each row's starting value, so toggles made before Done survive
     * any later run of init.
     */
    private boolean pendingCanFlood;
    private boolean pendingDisablePhantoms;
    private boolean pendingCopperAttractsLightning;

    public ConfigScreen(Screen parent) {
        super(Component.translatable("raldevan.config.title"));
        this.parent = parent;
        this.pendingCanFlood = RaldeVanConfig.canFlood;
        this.pendingDisablePhantoms = RaldeVanConfig.disablePhantoms;
        this.pendingCopperAttractsLightning = RaldeVanConfig.copperAttractsLightning;
    }

    @Override
    protected void init() {
        MultiLineTextWidget title = new MultiLineTextWidget(0, 12, this.getTitle(), this.font);
        title.setX((this.width - title.getWidth()) / 2);
        this.addRenderableWidget(title);

        // The footer buttons are 20 pixels tall, so placing them 28 pixels above the bottom leaves
        // an 8-pixel gap below them.
        int footerY = this.height - 28;
        int contentTop = title.getY() + title.getHeight() + CONTENT_GAP;
        int contentBottom = footerY - CONTENT_GAP;

        // The sum uses the same spacing as addOptionRow, so the centring matches the real layout.
        // For example, a 200-pixel content area with 150 pixels of rows starts at contentTop + 25.
        // If the rows are taller than the area, the max clamps the offset to 0 and the rows start
        // at contentTop.
        int totalRowsHeight = rowHeight("raldevan.config.can_flood.description") + rowHeight("raldevan.config.disable_phantoms.description") + rowHeight("raldevan.config.copper_lightning.description");
        // Centres the rows in the space that is left.
        int rowY = contentTop + Math.max(0, (contentBottom - contentTop - totalRowsHeight) / 2);

        // Each call returns the y just below its description, so the rows stack one after another.
        rowY = addOptionRow(rowY,
                "raldevan.config.can_flood", "raldevan.config.can_flood.description",
                this.pendingCanFlood, v -> this.pendingCanFlood = v);

        rowY = addOptionRow(rowY,
                "raldevan.config.disable_phantoms", "raldevan.config.disable_phantoms.description",
                this.pendingDisablePhantoms, v -> this.pendingDisablePhantoms = v);

        addOptionRow(rowY,
                "raldevan.config.copper_lightning", "raldevan.config.copper_lightning.description",
                this.pendingCopperAttractsLightning, v -> this.pendingCopperAttractsLightning = v);

        // Two 200-pixel buttons with a 10-pixel gap span from centre − 205 to centre + 205.
        this.addRenderableWidget(Button.builder(
                        Component.translatable("gui.cancel"),
                        b -> this.onClose())
                .bounds(this.width / 2 - 205, footerY, 200, 20)
                .build());

        this.addRenderableWidget(Button.builder(
                        Component.translatable("gui.done"),
                        b -> this.applyAndClose())
                .bounds(this.width / 2 + 5, footerY, 200, 20)
                .build());
    }

    /**
     * This only measures a row and adds nothing to the screen. It must match addOptionRow: 24
     * pixels for the control line, the description wrapped to the screen width minus both margins,
     * and 12 pixels of spacing.
     */
    private int rowHeight(String descriptionKey) {
        MultiLineTextWidget description = new MultiLineTextWidget(
                0, 0, Component.translatable(descriptionKey), this.font)
                .setMaxWidth(this.width - MARGIN * 2);

        return 24 + description.getHeight() + 12;
    }

    private int addOptionRow(
            int rowY,
            String labelKey,
            String descriptionKey,
            boolean initialValue,
            Consumer<Boolean> onChange) {
        // The toggle is right-aligned MARGIN from the edge, and the label wraps 10 pixels short of
        // it. For example, at width 400, controlX is 280 and the label's maximum width is 250.
        int controlX = this.width - MARGIN - CONTROL_WIDTH;
        MultiLineTextWidget label = new MultiLineTextWidget(
                MARGIN, rowY + 5, Component.translatable(labelKey), this.font)
                .setMaxWidth(controlX - MARGIN - 10);
        this.addRenderableWidget(label);

        // displayOnlyValue shows just the Active/Disabled text, so the empty caption never
        // appears. Each toggle passes the new value to onChange, which sets the matching pending
        // field.
        this.addRenderableWidget(CycleButton.booleanBuilder(
                        Component.translatable("raldevan.config.active"),
                        Component.translatable("raldevan.config.disabled"),
                        initialValue)
                .displayOnlyValue()
                .create(controlX, rowY, CONTROL_WIDTH, 20, Component.empty(),
                        (btn, v) -> onChange.accept(v)));

        int descriptionY = rowY + 24;
        MultiLineTextWidget description = new MultiLineTextWidget(
                MARGIN, descriptionY, Component.translatable(descriptionKey), this.font)
                .setMaxWidth(this.width - MARGIN * 2);
        this.addRenderableWidget(description);

        // The returned value is the top of the next row.
        return descriptionY + description.getHeight() + 12;
    }

    /**
     * The values are assigned before save so the saved file holds the new choices.
     */
    private void applyAndClose() {
        RaldeVanConfig.canFlood = this.pendingCanFlood;
        RaldeVanConfig.disablePhantoms = this.pendingDisablePhantoms;
        RaldeVanConfig.copperAttractsLightning = this.pendingCopperAttractsLightning;
        RaldeVanConfig.save();
        this.minecraft.gui.setScreen(this.parent);
    }

    /**
     * Escape and Cancel both end here, which discards the pending edits.
     */
    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(this.parent);
    }

}
