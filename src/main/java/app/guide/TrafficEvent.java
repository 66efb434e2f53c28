/*
 * Plain holder for one traffic event: its kind from the EVENT_ codes, its shape from the SHAPE_
 * codes, where it starts and ends, and its report details.
 */
package app.guide;

import com.didi.map.core.point.GeoPoint;

public class TrafficEvent {
    public static final int EVENT_UNKNOWN = 0;
    public static final int EVENT_GREEN = 1;
    public static final int EVENT_YELLOW = 2;
    public static final int EVENT_RED = 3;
    public static final int EVENT_LIVER_RED = 4;

    public static final int SHAPE_POINT = 0;
    public static final int SHAPE_LINE = 1;

    /**
     * A new event starts as EVENT_UNKNOWN, since int fields default to 0.
     */
    public int eventType;    //事件
    public int eventId;    //事件id
    public int shapeType;  //0为点，1为线
    public int speed;   //速度
    public int coorStart;
    public int coorEnd;
    public int informType;
    public long reportTime; //时间
    public String msg;  //消息
    public int reportUserId;    //用户id
    public GeoPoint startPoint;  //起点位置
    public GeoPoint endPoint;    //终点位置
}
