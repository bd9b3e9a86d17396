/*
 * Draws mod overlays into the world at the end of each world render pass, driven by a ModConfig
 * read fresh every frame. onEnd checks the enabled flags and the client state, then may draw a box
 * at the player's position converted between overworld and nether scale. It then walks a copy of
 * the shared PortalPathClient.cachedWaypoints list and, for entries in the current dimension,
 * draws a vertical beam and a camera-facing name label. Each draw method pushes the context's
 * matrix stack, translates by target minus camera position, emits vertices and pops, leaving the
 * stack as it found it.
 */
package com.example.portalpath.client;

import com.example.portalpath.config.ModConfig;
import com.example.portalpath.config.PortalWaypoint;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

public class WorldRenderer implements WorldRenderEvents.End {
    /**
     * Held by reference and read on every frame, so changes to its flags take effect on the next
     * render without rebuilding this object.
     */
    private final ModConfig config;

    public WorldRenderer(ModConfig config) {
        this.config = config;
    }

    @Override
    public void onEnd(WorldRenderContext context) {
        if (!config.enabled) return;
        class_310 client = class_310.method_1551();
        // Both fields are dereferenced later (the dimension key just below, the player position in
        // renderSyncHelper), so nothing is drawn until both are set.
        if (client.field_1724 == null || client.field_1687 == null) return;

        // Every translation below subtracts this camera position, so all vertices are emitted in
        // camera-relative space.
        class_243 cam = context.camera().method_19326();
        // This id string serves both the exact match against each waypoint's dimension and the
        // substring checks in renderSyncHelper.
        String currentDim = client.field_1687.method_27983().method_29177().toString();

        // Помощник синхронизации порталов: маркер в пересчитанных координатах другого измерения
        if (config.showPortalSyncHelper) {
            renderSyncHelper(context, client, cam, currentDim);
        }

        if (!config.showWaypoints) return;

        // Копируем список для безопасной итерации
        List<WaypointDisplayInfo> displayList;
        // The lock covers only the copy; all drawing runs on displayList after the lock is
        // released.
        synchronized (PortalPathClient.cachedWaypoints) {
            displayList = new ArrayList<>(PortalPathClient.cachedWaypoints);
        }

        for (WaypointDisplayInfo wp : displayList) {
            // Waypoints whose dimension string differs from the current one are skipped entirely,
            // with neither beam nor label.
            if (!wp.dimension.equals(currentDim)) continue;

            // Ищем оригинальные настройки
            PortalWaypoint original = config.waypoints.stream()
                .filter(o -> o.name.equals(wp.name) && o.x == wp.targetX)
                .findFirst().orElse(null);

            // The config entry is matched by name plus x equal to targetX, taking the first hit;
            // when none matches, original is null and the beam is still drawn, so showBeam can
            // only suppress beams for matched entries.
            if (config.showBeamsGlobal && (original == null || original.showBeam)) {
                renderBeam(context, wp, cam);
            }

            // Labels are limited to waypoints whose stored distance is under 1000 blocks, while
            // beams have no distance cutoff.
            if (config.showInWorldMarkers && wp.distance < 1000.0) {
                renderMarker(context, wp, cam);
            }
        }
    }

    private void renderSyncHelper(WorldRenderContext ctx, class_310 client, class_243 cam, String dim) {
        double tx = client.field_1724.method_23317();
        double tz = client.field_1724.method_23321();
        // Overworld coordinates are divided by 8 and nether ones multiplied by 8, e.g. x=800,
        // z=-160 in the overworld gives a marker at x=100, z=-20; any dimension id containing
        // neither string returns before the push, so the stack stays balanced.
        if (dim.contains("overworld")) { tx /= 8.0; tz /= 8.0; }
        else if (dim.contains("the_nether")) { tx *= 8.0; tz *= 8.0; }
        else return;

        class_4587 stack = ctx.matrixStack();
        stack.method_22903(); // push
        // Only x and z are converted; the player's own y is kept, so the box stands at feet height
        // in the converted column.
        stack.method_22904(tx - cam.field_1352, client.field_1724.method_23318() - cam.field_1351, tz - cam.field_1350);
        
        Matrix4f mat = stack.method_23760().method_23761();
        // With the arguments passed next, the 1 by 3 by 1 box spans -0.5 to 0.5 on x and z and 0
        // to 3 in height, centred on the translated point.
        class_4588 b = ctx.consumers().getBuffer(class_1921.method_23594());
        // Простой куб-маркер
        drawBox(mat, b, -0.5f, 0, -0.5f, 1, 3, 1, 0.8f, 0.2f, 1.0f, 0.6f);
        
        stack.method_22909(); // pop
    }

