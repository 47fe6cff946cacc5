/*
 * NeoForge entry point: it registers this instance's handlers on the game event bus, loads the
 * config from the FML config directory, and sets up client hooks only on the client dist. Each
 * handler forwards to RaldeVanCommon. Server ticks and sleep checks are passed through. Entity
 * joins are cancelled when RaldeVanCommon returns true. Logins are forwarded only for ServerPlayer
 * instances.
 */
package com.raldevan.mod.neoforge;

import com.raldevan.mod.RaldeVanCommon;
import com.raldevan.mod.RaldeVanConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod("raldevan")
public class RaldeVanModNeoForge {

    public RaldeVanModNeoForge(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.register(this);
        RaldeVanConfig.load(FMLPaths.CONFIGDIR.get());
        // The client-only class is reached only on the client dist, so a dedicated server never
        // loads client classes.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            RaldeVanModNeoForgeClient.init(modEventBus);
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        RaldeVanCommon.onServerTick(event.getServer());
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // A true result stops this entity from being added to the level.
        if (RaldeVanCommon.onEntityJoinLevel(event.getLevel(), event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            RaldeVanCommon.onPlayerJoin(serverPlayer);
        }
    }

    @SubscribeEvent
    public void onCanPlayerSleep(CanPlayerSleepEvent event) {
        // Leave an already reported problem untouched.
        if (event.getProblem() != null) {
            return;
        }

        ServerLevel level = event.getEntity().level();
        Player.BedSleepingProblem problem = RaldeVanCommon.checkSleepProblem(level);
        // A null result means no objection, so the event keeps its default outcome.
        if (problem != null) {
            event.setProblem(problem);
        }
    }

}
