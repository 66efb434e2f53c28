package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.common.map.model.LatLng;

import java.util.List;

import nav.guidance.MatchResult;

/**
 * Stand-in for the navigation engine's native map matching (the engine and its library are not
 * here): no point is matched to a section, so the result stays unmatched and no section id (-1)
 * comes back.
 */
public final class PassengerCarEngineJNI {
    private PassengerCarEngineJNI() {
    }

    public static long matchWithPointToSection(List<Point> links, LatLng point, MatchResult result) {
        return -1;
    }
}