    private void renderBeam(WorldRenderContext ctx, WaypointDisplayInfo wp, class_243 cam) {
        class_4587 stack = ctx.matrixStack();
        stack.method_22903(); // push
        stack.method_22904(wp.targetX - cam.field_1352, -cam.field_1351, wp.targetZ - cam.field_1350);
        
        Matrix4f mat = stack.method_23760().method_23761();
        class_4588 b = ctx.consumers().getBuffer(class_1921.method_23593());
        
        float r = 0.3f, g = 0.7f, bl = 1.0f, a = 0.5f;
        // DEATH is tested first, so a pinned death waypoint is red rather than gold; alpha stays
        // 0.5 in every case.
        if ("DEATH".equals(wp.category)) { r = 1.0f; g = 0.1f; bl = 0.1f; }
        else if (wp.isPinned) { r = 1.0f; g = 0.8f; bl = 0.2f; }

        float s = 0.15f;
        // The beam runs from world y=0 to y=320 in 8-block steps, so 40 segments; it is placed at
        // absolute height by translating by -camera y only. Each step emits four vertices in
        // order around one thin quad from corner (-s,y,-s) to (s,y+8,s), with s=0.15 giving a
        // beam 0.3 blocks wide.
        for (int y = 0; y < 320; y += 8) {
            b.method_22918(mat, -s, y, -s).method_22915(r, g, bl, a).method_1344();
            b.method_22918(mat, s, y, -s).method_22915(r, g, bl, a).method_1344();
            b.method_22918(mat, s, y + 8, s).method_22915(r, g, bl, a).method_1344();
            b.method_22918(mat, -s, y + 8, s).method_22915(r, g, bl, a).method_1344();
        }
        
        stack.method_22909(); // pop
    }

    private void renderMarker(WorldRenderContext ctx, WaypointDisplayInfo wp, class_243 cam) {
        class_4587 stack = ctx.matrixStack();
        stack.method_22903(); // push
        
        // Сдвигаем к цели относительно камеры, немного над ней
        stack.method_22904(wp.targetX - cam.field_1352, (wp.targetY - cam.field_1351) + 1.6, wp.targetZ - cam.field_1350);
        stack.method_22907(ctx.camera().method_23767()); // Billboard
        // Negative x and y reverse both axes after the camera rotation, and each text unit becomes
        // 0.025 block, so 40 units span one block.
        stack.method_22905(-0.025f, -0.025f, 0.025f);

        Matrix4f mat = stack.method_23760().method_23761();
        class_327 tr = class_310.method_1551().field_1772;
        
        // Текст с иконкой
        String ic = getIconChar(wp.icon, wp.isPinned ? "📌 " : "");
        // A recognised icon glyph replaces the pin prefix; only an unknown or null icon falls back
        // to the pin prefix for pinned waypoints, or to nothing.
        class_2561 t = class_2561.method_43470(ic + wp.name);
        float width = tr.method_27525(t);
        // Starting at minus half the measured width centres the label on the translated point; a
        // 60-unit label runs from -30 to 30, which is 1.5 blocks wide.
        float x = -width / 2f;
        
        // Эффект свечения / фон
        if (config.useGlowEffect) {
            float r = 0, g = 0, b = 0, al = 0.5f;
            // Unpinned labels get a half-transparent black backdrop, pinned ones orange at alpha
            // 0.4.
            if (wp.isPinned) { r = 1.0f; g = 0.6f; b = 0.0f; al = 0.4f; }
            
            class_4588 fillBuf = ctx.consumers().getBuffer(class_1921.method_51784());
            // The backdrop pads the text by 4 units on each side and spans y -2 to 10; for width
            // 60 the quad runs from x -34 to 34.
            float x1 = x - 4, y1 = -2, x2 = x + width + 4, y2 = 10;

            fillBuf.method_22918(mat, x1, y1, 0).method_22915(r, g, b, al).method_1344();
            fillBuf.method_22918(mat, x1, y2, 0).method_22915(r, g, b, al).method_1344();
            fillBuf.method_22918(mat, x2, y2, 0).method_22915(r, g, b, al).method_1344();
            fillBuf.method_22918(mat, x2, y1, 0).method_22915(r, g, b, al).method_1344();
        }
        
        // Drawn in white with the shadow flag set, at y 0 on the same matrix as the backdrop, so
        // the text sits inside the padded quad.
        tr.method_30882(t, x, 0, 0xFFFFFF, true, mat, ctx.consumers(), class_327.class_6415.field_33994, 0, 0xF000F0);
        stack.method_22909(); // pop
    }

