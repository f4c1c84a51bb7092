/*
 * Wires the mod into the loader at construction. It takes the mod's own event bus and attaches
 * payload registration, item registration, data generation and creative-tab filling to it, then
 * puts the artifact death hook on the global game bus. Client setup runs only when the physical
 * side is the client.
 */
package net.Velviro.arcane;

import net.Velviro.arcane.artifact.ArtifactHandler;
import net.Velviro.arcane.artifact.ArtifactRegistry;
import net.Velviro.arcane.client.ClientSetup;
import net.Velviro.arcane.datagen.ModDataGenerators;
import net.Velviro.arcane.network.ModNetwork;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(ArcaneMod.MOD_ID)
public class ArcaneMod {

    public static final String MOD_ID = "arcane";

    public ArcaneMod() {
        // This is the bus of the container being constructed, where registration and datagen
        // events are posted, unlike NeoForge.EVENT_BUS below.
        IEventBus modBus = ModLoadingContext.get()
                .getActiveContainer()
                .getEventBus();

        // Networking
        modBus.addListener(ModNetwork::registerPayloads);

        // Items / Registry
        ArtifactRegistry.register(modBus);

        // Datagen
        modBus.addListener(ModDataGenerators::gatherData);

        // Creative tabs
        modBus.addListener(this::addCreative);

        // Artifact death protection
        NeoForge.EVENT_BUS.addListener(ArtifactHandler::onLivingDeath);

        // Keyed on the physical distribution, so ClientSetup.init never runs on a dedicated
        // server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientSetup.init(modBus);
        }
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the combat tab gets artifacts; events for every other tab pass through unchanged.
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            ArtifactRegistry.allArtifactItems().forEach(event::accept);
        }
    }
}
