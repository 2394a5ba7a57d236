// Stand-in for Minecraft's PlayerEntity.
package net.minecraft.entity.player;

import net.minecraft.world.World;

public class PlayerEntity {
	public World field_70170_p;
}
