/*
 * Holds the data for one guidance step of a route: lanes, speed limits, signal points, lists of
 * places, distance, turn angle and fee details. setFeeType keeps the fee type and its display text
 * together. equals compares the scalar and string fields. When both sides have them, it also
 * compares the keyPlaces and parkings lists entry by entry. Other lists, such as lanes and
 * guideBoards, play no part in equality. The ACTION_ constants are Chinese display labels for
 * manoeuvres.
 */
package app.guide;

import b3.Lane;
import b3.SignalPoint;
import b3.SpeedLimit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class GuideStep extends RouteNotice {

    public String aliasName;// 道路别名

    public ArrayList<Lane> lanes;

    //附加信息
    public String accessorialInfo = "";

    public int voiceFlag;

    public boolean isV1 = false;

    public String entranceAction;

    public String exitAction = "";

    public String roadName = "";

    public String direction = "";

    public ArrayList<SpeedLimit> speedLimits;

    public ArrayList<SignalPoint> lights;
    public ArrayList<SignalPoint> inters;

    public int end_light;



    /**
     * Manoeuvre labels kept as Chinese display text.
     */
    public static final String ACTION_TURN_LEFT = "左转";
    public static final String ACTION_TURN_RIGHT = "右转";
    public static final String ACTION_TURN_METALEFT = "偏左转";
    public static final String ACTION_TURN_METARIGHT = "偏右转";
    public static final String ACTION_TURN_BACK = "左转调头";

    public static final String ACTION_TURN_LEFTBACK = "左后转";
    public static final String ACTION_TURN_RIGHTBACK = "右后转";

    public static final String ACTION_BACK_LEFT = "向左后方行驶";
    public static final String ACTION_BACK_RIGHT = "向右后方行驶";

    public static final String ACTION_FORWARD_LEFT = "向左前方行驶";
    public static final String ACTION_FORWARD_RIGHT = "向右前方行驶";
    public static final String ACTION_EXIT_ROUND = "出环岛";
    public static final String ACTION_ENTER_ROUND = "进入环岛";
    public static final String ACTION_START = "起点";
    public static final String ACTION_END = "终点";
    public static final String ACTION_PASS = "途经点";
    public static final String ACTION_DRIVE_STRAIGHT = "直行";
    public static final String ACTION_ENTER_MAIN_ROAD = "进入主路";
    public static final String ACTION_ENTER_SECONDARY_ROAD = "进入辅路";
    public static final String ACTION_EXIT_MAIN_ROAD = "出主路";
    public static final String ACTION_YORK_LEFT = "进入左岔路";
    public static final String ACTION_YORK_RIGHT = "进入右岔路";
    public static final String ACTION_YORK_MIDDLE = "进入中间岔路";
    public static final String ACTION_NEAR_LEFT = "靠左";
    public static final String ACTION_NEAR_RIGHT = "靠右";

    /**
     * Fee type codes read by setFeeType; any other value gets the same empty feeInfo as
     * FEE_TYPE_FREE.
     */
    public static final int FEE_TYPE_FREE = 0;//免费
    public static final int FEE_TYPE_ALL = 1;//全路段收费
    public static final int FEE_TYPE_PARTTIAL = 2;//部分路段收费

    public int distance;
    public int angle;
    public String feeInfo = "";
    /**
     * Assigning feeType directly leaves feeInfo as it was; go through setFeeType to keep the two
     * in step.
     */
    public int feeType = FEE_TYPE_FREE;
    public b3.GuidePlace guidePlace;

    public ArrayList<BoardPoiInfo> keyPlaces;
    public ArrayList<BoardPoiInfo> guideBoards;
    public ArrayList<BoardPoiInfo> parkings;

    public b3.GuidePlace getGuidePlace() {
        return guidePlace;
    }

    public void setGuidePlace(b3.GuidePlace guidePlace) {
        this.guidePlace = guidePlace;
    }

    /**
     * Stores the code and derives feeInfo from it: setFeeType(2) sets the partial-fee text and
     * setFeeType(1) the full-road text. 0, or an unknown code such as 5, clears feeInfo to empty
     * while the code itself is still stored.
     */
    public void setFeeType(int feeType) {
        this.feeType = feeType;
        if (feeType == FEE_TYPE_ALL) {
            feeInfo = "全路段收费";
        } else if (feeType == FEE_TYPE_PARTTIAL) {
            feeInfo = "部分路段收费";
        } else {
            feeInfo = "";
        }
    }

    @Override
    public void readFrom(DataInputStream input) throws Exception {
    }

    @Override
    public void writeTo(DataOutputStream output) throws Exception {
    }

    public void readExtra(DataInputStream input) throws Exception {
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a GuideStep, null included, is judged by the inherited equals.
        if (obj == null || obj instanceof GuideStep == false) {
            return super.equals(obj);
        }
        GuideStep step = (GuideStep) obj;
        // All these scalar and string fields must match before any list is looked at;
        // entranceAction, aliasName, voiceFlag and the lane and signal lists are not part of this
        // check.
        if ((step.feeType != this.feeType) || (step.distance != this.distance) || (step.angle != this.angle)
                || (!step.accessorialInfo.equals(this.accessorialInfo)) || (!step.exitAction.equals(this.exitAction))
                || (!step.direction.equals(this.direction)) || (!step.roadName.equals(this.roadName))
                || (!step.info.equals(this.info))) {
            return false;
        }
        // The list is only checked when both steps have one; if either side is null the lists are
        // skipped and cannot make the steps differ.
        if (step.keyPlaces != null && this.keyPlaces != null) {
            if (step.keyPlaces.size() != this.keyPlaces.size()) {
                return false;
            }
            // Entries are compared by position, so the same places in another order make the steps
            // unequal.
            for (int i = 0; i < step.keyPlaces.size(); i++) {
                BoardPoiInfo otherDetail = step.keyPlaces.get(i);
                BoardPoiInfo ownDetail = this.keyPlaces.get(i);
                // Two null entries at the same index match; a single null, a different name or a
                // failed BoardPoiInfo equals makes the steps differ.
                if (!(otherDetail == null && ownDetail == null)) {
                    if (!(otherDetail == null || ownDetail == null) && otherDetail.name.equals(ownDetail.name) && otherDetail
                            .equals(ownDetail)) {
                    } else {
                        return false;
                    }
                }
            }
        }
        // Parkings follow the same rules as keyPlaces: skipped when either list is null, otherwise
        // the sizes must match and so must the entries at each index.
        if (step.parkings != null && this.parkings != null) {
            if (step.parkings.size() != this.parkings.size()) {
                return false;
            }
            for (int i = 0; i < step.parkings.size(); i++) {
                BoardPoiInfo otherDetail = step.parkings.get(i);
                BoardPoiInfo ownDetail = this.parkings.get(i);
                if (!(otherDetail == null && ownDetail == null)) {
                    if (!(otherDetail == null || ownDetail == null) && otherDetail.name.equals(ownDetail.name) && otherDetail
                            .equals(ownDetail)) {
                    } else {
                        return false;
                    }
                }
            }
        }
        // Reached when no compared field or list entry differed.
        return true;
    }
}
