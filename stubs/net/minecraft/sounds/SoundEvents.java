// Stand-in for the host (Minecraft): the two sounds the mod plays, named after their fields.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final Holder<SoundEvent> f_12210_ = new Holder<>(new SoundEvent("f_12210_"));
    public static final Holder<SoundEvent> f_12214_ = new Holder<>(new SoundEvent("f_12214_"));
}
