/*
 * The implementing view gets colour level, title and coordinate in one call and decides itself how
 * the level turns into a colour.
 */
package com.didi.sdk.foundation.map.xmaprouter;

import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.hotmap.mode.NHotMapInfo;

/**
 * The heat map's map view as the price label renderer (render.DynamicPriceRenderer) draws through
 * it: a price label's marker is added at the label's place with its title and colour level; null
 * when the view shows no marker for it.
 */
public interface XMaprouterView {

    Marker addDynamicPriceMarker(int bgColorLevel, String title, NHotMapInfo.DynamicPriceLabel.Coord location);
}
