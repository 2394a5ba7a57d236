// Stand-in for Minecraft's World: a client world is a World that is not a ServerWorld.
package net.minecraft.world;

public class World {
}
