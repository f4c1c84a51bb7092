// Stand-in for the game's start: loads a @Mod class as the game does, then plays short scenes with it.
package host;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    private static final int KEY_Z = 90;
    public static ModContainer container;
    public static BuildCreativeModeTabContentsEvent combatTab;

    private Launcher() {}

    public static synchronized IEventBus load(String modClass) throws ReflectiveOperationException {
        if (container == null) {
            Class<?> type = Class.forName(modClass);
            container = new ModContainer(type.getAnnotation(Mod.class).value());
            ModLoadingContext.get().setActiveContainer(container);
            type.getConstructor().newInstance();
            IEventBus modBus = container.getEventBus();
            // Only the item registry gets a RegisterEvent here; NeoForge fires one for each
            // registry.
            modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
            modBus.post(new RegisterPayloadHandlersEvent());
            if (FMLEnvironment.dist == Dist.CLIENT) {
                modBus.post(new RegisterKeyMappingsEvent());
            }
            // Only the combat tab is built here; the game fires this event for each creative tab.
            combatTab = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT));
        }
        return container.getEventBus();
    }

    public static void clientTick() {
        // Only the Post phase is fired here; the game fires Pre and Post on every client tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    public static List<Item> modItems() {
        return BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(container.getModId()))
                .map(BuiltInRegistries.ITEM::get).toList();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        load(args[0]);
        modItems().forEach(item -> System.out.println("item " + BuiltInRegistries.ITEM.getKey(item)));
        KeyMapping.REGISTERED.forEach(key -> System.out.println("key " + key.name + " " + key.key + " " + key.category));
        System.out.println("combat tab " + combatTab.entries.stream().map(BuiltInRegistries.ITEM::getKey).toList());

        ServerPlayer player = new ServerPlayer(new Level(false));
        player.getInventory().items.set(4, new ItemStack(item("arcane:revival_artifact")));
        player.setRemainingFireTicks(160);
        player.hurt(1000);
        System.out.println("revival: dead " + player.dead + ", health " + player.getHealth() + ", fire "
                + player.getRemainingFireTicks() + ", effects " + player.getActiveEffects() + ", artifact gone "
                + player.getInventory().items.get(4).isEmpty() + ", on cooldown " + onCooldown(player));

        ServerPlayer holder = new ServerPlayer(player.level());
        ItemStack regen = new ItemStack(item("arcane:regen_artifact"));
        holder.setItemInHand(InteractionHand.OFF_HAND, regen);
        PacketDistributor.connectedPlayer = holder;
        for (String press : List.of("Z pressed", "Z pressed again at once")) {
            KeyMapping.click(KEY_Z);
            clientTick();
            System.out.println(press + ": effects " + holder.getActiveEffects() + ", on cooldown " + onCooldown(holder));
        }
        holder.tick();
        System.out.println("durability: offhand max damage after one tick " + regen.getMaxDamage());
    }

    private static boolean onCooldown(Player player) {
        return modItems().stream().allMatch(player.getCooldowns()::isOnCooldown);
    }
}
