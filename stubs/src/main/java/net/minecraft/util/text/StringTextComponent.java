// Stand-in for Minecraft's StringTextComponent: shown as "[COLOUR] text".
package net.minecraft.util.text;

public class StringTextComponent {
	private final String text;
	private TextFormatting color;

	public StringTextComponent(String text) {
		this.text = text;
	}

	public StringTextComponent func_240699_a_(TextFormatting color) {
		this.color = color;
		return this;
	}

	@Override
	public String toString() {
		// Unlike Minecraft's toString, gives "[colour] text", with null if no colour was set.
		return "[" + color + "] " + text;
	}
}
