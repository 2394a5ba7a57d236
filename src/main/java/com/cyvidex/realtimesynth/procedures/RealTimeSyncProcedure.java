/*
 * Keeps a server world's time of day tied to the machine's local clock. When the world loads, and
 * again after every 200 server-world end ticks, the current hour and minute are converted to a
 * tick value in 0..23999. That value is passed to the world, and each time the game rule named by
 * field_223607_j is set to false. The static flag showSyncMessages, set through
 * toggleSyncMessages, decides whether the periodic sync also tells every player the real time; the
 * load-time sync never does. executeProcedure and showCurrentTime let a player force a sync or see
 * real and game time side by side.
 */
package com.cyvidex.realtimesynth.procedures;

import java.time.LocalTime;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RealTimeSyncProcedure {
	/**
	 * One counter serves every server world, since each world's end tick increments it. With three
	 * worlds it reaches 200 after about 67 ticks of each, and only the world whose tick hits the
	 * limit is synced then.
	 */
	private static int tickCounter = 0;
	private static final int SYNC_INTERVAL = 200; // Синхронизация каждые 200 тиков
	private static boolean showSyncMessages = false; // Отключаем сообщения по умолчанию

	@SubscribeEvent
	public static void onWorldLoad(WorldEvent.Load event) {
		// Only server-side worlds are synced; other world instances are ignored.
		if (event.getWorld() instanceof ServerWorld) {
			ServerWorld world = (ServerWorld) event.getWorld();
			syncTimeWithReal(world);
		}
	}

	@SubscribeEvent
	public static void onWorldTick(TickEvent.WorldTickEvent event) {
		// Checking END makes the counter advance once per world tick rather than twice.
		if (event.phase == TickEvent.Phase.END && event.world instanceof ServerWorld) {
			tickCounter++;
			if (tickCounter >= SYNC_INTERVAL) {
				syncTimeWithRealAndNotify((ServerWorld) event.world, showSyncMessages);
				tickCounter = 0;
			}
		}
	}

	private static void syncTimeWithReal(ServerWorld world) {
		LocalTime realTime = LocalTime.now();
		long minecraftTime = convertRealTimeToMinecraft(realTime);
		world.func_241114_a_(minecraftTime);

		// Устанавливаем игровое правило doDaylightCycle в false
		world.func_82736_K().func_223585_a(GameRules.field_223607_j).func_223570_a(false,
				world.func_73046_m());
	}

	/**
	 * Example: 12:30 gives 750 minutes, 750 / 1440 * 24000 = 12500, then (12500 + 18000) % 24000 =
	 * 6500. Seconds are dropped, so the result moves in steps of about 16.7 ticks.
	 */
	private static long convertRealTimeToMinecraft(LocalTime realTime) {
		int hour = realTime.getHour();
		int minute = realTime.getMinute();

		// Учитываются только часы и минуты
		int totalMinutes = hour * 60 + minute;

		// 1440 минут в сутках соответствуют 24000 игровым тикам
		long ticks = (long) (totalMinutes / 1440.0 * 24000.0);

		// В Minecraft 0 тиков = 6:00, поэтому добавляем смещение
		ticks = (ticks + 18000) % 24000;
		return ticks;
	}

	/**
	 * Same mapping as convertRealTimeToMinecraft but counting seconds. 12:30:30 gives 45030 s, and
	 * 45030 / 86400 * 24000 truncates to 12508. Then (12508 + 18000) % 24000 = 6508.
	 */
	private static long convertRealTimeToMinecraftPrecise(LocalTime realTime) {
		int hour = realTime.getHour();
		int minute = realTime.getMinute();
		int second = realTime.getSecond();

		// Преобразуем в общее количество секунд от полуночи
		int totalSeconds = hour * 3600 + minute * 60 + second;

		// 24 часа = 86400 секунд, что соответствует 24000 игровым тикам
		// Формула: секунды от полуночи / 86400 * 24000 = игровые тики
		long ticks = (long) (totalSeconds / 86400.0 * 24000.0);

		// Корректировка: в Minecraft 0 тиков = 6:00, поэтому добавляем смещение
		ticks = (ticks + 18000) % 24000;

		return ticks;
	}

	public static void executeProcedure(PlayerEntity player) {
		if (!(player.field_70170_p instanceof ServerWorld)) {
			return;
		}

		ServerWorld world = (ServerWorld) player.field_70170_p;
		syncTimeWithReal(world);

		LocalTime currentTime = LocalTime.now();
		String message = String.format("Время синхронизировано с реальным временем: %02d:%02d", currentTime.getHour(),
				currentTime.getMinute());

		// The world is synced for any player in a server world, but the confirmation goes only to
		// a ServerPlayerEntity.
		if (player instanceof ServerPlayerEntity) {
			ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
			StringTextComponent textComponent = new StringTextComponent(message);
			textComponent.func_240699_a_(TextFormatting.GREEN);
			serverPlayer.func_145747_a(textComponent, serverPlayer.func_110124_au());
		}
	}

	private static void sendMessageToAllPlayers(ServerWorld world, String message) {
		// Nothing is sent when func_73046_m() returns null; otherwise the one yellow component
		// goes to each player in the returned list.
		if (world.func_73046_m() != null) {
			List<ServerPlayerEntity> players = world.func_73046_m().func_184103_al().func_181057_v();
			StringTextComponent textComponent = new StringTextComponent(message);
			textComponent.func_240699_a_(TextFormatting.YELLOW);

			for (ServerPlayerEntity player : players) {
				player.func_145747_a(textComponent, player.func_110124_au());
			}
		}
	}

	// Синхронизация с оповещением всех игроков
	private static void syncTimeWithRealAndNotify(ServerWorld world, boolean notify) {
		// A single clock read feeds both the tick value and the announced time, so the message
		// matches what was written to the world.
		LocalTime realTime = LocalTime.now();
		long minecraftTime = convertRealTimeToMinecraft(realTime);
		world.func_241114_a_(minecraftTime);

		// Устанавливаем игровое правило doDaylightCycle в false
		world.func_82736_K().func_223585_a(GameRules.field_223607_j).func_223570_a(false,
				world.func_73046_m());

		if (notify) {
			String message = String.format("[Синхронизация времени] Реальное время: %02d:%02d", realTime.getHour(),
					realTime.getMinute());
			sendMessageToAllPlayers(world, message);
		}
	}

	public static String getMinecraftTimeString(long worldTime) {
		// The remainder keeps only the position within one day, so 30500 is read as 6500.
		long timeOfDay = worldTime % 24000;
		// Adding 6000 undoes the 6:00 offset used by the conversion. For 6500, (12500 / 1000) % 24
		// gives 12 and (12500 % 1000) * 60 / 1000 gives 30, so the result is "12:30". For 20000
		// the hour wraps, since 26 % 24 = 2.
		int hours = (int) ((timeOfDay + 6000) / 1000) % 24;
		int minutes = (int) (((timeOfDay + 6000) % 1000) * 60 / 1000);
		return String.format("%02d:%02d", hours, minutes);
	}

	public static void toggleSyncMessages(PlayerEntity player, boolean enabled) {
		// The flag is static, so it changes periodic announcements for every player and world, not
		// just for the caller.
		showSyncMessages = enabled;

		if (player instanceof ServerPlayerEntity) {
			ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
			String message = enabled ? "Сообщения о синхронизации времени включены"
					: "Сообщения о синхронизации времени выключены";

			StringTextComponent textComponent = new StringTextComponent(message);
			textComponent.func_240699_a_(enabled ? TextFormatting.GREEN : TextFormatting.RED);
			serverPlayer.func_145747_a(textComponent, serverPlayer.func_110124_au());
		}
	}

	public static void showCurrentTime(PlayerEntity player) {
		if (player instanceof ServerPlayerEntity && player.field_70170_p instanceof ServerWorld) {
			ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
			ServerWorld world = (ServerWorld) player.field_70170_p;

			LocalTime realTime = LocalTime.now();
			// Game time is read back from the world, so it shows whatever value the world holds
			// between syncs.
			String minecraftTime = getMinecraftTimeString(world.func_72820_D());
			String message = String.format("Реальное время: %02d:%02d | Игровое время: %s",
					realTime.getHour(), realTime.getMinute(), minecraftTime);

			StringTextComponent textComponent = new StringTextComponent(message);
			textComponent.func_240699_a_(TextFormatting.AQUA);
			serverPlayer.func_145747_a(textComponent, serverPlayer.func_110124_au());
		}
	}
}
