// Stand-in for Minecraft's GameRules: boolean rules only, each true until set.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
	public static final RuleKey field_223607_j = new RuleKey(); // doDaylightCycle
	private final Map<RuleKey, BooleanValue> values = new HashMap<>();

	public BooleanValue func_223585_a(RuleKey key) {
		return values.computeIfAbsent(key, k -> new BooleanValue());
	}

	public static class RuleKey {
	}

	public static class BooleanValue {
		private boolean value = true;

		/**
		 * Ignores the server argument; Minecraft passes it to the rule's change listener.
		 */
		public void func_223570_a(boolean value, MinecraftServer server) {
			this.value = value;
		}

		public boolean func_223572_a() {
			return value;
		}
	}
}
