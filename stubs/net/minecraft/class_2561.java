// Stand-in for Minecraft's Text (intermediary class_2561), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * A literal or translatable text with appended siblings and a style. A translatable text reads
 * its key from the en_us.json of each mod on the class path; an unknown key reads as the key.
 */
public class class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    public class_2561 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_2583 getStyle() {
        return style;
    }

    public List<class_2561> getSiblings() {
        return Collections.unmodifiableList(siblings);
    }

    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    /**
     * The game fills only %s places, numbered or not; this stub hands the template to
     * String.format.
     */
    private String translate() {
        String template = language().get(key);
        if (template == null)
            return key;
        Object[] filled = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a))
                .toArray();
        return String.format(template, filled);
    }

    /**
     * The game loads the chosen language from its own files and resource packs; this stub reads,
     * once, only the en_us.json of each mod with a fabric.mod.json, so vanilla keys read as
     * themselves.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassLoader loader = class_2561.class.getClassLoader();
            try {
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    String id;
                    try (Reader reader = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                        id = JsonParser.parseReader(reader).getAsJsonObject().get("id").getAsString();
                    }
                    InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json");
                    if (lang == null)
                        continue;
                    try (Reader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                        new Gson().fromJson(reader, Map.class).forEach((k, v) -> language.put((String) k, (String) v));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }
}
