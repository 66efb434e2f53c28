package com.didi.sdk.map.common.base.bubble;

/**
 * A bubble that the address pages show on the map, found by its type and id
 * (app.destination.SearchMapController.findBubble). No reader of it calls a member.
 */
public class Bubble {
}
