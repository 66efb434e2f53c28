/*
 * Carries one traffic event report: id, label and position mapped from protocol fields, plus an
 * update timestamp and sequence number supplied by the caller.
 */
package app.traffic.icon;

import com.didi.map.outer.model.LatLng;

public class TrafficEventInfo {
    public static final int KIND_START = 0;
    public static final int KIND_UPDATE = 1;
    public static final int KIND_END = 2;
    /**
     * sequence and timestamp are final and fixed in the constructor, while id, name and position
     * stay public and can be reassigned afterwards.
     */
    public final int sequence;
    public final long timestamp;
    public long id; //协议字段，对应id
    public String name; //协议字段，对应label
    public LatLng position; //协议字段，对应 position

    /**
     * Arguments are stored unchecked; updateTime becomes timestamp.
     */
    public TrafficEventInfo(long id, String name, LatLng position, long updateTime, int sequence) {
        this.id = id;
        this.position = position;
        this.name = name;
        this.timestamp = updateTime;
        this.sequence = sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSequence() {
        return sequence;
    }

    public String getName() {

        return name;
    }

    public long getId() {

        return id;
    }

    public LatLng getPosition() {
        return position;
    }

}
