// Stand-in for Minecraft's TagKey: membership is read from data/<namespace>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CONTENTS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        return new TagKey<>(registry, id);
    }

    public boolean contains(ResourceLocation id) {
        // Reads once and keeps the result for the whole run; Minecraft rebinds tags on each data
        // reload.
        return CONTENTS.computeIfAbsent(this, TagKey::load).contains(id);
    }

    /** Merges every data file of the tag on the class path; "#id" includes another tag. */
    private static Set<ResourceLocation> load(TagKey<?> tag) {
        String folder = tag.registry.location().getPath().equals("block") ? "blocks" : tag.registry.location().getPath();
        String file = "data/" + tag.location.getNamespace() + "/tags/" + folder + "/" + tag.location.getPath() + ".json";
        Set<ResourceLocation> ids = new HashSet<>();
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    // Entries must be plain strings and a "replace" flag is ignored; Minecraft
                    // also takes objects with "id" and "required" and lets replace drop earlier
                    // files.
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        String id = value.getAsString();
                        if (id.startsWith("#")) ids.addAll(load(new TagKey<>(tag.registry, new ResourceLocation(id.substring(1)))));
                        else ids.add(new ResourceLocation(id));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
