package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.sdk.foundation.map.hotmap.mode.NHotMapInfo;

/**
 * The heat map's answer under the name the price label renderer (render.DynamicPriceRenderer) reads
 * its labels by.
 */
public class HeatInfoResult {

    /** A price label on the heat map: the hot map answer's label (place, colour level, title). */
    public static class DynamicPriceLabel extends NHotMapInfo.DynamicPriceLabel {
    }
}
