// Stand-in for Fabric Loader, not the loader: only what the mod and the stand-in host call.
package net.fabricmc.api;

/** A client entrypoint named in fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
