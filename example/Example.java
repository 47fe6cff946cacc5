// The host's part, played as NeoForge would: a client with an integrated server in a fresh game folder.
import java.nio.file.*;

import com.raldevan.mod.FloodData;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.item.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ModListScreen;

public class Example {
	public static void main(String[] args) throws Exception {
		Path game = Files.createTempDirectory("raldevan-game");
		Files.createDirectories(game.resolve("config"));
		Files.writeString(game.resolve("config/raldevan.properties"), "canFlood=true\ndisablePhantoms=true\ncopperAttractsLightning=true\n");
		ModLoader.launch(Dist.CLIENT, game);
		// A class of its own, so that no host class loads before the mixins are woven.
		Play.run(game);
	}

	static class Play {
		static void run(Path game) throws Exception {
			MinecraftServer server = new MinecraftServer(game.resolve("saves/world"));
			ServerLevel level = new ServerLevel(server, "overworld", DimensionType.OVERWORLD, Biome.Precipitation.SNOW);
			// Sea to y 63 over stone; an island at sea level with a hill, a tree and a roofed room.
			for (int x = -40; x < 40; x++) {
				for (int z = -40; z < 40; z++) {
					boolean island = Math.abs(x) <= 12 && Math.abs(z) <= 12;
					for (int y = 55; y <= 63; y++) {
						set(level, x, y, z, island || y == 55 ? Blocks.STONE : Blocks.WATER);
					}
				}
			}
			for (int y = 64; y <= 67; y++) {
				for (int x = -5; x <= 5; x++) {
					for (int z = -5; z <= 5; z++) {
						set(level, x, y, z, y < 67 ? Blocks.STONE : Blocks.AIR);
						boolean inside = Math.abs(x) < 2 && Math.abs(z) < 2 && y < 67;
						set(level, x - 9, y, z - 9, Math.abs(x) > 2 || Math.abs(z) > 2 ? Blocks.AIR : inside ? Blocks.AIR : Blocks.STONE);
					}
				}
				set(level, 7, y, 7, Blocks.OAK_LOG);
			}
			set(level, 7, 68, 7, Blocks.OAK_LEAVES);
			set(level, 9, 64, 9, Blocks.SHORT_GRASS);
			ServerPlayer player = new ServerPlayer(level);
			player.snapTo(new Vec3(0.5, 67, 0.5));
			player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.COPPER_HELMET));
			server.getPlayerList().placeNewPlayer(player);
			Component joinMessage = player.messages.get(0);
			System.out.println("Chat on joining: " + joinMessage.getString());

			for (int tick = 0; tick < 48_100; tick++) {
				server.tickServer();
			}
			FloodData flood = level.getDataStorage().computeIfAbsent(FloodData.TYPE);
			System.out.println("After " + server.getTickCount() + " ticks: raining " + level.isRaining() + ", thundering " + level.isThundering()
					+ ", sea risen " + flood.getBlocksRisen() + " blocks");
			for (int y = 64; y <= 66; y++) {
				System.out.println("  layer y " + y + ": " + count(level, y, Blocks.WATER) + " water blocks in 80x80");
			}
			System.out.println("  tree log at y 64/65/66: " + name(level, 7, 64, 7) + "/" + name(level, 7, 65, 7) + "/" + name(level, 7, 66, 7)
					+ "; grass on the island: " + name(level, 9, 64, 9) + "; inside the roofed room: " + name(level, -9, 65, -9));
			System.out.println("  lightning bolts: " + level.entities.size() + ", all in the player's copper-clad column: "
					+ level.entities.stream().allMatch(e -> e.blockPosition().getX() == 0 && e.blockPosition().getZ() == 0));

			Phantom phantom = new Phantom(level);
			Drowned drowned = new Drowned(level);
			drowned.snapTo(new Vec3(20.5, 62, 0.5));
			System.out.println("Phantom spawn accepted: " + level.addFreshEntity(phantom) + "; drowned accepted: " + level.addFreshEntity(drowned));
			for (int tick = 0; tick < 100 && drowned.getNavigation().getTarget() == null; tick++) {
				server.tickServer();
			}
			System.out.println("  drowned goals: " + drowned.getGoalSelector().getAvailableGoals().size() + ", heading from the sea to " + drowned.getNavigation().getTarget());

