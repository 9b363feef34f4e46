/*
 * Computes walker poses as pure functions of time and phase. sample gives the idle-to-walk base,
 * mine layers a striking cycle onto it, climb stands on its own, and blend mixes two poses with
 * smoothstep weighting. Nothing is stored between calls, so the same arguments always yield the
 * same Pose.
 */
package dev.garvirel;

/**
 * Pure locomotion and action poses used by the walker renderer.
 * Inputs are the renderer's limb phase and horizontal movement amount.
 */
public final class WalkerMotion {
    private WalkerMotion() {}

    /** Body, head and limb angles and offsets for one animation frame. */
    public record Pose(float lean, float roll, float twist, float bob, float headRoll, float headNod,
            float rightArm, float leftArm, float rightElbow, float leftElbow, float rightLeg, float leftLeg,
            float rightKnee, float leftKnee, float sway, float rightArmRoll, float leftArmRoll, float headYaw) {}

    private static float sin(float x) { return (float) Math.sin(x); }
    private static float cos(float x) { return (float) Math.cos(x); }
    private static float clamp(float x) { return Math.max(0.0F, Math.min(1.0F, x)); }
    /**
     * Smoothstep on a value clamped to 0..1: ease(0.5) is 0.5, ease(0.25) is 0.15625, and inputs
     * outside the range stay at 0 or 1.
     */
    private static float ease(float x) { float t = clamp(x); return t * t * (3.0F - 2.0F * t); }

    /** 16-tick eased wind-up, lunge, hold and retract; zero outside the gesture. */
    public static float bite(float age) {
        // Outside 0 to 16 ticks there is no offset; the pieces join end to end at -0.22 at age 2,
        // hold 1 from age 5 to 7, and return to 0 at 16.
        if (age < 0.0F || age >= 16.0F) return 0.0F;
        if (age < 2.0F) return -0.22F * ease(age / 2.0F);
        // Example: age 3.5 gives ease(0.5) = 0.5, so the result is -0.22 + 0.61 = 0.39.
        if (age < 5.0F) return -0.22F + 1.22F * ease((age - 2.0F) / 3.0F);
        if (age < 7.0F) return 1.0F;
        return 1.0F - ease((age - 7.0F) / 9.0F);
    }

    /** Rhythmic block-striking arm cycle layered over a continuous locomotion pose. */
    public static Pose mine(Pose locomotion, float age, float phase, float active, boolean overhead) {
        float s = sin(age * 0.23F + phase);
        // c trails s by 0.65 radians, so the left arm strikes slightly after the right.
        float c = sin(age * 0.23F + phase - 0.65F);
        Pose work = new Pose(locomotion.lean + 0.05F * s, locomotion.roll, locomotion.twist, locomotion.bob,
                locomotion.headRoll, overhead ? -0.12F : 0.14F,
                (overhead ? -2.15F : -1.3F) + s * 0.14F,
                (overhead ? -2.05F : -1.4F) + c * 0.14F,
                -0.35F - s * 0.12F, -0.42F - c * 0.12F,
                locomotion.rightLeg, locomotion.leftLeg, locomotion.rightKnee, locomotion.leftKnee,
                locomotion.sway, 0.1F, -0.1F, locomotion.headYaw);
        // active passes through ease inside blend, so 0 keeps the locomotion pose and 1 or more
        // gives the full strike.
        return blend(locomotion, work, active);
    }

    /** Cyclic climbing motion: alternating arm reach and leg lift with body bob and sway. */
    public static Pose climb(float limbAnimation, float phase) {
        // b mirrors a, and each max(0, …) term bends a limb only on its half of the cycle, so the
        // two sides alternate.
        float cadence = limbAnimation * 3.6F + phase;
        float a = sin(cadence);
        float b = -a;
        // cos(cadence * 2) makes the bob run twice per reach cycle.
        return new Pose(0.12F, a * 0.035F, a * 0.045F, 0.15F + 0.2F * cos(cadence * 2.0F), -a * 0.03F, -0.12F,
                -2.35F + a * 0.52F, -2.35F - a * 0.52F,
                -0.42F - Math.max(0.0F, -a) * 0.65F, -0.42F - Math.max(0.0F, a) * 0.65F,
                -0.35F - Math.max(0.0F, b) * 0.72F, -0.35F - Math.max(0.0F, a) * 0.72F,
                0.22F + Math.max(0.0F, b) * 0.82F, 0.22F + Math.max(0.0F, a) * 0.82F,
                a * 0.14F, 0.12F, -0.12F, a * 0.025F);
    }

