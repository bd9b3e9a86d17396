/*
 * Draws the mod's on-screen overlay each frame: an optional compass strip along the top and a text
 * panel holding portal-link coordinates and grouped waypoint lines. onHudRender reads the player
 * position and dimension, then copies PortalPathClient.cachedWaypoints while holding that list's
 * lock. It builds two parallel lists, one of text lines and one of colours, and hands them to
 * renderLines for layout. Every visibility, position, colour and unit choice comes from the shared
 * ModConfig on each call, so config changes show on the next frame.
 */
package com.example.portalpath.client;

import com.example.portalpath.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5321;

public class HudRenderer implements HudRenderCallback {

    /**
     * Kept as a reference and read again on every frame, so toggles saved elsewhere take effect
     * without building a new renderer.
     */
    private final ModConfig config;

    public HudRenderer(ModConfig config) {
        this.config = config;
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        // When disabled, nothing at all is drawn, the compass included.
        if (!config.enabled)
            return;
        class_310 client = class_310.method_1551();
        // Skips the frame when field_1724 or field_1687 is null, because every later step reads
        // position or dimension from them, or when field_1690.field_1842 is set.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842)
            return;

        double pX = client.field_1724.method_23317();
        double pZ = client.field_1724.method_23321();
        float pYaw = client.field_1724.method_36454();
        class_5321<class_1937> dimKey = client.field_1687.method_27983();

        List<WaypointDisplayInfo> waypoints;
        // The tick handler clears and refills the cache while holding this same lock, so copying
        // under it means this frame never iterates a half-rebuilt list.
        synchronized (PortalPathClient.cachedWaypoints) {
            waypoints = new ArrayList<>(PortalPathClient.cachedWaypoints);
        }

        if (config.showCompass) {
            renderCompass(context, client, pYaw, pX, pZ, waypoints);
        }

        // lines and colors must stay the same length and in step, because renderLines pairs
        // lines.get(i) with colors.get(i); every add below comes in pairs.
        List<class_2561> lines = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        if (config.showPortalCoords) {
            // Converts the current position into the other dimension's scale. In the field_25179
            // dimension, pX 800 shows as 100. In field_25180, pX 12.4 shows as round(99.2) = 99. Y
            // is never scaled, and any other dimension adds no line.
            if (dimKey.equals(class_1937.field_25179)) {
                lines.add(class_2561.method_43469("hud.portalpath.nether_portal",
                        Math.round(pX / 8d), Math.round(client.field_1724.method_23318()), Math.round(pZ / 8d)));
                colors.add("DIMENSIONAL".equals(config.hudColorMode) ? 0xFF5555 : 0xFFFFFF);
            } else if (dimKey.equals(class_1937.field_25180)) {
                lines.add(class_2561.method_43469("hud.portalpath.overworld_portal",
                        Math.round(pX * 8d), Math.round(client.field_1724.method_23318()), Math.round(pZ * 8d)));
                colors.add("DIMENSIONAL".equals(config.hudColorMode) ? 0x55FF55 : 0xFFFFFF);
            }
        }

        if (config.showWaypoints && !waypoints.isEmpty()) {
            // The unit word is only a label; distance values are never converted, so METERS and
            // blocks show the same number.
            String unit = class_2561.method_43471("METERS".equals(config.distanceUnit) ? "text.portalpath.unit.meters"
                    : "text.portalpath.unit.blocks").getString();

            // Pinned entries are listed in full with no cap. The rest are split by category, and
            // each entry lands in exactly one group.
            List<WaypointDisplayInfo> pinned = waypoints.stream().filter(w -> w.isPinned).toList();
            List<WaypointDisplayInfo> unpinned = waypoints.stream().filter(w -> !w.isPinned).toList();

            if (!pinned.isEmpty()) {
                lines.add(class_2561.method_43470("§l[ Pinned ]"));
                colors.add(0xFFFFFF);
                for (var w : pinned) {
                    lines.add(formatWp(w, unit));
                    colors.add(w.color);
                }
            }

            // Deaths (Limit 2)
            List<WaypointDisplayInfo> deaths = unpinned.stream().filter(w -> "DEATH".equals(w.category)).toList();
            // Takes the first two deaths in cache order, which is nearest-first under the default
            // sort mode. A third death is left out of the panel.
            if (!deaths.isEmpty()) {
                lines.add(class_2561.method_43470("§l[ Deaths ]"));
                colors.add(0xFFFFFF);
                for (int i = 0; i < Math.min(2, deaths.size()); i++) {
                    lines.add(formatWp(deaths.get(i), unit));
                    colors.add(deaths.get(i).color);
                }
            }

            // Normal (Limit 3)
            List<WaypointDisplayInfo> normal = unpinned.stream().filter(w -> !"DEATH".equals(w.category)).toList();
            // Same rule as deaths, with a cap of three, applied to every unpinned entry whose
            // category is not DEATH.
            if (!normal.isEmpty()) {
                lines.add(class_2561.method_43470("§l[ Waypoints ]"));
                colors.add(0xFFFFFF);
                for (int i = 0; i < Math.min(3, normal.size()); i++) {
                    lines.add(formatWp(normal.get(i), unit));
                    colors.add(normal.get(i).color);
                }
            }
        }

        // Nothing enabled or nothing to show means no background box either.
        if (lines.isEmpty())
            return;
        renderLines(context, client, lines, colors);
    }

