/*
 * Registers the mod id realtimesynth with the loader; the class holds no code.
 */
package com.cyvidex.realtimesynth;

import net.minecraftforge.fml.common.Mod;

@Mod("realtimesynth")
public class RealtimesynthMod {
}
