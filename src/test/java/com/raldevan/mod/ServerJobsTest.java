/*
 * Exercises the mod's server-side behaviour against the stub host: the endless storm, rain only
 * under open sky, the daily sea rise and the decay of drowned trees, what flood state survives a
 * save, refused and swept phantoms, lightning near players and onto copper, the drowned's dry-land
 * goal, the join message and sleeping only at night. Before each test a fresh server in a temp
 * folder gets an overworld, a nether and one player, with all three settings off. Tests move time
 * by calling tickServer and skip ahead by presetting the FloodData counters that the level's data
 * storage holds.
 */
package com.raldevan.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.function.Function;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.biome.Biome.Precipitation;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {

	@TempDir
	Path dir;
	MinecraftServer server;
	ServerLevel level;
	ServerLevel nether;
	ServerPlayer player;

	@BeforeEach
	void world() {
		// The settings are static fields shared by every test, so each test starts with all three
		// off and turns on only what it checks.
		RaldeVanConfig.canFlood = RaldeVanConfig.disablePhantoms = RaldeVanConfig.copperAttractsLightning = false;
		server = new MinecraftServer(dir);
		level = new ServerLevel(server, "overworld", DimensionType.OVERWORLD, Precipitation.SNOW);
		nether = new ServerLevel(server, "nether", DimensionType.NETHER, Precipitation.NONE);
		player = join(level);
	}

	ServerPlayer join(ServerLevel into) {
		ServerPlayer joining = new ServerPlayer(into);
		// Block 8,64,8 lies in chunk 0,0; the flood and lightning tests measure from this spot.
		joining.snapTo(new Vec3(8.5, 64, 8.5));
		server.getPlayerList().placeNewPlayer(joining);
		return joining;
	}

	void set(int x, int y, int z, Block block) {
		level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_CLIENTS);
	}

	Block at(int x, int y, int z) {
		return level.getBlockState(new BlockPos(x, y, z)).getBlock();
	}

	FloodData flood(ServerLevel in) {
		// Gives the level's stored flood data, creating it on first use.
		return in.getDataStorage().computeIfAbsent(FloodData.TYPE);
	}

	@Test
	void stormNeverEndsWhereThereIsSky() {
		// One tick is enough to start the overworld's storm, while the nether, which has no sky,
		// stays dry.
		server.tickServer();
		assertTrue(level.isRaining() && level.isThundering());
		assertFalse(nether.isRaining() || nether.isThundering());
	}

	/**
	 * Shared by the server and client checks: a stone block at 8,70,8 roofs 8,64,8 while 0,64,0
	 * stays open, and in this snowy biome the open spot reports RAIN, not the biome's snow.
	 */
	void assertRainOnlyUnderOpenSky(Function<BlockPos, Precipitation> precipitationAt) {
		set(8, 70, 8, Blocks.STONE);
		// Sets the rain flag directly rather than waiting for the storm.
		level.raining = true;
		assertEquals(Precipitation.RAIN, precipitationAt.apply(new BlockPos(0, 64, 0)), "open sky in a snowy biome");
		assertEquals(Precipitation.NONE, precipitationAt.apply(new BlockPos(8, 64, 8)), "under a roof");
		level.raining = false;
		// Without rain even the open spot gets NONE.
		assertEquals(Precipitation.NONE, precipitationAt.apply(new BlockPos(0, 64, 0)));
	}

	@Test
	void levelMixinRainsOnlyUnderOpenSky() {
		assertRainOnlyUnderOpenSky(level::precipitationAt);
	}

	@Test
	void clientLevelMixinRainsOnlyUnderOpenSky() {
		// The client level shares this level's blocks and rain flag, so the roof set in the helper
		// applies to it too.
		assertRainOnlyUnderOpenSky(new ClientLevel(level)::getPrecipitationAt);
	}

	@Test
	void seaRisesEachDayAndFloodsOnlyFromOpenSky() {
		RaldeVanConfig.canFlood = true;
		// A 3 by 3 by 2 stone block with one air cell at 3,64,3, so that cell is closed in on
		// every side.
		for (int y = 64; y <= 65; y++) {
			for (int x = 2; x <= 4; x++) {
				for (int z = 2; z <= 4; z++) {
					set(x, y, z, x == 3 && z == 3 && y == 64 ? Blocks.AIR : Blocks.STONE);
				}
			}
		}
		set(48, 64, 8, Blocks.SHORT_GRASS);
		// With 23 998 counted, the first tick only reaches 23 999, one short of a 24 000-tick day,
		// so nothing floods yet; the next of the 30 ticks below brings the rise and the rest let
		// chunks fill.
		flood(level).setTicksAccumulated(23_998);
		server.tickServer();
		assertEquals(Blocks.AIR, at(8, 64, 8), "rise 0");
		for (int i = 0; i < 30; i++) {
			server.tickServer();
		}
		assertEquals(1, flood(level).getBlocksRisen());
		assertEquals(Blocks.WATER, at(8, 64, 8), "the player's chunk");
		// -20,40 lies in chunk -2,2, away from the player's chunk but still flooded.
		assertEquals(Blocks.WATER, at(-20, 64, 40), "a block-ticking chunk");
		assertEquals(Blocks.AIR, at(8, 65, 8), "one layer a rise");
		assertEquals(Blocks.AIR, at(3, 64, 3), "the roofed room");
		// x 48 is the first block of chunk 3, which is not flooded; the grass there turns to water
		// from the flooded chunk beside it, while the air at 49 stays.
		assertEquals(Blocks.WATER, at(48, 64, 8), "a plant just past a flooded chunk's edge");
		assertEquals(Blocks.AIR, at(49, 64, 8), "beyond the ticking chunks");
	}

	@Test
	void nothingFloodsWhenOffOrWithoutSky() {
		// With flooding off the counter stays at 23 999 instead of completing the day.
		flood(level).setTicksAccumulated(23_999);
		flood(nether).setTicksAccumulated(23_999);
		server.tickServer();
		assertEquals(23_999, flood(level).getTicksAccumulated());
		RaldeVanConfig.canFlood = true;
		server.tickServer();
		// Flooding is on now, but the nether has no sky, so it does not rise.
		assertEquals(0, flood(nether).getBlocksRisen());
	}

	@Test
	void drownedTreesDecayFourATick() {
		RaldeVanConfig.canFlood = true;
		// Six lone logs at x 0, 2 … 10, with stone beside the one at 0.
		for (int x = 0; x < 12; x += 2) {
			set(x, 64, 0, Blocks.OAK_LOG);
		}
		set(0, 64, 1, Blocks.STONE);
		flood(level).setTicksAccumulated(23_999);
		server.tickServer();
		// The first tick floods and decays four logs, leaving 2 of 6; the second tick removes the
		// remaining drowned one.
		assertEquals(2, level.blocks.values().stream().filter(s -> s.is(Blocks.OAK_LOG)).count());
		server.tickServer();
		assertEquals(Blocks.OAK_LOG, at(0, 64, 0), "a log with a dry side stays");
		assertEquals(1, level.blocks.values().stream().filter(s -> s.is(Blocks.OAK_LOG)).count());
	}

	@Test
	void floodStateIsSavedButChunkProgressIsNot() throws Exception {
		RaldeVanConfig.canFlood = true;
		// 50 000 ticks is more than two days; the per-chunk height for key 7 is set to show that
		// it is not written.
		flood(level).setTicksAccumulated(50_000);
		flood(level).setFloodedUpToY(7L, 70);
		server.saveAll();
		// A new server on the same folder sees only what saveAll wrote.
		server = new MinecraftServer(dir);
		level = new ServerLevel(server, "overworld", DimensionType.OVERWORLD, Precipitation.SNOW);
		assertEquals(50_000, flood(level).getTicksAccumulated());
		assertEquals(-1, flood(level).getFloodedUpToY(7L, -1));
		server.tickServer();
		server.tickServer();
		// 50 000 holds two full days, so two ticks give two rises.
		assertEquals(2, flood(level).getBlocksRisen());
	}

	@Test
	void phantomsAreRefusedAndSweptEveryTwentyTicks() {
		Phantom phantom = new Phantom(level);
		assertTrue(level.addFreshEntity(phantom));
		RaldeVanConfig.disablePhantoms = true;
		assertFalse(level.addFreshEntity(new Phantom(level)));
		// Up to tick 19 the phantom added before the setting stays; the sweep at tick 20 removes
		// it.
		while (server.getTickCount() < 19) {
			server.tickServer();
		}
		assertTrue(level.entities.contains(phantom));
		server.tickServer();
		assertTrue(level.entities.isEmpty());
	}

	@Test
	void lightningStrikesNearPlayersAndOntoCopper() {
		// Copper boots, but with the setting still off they do not draw the bolts.
		player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.COPPER_BOOTS));
		while (server.getTickCount() < 10_000) {
			server.tickServer();
		}
		// Over 10 000 ticks there are 3 to 25 strikes, all within 20 blocks of the player on x and
		// z.
		assertTrue(level.entities.size() >= 3 && level.entities.size() <= 25, level.entities.size() + " strikes");
		assertTrue(level.entities.stream().allMatch(bolt -> Math.abs(bolt.position().x() - 8.5) <= 20 && Math.abs(bolt.position().z() - 8.5) <= 20));
		assertFalse(level.entities.stream().allMatch(bolt -> bolt.blockPosition().getX() == 8), "copper needs its setting");
		level.entities.clear();
		RaldeVanConfig.copperAttractsLightning = true;
		while (level.entities.size() < 3) {
			server.tickServer();
		}
		// With copper attraction on, every strike lands on the player's x and z, at y 0.
		assertTrue(level.entities.stream().allMatch(bolt -> bolt.position().equals(new Vec3(8.5, 0, 8.5))));
	}

	@Test
	void drownedGetTheGoalOnceAndHeadForDryLand() {
		// A water plane at y 63 whose only dry land is a stone strip at x 11 to 29 and z below 0;
		// the strip's top, y 64, is the expected target.
		for (int x = -48; x <= 48; x++) {
			for (int z = -48; z <= 48; z++) {
				set(x, 63, z, x > 10 && x < 30 && z < 0 ? Blocks.STONE : Blocks.WATER);
			}
		}
		Drowned drowned = new Drowned(level);
		drowned.snapTo(new Vec3(0.5, 63, 0.5));
		level.addFreshEntity(drowned);
		// Adding the same drowned twice must not give it a second goal.
		level.addFreshEntity(drowned);
		assertEquals(1, drowned.getGoalSelector().getAvailableGoals().size());
		Drowned atSea = new Drowned(level);
		// Placed far out at z 48.5, this one is expected to find no target.
		atSea.snapTo(new Vec3(0.5, 63, 48.5));
		level.addFreshEntity(atSea);
		for (int i = 0; i < 200; i++) {
			server.tickServer();
		}
		Vec3 target = drowned.getNavigation().getTarget();
		assertTrue(target.x() > 10 && target.x() < 30 && target.z() < 0 && target.y() == 64, target.toString());
		assertNull(atSea.getNavigation().getTarget());
	}

	@Test
	void joinMessageLinksTheConfigCommand() {
		Component message = player.messages.get(0);
		// The join text is the language entry filled in with the command.
		assertEquals(String.format(Component.LANGUAGE.get("raldevan.join_message"), "/ar config"), message.getString());
		Style link = ((Component) message.getArgs()[0]).getStyle();
		assertEquals(new ClickEvent.RunCommand("/ar config"), link.clickEvent());
		assertEquals("Click to open the settings", ((HoverEvent.ShowText) link.hoverEvent()).value().getString());
	}

	@Test
	void sleepOnlyAtNight() {
		// 36 999 is 12 999 into its day and is refused; 13 000 through 23 000 are accepted and 23
		// 001 is refused again.
		assertEquals("You can only sleep at night", sleepAt(36_999).message().getString());
		assertNull(sleepAt(13_000));
		assertNull(sleepAt(23_000));
		assertNotNull(sleepAt(23_001));
		Player.BedSleepingProblem other = new Player.BedSleepingProblem(Component.literal("monsters nearby"));
		// A problem already set by something else passes through the event unchanged.
		assertSame(other, NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(player, other)).getProblem());
		// A player in the nether meets no refusal.
		assertNull(join(nether).startSleepInBed());
	}

	Player.BedSleepingProblem sleepAt(long ticks) {
		level.clockManager().setTotalTicks(DimensionType.OVERWORLD.defaultClock().get(), ticks);
		return player.startSleepInBed();
	}
}
