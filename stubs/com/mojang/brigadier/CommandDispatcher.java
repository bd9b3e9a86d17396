// Stand-in for Brigadier (Mojang's command library), not the library: only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the registered command trees and runs a typed line against them. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns nothing in this stub, unlike Brigadier, whose register builds the node and returns
     * it.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Walks the tree one space-separated part at a time and runs the command of the last node. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            if (node != null) {
                if (reader.peek() != ' ')
                    throw new CommandSyntaxException("Expected whitespace at position " + reader.getCursor());
                reader.skip();
            }
            node = match(options, reader, arguments);
            options = node.getChildren();
        }
        if (node == null || node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> options, StringReader reader,
            Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException failure = new CommandSyntaxException("Unknown command at position " + start);
        // Takes the first child that parses and ends at a space or at the end of the line, whereas
        // Brigadier tries each relevant child and keeps the best parse.
        for (ArgumentBuilder<S, ?> option : options) {
            try {
                option.parse(reader, arguments);
                if (!reader.canRead() || reader.peek() == ' ')
                    return option;
                failure = new CommandSyntaxException("Expected whitespace at position " + reader.getCursor());
            } catch (CommandSyntaxException e) {
                failure = e;
            }
            reader.setCursor(start);
        }
        throw failure;
    }
}
