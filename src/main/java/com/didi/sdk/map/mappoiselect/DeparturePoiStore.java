/*
 * An eagerly created singleton; getPoiList hands out the live list itself, so every caller reads
 * and changes the same one.
 */
package com.didi.sdk.map.mappoiselect;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The departure picker's store of the departure POIs (the first is the one the parking marker
 * shows); no built file fills it yet, so it is empty.
 */
public class DeparturePoiStore {
    private static final DeparturePoiStore INSTANCE = new DeparturePoiStore();

    /**
     * Final, so the list object never changes, only its contents.
     */
    private final List<RpcPoi> poiList = new ArrayList<>();

    public static DeparturePoiStore getInstance() {
        return INSTANCE;
    }

    public List<RpcPoi> getPoiList() {
        return poiList;
    }
}
