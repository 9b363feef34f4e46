// Stand-in for Forge's IConfigSpec.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Makes the spec's values read from this loaded config. */
    void acceptConfig(CommentedConfig data);

    /** Fixes the config against the spec and returns how many values were changed. */
    int correct(CommentedConfig data);
}
