/*
 * Drives the static handlers of RealTimeSyncProcedure with stub worlds and players, then checks
 * the world time and the chat they leave. The private conversion from real time to game time is
 * reached through reflection. Results are accepted against the clock read before a call or after
 * it. JUnit builds a fresh instance for each test, so every test starts with its own server, world
 * and player.
 */
package com.cyvidex.realtimesynth.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;

public class RealTimeSyncProcedureTest {
	private final MinecraftServer server = new MinecraftServer();
	private final ServerWorld world = new ServerWorld(server);
	private final ServerPlayerEntity player = new ServerPlayerEntity(world);

	private static long convert(LocalTime time) throws Exception {
		Method converter = RealTimeSyncProcedure.class.getDeclaredMethod("convertRealTimeToMinecraft", LocalTime.class);
		converter.setAccessible(true);
		// The method is invoked with no receiver, so the converter must stay static; the boxed
		// long result is then unboxed.
		return (long) converter.invoke(null, time);
	}

	private static String hoursAndMinutes(LocalTime time) {
		return String.format("%02d:%02d", time.getHour(), time.getMinute());
	}

	// The clock may pass a minute during a call, so the time before it or the time after it holds.
	private static boolean atRealTime(LocalTime before, Predicate<LocalTime> check) {
		return check.test(before) || check.test(LocalTime.now());
	}

	private void assertSyncedSince(LocalTime before) throws Exception {
		long time = world.func_72820_D();
		assertTrue(time == convert(before) || time == convert(LocalTime.now()));
	}

	private void endTicks(int count) {
		for (int i = 0; i < count; i++) {
			RealTimeSyncProcedure.onWorldTick(new TickEvent.WorldTickEvent(TickEvent.Phase.END, world));
		}
	}

	@Test
	public void loadingAServerWorldSyncsItAndStopsTheDaylightCycle() throws Exception {
		// Pins the mapping: 12:30 is 6.5 hours after 06:00, and at 1000 ticks an hour that gives
		// 6500.
		assertEquals(6500, convert(LocalTime.of(12, 30)));
		// Starting from -1 makes a sync show as a change, while an untouched world stays at -1.
		world.func_241114_a_(-1);
		LocalTime before = LocalTime.now();
		RealTimeSyncProcedure.onWorldLoad(new WorldEvent.Load(world));
		assertSyncedSince(before);
		assertFalse(world.func_82736_K().func_223585_a(GameRules.field_223607_j).func_223572_a());
		// A plain World is not a server world, and its load must pass without an error.
		RealTimeSyncProcedure.onWorldLoad(new WorldEvent.Load(new World()));
	}

	@Test
	public void everyTwoHundredthEndTickOfAServerWorldSyncsIt() throws Exception {
		world.func_241114_a_(-1);
		// Each of the 199 rounds sends a START tick and a client-world END tick, neither of which
		// may sync, plus one server END tick.
		for (int i = 1; i < 200; i++) {
			RealTimeSyncProcedure.onWorldTick(new TickEvent.WorldTickEvent(TickEvent.Phase.START, world));
			RealTimeSyncProcedure.onWorldTick(new TickEvent.WorldTickEvent(TickEvent.Phase.END, new World()));
			endTicks(1);
		}
		// After 199 server END ticks nothing has synced yet; the next one, the 200th, must sync.
		assertEquals(-1, world.func_72820_D());
		LocalTime before = LocalTime.now();
		endTicks(1);
		assertSyncedSince(before);
	}

	@Test
	public void periodicSyncIsAnnouncedToAllPlayersWhileMessagesAreOn() {
		server.func_184103_al().func_181057_v().add(player);
		// With messages off, a full 200-tick period sends the player nothing.
		endTicks(200);
		assertTrue(player.chat.isEmpty());
		RealTimeSyncProcedure.toggleSyncMessages(player, true);
		LocalTime before = LocalTime.now();
		endTicks(200);
		RealTimeSyncProcedure.toggleSyncMessages(player, false);
		endTicks(200);
		assertEquals("[GREEN] Сообщения о синхронизации времени включены", player.chat.get(0));
		assertTrue(atRealTime(before, time -> player.chat.get(1)
				.equals("[YELLOW] [Синхронизация времени] Реальное время: " + hoursAndMinutes(time))));
		assertEquals("[RED] Сообщения о синхронизации времени выключены", player.chat.get(2));
		// Exactly three messages arrive: the sync announced while messages were on, and none while
		// they were off.
		assertEquals(3, player.chat.size());
	}

	@Test
	public void executeProcedureSyncsThePlayersServerWorldAndTellsThePlayer() throws Exception {
		world.func_241114_a_(-1);
		LocalTime before = LocalTime.now();
		RealTimeSyncProcedure.executeProcedure(player);
		assertSyncedSince(before);
		assertTrue(atRealTime(before, time -> player.chat.equals(
				Arrays.asList("[GREEN] Время синхронизировано с реальным временем: " + hoursAndMinutes(time)))));

		// A player in a plain World gets neither a sync nor a message.
		ServerPlayerEntity clientPlayer = new ServerPlayerEntity(new World());
		RealTimeSyncProcedure.executeProcedure(clientPlayer);
		assertTrue(clientPlayer.chat.isEmpty());
	}

	@Test
	public void showCurrentTimeTellsRealAndGameTime() {
		world.func_241114_a_(6500);
		LocalTime before = LocalTime.now();
		RealTimeSyncProcedure.showCurrentTime(player);
		assertTrue(atRealTime(before, time -> player.chat.equals(
				Arrays.asList("[AQUA] Реальное время: " + hoursAndMinutes(time) + " | Игровое время: 12:30"))));
	}

	@Test
	public void gameTimeIsShownFromSixInTheMorningAndWrapsEachDay() {
		// Tick 0 shows 06:00 and the clock runs at 1000 ticks an hour, so 18000 reaches midnight
		// and 30500 wraps by 24000 to 6500, which shows 12:30.
		assertEquals("12:30", RealTimeSyncProcedure.getMinecraftTimeString(6500));
		assertEquals("06:00", RealTimeSyncProcedure.getMinecraftTimeString(0));
		assertEquals("00:00", RealTimeSyncProcedure.getMinecraftTimeString(18000));
		assertEquals("12:30", RealTimeSyncProcedure.getMinecraftTimeString(30500));
	}
}
