/*
 * Runs the mod's server-side world rules: a storm that never ends, random lightning near players,
 * a sea that rises one block per in-game day, removal of phantoms, a land-seeking goal for
 * drowned, and a night-only bed check. Each server tick first refreshes the weather. Then, for
 * each level with skylight, it advances the flood and sweeps phantoms, and afterwards it rolls
 * lightning once per player. The flood fills the 3x3 chunks around each player at once, up to the
 * current water height. Other ticking chunks go into FloodData's queue and rise one layer at a
 * time inside a two-millisecond budget. Logs and leaves left standing in water are queued and
 * replaced a few per tick.
 */
package com.raldevan.mod;

import java.util.ArrayDeque;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

public final class RaldeVanCommon {

	public static final String MODID = "raldevan";

	private static final int STORM_DURATION_TICKS = 1_000_000;

	private static final long NIGHT_START_TICK = 13_000L;
	private static final long NIGHT_END_TICK = 23_000L;

	private static final int LIGHTNING_STRIKE_CHANCE = 1_000;
	private static final int LIGHTNING_STRIKE_RADIUS = 20;

	private static final long FLOOD_RISE_INTERVAL_TICKS = 24_000L;
	private static final long FLOOD_TIME_BUDGET_NANOS = 2_000_000L;
	private static final int TREE_DECAY_PER_TICK = 4;
	private static final int[][] NEIGHBOR_DELTAS = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };

	private static final int PHANTOM_SWEEP_INTERVAL_TICKS = 20;

	private RaldeVanCommon() {
	}

	public static void onServerTick(MinecraftServer server) {
		// Called every tick, this resets the clear-weather time to zero and keeps rain and thunder
		// on, so the storm never runs out.
		server.setWeatherParameters(0, STORM_DURATION_TICKS, true, true);

		// The sweep runs on ticks where the count is a multiple of 20, about once per second.
		boolean sweepPhantomsThisTick = RaldeVanConfig.disablePhantoms
				&& server.getTickCount() % PHANTOM_SWEEP_INTERVAL_TICKS == 0;

		for (ServerLevel level : server.getAllLevels()) {
			if (!level.dimensionType().hasSkyLight()) {
				continue;
			}
			if (RaldeVanConfig.canFlood) {
				tickFlood(level);
			}
			if (sweepPhantomsThisTick) {
				sweepExistingPhantoms(level);
			}
		}

		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			ServerLevel level = player.level();
			if (!level.dimensionType().hasSkyLight()
					|| level.getRandom().nextInt(LIGHTNING_STRIKE_CHANCE) != 0) {
				continue;
			}
			boolean wearingCopper = RaldeVanConfig.copperAttractsLightning && isWearingCopperArmor(player);
			// Radius 0 puts the strike on the player's own column, so copper armour draws
			// lightning straight at its wearer.
			strikeNear(level, player.blockPosition(), wearingCopper ? 0 : LIGHTNING_STRIKE_RADIUS);
		}
	}

	private static boolean isWearingCopperArmor(ServerPlayer player) {
		return isCopperArmor(player.getItemBySlot(EquipmentSlot.HEAD))
				|| isCopperArmor(player.getItemBySlot(EquipmentSlot.CHEST))
				|| isCopperArmor(player.getItemBySlot(EquipmentSlot.LEGS))
				|| isCopperArmor(player.getItemBySlot(EquipmentSlot.FEET));
	}

	private static boolean isCopperArmor(ItemStack stack) {
		return stack.is(Items.COPPER_HELMET)
				|| stack.is(Items.COPPER_CHESTPLATE)
				|| stack.is(Items.COPPER_LEGGINGS)
				|| stack.is(Items.COPPER_BOOTS);
	}

	/**
	 * Removes phantoms that are already in the world. onEntityJoinLevel only handles phantoms as
	 * they join.
	 */
	private static void sweepExistingPhantoms(ServerLevel level) {
		for (Entity entity : level.getAllEntities()) {
			if (entity instanceof Phantom phantom) {
				phantom.discard();
			}
		}
	}

	private static void tickFlood(ServerLevel level) {
		// Fetches this level's flood state, creating it empty the first time.
		FloodData flood = level.getDataStorage().computeIfAbsent(FloodData.TYPE);

		flood.setTicksAccumulated(flood.getTicksAccumulated() + 1);
		// The first rise comes after 24000 ticks. Subtracting the interval instead of resetting to
		// zero keeps any overshoot.
		if (flood.getTicksAccumulated() >= FLOOD_RISE_INTERVAL_TICKS) {
			flood.setTicksAccumulated(flood.getTicksAccumulated() - FLOOD_RISE_INTERVAL_TICKS);
			flood.raise();
		}

		if (flood.getBlocksRisen() <= 0) {
			return;
		}

		// Example: sea level 63 with 2 blocks risen gives floodY 65 and baseY 64. A chunk with no
		// entry defaults to 63, so layers 64 and 65 still need filling.
		int floodY = level.getSeaLevel() + flood.getBlocksRisen();
		int baseY = level.getSeaLevel() + 1;

		// Chunks within one chunk of a player are filled through every missing layer in the same
		// tick, so water rises at once where players can see it.
		for (ServerPlayer player : level.players()) {
			ChunkPos playerChunk = player.chunkPosition();
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					ChunkPos nearbyChunk = new ChunkPos(playerChunk.x() + dx, playerChunk.z() + dz);
					long key = nearbyChunk.pack();
					int doneUpTo = flood.getFloodedUpToY(key, baseY - 1);
					if (doneUpTo < floodY) {
						for (int layerY = doneUpTo + 1; layerY <= floodY; layerY++) {
							floodLayer(level, flood, nearbyChunk, layerY);
						}
						flood.setFloodedUpToY(key, floodY);
					}
				}
			}
		}

		// A ticking chunk that is behind is queued here. It is queued again on the next tick, but
		// the set ignores keys it already holds.
		level.getChunkSource().chunkMap.forEachBlockTickingChunk(chunk -> {
			long key = chunk.getPos().pack();
			if (flood.getFloodedUpToY(key, baseY - 1) < floodY) {
				flood.enqueueChunk(key);
			}
		});

		// Other ticking chunks rise one layer at a time within a per-tick time budget.
		long deadline = System.nanoTime() + FLOOD_TIME_BUDGET_NANOS;
		while (System.nanoTime() < deadline) {
			long key = flood.pollPendingChunk();
			if (key == FloodData.EMPTY_QUEUE) {
				break;
			}
			// A chunk can be caught up by the player pass after it was queued, so it is skipped
			// once it has reached floodY.
			int doneUpTo = flood.getFloodedUpToY(key, baseY - 1);
			if (doneUpTo >= floodY) {
				continue;
			}
			int nextY = doneUpTo + 1;
			floodLayer(level, flood, new ChunkPos(ChunkPos.getX(key), ChunkPos.getZ(key)), nextY);
			flood.setFloodedUpToY(key, nextY);
			// The chunk goes back to the tail of the queue, so behind chunks share the budget one
			// layer each in turn.
			if (nextY < floodY) {
				flood.enqueueChunk(key);
			}
		}

		// At most four queued trees are turned into water per tick. Entries that are no longer
		// logs or leaves are dropped.
		for (int i = 0; i < TREE_DECAY_PER_TICK; i++) {
			long posKey = flood.pollDecayingTree();
			if (posKey == FloodData.EMPTY_QUEUE) {
				break;
			}
			BlockPos pos = BlockPos.of(posKey);
			BlockState state = level.getBlockState(pos);
			if (state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES)) {
				level.setBlock(pos, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
			}
		}
	}

	/**
	 * Fills one horizontal layer of a chunk with water, but only in cells connected within this
	 * layer to a cell open to the sky. Enclosed spaces such as caves and sealed rooms stay dry.
	 * Cells are indexed dx*16+dz, so 0..255 covers the chunk.
	 */
	private static void floodLayer(ServerLevel level, FloodData flood, ChunkPos pos, int y) {
		if (!level.isInsideBuildHeight(y)) {
			return;
		}
		int minX = pos.getMinBlockX();
		int minZ = pos.getMinBlockZ();

		boolean[] passable = new boolean[256];
		boolean[] reachable = new boolean[256];
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				int index = dx * 16 + dz;
				cursor.set(minX + dx, y, minZ + dz);
				BlockState state = level.getBlockState(cursor);
				// Air and blocks water can replace, such as plants, count as passable. Anything
				// else stops the spread.
				passable[index] = state.isAir() || state.canBeReplaced(Fluids.WATER);
				if (passable[index] && hasOpenSkyAbove(level, cursor)) {
					reachable[index] = true;
					queue.add(index);
				}
			}
		}

		// Spread from sky-exposed cells to connected passable cells in this layer.
		while (!queue.isEmpty()) {
			int index = queue.poll();
			int dx = index / 16;
			int dz = index % 16;
			for (int[] delta : NEIGHBOR_DELTAS) {
				int ndx = dx + delta[0];
				int ndz = dz + delta[1];
				if (ndx < 0 || ndx > 15 || ndz < 0 || ndz > 15) {
					continue;
				}
				int neighborIndex = ndx * 16 + ndz;
				if (passable[neighborIndex] && !reachable[neighborIndex]) {
					reachable[neighborIndex] = true;
					queue.add(neighborIndex);
				}
			}
		}

		// Logs and leaves surrounded by water on all four sides are queued for decay.
		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				int index = dx * 16 + dz;
				// Passable cells are not logs or leaves, so only solid cells are checked for
				// trees.
				if (passable[index]) {
					continue;
				}
				cursor.set(minX + dx, y, minZ + dz);
				BlockState state = level.getBlockState(cursor);
				if (!state.is(BlockTags.LOGS) && !state.is(BlockTags.LEAVES)) {
					continue;
				}
				boolean submerged = true;
				for (int[] delta : NEIGHBOR_DELTAS) {
					// This check runs before the water is placed. A neighbour inside the chunk
					// counts as wet through the reachable array, and one outside through a real
					// water block.
					if (!isWetNeighbor(level, reachable, minX, minZ, y, dx + delta[0], dz + delta[1])) {
						submerged = false;
						break;
					}
				}
				if (submerged) {
					flood.enqueueDecay(cursor.asLong());
				}
			}
		}

		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				if (!reachable[dx * 16 + dz]) {
					continue;
				}
				cursor.set(minX + dx, y, minZ + dz);
				// UPDATE_CLIENTS sends the change to players without the neighbour-update flag.
				level.setBlock(cursor, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
			}
		}

		// Replace plants just outside the chunk border next to flooded edge cells.
		for (int i = 0; i < 16; i++) {
			// Edge cells: dz 0 borders minZ-1, dz 15 borders minZ+16, dx 0 (index i) borders
			// minX-1, and dx 15 (index 240+i) borders minX+16.
			clearMarginPlant(level, minX + i, y, minZ - 1, reachable[i * 16]);
			clearMarginPlant(level, minX + i, y, minZ + 16, reachable[i * 16 + 15]);
			clearMarginPlant(level, minX - 1, y, minZ + i, reachable[i]);
			clearMarginPlant(level, minX + 16, y, minZ + i, reachable[240 + i]);
		}
	}

	// Writes water directly over a non-air block that water can replace.
	private static void clearMarginPlant(ServerLevel level, int x, int y, int z, boolean adjacentToFlood) {
		if (!adjacentToFlood) {
			return;
		}
		BlockPos pos = new BlockPos(x, y, z);
		BlockState state = level.getBlockState(pos);
		// Air beside the chunk is left alone, so water is written over existing plants only and
		// not into open space.
		if (state.isAir() || !state.canBeReplaced(Fluids.WATER)) {
			return;
		}
		level.setBlock(pos, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
	}

	private static boolean isWetNeighbor(ServerLevel level, boolean[] reachable,
			int minX, int minZ, int y, int ndx, int ndz) {
		// Offsets outside 0..15 fall through to the world lookup, so a log on the chunk border can
		// count water in the next chunk.
		if (ndx >= 0 && ndx <= 15 && ndz >= 0 && ndz <= 15 && reachable[ndx * 16 + ndz]) {
			return true;
		}
		return level.getBlockState(new BlockPos(minX + ndx, y, minZ + ndz)).is(Blocks.WATER);
	}

	private static void strikeNear(ServerLevel level, BlockPos center, int radius) {
		// nextInt(41)-20 gives an offset of -20..20 blocks. A radius of 0 skips the random calls.
		int dx = radius == 0 ? 0 : level.getRandom().nextInt(radius * 2 + 1) - radius;
		int dz = radius == 0 ? 0 : level.getRandom().nextInt(radius * 2 + 1) - radius;
		BlockPos surface = level.getHeightmapPos(
				Heightmap.Types.MOTION_BLOCKING,
				center.offset(dx, 0, dz));
		// No bolt is spawned where it is not raining at the surface, for example in a biome
		// without rain.
		if (!level.isRainingAt(surface)) {
			return;
		}
		LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.EVENT);
		if (bolt != null) {
			// The bolt is placed at the bottom centre of the surface block.
			bolt.snapTo(Vec3.atBottomCenterOf(surface));
			level.addFreshEntity(bolt);
		}
	}

	/**
	 * Returns true only for a phantom while disablePhantoms is on, and false for everything else,
	 * including every client-side join.
	 */
	public static boolean onEntityJoinLevel(Level level, Entity entity) {
		if (level.isClientSide()) {
			return false;
		}
		if (entity instanceof Drowned drowned) {
			// A drowned can join a level more than once, for example when its chunk reloads. The
			// check stops the goal from being added twice.
			boolean alreadyAdded = drowned
					.getGoalSelector()
					.getAvailableGoals()
					.stream()
					.anyMatch(wrapped -> wrapped.getGoal() instanceof DrownedSurfaceSeekGoal);
			if (!alreadyAdded) {
				drowned.getGoalSelector().addGoal(4, new DrownedSurfaceSeekGoal(drowned, 1.0D));
			}
		} else if (entity instanceof Phantom && RaldeVanConfig.disablePhantoms) {
			return true;
		}
		return false;
	}

	public static void onPlayerJoin(ServerPlayer player) {
		// Builds an aqua, underlined "/ar config" link that runs the command when clicked and
		// shows a translated tooltip, and puts it into the join message.
		Component command = Component.literal("/ar config").withStyle(style -> style
				.withColor(ChatFormatting.AQUA)
				.withUnderlined(true)
				.withClickEvent(new ClickEvent.RunCommand("/ar config"))
				.withHoverEvent(new HoverEvent.ShowText(
						Component.translatable("raldevan.join_message.hover"))));
		player.sendSystemMessage(Component.translatable("raldevan.join_message", command));
	}

	/**
	 * Returns null when sleeping is allowed: when the dimension has no default clock, or when the
	 * time of day is 13000 to 23000 inclusive. Example: 30000 total ticks gives 6000, which is
	 * daytime, so a night-only problem is returned.
	 */
	public static Player.BedSleepingProblem checkSleepProblem(ServerLevel level) {
		var defaultClock = level.dimensionType().defaultClock();
		if (defaultClock.isEmpty()) {
			return null;
		}
		long timeOfDay = level.clockManager().getTotalTicks(defaultClock.get()) % 24_000L;
		if (timeOfDay >= NIGHT_START_TICK && timeOfDay <= NIGHT_END_TICK) {
			return null;
		}
		return new Player.BedSleepingProblem(
				Component.translatable("raldevan.bed.night_only"));
	}

	/**
	 * Checks whether nothing solid covers {@code pos}: true when the
	 * motion-blocking heightmap is at or below it, otherwise scans up to
	 * 24 blocks above for a full collision block.
	 */
	public static boolean hasOpenSkyAbove(Level level, BlockPos pos) {
		if (level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos).getY() <= pos.getY()) {
			return true;
		}
		// The scan stops 24 blocks up or at the build limit. Only full collision blocks cover the
		// position, so slabs and similar partial blocks let the sky through.
		int scanLimit = Math.min(level.getMaxY(), pos.getY() + 24);
		BlockPos.MutableBlockPos cursor = pos.mutable();
		for (int y = pos.getY() + 1; y <= scanLimit; y++) {
			cursor.setY(y);
			if (level.getBlockState(cursor).isCollisionShapeFullBlock(level, cursor)) {
				return false;
			}
		}
		return true;
	}
}
