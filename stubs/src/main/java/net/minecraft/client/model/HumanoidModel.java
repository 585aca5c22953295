// Stand-in for net.minecraft.client.model.HumanoidModel (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public enum ArmPose { ITEM }
}
