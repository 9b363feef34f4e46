// Stand-in for Forge's LivingDamageEvent (cancelable).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** The damage about to be taken, after all reductions. */
public class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;
    /**
     * Fixed here, whereas Forge's handlers can change it with setAmount.
     */
    private final float amount;

    public LivingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public DamageSource getSource() { return source; }
    public float getAmount() { return amount; }
}
