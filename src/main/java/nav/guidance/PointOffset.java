/*
 * Route position given as a point index, action length, segment, intersection, shape offset and
 * rate. copyFrom copies only pointIndex and actionLength, the two fields toString prints, and
 * leaves the rest unchanged.
 */
package nav.guidance;

public class PointOffset {
    public int actionLength;
    public int pointIndex;
    public int type;
    public int segmentIndex;
    public int intersection;
    public double shapeOffset;
    public float offsetRate;

    public void copyFrom(PointOffset mPreOffset) {
        this.pointIndex = mPreOffset.pointIndex;
        this.actionLength = mPreOffset.actionLength;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("[")
                .append("pointIndex:").append(pointIndex).append(",")
                .append("actionLength:").append(actionLength)
                .append("]")
                .toString();
    }
}
