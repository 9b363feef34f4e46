package dev.garvirel;

/** Animation state a walker exposes to the renderer. */
public interface WalkerAnimationState {
    /**
     * Each takes the partial tick so the renderer can interpolate between game ticks.
     */
    float garvirel$biteAge(float partialTick);
    float garvirel$climbBlend(float partialTick);
    float garvirel$miningBlend(float partialTick);

    /** Whether the mining gesture is raised overhead. */
    boolean garvirel$miningOverhead();
}
