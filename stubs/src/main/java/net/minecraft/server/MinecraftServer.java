// Stand-in for the Forge server: main(jar) loads the mod as Forge does, then runs one world with one
// player, 20 ticks a second, until it is stopped.
package net.minecraft.server;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class MinecraftServer {
	private final PlayerList playerList = new PlayerList();

	public PlayerList func_184103_al() {
		return playerList;
	}

	public static void main(String[] args) throws Exception {
		List<Method> handlers = new ArrayList<>();
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() });
		try (JarFile jar = new JarFile(args[0])) {
			for (JarEntry entry : Collections.list(jar.entries())) {
				String name = entry.getName();
				if (!name.endsWith(".class")) {
					continue;
				}
				Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), true, loader);
				if (type.isAnnotationPresent(Mod.class)) {
					type.getConstructor().newInstance();
				}
				if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
					for (Method method : type.getMethods()) {
						if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
							handlers.add(method);
						}
					}
				}
			}
		}

		MinecraftServer server = new MinecraftServer();
		ServerWorld world = new ServerWorld(server);
		server.playerList.func_181057_v().add(new ServerPlayerEntity(world));
		post(handlers, new WorldEvent.Load(world));
		while (true) {
			post(handlers, new TickEvent.WorldTickEvent(TickEvent.Phase.START, world));
			post(handlers, new TickEvent.WorldTickEvent(TickEvent.Phase.END, world));
			// Sleeps a fixed 50 ms per tick, while Minecraft's server loop subtracts the time each
			// tick took, so this stub runs slower.
			Thread.sleep(50);
		}
	}

	private static void post(List<Method> handlers, Object event) throws Exception {
		for (Method handler : handlers) {
			if (handler.getParameterTypes()[0].isInstance(event)) {
				handler.invoke(null, event);
			}
		}
	}
}
