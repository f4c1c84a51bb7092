/*
 * Turns a lethal hit into a revive when the dying entity holds or carries an artifact item. The
 * server-side death hook finds the first artifact stack, reads the definition from its item,
 * cancels the death, and applies health, fire clearing and effects before consuming the stack. For
 * players it then puts every artifact item from ArtifactRegistry on one shared cooldown.
 */
package net.Velviro.arcane.artifact;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class ArtifactHandler {

    private ArtifactHandler() {}

    /**
     * Revives an entity that carries a defined artifact that is not on cooldown. It cancels the
     * death, heals, optionally extinguishes, applies effects, and consumes one artifact.
     */
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        // Client-side events are ignored, so health, effects and stack counts change only on the
        // logical server.
        if (entity.level().isClientSide()) {
            return;
        }

        // Hands are searched first, then a player's main inventory. Only the first match is
        // checked, so if that stack is on cooldown or has no definition, later artifact stacks are
        // not tried.
        ItemStack stack = findArtifactStack(entity);
        if (stack.isEmpty()) {
            return;
        }

        // A player's artifacts share one cooldown, so while it runs no artifact revives.
        if (entity instanceof Player player && player.getCooldowns().isOnCooldown(stack.getItem())) {
            return;
        }

        ArtifactDefinition definition = ArtifactRegistry.definitionFor(stack.getItem());
        if (definition == null) {
            // Ignore artifacts without a definition.
            return;
        }

        event.setCanceled(true);

        float maxHealth = entity.getMaxHealth();
        // Clamped to max health: a definition asking for 30 on an entity with 20 max health sets
        // 20.
        entity.setHealth(Math.min(definition.health(), maxHealth));

        if (definition.clearFire()) {
            entity.clearFire();
        }

        for (ArtifactDefinition.EffectSpec effectSpec : definition.effects()) {
            // Effect ids missing from the registry are skipped without stopping the revive.
            BuiltInRegistries.MOB_EFFECT.getHolder(effectSpec.effectId()).ifPresent(holder ->
                    entity.addEffect(new MobEffectInstance(
                            holder,
                            effectSpec.durationTicks(),
                            effectSpec.amplifier(),
                            effectSpec.ambient(),
                            effectSpec.showParticles(),
                            effectSpec.showIcon()
                    ))
            );
        }

        // The stack is consumed only after all effects are applied; with stacksTo(1) this empties
        // the slot.
        stack.shrink(1);

        if (entity instanceof Player player) {
            // The registry constant is a floor: a definition with 600 ticks still gets 2400, while
            // one with 6000 keeps 6000.
            int cooldown = Math.max(definition.cooldownTicks(), ArtifactRegistry.ARTIFACT_COOLDOWN_TICKS);
            for (var item : ArtifactRegistry.allArtifactItems()) {
                player.getCooldowns().addCooldown(item, cooldown);
            }
        }
    }

    private static ItemStack findArtifactStack(LivingEntity entity) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = entity.getItemInHand(hand);
            if (!stack.isEmpty() && stack.getItem() instanceof ArtifactItem) {
                return stack;
            }
        }

        if (entity instanceof Player player) {
            for (ItemStack stack : player.getInventory().items) {
                if (!stack.isEmpty() && stack.getItem() instanceof ArtifactItem) {
                    return stack;
                }
            }
        }

        return ItemStack.EMPTY;
    }
}
