/*
 * Holds one shared set of departure state: a selected index, start and end coordinates, a place
 * name and id, a station, a note, a source tag, a timestamp and two flags. getInstance creates the
 * shared object lazily and reset swaps in a fresh default one; both are synchronized on the class.
 * Code that kept a reference from before reset keeps seeing the old object and its values. The
 * getters and setters are plain field access with no checks.
 */
package com.sdk.address.address.confirm.departure;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.poi.StationInfo;

public class DepartureInfo {
    /**
     * Public, so it can be read directly, but only getInstance guarantees a non-null value.
     */
    public static DepartureInfo instance;
    public boolean enabled;
    public int selectedIndex;
    public LatLng startPoint;
    public String note;
    public long timestamp;
    public String placeName;
    public String placeId;
    public String source;
    public boolean active;
    public LatLng endPoint;
    public StationInfo station;

    /**
     * Defaults: selectedIndex -1, which lies outside any list index, timestamp 0, enabled true,
     * active false, and note and source non-null. placeName, placeId, both points and station stay
     * null until set.
     */
    public DepartureInfo() {
        selectedIndex = -1;
        timestamp = 0;
        active = false;
        note = "";
        enabled = true;
        source = "";
    }

    public static synchronized DepartureInfo getInstance() {
        if (instance == null) {
            instance = new DepartureInfo();
        }
        return instance;
    }

    /**
     * Replaces the object rather than clearing fields, so nothing set on the previous instance
     * carries over and the next getInstance returns this new one.
     */
    public static synchronized void reset() {
        instance = new DepartureInfo();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public StationInfo getStation() {
        return station;
    }

    public void setStation(StationInfo station) {
        this.station = station;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }
}