			ServerPlayer.BedSleepingProblem byDay = player.startSleepInBed();
			System.out.println("Bed at day time " + level.clockManager().getTotalTicks(DimensionType.OVERWORLD.defaultClock().get()) % 24_000 + ": "
					+ (byDay == null ? "asleep" : byDay.message().getString()));
			level.clockManager().setTotalTicks(DimensionType.OVERWORLD.defaultClock().get(), 18_000);
			System.out.println("Bed at night (18000): " + (player.startSleepInBed() == null ? "asleep" : "refused"));
			server.saveAll();
			System.out.println("Saved flood state: " + Files.readString(game.resolve("saves/world/overworld/raldevan_flood.json")));

			ClientLevel clientLevel = new ClientLevel(level);
			System.out.println("Client rain in the snowy biome: open sky " + clientLevel.getPrecipitationAt(new BlockPos(0, 67, 0))
					+ ", roofed room " + clientLevel.getPrecipitationAt(new BlockPos(-9, 65, -9)) + "; server: open sky "
					+ level.precipitationAt(new BlockPos(0, 67, 0)) + ", roofed room " + level.precipitationAt(new BlockPos(-9, 65, -9)));

			Minecraft minecraft = Minecraft.getInstance();
			KeyMapping key = minecraft.keyMappings.get(0);
			System.out.println("Key binding: " + Component.translatable(key.name).getString() + " in " + key.category.label().getString());
			key.click();
			minecraft.tick();
			screen(minecraft, "After pressing the key");
			minecraft.gui.screen().children().get(5).onPress();
			screen(minecraft, "After toggling " + minecraft.gui.screen().children().get(4).getMessage().getString()
					+ " to " + minecraft.gui.screen().children().get(5).getMessage().getString());
			minecraft.gui.screen().children().get(11).onPress();
			screen(minecraft, "After Done");
			System.out.println("Config file:\n" + Files.readString(game.resolve("config/raldevan.properties")));
			minecraft.sendCommand("/ar config");
			System.out.println("After typing /ar config: " + minecraft.gui.screen().getTitle().getString());
			minecraft.gui.screen().onClose();
			minecraft.sendCommand(((ClickEvent.RunCommand) ((Component) joinMessage.getArgs()[0]).getStyle().clickEvent()).command());
			System.out.println("After clicking the join message's link: " + minecraft.gui.screen().getTitle().getString());
			minecraft.gui.setScreen(new ModListScreen());
			minecraft.gui.screen().children().get(0).onPress();
			System.out.println("From the mod list: " + minecraft.gui.screen().getTitle().getString());
			minecraft.gui.screen().children().get(10).onPress();
			System.out.println("After Cancel: " + minecraft.gui.screen().getTitle().getString());
		}

		static void set(ServerLevel level, int x, int y, int z, Block block) {
			level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_CLIENTS);
		}

		static String name(ServerLevel level, int x, int y, int z) {
			Block block = level.getBlockState(new BlockPos(x, y, z)).getBlock();
			return block == Blocks.WATER ? "water" : block == Blocks.AIR ? "air" : block == Blocks.OAK_LOG ? "log" : "other";
		}

		static long count(ServerLevel level, int y, Block block) {
			return level.blocks.entrySet().stream().filter(e -> BlockPos.of(e.getKey()).getY() == y && e.getValue().is(block)).count();
		}

		static void screen(Minecraft minecraft, String when) {
			System.out.println(when + ": " + (minecraft.gui.screen() == null ? "no screen" : minecraft.gui.screen().getTitle().getString()));
			if (minecraft.gui.screen() != null) {
				for (AbstractWidget widget : minecraft.gui.screen().children()) {
					System.out.println("  " + widget.getClass().getSimpleName() + " at " + widget.getX() + "," + widget.getY()
							+ " " + widget.getWidth() + "x" + widget.getHeight() + ": " + widget.getMessage().getString());
				}
			}
		}
	}
}
