/*
 * Base for search confirm pages that holds the map, the SearchCallback, the SolmeLioParam and the
 * SearchMapElementController given to the constructor. It offers empty lifecycle and selection
 * hooks for subclasses to override, and pushes padding to the map. Subclasses must report a state
 * type, for which the TYPE_STATE_ constants give three values. They may return a page id such as
 * one of the two id constants.
 */
package com.sdk.address.address.confirm.search.page;

import com.didi.common.map.Map;
import com.sdk.address.address.confirm.search.SearchCallback;
import com.sdk.poibase.SolmeLioParam;

import ce0.SearchMapElementController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseSearchPage {

    public static final int TYPE_STATE_SEARCH = 1;
    public static final int TYPE_STATE_POINT = 2;
    public static final int TYPE_STATE_DRAG = 3;

    public static final String searchPoiPageId = "SEARCH_POI_PAGE_ID";
    public static final String searchListPageId = "SEARCH_LIST_PAGE_ID";

    public Map map;
    public SearchCallback searchPage;
    public SolmeLioParam selectParam;
    public SearchMapElementController listener;

    @Retention(RetentionPolicy.CLASS)
    public @interface PageMarker {
    }

    public final int stateCount;

    public BaseSearchPage(Map map, SolmeLioParam selectParam, SearchCallback searchPage,
                          SearchMapElementController listener) {
        this.stateCount = 5;
        this.map = map;
        this.selectParam = selectParam;
        this.searchPage = searchPage;
        this.listener = listener;
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void onPause() {

    }

    public void onSelectionChanged(boolean selected) {

    }

    /**
     * Does nothing until searchPage reports ready and both map and map.r() are non-null. A width
     * padding of zero or less also skips the update, so a height value is never applied on its
     * own.
     */
    public void updateMapPadding(int mapWidthPadding, int mapHeightPadding) {
        if (!searchPage.isReady() || map == null || map.r() == null) {
            return;
        }
        if (mapWidthPadding > 0) {
            // The four calls pass width, height, width and height, in that order.
            map.r().fiftyninehdpar(mapWidthPadding);
            map.r().fiftyninedybylz(mapHeightPadding);
            map.r().fiftynineyrrrfx(mapWidthPadding);
            map.r().fiftyninetijbrndeb(mapHeightPadding);
        }
    }

    @PageMarker
    public String getPageId() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    public abstract int getStateType();
}
