package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's area of interest at the destination (the map engine is not here): the
 * navigation service is handed it (ca.NavigationService.setDestinationAOI); no line reads a member.
 */
public class AoiInfo {
}
