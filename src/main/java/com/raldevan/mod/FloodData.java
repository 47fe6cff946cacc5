/*
 * Per-level saved state for the rising flood: a tick counter and the number of blocks the water
 * has risen, plus per-chunk fill progress and two work queues that the server tick drains. The
 * codec reads and writes the two counters, and their mutators mark the data dirty so the level
 * saves it. Both queues are linked hash sets, so adding a key that is already queued does nothing,
 * and polling removes the oldest key first.
 */
package com.raldevan.mod;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;

import net.minecraft.resources.Identifier;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class FloodData extends SavedData {

	/**
	 * Both poll methods return this when their queue is empty, so callers compare against it
	 * instead of checking size.
	 */
	public static final long EMPTY_QUEUE = Long.MIN_VALUE;

	public static final Codec<FloodData> CODEC = RecordCodecBuilder.create(i -> i.group(
					Codec.LONG.fieldOf("ticks_accumulated").forGetter(FloodData::getTicksAccumulated),
					Codec.INT.fieldOf("blocks_risen").forGetter(FloodData::getBlocksRisen))
			.apply(i, FloodData::new));

	/**
	 * Stored under the mod namespace as "flood". When nothing is saved yet, the no-argument
	 * constructor supplies fresh data with both counters at zero.
	 */
	public static final SavedDataType<FloodData> TYPE = new SavedDataType<>(
			Identifier.fromNamespaceAndPath(RaldeVanCommon.MODID, "flood"),
			FloodData::new,
			CODEC,
			DataFixTypes.LEVEL);

	/**
	 * Maps a packed chunk position to the highest Y layer already filled with water in that chunk.
	 */
	private final Long2IntOpenHashMap floodedUpToY = new Long2IntOpenHashMap();
	private final LongLinkedOpenHashSet pendingChunks = new LongLinkedOpenHashSet();
	/**
	 * Holds packed block positions of logs and leaves found with water on all four sides, waiting
	 * to be turned into water.
	 */
	private final LongLinkedOpenHashSet decayingTrees = new LongLinkedOpenHashSet();

	private long ticksAccumulated;
	private int blocksRisen;

	public FloodData() {
		this(0L, 0);
	}

	public FloodData(long ticksAccumulated, int blocksRisen) {
		this.ticksAccumulated = ticksAccumulated;
		this.blocksRisen = blocksRisen;
	}

	public long getTicksAccumulated() {
		return this.ticksAccumulated;
	}

	public void setTicksAccumulated(long ticksAccumulated) {
		this.ticksAccumulated = ticksAccumulated;
		this.setDirty();
	}

	public int getBlocksRisen() {
		return this.blocksRisen;
	}

	public void raise() {
		this.blocksRisen++;
		this.setDirty();
	}

	/**
	 * Chunks that were never flooded have no entry, so the caller's default marks where filling
	 * starts.
	 */
	public int getFloodedUpToY(long chunkKey, int defaultValue) {
		return this.floodedUpToY.getOrDefault(chunkKey, defaultValue);
	}

	public void setFloodedUpToY(long chunkKey, int y) {
		this.floodedUpToY.put(chunkKey, y);
	}

	public void enqueueChunk(long chunkKey) {
		this.pendingChunks.add(chunkKey);
	}

	public long pollPendingChunk() {
		return this.pendingChunks.isEmpty() ? EMPTY_QUEUE : this.pendingChunks.removeFirstLong();
	}

	public void enqueueDecay(long posKey) {
		this.decayingTrees.add(posKey);
	}

	public long pollDecayingTree() {
		return this.decayingTrees.isEmpty() ? EMPTY_QUEUE : this.decayingTrees.removeFirstLong();
	}
}
