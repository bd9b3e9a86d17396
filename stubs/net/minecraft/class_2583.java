// Stand-in for Minecraft's Style (intermediary class_2583), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

/** A text's formatting and click event. */
public record class_2583(Set<class_124> formattings, class_2558 clickEvent) {
    public static final class_2583 EMPTY = new class_2583(Set.of(), null);

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(formattings, clickEvent);
    }

    public class_2583 withFormatting(class_124 formatting) {
        // Colours accumulate here; Minecraft keeps only the last.
        Set<class_124> all = EnumSet.of(formatting);
        all.addAll(formattings);
        return new class_2583(all, clickEvent);
    }
}
