/*
 * Drives the mod end to end through the host's game loop. Each test deletes the config file,
 * empties the static waypoint cache, starts the mod and joins a world at 0, 64, 0, then acts
 * through key presses, typed commands, chat messages, ticks and screen widgets. Assertions read
 * state from three places: the live PortalPathClient.config, the JSON file parsed by a separate
 * Gson, and the texts, fills and vertex buffers the host records when a HUD or world frame is
 * rendered. Jobs covers each feature once, and Rules pins down the numbers and limits behind them.
 */
package com.example.portalpath;

import static host.GameHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.portalpath.client.PortalPathClient;
import com.example.portalpath.client.WaypointDisplayInfo;
import com.example.portalpath.client.gui.NetherCoordsHelperScreen;
import com.example.portalpath.config.ModConfig;
import com.example.portalpath.config.PortalWaypoint;
import com.google.gson.Gson;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_746;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The jobs of JOBS.md and the rules they rest on, through the mod as the game starts it. */
class PortalPathTest {
    /**
     * These are the dimension ids as the mod writes them into PortalWaypoint.dimension.
     */
    static final String OVERWORLD = "minecraft:overworld", NETHER = "minecraft:the_nether";
    class_746 player;

    @BeforeEach
    void freshStart() throws Exception {
        // Without this, start would load the previous test's file instead of writing the defaults
        // that the first Jobs test checks.
        Files.deleteIfExists(file());
        PortalPathClient.cachedWaypoints.clear(); // a new game process starts with an empty cache
        start();
        // join returns the new player object; a test that joins again must reassign it or read the
        // player through the client.
        player = join(class_1937.field_25179, 0, 64, 0);
    }

