/*
 * Mutable record of one direction item: an int code, a state, two coordinates, start and end
 * times, text and label, held in public fields with accessors. Several accessors read or write a
 * field with a different name, so check which field each one touches.
 */
package guide2;

import com.didi.map.outer.model.LatLng;

public class DirectionInfo {

    /**
     * Candidate values for direction and curDirection; no code here checks either field against
     * them.
     */
    public static final int DIRECTION_CENTER = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    
    public int position;
    public int state;
    public LatLng endTime;
    public long startTime;
    public long endTime2;
    public LatLng target;
    public String text;
    public String label;
    public int direction;
    /**
     * Starts as an empty string rather than null; no other member here reads or writes it.
     */
    public String fileName = "";
    public int curDirection;

    public DirectionInfo(int position, int state, LatLng endTime, long startTime, long endTime2, LatLng target, String text) {
        this.position = position;
        this.state = state;
        this.endTime = endTime;
        this.startTime = startTime;
        this.endTime2 = endTime2;
        this.target = target;
        this.text = text;
    }

    /**
     * Returns endTime2, the long; the LatLng field named endTime is read through getPosition
     * instead.
     */
    public long getEndTime() {
        return this.endTime2;
    }

    public String getText() {
        return this.text;
    }

    public void setEndTime2(long endTime2) {
        this.endTime2 = endTime2;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public LatLng getTarget() {
        return this.target;
    }

    public LatLng getPosition() {
        return this.endTime;
    }

    public void setTarget(LatLng value) {
        this.target = value;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Writes the int field position, the same field getPositionCode returns.
     */
    public void setType(int type) {
        this.position = type;
    }

    public void setEndTime(LatLng endTime) {
        this.endTime = endTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPositionCode() {
        return this.position;
    }

    public int getState() {
        return this.state;
    }
}
