package com.example.portalpath.config;

/**
 * A saved point, written to the config file as it is. The screen flips visible, showBeam and
 * isPinned in place.
 */
public class PortalWaypoint {
    /**
     * Gson maps these fields by name to keys in the config file, so renaming one makes saved files
     * lose that value on load.
     */
    public String name;
    public double x, y, z;
    public String dimension;
    public String type;
    public String icon;
    public boolean visible;
    public boolean showBeam;
    public boolean isPinned;

    /** A plain waypoint, as the add command and the screen's Add make it. */
    public PortalWaypoint(String name, double x, double y, double z, String dimension) {
        this(name, x, y, z, dimension, "NORMAL", "NONE", true, true, false);
    }

    public PortalWaypoint(String name, double x, double y, double z, String dimension, String type, String icon,
            boolean visible, boolean showBeam, boolean isPinned) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
        this.type = type;
        this.icon = icon;
        this.visible = visible;
        this.showBeam = showBeam;
        this.isPinned = isPinned;
    }
}
