/*
 * An item that carries the ArtifactDefinition it was built from, so the death handler reads revive
 * data straight from the stack's item.
 */
package net.Velviro.arcane.artifact;

import net.minecraft.world.item.Item;

public class ArtifactItem extends Item {
    private final ArtifactDefinition definition;

    public ArtifactItem(Item.Properties properties, ArtifactDefinition definition) {
        super(properties);
        this.definition = definition;
    }

    public ArtifactDefinition definition() {
        return definition;
    }
}
