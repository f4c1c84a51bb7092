/*
 * Answers the data-gathering event by fetching the generator, but registers nothing, so no data is
 * generated.
 */
package net.Velviro.arcane.datagen;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class ModDataGenerators {
    /**
     * Runs only once this class is registered on the bus that posts GatherDataEvent.
     */
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        event.getGenerator();
        // No data providers are registered yet.
    }
}
