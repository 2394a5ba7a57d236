// Stand-in for Minecraft's ServerWorld.
package net.minecraft.world.server;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;

public class ServerWorld extends World {
	private final MinecraftServer server;
	private final GameRules gameRules = new GameRules();
	private long dayTime;

	public ServerWorld(MinecraftServer server) {
		this.server = server;
	}

	public void func_241114_a_(long time) {
		dayTime = time;
		// Prints the time, which Minecraft's setter does not do.
		System.out.println("Set the time to " + time);
	}

	public long func_72820_D() {
		return dayTime;
	}

	public GameRules func_82736_K() {
		return gameRules;
	}

	public MinecraftServer func_73046_m() {
		return server;
	}
}
