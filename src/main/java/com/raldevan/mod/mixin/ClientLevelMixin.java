package com.raldevan.mod.mixin;

import com.raldevan.mod.RaldeVanCommon;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mirror the common early precipitation hook on the client so client-side systems
 * (rain particles/sound, weather state) stay in sync with server behavior.
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {

    @Inject(method = "getPrecipitationAt", at = @At("HEAD"), cancellable = true)
    private void raldevan$getPrecipitationAt(BlockPos pos, CallbackInfoReturnable<Biome.Precipitation> cir) {
        ClientLevel level = (ClientLevel) (Object) this;
        // If isRaining is false, even open-sky positions report NONE, so snowy and dry biomes have
        // no precipitation.
        if (level.isRaining() && RaldeVanCommon.hasOpenSkyAbove(level, pos)) {
            cir.setReturnValue(Biome.Precipitation.RAIN);
        } else {
            cir.setReturnValue(Biome.Precipitation.NONE);
        }
    }
}
