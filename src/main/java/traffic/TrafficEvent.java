/*
 * Plain data object for one traffic event: two constructors and the setters fill its fields, and
 * only position can be read back. Nothing checks the values or relates the fields to each other.
 */
package traffic;

import com.didi.map.outer.model.LatLng;

/**
 * A traffic event or jam section on or beside the route: which event, where (on the route's
 * shape: point index and offset), whether it is real and on the route, its priority, and the
 * picture and content that come with it.
 */
public class TrafficEvent {
    private long eventId;
    private int subId;
    private int type;
    private boolean realEvent;
    private boolean onRoute;
    private int priority;
    private LatLng position;
    private int coorIdx;
    private int shapeOffset;
    private String imgUrl;
    private String content;

    /**
     * Leaves every field at its default: ids, type and indexes 0, flags false, and position, image
     * and content null.
     */
    public TrafficEvent() {
    }

    /**
     * onRoute, priority, coorIdx, shapeOffset, imgUrl and content are not set here, and they keep
     * their defaults until their setters run.
     */
    public TrafficEvent(long eventId, int subId, int type, boolean realEvent, LatLng position) {
        this.eventId = eventId;
        this.subId = subId;
        this.type = type;
        this.realEvent = realEvent;
        this.position = position;
    }

    public void setRealEvent(boolean realEvent) {
        this.realEvent = realEvent;
    }

    public void setOnRoute(boolean onRoute) {
        this.onRoute = onRoute;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }

    public void setShapeOffset(int shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
