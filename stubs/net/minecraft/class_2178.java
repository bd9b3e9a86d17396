// Stand-in for Minecraft's TextArgumentType (intermediary class_2178), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2178 {
    /** A text typed as a quoted JSON string, or as one word. */
    public static ArgumentType<class_2561> method_9281() {
        // Takes a JSON string or one word; Minecraft also parses JSON text objects and arrays.
        return reader -> {
            String line = reader.getString();
            int start = reader.getCursor();
            if (line.charAt(start) != '"') {
                String word = reader.readUnquotedString();
                if (word.isEmpty())
                    throw new CommandSyntaxException("Expected text at position " + start);
                return class_2561.method_43470(word);
            }
            int end = start + 1;
            while (end < line.length() && line.charAt(end) != '"')
                end += line.charAt(end) == '\\' ? 2 : 1;
            if (end >= line.length())
                throw new CommandSyntaxException("Unterminated string at position " + start);
            reader.setCursor(end + 1);
            try {
                return class_2561.method_43470(JsonParser.parseString(line.substring(start, end + 1)).getAsString());
            } catch (JsonParseException e) {
                throw new CommandSyntaxException("Invalid text at position " + start + ": " + e.getMessage());
            }
        };
    }
}
