/*
 * Builds a two-tab screen over the shared config object. The General tab shows a list of paired
 * toggle and cycle buttons. The Waypoints tab shows a search box, a sort button, a row for
 * entering a new waypoint, and a filtered list whose rows carry per-waypoint action buttons. Every
 * handler changes config or a waypoint in place and calls config.save(). It then either relabels
 * its own button or calls refreshScreen, which rebuilds the widgets for the current tab. Closing
 * hands control back to the parent screen given to the constructor.
 */
package com.example.portalpath.client.gui;

import com.example.portalpath.client.PortalPathClient;
import com.example.portalpath.config.ModConfig;
import com.example.portalpath.config.PortalWaypoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class NetherCoordsHelperScreen extends class_437 {
    private final class_437 parent;
    /**
     * Read once from PortalPathClient.config at construction. Every handler below writes to this
     * same object and persists it with save(), so changes apply immediately.
     */
    private final ModConfig config;

    /**
     * These fields are replaced with new widgets each time initWaypointOverlays runs. After a
     * rebuild, only the coordinate fields get prefilled again.
     */
    private class_342 nameField;
    private class_342 xField;
    private class_342 yField;
    private class_342 zField;
    private class_342 searchField;

    /**
     * Only the list for currentTab is built in method_25426. The other field keeps an older
     * instance or stays null, which is why rendering checks both the tab and null.
     */
    private WaypointListWidget waypointList;
    private SettingsListWidget settingsList;

    private enum Tab {
        GENERAL, WAYPOINTS
    }

    /**
     * Kept as a field so the chosen tab survives refreshScreen, which reads it again while laying
     * out widgets.
     */
    private Tab currentTab = Tab.GENERAL;

    /**
     * Always one of the names cycleIcon returns, starting at NONE. It is not reset after adding a
     * waypoint, so the next one reuses the same icon.
     */
    private String selectedIcon = "NONE";

    public NetherCoordsHelperScreen(class_437 parent) {
        super(class_2561.method_43471("gui.portalpath.title"));
        this.parent = parent;
        this.config = PortalPathClient.config;
    }

    /**
     * Tab switches, sort changes, adding and deleting all go through here. The widget set is laid
     * out again from the current tab and config.
     */
    private void refreshScreen() {
        this.method_37067();
        this.method_25423(this.field_22787, this.field_22789, this.field_22790);
    }

    @Override
    protected void method_25426() {
        // Every widget is placed relative to this value. For example, a width of 400 gives centerX
        // 200, so the tab buttons start at x 95 and x 205.
        int centerX = this.field_22789 / 2;

        if (currentTab == Tab.GENERAL) {
            // Settings rows run from y 40 down to 35 above the bottom, 25 px each. The waypoint
            // list starts lower, at 85, leaving room for the search row at y 35 and the entry row
            // at y 60.
            this.settingsList = new SettingsListWidget(this.field_22787, this.field_22789, this.field_22790, 40, this.field_22790 - 35, 25);
            this.method_25429(settingsList);
        } else {
            this.waypointList = new WaypointListWidget(this.field_22787, this.field_22789, this.field_22790, 85, this.field_22790 - 35, 25);
            this.method_25429(waypointList);
        }

        // The active tab's label gets a yellow bold "> " prefix made from section-sign format
        // codes. The inactive tab gets an empty prefix.
        class_2561 generalTabText = class_2561.method_43470(currentTab == Tab.GENERAL ? "§e§l> " : "")
                .method_10852(class_2561.method_43471("gui.portalpath.tab.general"));
        this.method_37063(class_4185.method_46430(generalTabText, b -> {
            this.currentTab = Tab.GENERAL;
            refreshScreen();
        }).method_46434(centerX - 105, 10, 100, 20).method_46431());

        class_2561 waypointTabText = class_2561.method_43470(currentTab == Tab.WAYPOINTS ? "§e§l> " : "")
                .method_10852(class_2561.method_43471("gui.portalpath.tab.waypoints"));
        this.method_37063(class_4185.method_46430(waypointTabText, b -> {
            this.currentTab = Tab.WAYPOINTS;
            refreshScreen();
        }).method_46434(centerX + 5, 10, 100, 20).method_46431());

        // This runs after the list for this tab has been assigned above. The search responder
        // reads waypointList when the text changes.
        if (currentTab == Tab.WAYPOINTS) {
            initWaypointOverlays(centerX);
        }

        // The Done button sits 28 px above the bottom, inside the 35 px strip the lists leave
        // free.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.portalpath.button.done").method_27692(class_124.field_1067), b -> this.method_25419())
                .method_46434(centerX - 100, this.field_22790 - 28, 200, 20)
                .method_46431());
    }

    private void initWaypointOverlays(int centerX) {
        // At 240 wide from centerX - 155, the search box ends at centerX + 85. That leaves the 65
        // px sort button at centerX + 90.
        this.searchField = new class_342(this.field_22793, centerX - 155, 35, 240, 18, class_2561.method_43471("gui.portalpath.search"));
        // Each edit re-filters the existing waypointList with the new text and does not rebuild
        // the screen.
        this.searchField.method_1863(s -> waypointList.refresh(s));
        this.method_37063(searchField);

        // The sort mode is passed as the translation argument. A click advances it, saves it, and
        // rebuilds, so the label shows the new mode.
        this.method_37063(class_4185.method_46430(class_2561.method_43469("gui.portalpath.button.sort", config.waypointSortMode), b -> {
            config.waypointSortMode = cycleSort(config.waypointSortMode);
            config.save();
            refreshScreen();
        }).method_46434(centerX + 90, 35, 65, 18).method_46431());

        this.nameField = new class_342(this.field_22793, centerX - 155, 60, 80, 18, class_2561.method_43470("Name"));
        this.xField = new class_342(this.field_22793, centerX - 70, 60, 45, 18, class_2561.method_43470("X"));
        this.yField = new class_342(this.field_22793, centerX - 20, 60, 45, 18, class_2561.method_43470("Y"));
        this.zField = new class_342(this.field_22793, centerX + 30, 60, 45, 18, class_2561.method_43470("Z"));

        // Prefills the coordinates from the player's position, cast to int, which truncates toward
        // zero (x -12.7 becomes "-12"). Without a player, the fields start empty.
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            xField.method_1852(String.valueOf((int) this.field_22787.field_1724.method_23317()));
            yField.method_1852(String.valueOf((int) this.field_22787.field_1724.method_23318()));
            zField.method_1852(String.valueOf((int) this.field_22787.field_1724.method_23321()));
        }

        this.method_37063(nameField);
        this.method_37063(xField);
        this.method_37063(yField);
        this.method_37063(zField);

        // Only this button's label changes; nothing is rebuilt, so text already typed in the entry
        // row stays.
        this.method_37063(class_4185.method_46430(getIconBtnText(), b -> {
            selectedIcon = cycleIcon(selectedIcon);
            b.method_25355(getIconBtnText());
        }).method_46434(centerX + 80, 60, 35, 18).method_46431());

        // Adds a waypoint from the entry row, then saves and rebuilds so the list shows it.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§a+ Add"), b -> {
            try {
                // A blank or whitespace-only name becomes "Waypoint"; any other name is kept
                // untrimmed. The dimension is the current world key as a string. The coordinates
                // are parsed before the constructor runs, so a bad value means nothing is added.
                config.waypoints.add(new PortalWaypoint(
                        nameField.method_1882().trim().isEmpty() ? "Waypoint" : nameField.method_1882(),
                        Double.parseDouble(xField.method_1882()), Double.parseDouble(yField.method_1882()), Double.parseDouble(zField.method_1882()),
                        this.field_22787.field_1687.method_27983().method_29177().toString(), "NORMAL", selectedIcon, true, true, false
                ));
                config.save();
                refreshScreen();
            } catch (Exception e) {
                xField.method_1868(0xFF5555);
                yField.method_1868(0xFF5555);
                zField.method_1868(0xFF5555);
            }
        }).method_46434(centerX + 120, 60, 35, 18).method_46431());
    }

    /**
     * Cycles DISTANCE to NAME to ICON and back to DISTANCE. Any other value, null included, moves
     * to DISTANCE.
     */
    private String cycleSort(String curr) {
        return "DISTANCE".equals(curr) ? "NAME" : ("NAME".equals(curr) ? "ICON" : "DISTANCE");
    }

    /**
     * Returns the next name in the array, wrapping at the end: PORTAL is index 4, and (4 + 1) % 5
     * = 0 gives NONE. An unknown value restarts at NONE.
     */
    private String cycleIcon(String curr) {
        String[] icons = {"NONE", "HOME", "FARM", "MINE", "PORTAL"};
        for (int i = 0; i < icons.length; i++) {
            if (icons[i].equals(curr)) return icons[(i + 1) % icons.length];
        }
        return "NONE";
    }

    /**
     * The default branch also covers NONE. The switch never sees null, because selectedIcon starts
     * as NONE and cycleIcon never returns null.
     */
    private class_2561 getIconBtnText() {
        String s = "";
        switch (selectedIcon) {
            default: s = "None"; break;
            case "HOME": s = "❤"; break;
            case "FARM": s = "★"; break;
            case "MINE": s = "☢"; break;
            case "PORTAL": s = "☄"; break;
        }
        return class_2561.method_43470(s);
    }

    /**
     * Fills translation key k with one argument: the enabled text in green when v is true,
     * otherwise the disabled text in red.
     */
    private class_2561 getToggleText(String k, boolean v) {
        return class_2561.method_43469(k, v ? class_2561.method_43471("text.portalpath.enabled").method_27692(class_124.field_1060) : class_2561.method_43471("text.portalpath.disabled").method_27692(class_124.field_1061));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawing order matters. The background comes first, then the active list, then super
        // draws the buttons and fields over it, and the title goes last, centered at y 5.
        this.method_25420(context);

        if (currentTab == Tab.GENERAL && settingsList != null) {
            settingsList.method_25394(context, mouseX, mouseY, delta);
        } else if (currentTab == Tab.WAYPOINTS && waypointList != null) {
            waypointList.method_25394(context, mouseX, mouseY, delta);
        }

        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 5, 0xFFFFFF);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // O key or Escape closes the screen; O typed into a focused text field goes to the field
        if ((keyCode == GLFW.GLFW_KEY_O && !(this.method_25399() instanceof class_342)) || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // The key is consumed here, so it is not passed on to any other handling.
            this.method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Nothing happens when no client is set; otherwise the parent screen is shown again.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    /**
     * Builds its buttons once in the constructor and lays them out two per row. Each handler
     * relabels its own button instead of rebuilding the screen.
     */
    private class SettingsListWidget extends class_4265<SettingsListWidget.Entry> {
        public SettingsListWidget(class_310 client, int w, int h, int top, int bottom, int itemHeight) {
            super(client, w, h, top, bottom, itemHeight);
            List<class_4185> buttons = new ArrayList<>();
            // Each toggle flips its config flag, saves, and rebuilds its label from the new value
            // with getToggleText.
            buttons.add(createBtn("gui.portalpath.button.hud", config.enabled, b -> { config.enabled = !config.enabled; config.save(); b.method_25355(getToggleText("gui.portalpath.button.hud", config.enabled)); }));
            // Cycles the HUD position through cyclePos and shows the new value as the translation
            // argument.
            buttons.add(class_4185.method_46430(class_2561.method_43469("gui.portalpath.button.hud_pos", config.hudPosition), b -> { config.hudPosition = cyclePos(config.hudPosition); config.save(); b.method_25355(class_2561.method_43469("gui.portalpath.button.hud_pos", config.hudPosition)); }).method_46434(0,0,145,20).method_46431());
            // Flips between DIMENSIONAL and WHITE; any value other than DIMENSIONAL becomes
            // DIMENSIONAL on the first click.
            buttons.add(class_4185.method_46430(class_2561.method_43469("gui.portalpath.button.hud_color", config.hudColorMode), b -> { config.hudColorMode = "DIMENSIONAL".equals(config.hudColorMode) ? "WHITE" : "DIMENSIONAL"; config.save(); b.method_25355(class_2561.method_43469("gui.portalpath.button.hud_color", config.hudColorMode)); }).method_46434(0,0,145,20).method_46431());
            buttons.add(createBtn("gui.portalpath.button.show_portal_coords", config.showPortalCoords, b -> { config.showPortalCoords = !config.showPortalCoords; config.save(); b.method_25355(getToggleText("gui.portalpath.button.show_portal_coords", config.showPortalCoords)); }));
            buttons.add(createBtn("gui.portalpath.button.markers", config.showInWorldMarkers, b -> { config.showInWorldMarkers = !config.showInWorldMarkers; config.save(); b.method_25355(getToggleText("gui.portalpath.button.markers", config.showInWorldMarkers)); }));
            buttons.add(createBtn("gui.portalpath.button.beams_global", config.showBeamsGlobal, b -> { config.showBeamsGlobal = !config.showBeamsGlobal; config.save(); b.method_25355(getToggleText("gui.portalpath.button.beams_global", config.showBeamsGlobal)); }));
            buttons.add(createBtn("gui.portalpath.button.compass", config.showCompass, b -> { config.showCompass = !config.showCompass; config.save(); b.method_25355(getToggleText("gui.portalpath.button.compass", config.showCompass)); }));
            buttons.add(createBtn("gui.portalpath.button.glow", config.useGlowEffect, b -> { config.useGlowEffect = !config.useGlowEffect; config.save(); b.method_25355(getToggleText("gui.portalpath.button.glow", config.useGlowEffect)); }));
            buttons.add(createBtn("gui.portalpath.button.auto_spawn", config.autoSaveSpawn, b -> { config.autoSaveSpawn = !config.autoSaveSpawn; config.save(); b.method_25355(getToggleText("gui.portalpath.button.auto_spawn", config.autoSaveSpawn)); }));
            buttons.add(createBtn("gui.portalpath.button.teleport", config.enableTeleport, b -> { config.enableTeleport = !config.enableTeleport; config.save(); b.method_25355(getToggleText("gui.portalpath.button.teleport", config.enableTeleport)); }));
            buttons.add(createBtn("gui.portalpath.button.sync_helper", config.showPortalSyncHelper, b -> { config.showPortalSyncHelper = !config.showPortalSyncHelper; config.save(); b.method_25355(getToggleText("gui.portalpath.button.sync_helper", config.showPortalSyncHelper)); }));
            // Flips between METERS and BLOCKS; any value other than METERS becomes METERS.
            buttons.add(class_4185.method_46430(class_2561.method_43469("gui.portalpath.button.distance_unit", config.distanceUnit), b -> { config.distanceUnit = "METERS".equals(config.distanceUnit) ? "BLOCKS" : "METERS"; config.save(); b.method_25355(class_2561.method_43469("gui.portalpath.button.distance_unit", config.distanceUnit)); }).method_46434(0,0,145,20).method_46431());

            // Pairs the buttons in order, so the twelve buttons above make six rows. An odd count
            // would leave the last row with a null right button.
            for(int i = 0; i < buttons.size(); i += 2) this.method_25321(new Entry(buttons.get(i), i + 1 < buttons.size() ? buttons.get(i+1) : null));
        }
        /**
         * Every settings button is created at 0,0 with a size of 145 by 20. Entry places it on
         * each draw.
         */
        private class_4185 createBtn(String key, boolean value, class_4185.class_4241 onPress) { return class_4185.method_46430(getToggleText(key, value), onPress).method_46434(0,0,145,20).method_46431(); }
        /**
         * Cycles TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_CENTER, TOP_LEFT, then back to
         * TOP_RIGHT. Unknown values become TOP_RIGHT.
         */
        private String cyclePos(String pos) { return switch(pos) { case "TOP_RIGHT" -> "BOTTOM_LEFT"; case "BOTTOM_LEFT" -> "BOTTOM_RIGHT"; case "BOTTOM_RIGHT" -> "TOP_CENTER"; case "TOP_CENTER" -> "TOP_LEFT"; default -> "TOP_RIGHT"; }; }
        /**
         * 310 is two 145 px buttons plus the 10 px gap given by the x + 155 offset below.
         */
        @Override public int method_25322() { return 310; }
        @Override protected int method_25329() { return this.field_22742 / 2 + 158; }
        @Nullable @Override public class_364 method_25399() { return super.method_25336(); }

        private class Entry extends class_4265.class_4266<Entry> {
            private final class_4185 l;
            private final class_4185 r;
            public Entry(class_4185 l, class_4185 r) { this.l = l; this.r = r; }
            @Override public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // Positions are set on every draw because the buttons were created at 0,0 and rows
                // move as the list scrolls.
                l.method_46421(x); l.method_46419(y); l.method_25394(context, mouseX, mouseY, tickDelta);
                if (r != null) { r.method_46421(x + 155); r.method_46419(y); r.method_25394(context, mouseX, mouseY, tickDelta); }
            }
            /**
             * The null right button is left out here because List.of rejects null elements.
             */
            @Override public List<? extends class_364> method_25396() { return r != null ? List.of(l, r) : List.of(l); }
            @Override public List<? extends class_6379> method_37025() { return r != null ? List.of(l, r) : List.of(l); }
        }
    }

    private class WaypointListWidget extends class_4265<WaypointListWidget.Entry> {
        public WaypointListWidget(class_310 client, int w, int h, int top, int bottom, int itemHeight) {
            super(client, w, h, top, bottom, itemHeight);
            // Starts with an empty filter, which keeps every waypoint.
            refresh("");
        }
        /**
         * Clears all rows and rebuilds them in config list order. Matching is a case-insensitive
         * substring test on the name; for example, "ba" matches "Base".
         */
        public void refresh(String filter) {
            this.method_25339();
            config.waypoints.stream().filter(wp -> filter.isEmpty() || wp.name.toLowerCase().contains(filter.toLowerCase())).forEach(wp -> this.method_25321(new Entry(wp)));
        }
        @Override public int method_25322() { return 300; }
        @Override protected int method_25329() { return this.field_22742 / 2 + 158; }
        @Nullable @Override public class_364 method_25399() { return super.method_25336(); }

        private class Entry extends class_4265.class_4266<Entry> {
            private final PortalWaypoint wp;
            private final class_4185 del, beam, vis, pin, tp;
            public Entry(PortalWaypoint wp) {
                this.wp = wp;
                // Removes the first element equal to wp, saves, and rebuilds the whole screen,
                // which also builds this list again.
                this.del = class_4185.method_46430(class_2561.method_43470("§c[X]"), b -> { config.waypoints.remove(wp); config.save(); refreshScreen(); }).method_46434(0,0,20,20).method_46431();
                // The beam, visibility and pin buttons flip a flag on the shared waypoint object,
                // save, and relabel only themselves. Bright colors mean on, grey means off.
                this.beam = class_4185.method_46430(class_2561.method_43470(wp.showBeam ? "§b|" : "§7|"), b -> { wp.showBeam = !wp.showBeam; config.save(); b.method_25355(class_2561.method_43470(wp.showBeam ? "§b|" : "§7|")); }).method_46434(0,0,20,20).method_46431();
                this.vis = class_4185.method_46430(class_2561.method_43470(wp.visible ? "§aO" : "§8X"), b -> { wp.visible = !wp.visible; config.save(); b.method_25355(class_2561.method_43470(wp.visible ? "§aO" : "§8X")); }).method_46434(0,0,20,20).method_46431();
                this.pin = class_4185.method_46430(class_2561.method_43470(wp.isPinned ? "§6📌" : "§7📌"), b -> { wp.isPinned = !wp.isPinned; config.save(); b.method_25355(class_2561.method_43470(wp.isPinned ? "§6📌" : "§7📌")); }).method_46434(0,0,20,20).method_46431();
                // The command uses truncated integer coordinates and only runs when a player
                // exists. A waypoint of another dimension is reached through "execute in".
                this.tp = class_4185.method_46430(class_2561.method_43470("§dTP"), b -> { if(WaypointListWidget.this.field_22740.field_1724 != null) WaypointListWidget.this.field_22740.field_1724.field_3944.method_45731((wp.dimension.equals(WaypointListWidget.this.field_22740.field_1687.method_27983().method_29177().toString()) ? "" : "execute in "+wp.dimension+" run ")+"tp "+(int)wp.x+" "+(int)wp.y+" "+(int)wp.z); }).method_46434(0,0,25,20).method_46431();
            }
            @Override public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // A dimension string containing "nether" shows N, otherwise one containing "end"
                // shows E, and anything else shows O. For example, "minecraft:the_end" gives E.
                String dim = wp.dimension.contains("nether") ? "N" : (wp.dimension.contains("end") ? "E" : "O");
                // Includes a DEATH glyph that the entry row's icon cycle never offers. Unknown or
                // null icons show nothing.
                String ic = ""; if(wp.icon != null) { switch(wp.icon) { case "HOME": ic="❤"; break; case "FARM": ic="★"; break; case "MINE": ic="☢"; break; case "PORTAL": ic="☄"; break; case "DEATH": ic="☠"; break; } }
                // A pinned HOME waypoint named Base at x 100.6, z -40.2 in the overworld renders
                // as "§6*❤ Base (100,-40) [O]". The y coordinate is not shown.
                class_2561 label = class_2561.method_43470((wp.isPinned?"§6*":"") + ic + " " + (wp.name != null ? wp.name : "Pt") + " (" + (int)wp.x + "," + (int)wp.z + ") [" + dim + "]");
                // Hidden waypoints are drawn in dark grey, 0x555555, instead of 0xDDDDDD.
                context.method_27535(NetherCoordsHelperScreen.this.field_22793, label, x + 2, y + 5, wp.visible ? 0xDDDDDD : 0x555555);
                // Right-aligns the action buttons. With entryWidth 300, off is x + 180. The
                // buttons are placed at offsets 0, 27, 49, 71 and 93, so del ends at off + 113.
                int off = x + entryWidth - 120;
                // field_22763 is reassigned from config.enableTeleport on every draw, so the TP
                // button follows the General-tab setting without a rebuild.
                tp.method_46421(off); tp.method_46419(y); tp.field_22763 = config.enableTeleport; tp.method_25394(context, mouseX, mouseY, tickDelta);
                pin.method_46421(off + 27); pin.method_46419(y); pin.method_25394(context, mouseX, mouseY, tickDelta);
                vis.method_46421(off + 49); vis.method_46419(y); vis.method_25394(context, mouseX, mouseY, tickDelta);
                beam.method_46421(off + 71); beam.method_46419(y); beam.method_25394(context, mouseX, mouseY, tickDelta);
                del.method_46421(off + 93); del.method_46419(y); del.method_25394(context, mouseX, mouseY, tickDelta);
            }
            /**
             * Both child lists hold the same five buttons in the same order.
             */
            @Override public List<? extends class_364> method_25396() { return List.of(del, beam, vis, pin, tp); }
            @Override public List<? extends class_6379> method_37025() { return List.of(del, beam, vis, pin, tp); }
        }
    }
}
