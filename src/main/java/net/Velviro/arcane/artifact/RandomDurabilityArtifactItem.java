/*
 * Gives each stack its own maximum durability, drawn once between 10 and 20 and stored in the
 * stack's custom data. A server-side inventory tick writes the value if it is absent. getMaxDamage
 * reads it back and falls back to the item's base durability until then.
 */
package net.Velviro.arcane.artifact;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class RandomDurabilityArtifactItem extends Item {

    private static final String MAX_DURABILITY_TAG = "ArcaneMaxDurability";

    private static final int MIN_DURABILITY = 10;
    private static final int MAX_DURABILITY = 20;

    public RandomDurabilityArtifactItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.isClientSide()) {
            return;
        }

        // The value is written only while the stack sits in an entity's inventory, so a stack that
        // has never been held reports the base maximum.
        ensureDurability(stack, level.getRandom());
        super.inventoryTick(stack, level, entity, slotId, isSelected);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // getUnsafe gives back the component's own tag rather than a copy, so this method only
        // reads from it.
        CompoundTag tag = data.getUnsafe();

        if (tag.contains(MAX_DURABILITY_TAG, Tag.TAG_INT)) {
            return tag.getInt(MAX_DURABILITY_TAG);
        }

        return super.getMaxDamage(stack);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        // Reports damageable even before a stored maximum exists, so the base durability applies
        // in that window.
        return true;
    }

    private static void ensureDurability(ItemStack stack, RandomSource random) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            // Once the value is set it never changes, and later ticks leave the tag as it is.
            if (tag.contains(MAX_DURABILITY_TAG, Tag.TAG_INT)) {
                return;
            }

            // Both bounds are inclusive, so a stack can get 10, 20 or any whole number between
            // them.
            int maxDurability = random.nextIntBetweenInclusive(MIN_DURABILITY, MAX_DURABILITY);
            tag.putInt(MAX_DURABILITY_TAG, maxDurability);
        });
    }
}