    /**
     * Builds the icon prefix and appends the waypoint_format translation. Distance is cast to int,
     * so 19.9 shows as 19, while target X and Z are rounded. Pinned entries fall back to a gold
     * pin, and the rest fall back to a yellow arrow.
     */
    private class_2561 formatWp(WaypointDisplayInfo w, String unit) {
        String icon = getIconChar(w.icon, w.isPinned ? "§6📌 " : "§e▼ ");
        return class_2561.method_43470(icon).method_10852(
                class_2561.method_43469("hud.portalpath.waypoint_format",
                        w.name, class_2561.method_43471(w.typeKey), (int) w.distance, unit, (int) Math.round(w.targetX),
                        (int) Math.round(w.targetZ)));
    }

    /**
     * Sizes the panel to its widest line and places it by hudPosition. With screen width 480 and
     * maxWidth 100, TOP_RIGHT gives originX 480 − 100 − 10 = 370. An unrecognised value keeps the
     * top-left default of (10, 10). TOP_CENTER also moves the panel down to y 25, clear of the
     * 15-pixel compass bar.
     */
    private void renderLines(class_332 context, class_310 client, List<class_2561> lines, List<Integer> colors) {
        class_327 font = client.field_1772;
        int maxWidth = 0;
        for (class_2561 line : lines)
            maxWidth = Math.max(maxWidth, font.method_27525(line));
        int pad = 4, lineHeight = font.field_1712 + 2;
        int height = lines.size() * lineHeight;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        int originX = 10, originY = "TOP_CENTER".equals(config.hudPosition) ? 25 : 10;

        if ("TOP_RIGHT".equals(config.hudPosition))
            originX = screenWidth - maxWidth - 10;
        else if ("BOTTOM_LEFT".equals(config.hudPosition))
            originY = screenHeight - height - 10;
        else if ("BOTTOM_RIGHT".equals(config.hudPosition)) {
            originX = screenWidth - maxWidth - 10;
            originY = screenHeight - height - 10;
        } else if ("TOP_CENTER".equals(config.hudPosition))
            originX = (screenWidth - maxWidth) / 2;

        // The translucent box extends pad pixels around the text. Its bottom uses pad − 2 because
        // the last line's two-pixel line gap already adds space.
        context.method_25294(originX - pad, originY - pad, originX + maxWidth + pad, originY + height + pad - 2,
                0x88000000);

        for (int i = 0; i < lines.size(); i++)
            context.method_51439(font, lines.get(i), originX, originY + (i * lineHeight), colors.get(i), true);
    }

    /**
     * Maps known icon names to a symbol plus trailing space. A null or unknown icon returns def
     * unchanged.
     */
    private String getIconChar(String icon, String def) {
        if (icon == null)
            return def;
        return switch (icon) {
            case "HOME" -> "❤ ";
            case "FARM" -> "★ ";
            case "MINE" -> "☢ ";
            case "PORTAL" -> "☄ ";
            case "DEATH" -> "☠ ";
            default -> def;
        };
    }

    /**
     * Draws a 160-pixel strip centred horizontally that spans 180 degrees, so each degree of angle
     * difference moves a marker 160/180 ≈ 0.89 pixels. Anything 90 degrees or more off-centre is
     * not drawn.
     */
    private void renderCompass(class_332 context, class_310 client, float yaw, double pX, double pZ,
            List<WaypointDisplayInfo> waypoints) {
        int centerX = client.method_22683().method_4486() / 2, y = 5, width = 160;
        context.method_25294(centerX - width / 2, y, centerX + width / 2, y + 15, 0x88000000);
        String[] dirs = { "N", "E", "S", "W" };
        for (int i = 0; i < 4; i++) {
            // Each letter sits at i·90 minus (yaw + 180). With yaw 0, S (i = 2) gives 180 − 180 =
            // 0 and is drawn at centerX − 3. E gives −90, which fails the strict < 90 test and
            // stays hidden.
            float diff = class_3532.method_15393((i * 90) - (yaw + 180f));
            if (Math.abs(diff) < 90)
                context.method_51433(client.field_1772, dirs[i], centerX + (int) (diff * (width / 180.0)) - 3, y + 4,
                        0xFFFFFF, true);
        }
        for (var wp : waypoints) {
            // Bearing to the target in degrees, shifted by −90 to line up with yaw. A target
            // directly at +Z gives atan2(positive, 0) = 90, then 90 − 90 = 0, so with yaw 0 it
            // sits at the centre.
            double angle = Math.atan2(wp.targetZ - pZ, wp.targetX - pX) * (180 / Math.PI) - 90;
            float diff = class_3532.method_15393((float) angle - yaw);
            if (Math.abs(diff) < 90) {
                // Pinned entries win over category, and DEATH-category entries show a red D. The
                // icon-based symbol is trimmed of its trailing space.
                String marker = wp.isPinned ? "§6📌"
                        : ("DEATH".equals(wp.category) ? "§cD" : getIconChar(wp.icon, "§e▼").trim());
                // An icon of DEATH on a non-death entry would yield the skull symbol, so it is
                // replaced with the same red D.
                if (marker.contains("☠"))
                    marker = "§cD";
                context.method_51433(client.field_1772, marker, centerX + (int) (diff * (width / 180.0)) - 2, y + 1,
                        0xFFFFFF, true);
            }
        }
        // The red two-pixel bar is drawn last so it stays on top, marking the facing direction at
        // centerX.
        context.method_25294(centerX - 1, y, centerX + 1, y + 15, 0xFFFF5555);
    }
}
