/*
 * Holds the mod's on/off switches, its HUD display choices and the list of saved waypoints in
 * public fields, and moves them as a whole to and from one pretty-printed JSON file in Fabric's
 * config folder. load reads that file into a new instance. When the file is missing, load writes a
 * default instance first and returns it. save writes every field back. Both methods turn I/O
 * failures into UncheckedIOException, so callers do not have to catch them.
 */
package com.example.portalpath.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/** The settings and waypoints, kept as JSON in portalpath.json in Fabric's config folder. */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean showCompass = true;
    public boolean showPortalCoords = true;
    public boolean showWaypoints = true;
    public boolean showInWorldMarkers = true;
    public boolean showBeamsGlobal = true;
    public boolean useGlowEffect = true;
    public boolean useDynamicColors = true;
    public boolean autoSaveDeathPoints = true;
    public boolean autoSaveSpawn = true;
    public boolean enableTeleport = true;
    public boolean showPortalSyncHelper = true;
    public String hudColorMode = "DIMENSIONAL";
    public String hudPosition = "TOP_LEFT";
    public String distanceUnit = "BLOCKS";
    public String waypointSortMode = "DISTANCE";
    public List<PortalWaypoint> waypoints = new ArrayList<>();

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("portalpath.json");
    }

    /** Reads the saved config; on the first start, with no file yet, writes the defaults. */
    public static ModConfig load() {
        Path file = file();
        if (!Files.exists(file)) {
            ModConfig defaults = new ModConfig();
            defaults.save();
            return defaults;
        }
        try {
            // Gson creates the object through the no-argument constructor, so a field that is
            // missing from an older file keeps its default value here; an empty file gives null
            // instead of an instance.
            return GSON.fromJson(Files.readString(file), ModConfig.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        try {
            // The folder is created first so that save also works before the config folder exists,
            // which the first-start path in load depends on.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
