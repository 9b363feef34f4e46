/*
 * Hashes a UUID into one 64-bit seed and slices its bits into an appearance index and a phase
 * angle, so each result is fixed for a given UUID.
 */
package dev.garvirel;

import java.util.UUID;

/** Derives a stable head, outfit and animation phase from an entity UUID. */
public final class WalkerAppearance {
    public static final int HEADS = 8;
    public static final int OUTFITS = 8;
    public static final int VARIANTS = HEADS * OUTFITS;

    private WalkerAppearance() {}

    private static long seed(UUID id) {
        long n = id.getMostSignificantBits() ^ Long.rotateLeft(id.getLeastSignificantBits(), 23);
        n = (n ^ (n >>> 30)) * 0xBF58476D1CE4E5B9L;
        n = (n ^ (n >>> 27)) * 0x94D049BB133111EBL;
        return n ^ (n >>> 31);
    }

    public static int head(UUID id) {
        return (int) (seed(id) & (HEADS - 1));
    }

    public static int outfit(UUID id) {
        return (int) ((seed(id) >>> 3) & (OUTFITS - 1));
    }

    public static int variant(UUID id) {
        // The head value picks a block of eight: head 3 with outfit 5 gives variant 29, and every
        // variant falls within 0 to 63.
        return head(id) * OUTFITS + outfit(id);
    }

    public static float phase(UUID id) {
        // Bits 16 to 31 are scaled to the range 0 through 2π, inclusive at both ends.
        return (float) ((seed(id) >>> 16) & 0xFFFFL) / 65535.0F * (float) (Math.PI * 2.0D);
    }
}