    static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("portalpath.json");
    }

    static ModConfig config() {
        return PortalPathClient.config;
    }

    /**
     * Uses its own Gson on the file, so a passing check shows that the value reached disk and not
     * only the in-memory config.
     */
    static ModConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(file()), ModConfig.class);
    }

    /**
     * Adds directly to the live list without saving; y is always 64 and icon is NONE, and the
     * returned object lets a test change icon or visible before the next cache().
     */
    static PortalWaypoint add(String name, double x, double z, String dim, String type, boolean pinned) {
        PortalWaypoint wp = new PortalWaypoint(name, x, 64, z, dim, type, "NONE", true, true, pinned);
        config().waypoints.add(wp);
        return wp;
    }

    /**
     * Tests call this after each change to waypoints or settings and expect the list it returns to
     * reflect that change, so the five ticks must be enough for the client to rebuild
     * cachedWaypoints.
     */
    static List<WaypointDisplayInfo> cache() {
        tick(5);
        return PortalPathClient.cachedWaypoints;
    }

    static List<String> hud() {
        // Removes each § together with the character after it, so "§e▼ Fort" is compared as "▼
        // Fort".
        return renderHud().texts.stream().map(d -> d.text().replaceAll("§.", "")).toList();
    }

    static String lastChat(class_746 player) {
        return player.chat.get(player.chat.size() - 1).getString();
    }

    static class_437 openScreen() {
        // The single tick lets the client handle the key before currentScreen is read.
        press(GLFW.GLFW_KEY_O);
        tick(1);
        return client().currentScreen;
    }

    static List<class_364> widgets(class_437 screen) {
        // Flattens the screen's own children and, for each class_4265 list among them, the
        // children of every row entry, so that per-row buttons can also be found by their label.
        List<class_364> all = new ArrayList<>(screen.children());
        for (class_364 child : screen.children())
            if (child instanceof class_4265<?> list)
                list.children().forEach(entry -> all.addAll(entry.method_25396()));
        return all;
    }

    static <T extends class_339> T widget(class_437 screen, Class<T> type, String label) {
        // Takes the first widget of the type whose label contains the text, so short labels such
        // as "O" or "|" hit the first matching row; when nothing matches, orElseThrow throws and
        // the test fails.
        return widgets(screen).stream().filter(type::isInstance).map(type::cast)
                .filter(w -> w.getMessage().getString().contains(label)).findFirst().orElseThrow();
    }

    static void click(class_437 screen, String label) {
        widget(screen, class_4185.class, label).press();
    }

    static List<class_332.Drawn> render(class_437 screen) {
        // A new class_332 for each call keeps texts from earlier renders out of the result; the
        // mouse is at 0, 0 and the delta is 0.
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        return context.texts;
    }

    static class_437 waypointsTab() {
        class_437 screen = openScreen();
        // The screen opens on another tab, and this click switches the same screen object to
        // Waypoints.
        click(screen, "Waypoints");
        return screen;
    }

    @Nested
    class Jobs {
        @Test
        void startWritesDefaultConfigAndRegistersEverything() throws Exception {
            ModConfig onDisk = saved();
            assertTrue(onDisk.enabled && onDisk.showCompass && onDisk.enableTeleport && onDisk.showPortalSyncHelper);
            assertEquals(List.of("DIMENSIONAL", "TOP_LEFT", "BLOCKS", "DISTANCE"),
                    List.of(onDisk.hudColorMode, onDisk.hudPosition, onDisk.distanceUnit, onDisk.waypointSortMode));
            assertTrue(onDisk.waypoints.isEmpty());
            // Even with no waypoints, both the HUD and the world frame must draw something.
            assertFalse(hud().isEmpty());
            assertFalse(renderWorld().buffers.isEmpty());
        }

        @Test
        void toggleKeyFlipsEnabledSavesAndShowsOverlay() throws Exception {
            // After one tick the change must be both in memory and on disk, and the notice goes to
            // the overlay list, not to chat.
            press(GLFW.GLFW_KEY_P);
            tick(1);
            assertFalse(config().enabled);
            assertFalse(saved().enabled);
            assertEquals("[Portal Path] Disabled", player.overlay.get(0).getString());
        }

        @Test
        void portalcoordsCommandFlipsEnabled() throws Exception {
            type("/portalcoords");
            assertFalse(saved().enabled);
            assertEquals("[Portal Path] Disabled", lastChat(player));
            // The command toggles instead of setting a value, so a second run turns the mod back
            // on.
            type("/portalcoords");
            assertEquals("[Portal Path] Enabled", lastChat(player));
        }

        @Test
        void nchAddStoresWaypointInPlayersDimension() throws Exception {
            // The returned player is not kept here, which is why the chat check below reads the
            // player through client().
            join(class_1937.field_25180, 0, 64, 0);
            // The quoted name keeps its space, and the decimal y and the negative z parse as
            // doubles.
            type("/nch add \"My Base\" 100 64.5 -200");
            PortalWaypoint wp = saved().waypoints.get(0);
            assertEquals(List.of("My Base", NETHER, "NORMAL", "NONE"), List.of(wp.name, wp.dimension, wp.type, wp.icon));
            assertEquals(List.of(100.0, 64.5, -200.0), List.of(wp.x, wp.y, wp.z));
            assertTrue(wp.visible && wp.showBeam && !wp.isPinned);
            assertEquals("§aWaypoint added!", lastChat(client().field_1724));
        }

        @Test
        void chatCoordinatesOfferAnAddLinkThatRunsNchAdd() throws Exception {
            // Numbers separated by commas inside other chat text are detected; the notice carries
            // a click event whose value is an /nch add command with the fixed name Chat Point, and
            // running that command adds the point.
            message("<Alex> base at 100, 64, -200 ok");
            class_2561 line = player.chat.get(0);
            assertTrue(line.getString().contains("[NCH] Detected Coords: 100 64 -200"));
            String command = line.getSiblings().get(0).getStyle().clickEvent().value();
            assertEquals("/nch add \"Chat Point\" 100 64 -200", command);
            type(command);
            assertEquals("Chat Point", config().waypoints.get(0).name);
            assertEquals(-200.0, config().waypoints.get(0).z);
        }

        @Test
        void respawnMessageKeepsOneSpawnPointAtThePlayer() throws Exception {
            message("Respawn point set");
            player.x = 30;
            // This second message, sent after moving to x 30, must replace the first Spawn point,
            // not add another one.
            message("Respawn point set");
            assertEquals(1, saved().waypoints.size());
            PortalWaypoint spawn = saved().waypoints.get(0);
            assertEquals(List.of("Spawn", "SPAWN", "HOME", OVERWORLD), List.of(spawn.name, spawn.type, spawn.icon, spawn.dimension));
            assertEquals(30.0, spawn.x);
            assertTrue(spawn.isPinned && spawn.visible);
        }

        @Test
        void deathStoresOneDeathPointPerDeath() throws Exception {
            // Three ticks at zero health count as one death; after health returns, the dead flag
            // alone triggers a second one, so a point is stored once for each entry into death and
            // not once for each tick.
            player.health = 0;
            tick(3);
            player.health = 20;
            tick(1);
            player.dead = true;
            tick(2);
            List<PortalWaypoint> deaths = saved().waypoints;
            assertEquals(2, deaths.size());
            // The name carries the time as two-digit hours, minutes and seconds.
            assertTrue(deaths.get(0).name.matches("Death \\d\\d:\\d\\d:\\d\\d"));
            assertEquals(List.of("DEATH", "DEATH"), List.of(deaths.get(0).type, deaths.get(0).icon));
        }

        @Test
        void cacheScalesLinkedNetherPointsAndLeavesOtherDimensionsOut() {
            // Expected: Near stays at distance 10, and Fort at Nether x 5 appears at 5 × 8 = 40
            // with distance 40 from 0, 64, 0. City in the End and the invisible Hidden are
            // dropped. The default DISTANCE sort puts Near first, and the colours are green below
            // 20 and yellow from 20 upward.
            add("Near", 10, 0, OVERWORLD, "NORMAL", false);
            add("Fort", 5, 0, NETHER, "NORMAL", false);
            add("City", 1, 0, "minecraft:the_end", "NORMAL", false);
            add("Hidden", 1, 0, OVERWORLD, "NORMAL", false).visible = false;
            List<WaypointDisplayInfo> cached = cache();
            assertEquals(List.of("Near", "Fort"), cached.stream().map(w -> w.name).toList());
            assertEquals(40.0, cached.get(1).targetX);
            assertEquals("hud.portalpath.type.nether_link", cached.get(1).typeKey);
            assertEquals(40.0, cached.get(1).distance, 1e-9);
            assertEquals(List.of(0x55FF55, 0xFFFF55), cached.stream().map(w -> w.color).toList());
        }

        @Test
        void hudShowsMatchingNetherCoordinatesUnlessDisabledOrHidden() {
            // 800 / 8 = 100 and -240 / 8 = -30, with y 64 unchanged; in DIMENSIONAL mode the
            // Nether line is coloured 0xFF5555.
            player.x = 800;
            player.z = -240;
            class_332.Drawn line = renderHud().texts.stream().filter(d -> d.text().startsWith("Nether")).findFirst().orElseThrow();
            assertEquals("Nether: 100 64 -30", line.text());
            assertEquals(0xFF5555, line.color());
            // Setting client().field_1690.field_1842 to true must empty the HUD, as enabled =
            // false must; the flag is reset first so that only enabled is tested next.
            client().field_1690.field_1842 = true;
            assertTrue(hud().isEmpty());
            client().field_1690.field_1842 = false;
            config().enabled = false;
            assertTrue(hud().isEmpty());
        }

        @Test
        void hudPanelListsSectionsWithDistanceAndPosition() {
            // With the compass and coordinate lines off, only the panel is drawn: at TOP_LEFT it
            // starts at 10, 10 with rows 11 pixels apart. Base is at sqrt(30² + 40²) = 50, Fell at
            // 10, and Fort at 5 × 8 = 40, shown as [40, 0].
            config().showCompass = false;
            config().showPortalCoords = false;
            add("Base", 30, 40, OVERWORLD, "NORMAL", true).icon = "HOME";
            add("Fell", 0, -10, OVERWORLD, "DEATH", false).icon = "DEATH";
            add("Fort", 5, 0, NETHER, "NORMAL", false);
            cache();
            List<class_332.Drawn> lines = renderHud().texts;
            assertEquals(List.of("§l[ Pinned ]", "❤ Base (Direct) 50 blocks [30, 40]", "§l[ Deaths ]",
                    "☠ Fell (Direct) 10 blocks [0, -10]", "§l[ Waypoints ]", "§e▼ Fort (Nether Link) 40 blocks [40, 0]"),
                    lines.stream().map(class_332.Drawn::text).toList());
            assertEquals(List.of(10, 10), List.of(lines.get(0).x(), lines.get(0).y()));
            assertEquals(21, lines.get(1).y());
        }

        @Test
        void compassShowsDirectionsAndMarkersInViewAndTheCentreTick() {
            config().showPortalCoords = false;
            // The player faces south, as the centred S shows at 427 / 2 − 3 = 210. Ahead at +z is
            // the only marker in the top strip (y < 10), and Behind at −z is out of view. The
            // second fill is expected to be the red centre tick from x 212 to 214 and y 5 to 20.
            add("Ahead", 0, 50, OVERWORLD, "NORMAL", false);
            add("Behind", 0, -50, OVERWORLD, "NORMAL", false);
            cache();
            class_332 frame = renderHud();
            assertEquals(List.of("S", "§e▼"), frame.texts.stream().filter(d -> d.y() < 10).map(class_332.Drawn::text).toList());
            assertEquals(427 / 2 - 3, frame.texts.get(0).x());
            assertArrayEquals(new int[] { 212, 5, 214, 20, 0xFFFF5555 }, frame.fills.get(1));
        }

        @Test
        void worldFrameDrawsHelperBoxBeamAndLabel() {
            // With the player at Overworld x 800, the helper box's first corner is expected at 100
            // − 800 − 0.5: the player's x divided by 8, taken relative to the camera. The box has
            // 24 vertices, 12 edges of 2 each. Home's beam has 160 vertices and starts 0.15 west
            // of x 100, at world y 0 relative to an eye at 64 + 1.62.
            player.x = 800;
            add("Home", 100, 0, OVERWORLD, "NORMAL", false);
            cache();
            class_4597 frame = renderWorld();
            List<class_4588> buffers = new ArrayList<>(frame.buffers.values());
            assertEquals(24, buffers.get(0).vertices.size());
            for (int i = 0; i < 24; i += 2) { // the line layer reads each edge's normal as its direction
                float[] a = buffers.get(0).vertices.get(i), b = buffers.get(0).vertices.get(i + 1);
                Vector3f edge = new Vector3f(b[0] - a[0], b[1] - a[1], b[2] - a[2]).normalize();
                assertEquals(1, edge.dot(a[7], a[8], a[9]), 1e-4);
                assertEquals(1, edge.dot(b[7], b[8], b[9]), 1e-4);
            }
            assertEquals(100 - 800 - 0.5f, buffers.get(0).vertices.get(0)[0], 1e-4);
            assertEquals(160, buffers.get(1).vertices.size());
            assertEquals(100 - 800 - 0.15f, buffers.get(1).vertices.get(0)[0], 1e-4);
            assertEquals(-64 - 1.62f, buffers.get(1).vertices.get(0)[1], 1e-4);
            assertEquals("Home", frame.labels.get(0).text());
            // A third buffer holds 4 vertices; with glow and global beams off, a new frame has
            // just one buffer.
            assertEquals(4, buffers.get(2).vertices.size());
            config().useGlowEffect = false;
            config().showBeamsGlobal = false;
            assertEquals(1, renderWorld().buffers.size());
        }

        @Test
        void configScreenOpensWithOAndClosesWithOEscapeOrDone() {
            // O opens and closes the screen, and Escape and Done close it too; while the Name
            // field has focus, however, O with its character 'o' is typed into the field and the
            // screen stays open.
            class_437 screen = openScreen();
            assertInstanceOf(NetherCoordsHelperScreen.class, screen);
            press(GLFW.GLFW_KEY_O);
            assertNull(client().currentScreen);
            openScreen();
            press(GLFW.GLFW_KEY_ESCAPE);
            assertNull(client().currentScreen);
            click(openScreen(), "Done");
            assertNull(client().currentScreen);
            screen = waypointsTab();
            class_342 name = widget(screen, class_342.class, "Name");
            screen.method_25395(name);
            press(GLFW.GLFW_KEY_O, 'o');
            assertSame(screen, client().currentScreen);
            assertEquals("o", name.method_1882());
        }

        @Test
        void generalTabButtonsFlipSaveAndRelabel() throws Exception {
            class_437 screen = openScreen();
            // On this first tab, every button whose label contains ": " is a setting, and the test
            // expects 12 of them. One press each turns the nine checked booleans from true to
            // false and moves the three cycles one step each: TOP_LEFT to TOP_RIGHT, DIMENSIONAL
            // to WHITE and BLOCKS to METERS. The second of these buttons must be HUD Position.
            List<class_4185> buttons = widgets(screen).stream().filter(class_4185.class::isInstance)
                    .map(class_4185.class::cast).filter(b -> b.getMessage().getString().contains(": ")).toList();
            assertEquals(12, buttons.size());
            for (class_4185 b : buttons) {
                String before = b.getMessage().getString();
                b.press();
                assertNotEquals(before, b.getMessage().getString());
            }
            ModConfig onDisk = saved();
            assertFalse(onDisk.enabled || onDisk.showPortalCoords || onDisk.showInWorldMarkers || onDisk.showBeamsGlobal
                    || onDisk.showCompass || onDisk.useGlowEffect || onDisk.autoSaveSpawn || onDisk.enableTeleport
                    || onDisk.showPortalSyncHelper);
            assertEquals(List.of("TOP_RIGHT", "WHITE", "METERS"),
                    List.of(onDisk.hudPosition, onDisk.hudColorMode, onDisk.distanceUnit));
            assertEquals("HUD Position: TOP_RIGHT", buttons.get(1).getMessage().getString());
        }

        @Test
        void waypointsTabListsFiltersAddsAndEditsRows() throws Exception {
            // X starts as -5 for a player x of -5.5, and the rows show 100.7 as 100 and -12.7 as
            // -12, so numbers are cut toward zero, not floored; [O] and [N] mark the dimension.
            add("Home", 100.7, 200, OVERWORLD, "NORMAL", false);
            add("Fort", -12.7, 3, NETHER, "NORMAL", false);
            player.x = -5.5;
            class_437 screen = waypointsTab();
            assertEquals("-5", widget(screen, class_342.class, "X").method_1882());
            List<String> texts = render(screen).stream().map(class_332.Drawn::text).toList();
            assertTrue(texts.containsAll(List.of(" Home (100,200) [O]", " Fort (-12,3) [N]")));

            // FO still matches Fort, so the search ignores case, and Home drops out.
            widget(screen, class_342.class, "Search").method_1852("FO");
            texts = render(screen).stream().map(class_332.Drawn::text).toList();
            assertFalse(texts.contains(" Home (100,200) [O]"));

            click(screen, "Sort: DISTANCE");
            assertEquals("NAME", saved().waypointSortMode);

            // X keeps -5 and Y keeps 64 from the prefilled fields; one press of the icon button
            // changes None to the icon saved as HOME, and the new point is appended as the third
            // entry.
            widget(screen, class_342.class, "Name").method_1852("Mine");
            widget(screen, class_342.class, "Z").method_1852("7");
            click(screen, "None");
            click(screen, "Add");
            PortalWaypoint added = saved().waypoints.get(2);
            assertEquals(List.of("Mine", "HOME", OVERWORLD), List.of(added.name, added.icon, added.dimension));
            assertEquals(List.of(-5.0, 64.0, 7.0), List.of(added.x, added.y, added.z));

            render(screen);
            // The Overworld row sends a plain tp. The Nether row, seen from the Overworld, is
            // wrapped in execute in minecraft:the_nether. Both use y 64 and cut x toward zero.
            click(screen, "TP");
            assertEquals(List.of("tp 100 64 200"), player.field_3944.sentCommands);
            widgets(screen).stream().filter(class_4185.class::isInstance).map(class_4185.class::cast)
                    .filter(b -> b.getMessage().getString().contains("TP")).toList().get(1).press();
            assertEquals("execute in minecraft:the_nether run tp -12 64 3", player.field_3944.sentCommands.get(1));
            // The first row's pin, O and | buttons flip Home's isPinned, visible and showBeam, and
            // [X] then removes Home, leaving Fort and Mine in their saved order.
            click(screen, "📌");
            click(screen, "O");
            click(screen, "|");
            PortalWaypoint home = saved().waypoints.get(0);
            assertTrue(home.isPinned && !home.visible && !home.showBeam);
            click(screen, "[X]");
            assertEquals(List.of("Fort", "Mine"), saved().waypoints.stream().map(w -> w.name).toList());
        }

        @Test
        void changesAreReadBackAtTheNextStart() throws Exception {
            type("/nch add Home 1 2 3");
            // The pin is set only in memory; the later /portalcoords save writes it out along with
            // the rest of the config, which is what start() reads back.
            config().waypoints.get(0).isPinned = true;
            type("/portalcoords");
            start();
            assertFalse(config().enabled);
            PortalWaypoint wp = config().waypoints.get(0);
            assertEquals(List.of("Home", OVERWORLD, "NORMAL", "NONE"), List.of(wp.name, wp.dimension, wp.type, wp.icon));
            assertEquals(List.of(1.0, 2.0, 3.0), List.of(wp.x, wp.y, wp.z));
            assertTrue(wp.isPinned && wp.visible && wp.showBeam);
        }
    }

    @Nested
    class Rules {
        @Test
        void netherShowsOverworldTimesEightAndTheEndGetsNoLinkOrHelper() {
            // In the Nether at 100, 70, -30, the Overworld line reads 100 × 8 = 800 and -30 × 8 =
            // -240, in green. Farm at Overworld 80, -16 appears at 80 / 8 = 10 and -16 / 8 = -2,
            // and the helper box moves to x 800, relative to the camera at 100.
            add("Farm", 80, -16, OVERWORLD, "NORMAL", false);
            add("Fort", 5, 0, NETHER, "NORMAL", false);
            player = join(class_1937.field_25180, 100, 70, -30);
            class_332.Drawn line = renderHud().texts.stream().filter(d -> d.text().startsWith("Overworld")).findFirst().orElseThrow();
            assertEquals("Overworld: 800 70 -240", line.text());
            assertEquals(0x55FF55, line.color());
            WaypointDisplayInfo farm = cache().stream().filter(w -> w.name.equals("Farm")).findFirst().orElseThrow();
            assertEquals(List.of(10.0, -2.0), List.of(farm.targetX, farm.targetZ));
            assertEquals("hud.portalpath.type.overworld_link", farm.typeKey);
            assertEquals(800 - 100 - 0.5f, renderWorld().buffers.values().iterator().next().vertices.get(0)[0], 1e-4);
            config().hudColorMode = "WHITE";
            assertEquals(0xFFFFFF, renderHud().texts.stream().filter(d -> d.text().startsWith("Overworld")).findFirst().orElseThrow().color());

            // In the End no cached point, no coordinate line and no world buffer remains.
            join(class_1937.field_25181, 0, 64, 0);
            assertTrue(cache().isEmpty());
            assertTrue(hud().stream().noneMatch(t -> t.startsWith("Overworld") || t.startsWith("Nether")));
            assertTrue(renderWorld().buffers.isEmpty());
        }

        @Test
        void panelShowsTwoDeathsThreeWaypointsAndEveryPinnedEntry() {
            // Pin0 is a DEATH but is pinned, so it counts among the four Pin rows. The pattern
            // Dead\d sees only the three unpinned deaths, of which two are shown, and the five
            // waypoints are cut to three.
            for (int i = 0; i < 4; i++) add("Pin" + i, i, 0, OVERWORLD, i == 0 ? "DEATH" : "NORMAL", true);
            for (int i = 0; i < 3; i++) add("Dead" + i, i, 0, OVERWORLD, "DEATH", false);
            for (int i = 0; i < 5; i++) add("Way" + i, i, 0, OVERWORLD, "NORMAL", false);
            cache();
            List<String> lines = hud();
            for (String[] shown : new String[][] { { "Pin", "4" }, { "Dead", "2" }, { "Way", "3" } })
                assertEquals(Long.parseLong(shown[1]), lines.stream().filter(t -> t.matches(".*" + shown[0] + "\\d.*")).count());
        }

        @Test
        void sortModesKeepPinnedFirst() {
            // Pinned Z leads in every mode. DISTANCE gives C 10, a 50, b 90. NAME ignores case and
            // gives a, b, C. ICON orders the icon names FARM, HOME, MINE and gives b, C, a.
            add("b", 90, 0, OVERWORLD, "NORMAL", false).icon = "FARM";
            add("Z", 99, 0, OVERWORLD, "NORMAL", true).icon = "PORTAL";
            add("a", 50, 0, OVERWORLD, "NORMAL", false).icon = "MINE";
            add("C", 10, 0, OVERWORLD, "NORMAL", false).icon = "HOME";
            for (String[] mode : new String[][] { { "DISTANCE", "Z", "C", "a", "b" }, { "NAME", "Z", "a", "b", "C" },
                    { "ICON", "Z", "b", "C", "a" } }) {
                config().waypointSortMode = mode[0];
                assertEquals(List.of(mode).subList(1, 5), cache().stream().map(w -> w.name).toList(), mode[0]);
            }
        }

        @Test
        void dynamicColorsByDistanceBandOrGrey() {
            // 19.9 is green, 20 and 99.9 are yellow and 100 is grey, so the bands are [0, 20),
            // [20, 100) and 100 upward; with dynamic colours off, every entry is grey.
            for (double x : new double[] { 19.9, 20, 99.9, 100 }) add("P" + x, x, 0, OVERWORLD, "NORMAL", false);
            assertEquals(List.of(0x55FF55, 0xFFFF55, 0xFFFF55, 0xAAAAAA), cache().stream().map(w -> w.color).toList());
            config().useDynamicColors = false;
            assertTrue(cache().stream().allMatch(w -> w.color == 0xAAAAAA));
        }

        @Test
        void positionColorUnitSortAndIconCycle() throws Exception {
            config().showCompass = false;
            class_437 screen = openScreen();
            List<List<Integer>> places = new ArrayList<>();
            // Each press advances the position and saves it, and the first HUD text moves to the
            // listed spot, ending back at TOP_LEFT, 10, 10.
            for (String next : List.of("TOP_RIGHT", "BOTTOM_LEFT", "BOTTOM_RIGHT", "TOP_CENTER", "TOP_LEFT")) {
                click(screen, "HUD Position");
                assertEquals(next, saved().hudPosition);
                class_332.Drawn line = renderHud().texts.get(0);
                places.add(List.of(line.x(), line.y()));
            }
            assertEquals(List.of(List.of(333, 10), List.of(10, 219), List.of(333, 219), List.of(171, 25), List.of(10, 10)), places);
            // Two presses return to DIMENSIONAL, so the colour cycle has two steps; one Distance
            // Unit press gives METERS, so 30 blocks appear as 30 m.
            click(screen, "HUD Colors");
            click(screen, "HUD Colors");
            assertEquals("DIMENSIONAL", saved().hudColorMode);
            click(screen, "Distance Unit");
            add("Home", 0, 30, OVERWORLD, "NORMAL", false);
            cache();
            assertTrue(hud().contains("▼ Home (Direct) 30 m [0, 30]"));

            click(screen, "Waypoints");
            for (String next : List.of("NAME", "ICON", "DISTANCE")) {
                click(screen, "Sort: ");
                assertEquals(next, saved().waypointSortMode);
                assertEquals("Sort: " + next, widget(screen, class_4185.class, "Sort: ").getMessage().getString());
            }
            List<String> icons = new ArrayList<>();
            class_4185 icon = widget(screen, class_4185.class, "None");
            // Five presses walk the icons and come back to None.
            for (int i = 0; i < 5; i++) {
                icon.press();
                icons.add(icon.getMessage().getString());
            }
            assertEquals(List.of("❤", "★", "☢", "☄", "None"), icons);
        }

        @Test
        void refusedNchAddLinesAddNothing() {
            // Rejected in turn: a letter in place of a number, too few numbers, an unclosed quote,
            // an unquoted two-word name, a number followed by a letter, and an unknown subcommand.
            // For "3z" the reader takes 3 and then finds no space.
            for (String line : List.of("/nch add Home x 64 1", "/nch add Home 1 2", "/nch add \"Home 1 2 3",
                    "/nch add Two Words 1 2 3", "/nch add Home 1 2 3z", "/nch remove Home"))
                assertThrows(CommandSyntaxException.class, () -> type(line), line);
            assertTrue(config().waypoints.isEmpty());
            assertTrue(player.chat.isEmpty());
        }

        @Test
        void chatWithoutCoordinatesOrWithSpawnSavingOffDoesNothing() {
            // Two bare numbers are not treated as coordinates, and with spawn and death saving off
            // neither event stores a point or writes to chat.
            message("we are 12 34 blocks apart");
            config().autoSaveSpawn = false;
            message("Respawn point set");
            config().autoSaveDeathPoints = false;
            player.health = 0;
            tick(1);
            assertTrue(player.chat.isEmpty());
            assertTrue(config().waypoints.isEmpty());
        }

        @Test
        void screenAddWithABadNumberTintsFieldsRedAndAddsNothing() {
            // A bad Y blocks the add, and all three coordinate fields, including X and Z still at
            // 0, render red.
            class_437 screen = waypointsTab();
            widget(screen, class_342.class, "Y").method_1852("high");
            click(screen, "Add");
            assertTrue(config().waypoints.isEmpty());
            List<Integer> colors = render(screen).stream().filter(d -> List.of("0", "high").contains(d.text()))
                    .map(class_332.Drawn::color).toList();
            assertEquals(List.of(0xFF5555, 0xFF5555, 0xFF5555), colors);
        }

        @Test
        void tpDoesNothingWhileTeleportIsOff() {
            add("Home", 1, 2, OVERWORLD, "NORMAL", false);
            config().enableTeleport = false;
            class_437 screen = waypointsTab();
            render(screen);
            click(screen, "TP");
            assertTrue(player.field_3944.sentCommands.isEmpty());
        }

        @Test
        void compassDrawsOnlyWithinNinetyDegreesOfTheView() {
            // East lies at +x and West at −x. Facing north at yaw 180, both are exactly 90° off
            // and are hidden, as are E and W. At 225 the view turns toward east and shows the
            // death marker, and at 45 it turns toward west and shows the pinned marker.
            config().showPortalCoords = false;
            add("East", 50, 0, OVERWORLD, "DEATH", false);
            add("West", -50, 0, OVERWORLD, "NORMAL", true);
            cache();
            player.yaw = 180;
            assertEquals(List.of("N"), compass());
            player.yaw = 225;
            assertEquals(List.of("N", "E", "§cD"), compass());
            player.yaw = 45;
            assertEquals(List.of("S", "W", "§6📌"), compass());
        }

        List<String> compass() {
            return renderHud().texts.stream().filter(d -> d.y() < 10).map(class_332.Drawn::text).toList();
        }
    }
}
