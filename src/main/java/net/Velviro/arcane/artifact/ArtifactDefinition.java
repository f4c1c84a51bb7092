/*
 * Immutable data for one artifact as read from JSON: revive health, whether fire is cleared,
 * cooldown in ticks, and the effects to apply, each named by a registry id.
 */
package net.Velviro.arcane.artifact;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record ArtifactDefinition(
        ResourceLocation id,
        float health,
        boolean clearFire,
        int cooldownTicks,
        List<EffectSpec> effects
) {
    public record EffectSpec(
            ResourceLocation effectId,
            int durationTicks,
            int amplifier,
            boolean ambient,
            boolean showParticles,
            boolean showIcon
    ) {}
}
