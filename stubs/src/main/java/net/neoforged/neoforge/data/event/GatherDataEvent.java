// Stand-in for NeoForge's GatherDataEvent; the generator is made when a listener asks for it.
package net.neoforged.neoforge.data.event;

import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;

public class GatherDataEvent extends Event {
    public DataGenerator generator;

    public DataGenerator getGenerator() {
        if (generator == null) {
            generator = new DataGenerator();
        }
        return generator;
    }
}
