package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation engine's parameters of a passenger's route (the engine is not here):
 * the navigation service is handed it (ca.NavigationService.calculatePassengerRoute); no line reads
 * a member.
 */
public class PassengerRouteParam {
}
