// The host's part, played as NeoForge would: a client with an integrated server in a fresh game folder.
import java.nio.file.*;

import com.raldevan.mod.FloodData;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.item.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ModListScreen;

/**
 * Writes a settings file with all three options on, launches the loader as a client on that
 * folder, then hands over to Play.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Path game = Files.createTempDirectory("raldevan-game");
		Files.createDirectories(game.resolve("config"));
		// Written before launch, so the file is in place when the loader starts the mod.
		Files.writeString(game.resolve("config/raldevan.properties"), "canFlood=true\ndisablePhantoms=true\ncopperAttractsLightning=true\n");
		ModLoader.launch(Dist.CLIENT, game);
		Play.run(game); // a class of its own, so that no host class loads before the mixins are woven
	}

	static class Play {
		/**
		 * Static so that set, at and water reach the level that run builds.
		 */
		static ServerLevel level;

		static void run(Path game) throws Exception {
			MinecraftServer server = new MinecraftServer(game.resolve("world"));
			level = new ServerLevel(server, "overworld", DimensionType.OVERWORLD, Biome.Precipitation.SNOW);
			// Sea to y 63; an island at sea level with a hill, a tree at 7,7 and a roofed room at -9,-9.
			for (int x = -40; x < 40; x++) {
				for (int z = -40; z < 40; z++) {
					// Up to y 63 stone within 12 of the origin and water beyond; above that, a
					// hill within 5 up to y 66, the room, a log column at 7,7 from y 64 to 67, and
					// air elsewhere.
					for (int y = 60; y <= 67; y++) {
						// A 3 by 3 stone shell round -9,-9 with a roof at y 66: at -9,65,-9
						// neither y == 66 nor the off-centre test holds, so that cell stays air,
						// while -9,66,-9 is roof.
						boolean room = Math.abs(x + 9) <= 1 && Math.abs(z + 9) <= 1 && y < 67 && (y == 66 || x != -9 || z != -9);
						set(x, y, z, y <= 63 ? (Math.abs(x) <= 12 && Math.abs(z) <= 12 ? Blocks.STONE : Blocks.WATER)
								: (Math.abs(x) <= 5 && Math.abs(z) <= 5 && y < 67) || room ? Blocks.STONE : x == 7 && z == 7 ? Blocks.OAK_LOG : Blocks.AIR);
					}
				}
			}
			ServerPlayer player = new ServerPlayer(level);
			player.snapTo(new Vec3(0.5, 67, 0.5));
			// The copper helmet makes the player a lightning target, as copper attraction is on in
			// this config.
			player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.COPPER_HELMET));
			server.getPlayerList().placeNewPlayer(player);
			// Its first argument carries the config link used near the end.
			Component joinMessage = player.messages.get(0);
			System.out.println("Chat on joining: " + joinMessage.getString());
			// Two 24 000-tick days plus 100 ticks, enough for two daily rises to reach the y 64
			// and 65 layers counted below.
			while (server.getTickCount() < 48_100) {
				server.tickServer();
			}
			// Only bolts are added to this level's entities, so the count gives the strikes.
			System.out.println("After " + server.getTickCount() + " ticks: raining " + level.isRaining() + ", thundering " + level.isThundering()
					+ ", sea risen " + level.getDataStorage().computeIfAbsent(FloodData.TYPE).getBlocksRisen() + "; water blocks at y 64/65: "
					+ water(64) + "/" + water(65) + "; tree at y 64/65/66: " + at(7, 64, 7) + "/" + at(7, 65, 7) + "/"
					+ at(7, 66, 7) + "; roofed room: " + at(-9, 64, -9) + "; bolts on the copper-clad player: " + level.entities.size());
			Drowned drowned = new Drowned(level);
			drowned.snapTo(new Vec3(20.5, 62, 0.5));
			// The phantom should be refused, since disablePhantoms is on.
			System.out.println("Spawns accepted: phantom " + level.addFreshEntity(new Phantom(level)) + ", drowned " + level.addFreshEntity(drowned));
			while (drowned.getNavigation().getTarget() == null) {
				server.tickServer();
			}
			System.out.println("The drowned heads for " + drowned.getNavigation().getTarget());
			ServerPlayer.BedSleepingProblem byDay = player.startSleepInBed();
			// 18 000 is night, so the second attempt should return null.
			level.clockManager().setTotalTicks(DimensionType.OVERWORLD.defaultClock().get(), 18_000);
			System.out.println("Bed by day: " + byDay.message().getString() + "; by night: " + (player.startSleepInBed() == null ? "asleep" : "refused"));
			server.saveAll();
			System.out.println("Saved: " + Files.readString(game.resolve("world/overworld/raldevan_flood.json")));
			// open is on the hilltop; roofed is inside the room, under its y 66 roof.
			BlockPos open = new BlockPos(0, 67, 0), roofed = new BlockPos(-9, 65, -9);
			ClientLevel clientLevel = new ClientLevel(level);
			System.out.println("Snowy biome, open sky/roofed: server " + level.precipitationAt(open) + "/" + level.precipitationAt(roofed)
					+ ", client " + clientLevel.getPrecipitationAt(open) + "/" + clientLevel.getPrecipitationAt(roofed));

			Minecraft minecraft = Minecraft.getInstance();
			// The first registered mapping, here the mod's config key.
			KeyMapping key = minecraft.keyMappings.get(0);
			key.click();
			// A click only queues a press; the tick consumes it and opens the screen.
			minecraft.tick();
			screen(minecraft, "Pressed " + Component.translatable(key.name).getString());
			minecraft.gui.screen().children().forEach(widget -> System.out.println("  " + widget.getMessage().getString()));
			// Child 5 is the second row's toggle, No phantoms, turned off; child 11 is Done, which
			// saves and closes.
			minecraft.gui.screen().children().get(5).onPress();
			minecraft.gui.screen().children().get(11).onPress();
			screen(minecraft, "Toggled No phantoms, pressed Done");
			System.out.println(Files.readString(game.resolve("config/raldevan.properties")));
			minecraft.sendCommand("/ar config");
			screen(minecraft, "Typed /ar config");
			minecraft.gui.setScreen(new ModListScreen());
			// Runs the join message's link command, the same /ar config, so the screen opens over
			// the mod list.
			minecraft.sendCommand(((ClickEvent.RunCommand) ((Component) joinMessage.getArgs()[0]).getStyle().clickEvent()).command());
			screen(minecraft, "Over the mod list, clicked the join message's link");
			// Child 10 is Cancel, which returns to the mod list.
			minecraft.gui.screen().children().get(10).onPress();
			screen(minecraft, "Pressed Cancel");
			// The mod list's first child is its Config button.
			minecraft.gui.screen().children().get(0).onPress();
			screen(minecraft, "Pressed Config in the mod list");
		}

		static void set(int x, int y, int z, Block block) { level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_CLIENTS); }

		/**
		 * Anything but water counts as dry.
		 */
		static String at(int x, int y, int z) { return level.getBlockState(new BlockPos(x, y, z)).is(Blocks.WATER) ? "water" : "dry"; }

		/**
		 * Decodes each packed long key back to a position and counts water at height y.
		 */
		static long water(int y) { return level.blocks.keySet().stream().filter(k -> BlockPos.of(k).getY() == y && level.blocks.get(k).is(Blocks.WATER)).count(); }

		static void screen(Minecraft minecraft, String what) {
			System.out.println(what + ": " + (minecraft.gui.screen() == null ? "no screen" : minecraft.gui.screen().getTitle().getString()));
		}
	}
}
