package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's ground overlay options (the map engines are not here); the
 * app's code only names it and the type of its parts, so neither has members.
 */
public class GroundOverlayOptions {

    /** One part of a ground overlay's image. */
    public static class Part {
    }
}
