/*
 * A separate type for the fire resistance item that behaves exactly like
 * RandomDurabilityArtifactItem.
 */
package net.Velviro.arcane.artifact;

import net.minecraft.world.item.Item;

public class OffhandFireResistanceArtifactItem extends RandomDurabilityArtifactItem {
    public OffhandFireResistanceArtifactItem(Item.Properties properties) {
        super(properties);
    }
}
