// Stand-in for Forge's ForgeConfigSpec, on night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.config.IConfigSpec;

/** Typed, commented values with defaults and ranges, read from the config the loader loaded. */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private CommentedConfig loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    @Override
    public void acceptConfig(CommentedConfig data) {
        loaded = data;
        afterReload();
    }

    /** Drops the cached values so the next get() reads the config again. */
    public void afterReload() {
        values.forEach(value -> value.cached = null);
    }

    @Override
    public int correct(CommentedConfig data) {
        // Keys the spec does not define stay in the config here, whereas Forge's correct removes
        // them and counts them as changes.
        int changed = 0;
        for (ConfigValue<?> value : values) {
            Object raw = data.get(value.path);
            Object fixed = value.correct(raw);
            if (fixed != raw) {
                data.set(value.path, fixed);
                changed++;
            }
            if (value.comment != null) data.setComment(value.path, value.comment);
        }
        return changed;
    }

    /**
     * Has no push or pop, so every value sits at the exact path given to define, whereas Forge's
     * Builder nests paths under pushed sections.
     */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * Takes a single string, whereas Forge's Builder also accepts several comment lines at
         * once.
         */
        public Builder comment(String text) {
            comment = text;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public abstract static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        String comment;
        ForgeConfigSpec spec;
        T cached;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            if (spec.loaded == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            if (cached == null) cached = convert(spec.loaded.get(path));
            return cached;
        }

        /** The raw value itself when it is valid, else its corrected replacement. */
        abstract Object correct(Object raw);

        abstract T convert(Object raw);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }
        @Override Object correct(Object raw) { return raw instanceof Boolean ? raw : defaultValue; }
        @Override Boolean convert(Object raw) { return (Boolean) raw; }
    }

    abstract static class Ranged<T extends Number> extends ConfigValue<T> {
        private final double min, max;

        Ranged(String path, T defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        abstract T of(double value);

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof Number n)) return defaultValue;
            T value = of(Math.max(min, Math.min(max, n.doubleValue())));
            return value.equals(raw) ? raw : value;
        }

        @Override T convert(Object raw) { return of(((Number) raw).doubleValue()); }
    }

    public static class IntValue extends Ranged<Integer> {
        IntValue(String path, int defaultValue, int min, int max) { super(path, defaultValue, min, max); }
        @Override Integer of(double value) { return (int) value; }
    }

    public static class DoubleValue extends Ranged<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) { super(path, defaultValue, min, max); }
        @Override Double of(double value) { return value; }
    }
}
