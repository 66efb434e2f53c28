package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's how an image is laid on the map (anchor, size) when it is set (the map engines are not here); the app's code only hands
 * it on to the map, so it has no members.
 */
public class ImageOptions {
}
