// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void tick() {
        // With no disabled-flag set, goals are never stopped or kept from starting by disabled
        // flags, as they can be in the game.
        for (WrappedGoal w : availableGoals) if (w.isRunning() && !w.canContinueToUse()) w.stop();
        lockedFlags.values().removeIf(w -> !w.isRunning());
        for (WrappedGoal w : availableGoals) {
            if (w.isRunning() || !canTakeFlags(w) || !w.canUse()) continue;
            for (Goal.Flag f : w.getFlags()) {
                WrappedGoal old = lockedFlags.put(f, w);
                if (old != null) old.stop();
            }
            w.start();
        }
        tickRunningGoals(true);
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag f : w.getFlags()) {
            WrappedGoal held = lockedFlags.get(f);
            if (held != null && !held.canBeReplacedBy(w)) return false;
        }
        return true;
    }

    public void tickRunningGoals(boolean all) {
        for (WrappedGoal w : availableGoals) if (w.isRunning() && (all || w.requiresUpdateEveryTick())) w.tick();
    }
}
