/*
 * Client entry point that loads the config, registers two key bindings, a per-tick handler, client
 * commands, a chat listener and both renderers. The static config is shared by every handler and
 * passed to HudRenderer and WorldRenderer, and each change made here is followed by config.save().
 * Every fifth tick the handler rebuilds cachedWaypoints from config.waypoints: it filters by
 * visibility and dimension, scales linked coordinates by 8, and computes distance, colour and
 * order. The HUD only copies that list under its lock and never rebuilds it. Death and spawn
 * points are written as waypoints automatically when the matching config flags are on.
 */
package com.example.portalpath.client;

import com.example.portalpath.client.gui.NetherCoordsHelperScreen;
import com.example.portalpath.config.ModConfig;
import com.example.portalpath.config.PortalWaypoint;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_124;
import net.minecraft.class_2178;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class PortalPathClient implements ClientModInitializer {

    public static ModConfig config;
    private static class_304 toggleKey;
    private static class_304 configKey;
    /**
     * Remembers last tick's death state, so a death is saved once on the transition rather than on
     * every tick spent dead.
     */
    private static boolean wasDead = false;
    /**
     * Incremented on every tick that has field_1724 and field_1687, so the cache is rebuilt on
     * counts 0, 5, 10 and so on.
     */
    private static int tickCounter = 0;
    /**
     * Shared with HudRenderer. Every access synchronizes on this list, and it holds only entries
     * already filtered, scaled and sorted for the current dimension.
     */
    public static final List<WaypointDisplayInfo> cachedWaypoints = new ArrayList<>();

    @Override
    public void onInitializeClient() {
        // Must run before the tick handler and renderers are registered, because all of them read
        // the static config.
        config = ModConfig.load();

        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.portalpath.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_P,
                "category.portalpath.general"));

        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.portalpath.config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                "category.portalpath.general"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null)
                return;

            // Post-increment tests the old value, so the very first valid tick rebuilds
            // immediately instead of waiting five ticks.
            if (tickCounter++ % 5 == 0) {
                updateWaypointCache(client);
            }

            if (config.autoSaveDeathPoints) {
                // Counts as dead if method_29504 is true or method_6032 is at or below zero.
                boolean isDead = client.field_1724.method_29504() || client.field_1724.method_6032() <= 0.0f;
                if (isDead && !wasDead) {
                    saveDeathPoint(client);
                }
                // Only updated while auto-save is on. If the flag is switched on while already
                // dead, that death is recorded on the next tick.
                wasDead = isDead;
            }

            // Loops while method_1436 returns true, toggling and saving once per iteration, so two
            // presses in one tick cancel out.
            while (toggleKey.method_1436()) {
                config.enabled = !config.enabled;
                config.save();
                class_2561 state = config.enabled
                        ? class_2561.method_43471("text.portalpath.enabled").method_27692(class_124.field_1060)
                        : class_2561.method_43471("text.portalpath.disabled").method_27692(class_124.field_1061);
                client.field_1724.method_7353(class_2561.method_43469("text.portalpath.prefix", state), true);
            }

            while (configKey.method_1436()) {
                client.method_1507(new NetherCoordsHelperScreen(null));
            }
        });

        registerCommands();
        registerChatListener();
        HudRenderCallback.EVENT.register(new HudRenderer(config));
        WorldRenderEvents.END.register(new WorldRenderer(config));
    }

    /**
     * Rebuilds the shared cache from config.waypoints for the current dimension. Hiding waypoints
     * empties the cache, which also removes compass markers.
     */
    private void updateWaypointCache(class_310 client) {
        if (!config.showWaypoints) {
            synchronized (cachedWaypoints) {
                cachedWaypoints.clear();
            }
            return;
        }
        double pX = client.field_1724.method_23317();
        double pY = client.field_1724.method_23318();
        double pZ = client.field_1724.method_23321();
        String currentDim = client.field_1687.method_27983().method_29177().toString();

        List<WaypointDisplayInfo> fresh = new ArrayList<>();
        for (PortalWaypoint wp : config.waypoints) {
            if (!wp.visible)
                continue;

            double tX = wp.x, tY = wp.y, tZ = wp.z;
            String typeKey = "hud.portalpath.type.direct";
            boolean valid = false;

            // Same dimension means direct coordinates. A waypoint from the_nether seen from the
            // overworld has x and z multiplied by 8 (x 100 becomes 800), and the reverse divides
            // by 8. Y is never scaled. Any other pairing sets no valid flag, so the waypoint is
            // dropped.
            if (wp.dimension.equals(currentDim)) {
                valid = true;
            } else if (currentDim.contains("overworld") && wp.dimension.contains("the_nether")) {
                tX = wp.x * 8.0;
                tZ = wp.z * 8.0;
                typeKey = "hud.portalpath.type.nether_link";
                valid = true;
            } else if (currentDim.contains("the_nether") && wp.dimension.contains("overworld")) {
                tX = wp.x / 8.0;
                tZ = wp.z / 8.0;
                typeKey = "hud.portalpath.type.overworld_link";
                valid = true;
            }

            if (valid) {
                WaypointDisplayInfo info = new WaypointDisplayInfo(wp, typeKey, tX, tY, tZ);
                info.distance = Math.sqrt(Math.pow(pX - tX, 2) + Math.pow(pY - tY, 2) + Math.pow(pZ - tZ, 2));

                if (!config.useDynamicColors) {
                    info.color = 0xAAAAAA; // Static Grey
                } else {
                    // Dynamic: Green (<20), Yellow (<100), Grey (>=100)
                    info.color = info.distance < 20 ? 0x55FF55 : (info.distance < 100 ? 0xFFFF55 : 0xAAAAAA);
                }
                fresh.add(info);
            }
        }

        // NAME compares lower-cased names, so "b" and "A" sort as A then b. ICON compares the raw
        // icon string. Any other mode sorts nearest first.
        Comparator<WaypointDisplayInfo> comp = switch (config.waypointSortMode) {
            case "NAME" -> Comparator.comparing(w -> w.name.toLowerCase());
            case "ICON" -> Comparator.comparing(w -> w.icon);
            default -> Comparator.comparingDouble(w -> w.distance);
        };

        Collections.sort(fresh, comp);
        // Collections.sort is stable, so this second pass moves pinned entries to the front while
        // keeping the first sort's order within each group.
        Collections.sort(fresh, (a, b) -> Boolean.compare(b.isPinned, a.isPinned));

        synchronized (cachedWaypoints) {
            cachedWaypoints.clear();
            cachedWaypoints.addAll(fresh);
        }
    }

    private void saveDeathPoint(class_310 client) {
        // Records only the local wall-clock time in the name, with no date, so deaths on different
        // days can share a name.
        String time = DateTimeFormatter.ofPattern("HH:mm:ss").format(LocalTime.now());
        // Captures the position and dimension at the moment of death and passes "DEATH" for both
        // string arguments, so HudRenderer groups it under Deaths.
        config.waypoints.add(new PortalWaypoint(
                class_2561.method_43469("text.portalpath.death_point", time).getString(),
                client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321(),
                client.field_1687.method_27983().method_29177().toString(), "DEATH", "DEATH", true, true, false));
        config.save();
    }

    private void registerCommands() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("portalcoords").executes(c -> {
                config.enabled = !config.enabled;
                config.save();
                // Same toggle as the key binding, but the state word is literal text rather than a
                // translation key.
                c.getSource().sendFeedback(class_2561.method_43469("text.portalpath.prefix", config.enabled
                        ? class_2561.method_43470("Enabled").method_27692(class_124.field_1060)
                        : class_2561.method_43470("Disabled").method_27692(class_124.field_1061)));
                return 1;
            }));

            dispatcher.register(ClientCommandManager.literal("nch")
                    .then(ClientCommandManager.literal("add")
                            .then(ClientCommandManager.argument("name", class_2178.method_9281())
                                    .then(ClientCommandManager.argument("x", DoubleArgumentType.doubleArg())
                                            .then(ClientCommandManager.argument("y", DoubleArgumentType.doubleArg())
                                                    .then(ClientCommandManager.argument("z", DoubleArgumentType.doubleArg())
                                                            .executes(context -> {
                                                                class_2561 nameText = context.getArgument("name", class_2561.class);
                                                                // The dimension comes from the command source's
                                                                // world at execution time, so coordinates are stored
                                                                // as typed, with no scaling.
                                                                config.waypoints.add(new PortalWaypoint(nameText.getString(),
                                                                        DoubleArgumentType.getDouble(context, "x"),
                                                                        DoubleArgumentType.getDouble(context, "y"),
                                                                        DoubleArgumentType.getDouble(context, "z"),
                                                                        context.getSource().getWorld().method_27983().method_29177()
                                                                                .toString()));
                                                                config.save();
                                                                context.getSource()
                                                                        .sendFeedback(class_2561.method_43470("§aWaypoint added!"));
                                                                return 1;
                                                            })))))));
        });
    }

    private void registerChatListener() {
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            String content = message.getString();

            // Finds the first three integers separated by a comma or space plus optional
            // whitespace. "Base at 100, 64 -200" yields x 100, y 64 and z −200. Decimals and later
            // triples are not captured.
            Matcher matcher = Pattern.compile("(-?\\d+)[, ]\\s*(-?\\d+)[, ]\\s*(-?\\d+)").matcher(content);
            if (matcher.find()) {
                String x = matcher.group(1);
                String y = matcher.group(2);
                String z = matcher.group(3);

                // Builds a message with an [Add] part whose click event, made with class_2558,
                // carries a /nch add command that names the point "Chat Point".
                class_2561 feedback = class_2561.method_43470("§7[NCH] Detected Coords: " + x + " " + y + " " + z + " ")
                        .method_10852(class_2561.method_43470("§b§n[Add]")
                                .method_27694(s -> s.method_10958(new class_2558(
                                        class_2558.class_2559.field_11750,
                                        "/nch add \"Chat Point\" " + x + " " + y + " " + z))));

                // Queued through execute and checks field_1724 again when the task runs, because
                // the player can be absent by then.
                class_310.method_1551().execute(() -> {
                    if (class_310.method_1551().field_1724 != null)
                        class_310.method_1551().field_1724.method_7353(feedback, false);
                });
            }

            // Matches the text anywhere in the message, so any game message containing either
            // phrase triggers a save.
            if (config.autoSaveSpawn && (content.contains("Respawn point set") || content.contains("spawn point set"))) {
                class_310 minecraft = class_310.method_1551();
                if (minecraft.field_1724 != null) {
                    // Removes every existing SPAWN-type entry before adding the new one, so the
                    // config holds at most one saved spawn point.
                    config.waypoints.removeIf(wp -> "SPAWN".equals(wp.type));
                    config.waypoints.add(new PortalWaypoint(class_2561.method_43471("text.portalpath.spawn_point").getString(),
                            minecraft.field_1724.method_23317(), minecraft.field_1724.method_23318(),
                            minecraft.field_1724.method_23321(), minecraft.field_1687.method_27983().method_29177()
                            .toString(),
                            "SPAWN", "HOME", true, true, true));
                    config.save();
                }
            }
        });
    }
}
