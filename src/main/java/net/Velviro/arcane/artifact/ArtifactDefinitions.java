/*
 * Reads the artifact list bundled at a fixed classpath path and turns it into ArtifactDefinition
 * records. Gson fills private mirror classes whose field initializers act as defaults, then each
 * entry's id strings are parsed into ResourceLocations. Any failure, whether a missing resource,
 * bad JSON or a malformed id, yields an empty list instead of an exception. Callers therefore get
 * either every entry in the file or none.
 */
package net.Velviro.arcane.artifact;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public final class ArtifactDefinitions {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().create();

    private static final String DEFINITIONS_PATH = "/data/arcane/artifacts.json";

    private ArtifactDefinitions() {}

    public static List<ArtifactDefinition> load() {
        // The leading slash makes getResourceAsStream resolve from the classpath root rather than
        // from this class's package.
        try (InputStream stream = ArtifactDefinitions.class.getResourceAsStream(DEFINITIONS_PATH)) {
            if (stream == null) {
                LOGGER.warn("Artifact definitions not found at {}", DEFINITIONS_PATH);
                return Collections.emptyList();
            }

            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty document, hence the null check next to the
                // empty-array case.
                ArtifactDefinitionJson[] entries = GSON.fromJson(reader, ArtifactDefinitionJson[].class);
                if (entries == null || entries.length == 0) {
                    return Collections.emptyList();
                }

                List<ArtifactDefinition> defs = new ArrayList<>(entries.length);
                for (ArtifactDefinitionJson entry : entries) {
                    // A malformed id throws here, and the catch below then discards every entry
                    // already built.
                    ResourceLocation id = ResourceLocation.parse(entry.id);

                    // A missing effects array gives an empty list, so the death handler can
                    // iterate without a null check.
                    List<ArtifactDefinition.EffectSpec> effects = new ArrayList<>();
                    if (entry.effects != null) {
                        for (EffectJson effect : entry.effects) {
                            effects.add(new ArtifactDefinition.EffectSpec(
                                    ResourceLocation.parse(effect.effect),
                                    effect.durationTicks,
                                    effect.amplifier,
                                    effect.ambient,
                                    effect.showParticles,
                                    effect.showIcon
                            ));
                        }
                    }

                    defs.add(new ArtifactDefinition(
                            id,
                            entry.health,
                            entry.clearFire,
                            entry.cooldownTicks,
                            effects
                    ));
                }

                return defs;
            }
        } catch (Exception ex) {
            LOGGER.error("Failed to load artifact definitions from {}", DEFINITIONS_PATH, ex);
            return Collections.emptyList();
        }
    }

    private static final class ArtifactDefinitionJson {
        String id;
        /**
         * These initializers apply to keys the JSON omits. For example, an entry with only an id
         * revives at 1.0 health, clears fire and has a cooldown of 0, leaving only the registry's
         * minimum.
         */
        float health = 1.0f;
        boolean clearFire = true;
        int cooldownTicks = 0;
        EffectJson[] effects;
    }

    private static final class EffectJson {
        String effect;
        /**
         * There are no initializers here, so an omitted duration or amplifier becomes 0, and the
         * flags below default to visible, non-ambient effects.
         */
        int durationTicks;
        int amplifier;
        boolean ambient = false;
        boolean showParticles = true;
        boolean showIcon = true;
    }
}
