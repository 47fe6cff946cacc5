package com.raldevan.mod.mixin;

import com.raldevan.mod.RaldeVanCommon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Override precipitation reporting on client and server Level.
 *
 * <ul>
 *   <li>Rain ACTIVE (isRaining==true): report RAIN only for positions with open sky
 *       above, so placing a roof over the player stops the rain effect indoors.</li>
 *   <li>Otherwise: report NONE for everything.</li>
 * </ul>
 */
@Mixin(Level.class)
public abstract class LevelMixin {

    @Inject(method = "precipitationAt", at = @At("HEAD"), cancellable = true)
    private void raldevan$precipitationAt(BlockPos pos, CallbackInfoReturnable<Biome.Precipitation> cir) {
        Level level = (Level) (Object) this;
        // hasOpenSkyAbove ensures indoor areas never get rain particles/sound/effects.
        if (level.isRaining() && RaldeVanCommon.hasOpenSkyAbove(level, pos)) {
            cir.setReturnValue(Biome.Precipitation.RAIN);
        } else {
            cir.setReturnValue(Biome.Precipitation.NONE);
        }
    }
}
