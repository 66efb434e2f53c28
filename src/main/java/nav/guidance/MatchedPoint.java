/*
 * Plain record of one map-matched location, holding the raw input point, the preprocessed point,
 * and the attached road point with its shape index. It also carries direction, speed, accuracy and
 * timing values.
 */
package nav.guidance;

import com.didi.map.outer.model.LatLng;

public class MatchedPoint {
    public long timeStamp;

    public long preProcessTime;

    public long localTime;

    // 预处理后的点
    public LatLng location;
    // 输入的原始点
    public LatLng originPoint;

    public LatLng attached;

    // 预处理吸附的点的信息
    public int prePointIndex = -1;

    public float roadDirection;

    public float locationDirection;

    public boolean isValidAttach;

    public float velocity;

    public double shapeOffset;

    public float locationAccuracy;

    /**
     * Prints only attach validity, location, attached point, index and road direction.
     */
    @Override
    public String toString() {
        return "[" +
                "isValidAttach:" + isValidAttach +
                ' ' +
                "location:(" + location +
                ")," +
                "attached:(" + attached +
                ")," +
                "prePointIndex:" + prePointIndex +
                "," +
                "direction:" + roadDirection +
                ']';
    }
}
