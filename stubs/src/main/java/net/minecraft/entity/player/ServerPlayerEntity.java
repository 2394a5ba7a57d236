// Stand-in for Minecraft's ServerPlayerEntity: its screen is standard output, and it keeps the chat it got.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity {
	private final UUID uuid = UUID.randomUUID();
	public final List<String> chat = new ArrayList<>();

	public ServerPlayerEntity(World world) {
		field_70170_p = world;
	}

	public UUID func_110124_au() {
		return uuid;
	}

	public void func_145747_a(StringTextComponent text, UUID sender) {
		chat.add(text.toString());
		System.out.println(text);
	}
}
