package com.example.portalpath.client;

import com.example.portalpath.config.PortalWaypoint;

/**
 * A waypoint as the cache shows it in the current dimension: at its target position, which is
 * scaled for a linked Overworld/Nether point. The cache sets distance and color afterwards.
 */
public class WaypointDisplayInfo {
    public final String name;
    public final String icon;
    public final boolean isPinned;
    public final String dimension;
    /** The waypoint's type, such as DEATH or SPAWN. */
    public final String category;
    public final String typeKey;
    public final double targetX, targetY, targetZ;
    public double distance;
    public int color;

    /**
     * Values are copied from the waypoint when the entry is made, so later edits to it show only
     * in a new entry; the target may differ from wp.x, y and z.
     */
    public WaypointDisplayInfo(PortalWaypoint wp, String typeKey, double targetX, double targetY, double targetZ) {
        this.name = wp.name;
        this.icon = wp.icon;
        this.isPinned = wp.isPinned;
        this.dimension = wp.dimension;
        this.category = wp.type;
        this.typeKey = typeKey;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }
}
