// Stand-in for net.minecraft.world.entity.WalkAnimationState (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void update(float target, float lerp) {
        speedOld = speed;
        speed += (target - speed) * lerp;
        position += speed;
    }

    public float speed(float partialTick) { return Mth.lerp(partialTick, speedOld, speed); }
    public float position(float partialTick) { return position - speed * (1.0F - partialTick); }
}
