// Stand-in for Minecraft's Attribute (as RangedAttribute): a default and the range its values are kept in.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;
    private final double defaultValue;
    private final double min;
    private final double max;

    public Attribute(String id, double defaultValue, double min, double max) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double getDefaultValue() { return defaultValue; }
    /**
     * NaN stays NaN here; Minecraft's RangedAttribute returns the minimum.
     */
    public double sanitizeValue(double value) { return Math.max(min, Math.min(max, value)); }
    @Override public String toString() { return id; }
}
