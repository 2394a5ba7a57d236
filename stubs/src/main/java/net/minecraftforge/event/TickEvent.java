// Stand-in for Forge's TickEvent.
package net.minecraftforge.event;

import net.minecraft.world.World;

public class TickEvent {
	public enum Phase {
		START, END
	}

	public final Phase phase;

	/**
	 * Forge's constructor also takes type and side.
	 */
	public TickEvent(Phase phase) {
		this.phase = phase;
	}

	public static class WorldTickEvent extends TickEvent {
		public final World world;

		public WorldTickEvent(Phase phase, World world) {
			super(phase);
			this.world = world;
		}
	}
}
