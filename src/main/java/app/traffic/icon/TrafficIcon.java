/*
 * Describes one traffic icon along a map route as a mutable bean: identity (event id, sub id,
 * type, route id), placement on the route (coordinate index, shape offset, position), display
 * strings, priority and scale. An instance is built either through a constructor and then filled
 * by setters, or by fromRoutePoint, which copies the fields of an engine TrafficEventRoutePoint.
 * The static is*Event helpers only forward a type code to ILableBubble.LableBubbleUtils, so the
 * classification rules live there. Fields are public as well as exposed through accessors, so
 * either path reads and writes the same state.
 */
package app.traffic.icon;

import androidx.annotation.Nullable;

import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class TrafficIcon {
    //泡泡状态
    public static final int BUBBLE_TYPE_ACCIDENT = 0;
    /**
     * The BUBBLE_TYPE_* and BUBBLE_STATUS_* sets both use the values 0 and 1, so a bare int does
     * not tell which set it came from.
     */
    public static final int BUBBLE_TYPE_BLOCK_ACCIDENT = 1;
    //非泡泡状态，小图标计算

    public static final int BUBBLE_STATUS_BLOCK = 0;

    /**
     * 事故
     */
    public static final int BUBBLE_STATUS_BLOCK_ACCIDENT = 1;

    /**
     * 多种情况
     */
    public static final int BUBBLE_STATUS_BLOCK_MULTI = 2;

    /**
     * 学校
     */
    public static final int BUBBLE_STATUS_BLOCK_SCHOOL = 3;

    /**
     * 救护车
     */
    public static final int BUBBLE_STATUS_BLOCK_HOSPITAL = 4;

    /**
     * 图片
     */
    public static final int BUBBLE_STATUS_BLOCK_IMAGE = 5;

    /**
     * 红绿灯
     */
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_LIGHT = 6;

    /**
     * 收费站
     */
    public static final int BUBBLE_STATUS_BLOCK__CHARGE = 7;


    /**
     * 交通管控
     */
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_CONTROL = 8;

    /**
     * 修路施工
     */
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_CONSTRUCTION = 9;

    /**
     * 气泡：出口
     */
    public static final int BUBBLE_STATUS_BLOCK_EXIT = 10;

    /**
     * 气泡：火车站
     */
    public static final int BUBBLE_STATUS_BLOCK_POI_RAILWAY_STATION = 11;

    /**
     * 气泡：BUS STATION
     */
    public static final int BUBBLE_STATUS_BLOCK_POI_BUS_STATION = 12;

    /**
     * 气泡：购物商圈
     */
    public static final int BUBBLE_STATUS_BLOCK_POI_MALL = 13;

    /**
     * 气泡：工业园
     */
    public static final int BUBBLE_STATUS_BLOCK_POI_INDUSTRIAL_PARK = 14;

    /**
     * 气泡：农贸市场
     */
    public static final int BUBBLE_STATUS_BLOCK_POI_MARKET = 15;

    /**
     * 气泡：汇入主路
     */
    public static final int BUBBLE_STATUS_BLOCK_REASON_JOIN_MAIN = 16;

    /**
     * 气泡：通勤车流
     */
    public static final int BUBBLE_STATUS_BLOCK_REASON_TRAFFIC_INFLOWS = 17;

    public int status; 
    public int type; 
    /**
     * eventId, subId and type are the identity values set by the five-argument constructor and by
     * fromRoutePoint.
     */
    public long eventId;
    public boolean realEvent;
    public LatLng position; 
    public float scale; 
    /**
     * Stays false unless setFromBubble is called; neither constructor nor fromRoutePoint sets it.
     */
    public boolean fromBubble = false; 
    public int shapeOffset; // 偏移点索引
    public int subId; 
    public int coorIdx; 
    public long routeId; 
    public int distributeType; 
    /**
     * The text fields start as empty strings, so their getters return "" rather than null until a
     * setter stores something else; texts and routePoints have no initializer and stay null until
     * set.
     */
    public String title = ""; 
    public int priority = 0; 
    public int category; 
    public String content = ""; 
    public String detail = ""; 
    public String label = ""; 
    public String subtitle = ""; 
    public List<String> texts; 
    public List<LatLng> routePoints; 

    /**
     * Leaves every numeric field at 0 and both booleans false; fromRoutePoint starts from this and
     * fills the route fields through setters.
     */
    public TrafficIcon() {
    }

    /**
     * Returns null for a null route point; otherwise copies identity, coordinate index, shape
     * offset, position, route id and distribute type, leaving status, scale, category, priority
     * and the text fields at their defaults.
     */
    @Nullable
    public static TrafficIcon fromRoutePoint(TrafficEventRoutePoint trafficEventRoutePoint) {
        if (trafficEventRoutePoint == null) {
            return null;
        }

        TrafficIcon trafficIcon = new TrafficIcon();

        trafficIcon.setEventId(trafficEventRoutePoint.eventId);
        trafficIcon.setSubId(trafficEventRoutePoint.mSubId);
        trafficIcon.setType(trafficEventRoutePoint.mType);

        // The route point marks fake events, so the flag is inverted: isFake true gives realEvent
        // false.
        trafficIcon.setRealEvent(!trafficEventRoutePoint.isFake);
        trafficIcon.setCoorIdx(trafficEventRoutePoint.coorIdx);
        trafficIcon.setShapeOffset(trafficEventRoutePoint.shapeOffset);
        trafficIcon.setPosition(trafficEventRoutePoint.pos);
        trafficIcon.setRouteId(trafficEventRoutePoint.mRouteId);
        trafficIcon.setDistributeType(trafficEventRoutePoint.distributeType);

        return trafficIcon;
    }

    /**
     * Forwards the type code unchanged; which codes count as POI events is decided inside
     * LableBubbleUtils, as for the two helpers below.
     */
    public static boolean isPoiEvent(int trafficEventType) {
        return ILableBubble.LableBubbleUtils.isPOIEvent(trafficEventType);
    }

    public static boolean isEcologyEvent(int trafficEventType) {
        return ILableBubble.LableBubbleUtils.isEcologyEvent(trafficEventType);
    }

    public static boolean isTrafficSingleEvent(int trafficEventType) {
        return ILableBubble.LableBubbleUtils.isTrafficSingleEvent(trafficEventType);
    }

    public void setFromBubble(boolean fromBubble) {
        this.fromBubble = fromBubble;
    }

    public void setDistributeType(int distributeType) {
        this.distributeType = distributeType;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getCoorIdx() {
        return coorIdx;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    /**
     * May return null when setTexts was never called; the list is the same reference passed to
     * setTexts, not a copy.
     */
    public List<String> getTexts() {
        return texts;
    }

    public long getRouteId() {
        return routeId;
    }

    public int getPriority() {
        return priority;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getRoutePoints.
     */
    public void setRoutePoints(List<LatLng> routePoints) {
        this.routePoints = routePoints;
    }

    public float getScale() {
        return scale;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public String getLabel() {
        return label;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setRealEvent(boolean realEvent) {
        this.realEvent = realEvent;
    }

    public void setShapeOffset(int shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getTitle() {
        return title;
    }

    public int getSubId() {
        return subId;
    }

    public int getDistributeType() {
        return distributeType;
    }

    public int getShapeOffset() {
        return shapeOffset;
    }

    public boolean isRealEvent() {
        return realEvent;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public long getEventId() {
        return eventId;
    }

    public boolean isFromBubble() {
        return fromBubble;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Null until setRoutePoints is called.
     */
    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Only eventId (as mId) and fromBubble are labelled; the rest print by position in the
        // order subId, type, realEvent, coorIdx, shapeOffset, position, status, title, priority,
        // content, routeId. scale, category, detail, label, subtitle, distributeType and both
        // lists are left out.
        return "MapTrafficIcon{"
               + "mId=" + eventId
               + ", " + subId
               + ", " + type
               + ", " + realEvent
               + ", " + coorIdx
               + ", " + shapeOffset
               + ", " + position
               + ", fromBubble=" + fromBubble
               + ", " + status
               + ", " + title
               + ", " + priority
               + ", " + content
               + ", " + routeId
               + '}';
    }

    /**
     * Sets only these five values; route id, indexes, offsets and scale stay 0, strings stay empty
     * and the lists stay null.
     */
    public TrafficIcon(long eventId, int subId, int type, boolean realEvent, LatLng position) {

        this.eventId = eventId;
        this.subId = subId;
        this.type = type;
        this.realEvent = realEvent;
        this.position = position;
    }
}
