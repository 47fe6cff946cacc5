package com.raldevan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.function.Function;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome.Precipitation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;

import org.junit.jupiter.api.Test;

class RainMixinTest {

	final ServerLevel level = new ServerLevel(new MinecraftServer(Path.of("unused")), "overworld", DimensionType.OVERWORLD, Precipitation.SNOW);
	final BlockPos open = new BlockPos(0, 64, 0);
	final BlockPos roofed = new BlockPos(5, 64, 0);

	void assertRainRule(Function<BlockPos, Precipitation> precipitation) {
		level.setBlock(new BlockPos(5, 70, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
		level.raining = true;
		assertEquals(Precipitation.RAIN, precipitation.apply(open), "open sky in a snowy biome");
		assertEquals(Precipitation.NONE, precipitation.apply(roofed));
		level.raining = false;
		assertEquals(Precipitation.NONE, precipitation.apply(open));
	}

	@Test
	void levelRainsOnlyUnderOpenSky() {
		assertRainRule(level::precipitationAt);
	}

	@Test
	void clientLevelRainsOnlyUnderOpenSky() {
		ClientLevel client = new ClientLevel(level);
		assertRainRule(client::getPrecipitationAt);
	}
}