    private String getIconChar(String icon, String def) {
        // def is returned both for null and for any unlisted icon name, so the caller chooses the
        // fallback.
        if (icon == null) return def;
        switch (icon) {
            case "HOME": return "❤ ";
            case "FARM": return "★ ";
            case "MINE": return "☢ ";
            case "PORTAL": return "☄ ";
            case "DEATH": return "☠ ";
            default: return def;
        }
    }

    /**
     * Emits pairs of vertices for line segments: four bottom edges, four top edges, then four
     * vertical edges, twelve edges in all. Each edge carries its own direction as the normal,
     * which the line layer reads to give it width.
     */
    private void drawBox(Matrix4f mat, class_4588 b, float x, float y, float z, float w, float h, float d, float r, float g, float bl, float a) {
        // Each consecutive pair forms one segment; the bottom ring runs (x,z) to (x+w,z) to
        // (x+w,z+d) to (x,z+d) and back, with normals +x, +z, -x, -z following that direction.
        b.method_22918(mat, x, y, z).method_22915(r, g, bl, a).method_22914(1, 0, 0).method_1344();
        b.method_22918(mat, x + w, y, z).method_22915(r, g, bl, a).method_22914(1, 0, 0).method_1344();
        b.method_22918(mat, x + w, y, z).method_22915(r, g, bl, a).method_22914(0, 0, 1).method_1344();
        b.method_22918(mat, x + w, y, z + d).method_22915(r, g, bl, a).method_22914(0, 0, 1).method_1344();
        b.method_22918(mat, x + w, y, z + d).method_22915(r, g, bl, a).method_22914(-1, 0, 0).method_1344();
        b.method_22918(mat, x, y, z + d).method_22915(r, g, bl, a).method_22914(-1, 0, 0).method_1344();
        b.method_22918(mat, x, y, z + d).method_22915(r, g, bl, a).method_22914(0, 0, -1).method_1344();
        b.method_22918(mat, x, y, z).method_22915(r, g, bl, a).method_22914(0, 0, -1).method_1344();
        
        // The same four edges as the bottom ring, raised by h.
        b.method_22918(mat, x, y + h, z).method_22915(r, g, bl, a).method_22914(1, 0, 0).method_1344();
        b.method_22918(mat, x + w, y + h, z).method_22915(r, g, bl, a).method_22914(1, 0, 0).method_1344();
        b.method_22918(mat, x + w, y + h, z).method_22915(r, g, bl, a).method_22914(0, 0, 1).method_1344();
        b.method_22918(mat, x + w, y + h, z + d).method_22915(r, g, bl, a).method_22914(0, 0, 1).method_1344();
        b.method_22918(mat, x + w, y + h, z + d).method_22915(r, g, bl, a).method_22914(-1, 0, 0).method_1344();
        b.method_22918(mat, x, y + h, z + d).method_22915(r, g, bl, a).method_22914(-1, 0, 0).method_1344();
        b.method_22918(mat, x, y + h, z + d).method_22915(r, g, bl, a).method_22914(0, 0, -1).method_1344();
        b.method_22918(mat, x, y + h, z).method_22915(r, g, bl, a).method_22914(0, 0, -1).method_1344();

        // The vertical edges all use normal +y, each running from y to y+h at one of the four
        // corners.
        b.method_22918(mat, x, y, z).method_22915(r, g, bl, a).method_22914(0, 1, 0).method_1344();
        b.method_22918(mat, x, y + h, z).method_22915(r, g, bl, a).method_22914(0, 1, 0).method_1344();
        b.method_22918(mat, x + w, y, z).method_22915(r, g, bl, a).method_22914(0, 1, 0).method_1344();
        b.method_22918(mat, x + w, y + h, z).method_22915(r, g, bl, a).method_22914(0, 1, 0).method_1344();
        b.method_22918(mat, x + w, y, z + d).method_22915(r, g, bl, a).method_22914(0, 1, 0).method_1344();
        b.method_22918(mat, x + w, y + h, z + d).method_22915(r, g, bl, a).method_22914(0, 1, 0).method_1344();
        b.method_22918(mat, x, y, z + d).method_22915(r, g, bl, a).method_22914(0, 1, 0).method_1344();
        b.method_22918(mat, x, y + h, z + d).method_22915(r, g, bl, a).method_22914(0, 1, 0).method_1344();
    }
}
