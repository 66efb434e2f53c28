/*
 * Mutable holder for one lane record, passed to the lane callbacks of NavigationListener. All
 * fields are public and nothing validates them.
 */
package ca;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

public class LaneDescriptor {
    //点的位置
    public int startIndex;
    //点
    public LatLng mapPoint = null;
    public String flag;
    //新版车道线
    public String newFlag;
    //新版车道属性信息
    public String property;
    //道路数量
    public int laneCount;
    public int emptyCount;
    public long linkId;
    public int id;
    public String lane;

    public String recommendFlag;

    public int recommendState;

    public Bitmap laneBitmap = null;

    /**
     * Prints the fields in declaration order but leaves out lane and laneBitmap.
     */
    @Override
    public String toString() {
        return "NavigationLaneDescriptor{ " + startIndex + "," + mapPoint + "," + flag + ","
                + newFlag + "," + property + "," + laneCount + "," + emptyCount + "," + linkId
                + "," + id + ","+recommendFlag+","+recommendState+"}";
    }
}
