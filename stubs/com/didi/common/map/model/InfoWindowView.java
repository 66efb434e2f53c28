package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's the view an info window shows (the map engines are not here); the app's code only names
 * the type, so it has no members.
 */
public class InfoWindowView {
}
