/*
 * Holds one traffic event on a route: its id and type, when it is announced, its shape, speed,
 * start and end offsets with their ratios and GPS points, and its color, status, text and pass
 * time. The fields are public and mutable, and identity rests on the event id alone.
 */
package app.traffic;

import com.didi.map.outer.model.LatLng;

/**
 * 路况事件
 */
public class TrafficEvent {
    // 事件ID
    public int eventId;

    // 事件类型
    public int eventType;

    // 语音播报时机
    public int informType;

    // 形状类型
    public int shapeType;

    // 速度
    public int speed;

    // 车行起始位置相对于路况路线起始点的线状offset
    public int coorStart;

    // 车行起始位置相对的线状offset
    public int coorStartShapeOffset;

    // 车行终点位置相对于路况路线起始点的线状offset
    public int coorEnd;

    // 车行终点位置相对的线状offset
    public int coorEndShapeOffset;

    // 车行起始位置的偏移比例
    public int beginShapeOffRatio = 0;

    // 车行终止位置的偏移比例
    public int endShapeOffRatio   = 0;

    // 车行起始GPS点的位置
    public LatLng startPoint = new LatLng(0, 0);

    // 车行终止GPS点的位置
    public LatLng endPoint   = new LatLng(0, 0);

    // 路况事件颜色
    public int color;

    // 路况事件状态
    public int status;

    // 路况事件文字
    public String msg;

    // 通过时间
    public float passtime = 0.0f;

    /**
     * Two events are equal whenever their eventId values match, even if every other field differs;
     * null and any object that is not a TrafficEvent compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof TrafficEvent)) {
            return false;
        } else {
            return ((TrafficEvent)o).eventId == eventId;
        }
    }

    /**
     * Prints only the id, type, inform type, shape, speed, start and end offsets and the message;
     * shape offsets, ratios, points, color, status and pass time are left out.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("eventId:");
        str.append(eventId);
        str.append(", eventType:");
        str.append(eventType);
        str.append(", informType:");
        str.append(informType);
        str.append(", shapeType:");
        str.append(shapeType);
        str.append(", speed:");
        str.append(speed);
        str.append(", coorStart:");
        str.append(coorStart);
        str.append(", coorEnd:");
        str.append(coorEnd);
        str.append(", msg:");
        // A null msg is appended as the text "null" instead of throwing.
        str.append(msg);

        return str.toString();
    }
}
