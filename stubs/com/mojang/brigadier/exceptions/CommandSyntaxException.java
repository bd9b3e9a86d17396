// Stand-in for Brigadier (Mojang's command library), not the library: only what the mod calls.
package com.mojang.brigadier.exceptions;

/** A typed line that does not parse or is incomplete. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