    /** Eased interpolation between two poses. */
    public static Pose blend(Pose from, Pose to, float amount) {
        // amount is clamped by ease, so values below 0 or above 1 return exactly from or to.
        float t = ease(amount), o = 1.0F - t;
        return new Pose(from.lean * o + to.lean * t, from.roll * o + to.roll * t, from.twist * o + to.twist * t,
                from.bob * o + to.bob * t, from.headRoll * o + to.headRoll * t, from.headNod * o + to.headNod * t,
                from.rightArm * o + to.rightArm * t, from.leftArm * o + to.leftArm * t,
                from.rightElbow * o + to.rightElbow * t, from.leftElbow * o + to.leftElbow * t,
                from.rightLeg * o + to.rightLeg * t, from.leftLeg * o + to.leftLeg * t,
                from.rightKnee * o + to.rightKnee * t, from.leftKnee * o + to.leftKnee * t,
                from.sway * o + to.sway * t, from.rightArmRoll * o + to.rightArmRoll * t,
                from.leftArmRoll * o + to.leftArmRoll * t, from.headYaw * o + to.headYaw * t);
    }

    /** Continuous idle-to-walk pose with per-entity phase variation, weight shift and sway. */
    public static Pose sample(float age, float limbPhase, float limbAmount, float phase, boolean readyToStrike) {
        // The movement weight saturates early: limbAmount 0.5 gives ease(0.7) = 0.784, and any
        // value from about 0.714 upward gives 1.
        float motion = ease(limbAmount * 1.4F);
        float idle = sin(age * 0.075F + phase);
        float cadence = limbPhase * 0.6662F + phase;
        // Warping the cadence by its own doubled sine makes the stride speed up and slow down
        // within each step.
        cadence += sin(cadence * 2.0F) * 0.28F;
        // humanize is fixed for a given phase and lengthens one leg's swing while shortening the
        // other's, by up to 0.13.
        float s = sin(cadence), c = cos(cadence), humanize = sin(phase) * 0.13F;
        float shift = sin(age * 0.04F + phase), shiftChase = sin(age * 0.04F + phase - 0.55F);
        float readyArms = -0.14F - (readyToStrike ? 0.06F : 0.0F);
        float stride = sin(cadence - 0.55F), chase = sin(cadence * 2.0F - 0.45F);
        float acceleration = 0.5F + 0.5F * cos(cadence * 2.0F - 0.3F);
        // Terms scaled by 1 - motion are idle weight shifting, which fades out as walking takes
        // over.
        return new Pose(0.22F + motion * (0.12F - 0.075F * acceleration) + (readyToStrike ? 0.025F : 0.0F),
                s * motion * 0.075F + (1.0F - motion) * shift * 0.022F,
                stride * motion * 0.08F,
                motion * 0.85F * acceleration,
                -stride * motion * 0.075F + (1.0F - motion) * shiftChase * 0.025F,
                0.1F - motion * acceleration * 0.025F - chase * motion * 0.025F + sin(age * 0.06F + phase) * 0.025F,
                readyArms + cos(cadence - 0.35F) * motion * 0.1F + idle * 0.035F,
                readyArms - cos(cadence + 0.1F) * motion * 0.075F - idle * 0.035F - 0.07F,
                -0.1F - (readyToStrike ? 0.06F : 0.0F) - motion * sin(cadence - 0.8F) * 0.035F - sin(age * 0.09F + phase) * 0.055F,
                -0.19F - (readyToStrike ? 0.07F : 0.0F) + motion * sin(cadence + 0.4F) * 0.025F + sin(age * 0.09F + phase) * 0.055F,
                c * motion * (0.52F + humanize), -c * motion * (0.52F - humanize),
                0.045F + Math.max(0.0F, -c) * motion * (0.3F + 0.1F * cos(phase)),
                0.045F + Math.max(0.0F, c) * motion * (0.3F - 0.1F * cos(phase)),
                stride * motion * 0.26F + (1.0F - motion) * shiftChase * 0.055F,
                0.1F + sin(cadence - 0.7F) * motion * 0.035F, -0.13F + sin(cadence + 0.7F) * motion * 0.03F,
                -stride * motion * 0.055F + (1.0F - motion) * shiftChase * 0.025F);
    }
}
