// Stand-in for Minecraft's RenderLayer (intermediary class_1921), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** A named kind of buffer that vertices are drawn into. */
public record class_1921(String name) {
    private static final class_1921 LINES = new class_1921("lines");
    private static final class_1921 BEAM = new class_1921("beam");
    private static final class_1921 FILL = new class_1921("fill");

    public static class_1921 method_23594() {
        return LINES;
    }

    public static class_1921 method_23593() {
        return BEAM;
    }

    public static class_1921 method_51784() {
        return FILL;
    }
}
