/*
 * Holds the countdown description of one traffic light on the route: its turn type, the in and out
 * link ids, a list of timed phases with cycle and colour durations, and version and shape flags.
 * findPhaseAt picks the phase covering a given time by scanning phaseList in order, and linkKey
 * joins the two link ids into one string key. Nested classes hold int codes for light colour, turn
 * type and notifier action, plus an enum of reasons for hiding the light. equals and hashCode
 * compare only type, phases and version, so instances that differ in distance, links or position
 * count as the same.
 */
package com.didi.hawiinav.light;

import com.didi.map.outer.model.LatLng;
import com.peltelin.driver.sdk.util.CityIdUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

public class TrafficLightCountdownData {
    public static final String LIGHT_TAG = "RouteTrafficLight";

    /**
     * These TLD_ codes are the values the type field takes.
     */
    public static final int TLD_UNKNOWN = 0;
    public static final int TLD_GO_STRAIGHT = 1;
    public static final int TLD_LEFT = 2;
    public static final int TLD_RIGHT = 3;
    public static final int TLD_TURN = 4;


    public int distanceOfVehicleToTarget;
    public int type;//红绿灯的类型 TLD_UNKNOWN，TLD_GO_STRAIGHT等
    public long inLink;
    public long outLink;
    public List<TrafficLightPhase> phaseList;//每个阶段的开始结束时间和红绿时长
    public int naviType;
    public int isLightShrink; // 0 not shrink; 1 shrink
    public String version;
    public int specialType; //0 not special; 1 Special T type
    public LatLng targetPosLatlng;

    /** The city the driver is in (the app's city id), where the light stands. */
    public String getCityId() {
        // Reads a process-wide value from CityIdUtil, so the result does not depend on any field
        // of this object.
        return CityIdUtil.getInstance().getCityId();
    }

    public boolean isVersionOne() {
        // The literal comes first, so a null version yields false instead of throwing.
        return "1.0".equals(version);
    }

    public String linkKey() {
        // For example inLink 12 and outLink 34 give "12_34".
        return inLink + "_" + outLink;
    }

    /**
     * Returns the first phase in list order whose half-open window holds time, or null when none
     * does; phaseList must be set, since iterating a null list throws NullPointerException.
     */
    public TrafficLightPhase findPhaseAt(int time) {
        for (TrafficLightPhase phase : phaseList) {
            if (phase.containsTime(time)) {
                return phase;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "TrafficLightCountdownData{" +
                "T=" + type +
                ", PH=" + phaseList +
                ", V='" + version + '\'' +
                ", dis=" + distanceOfVehicleToTarget +
                ", iLink=" + inLink +
                ", oLink=" + outLink +
                ", Shrink=" + isLightShrink +
                ", special=" + specialType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrafficLightCountdownData that = (TrafficLightCountdownData) o;
        // Distance, links, naviType, the shrink and special flags and targetPosLatlng are left
        // out, so a new distance alone does not make two updates unequal.
        return type == that.type &&
                Objects.equals(phaseList, that.phaseList) &&
                Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Objects.hash(type, phaseList, version);
    }

    /**
     * Source-only annotation with no members, so it places no check on values at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LightStateDef {
    }

    public static class LightColor {
        public static final int UNKNOWN = 0;
        public static final int GREEN = 1;
        public static final int YELLOW = 2;
        public static final int RED = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface LightColorDef {
        }

    }


    public static class TurnType {
        public static final int TLT_CONTINUE = 0;
        public static final int TLT_SLIGHT_RIGHT = 1;
        public static final int TLT_TURN_RIGHT = 2;
        public static final int TLT_TURN_HARD_RIGHT = 3;
        public static final int TLT_UTURN = 4;
        public static final int TLT_TURN_HARD_LEFT = 5;
        public static final int TLT_TURN_LEFT = 6;
        public static final int TLT_SLIGHT_LEFT = 7;
        public static final int TLT_NULL = 8;
        public static final int TLT_UTURN_EARLY = 14;

        @Retention(RetentionPolicy.SOURCE)
        public @interface TurnTypeDef {
        }
    }

    /**
     * One time-of-day window of the light's schedule; it is matched against an input time by
     * multiplying timeStart and timeEnd by 60 first.
     */
    public static class TrafficLightPhase {
        public int timeStart;
        public int timeEnd;
        public int cycle; //一个周期的长度
        public int greenTime;
        public int redTime;
        public int yellowTime;
        public int offset;
        public int influenceLength; //0-无限距 >0-有限距，单位：dm


        public boolean isOutsideWindow(int inputTime) {
            // Closed at both ends, unlike containsTime, so an input of exactly timeEnd * 60 is
            // neither contained nor outside.
            return inputTime < timeStart * 60 || inputTime > timeEnd * 60;
        }

        public boolean containsTime(int inputTime) {
            // Half-open window: timeStart 480 and timeEnd 540 contain inputs 28800 through 32399.
            return timeStart * 60 <= inputTime && inputTime < timeEnd * 60;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TrafficLightPhase that = (TrafficLightPhase) o;
            // influenceLength is not compared, though toString prints it.
            return timeStart == that.timeStart &&
                    timeEnd == that.timeEnd &&
                    cycle == that.cycle &&
                    greenTime == that.greenTime &&
                    redTime == that.redTime &&
                    yellowTime == that.yellowTime &&
                    offset == that.offset;
        }


        public int getAdjustedStart() {
            // The scaled start shifted by offset, for example timeStart 480 and offset 15 give
            // 28815.
            return timeStart * 60 + offset;
        }

        @Override
        public int hashCode() {
            return Objects.hash(timeStart, timeEnd, cycle, greenTime, redTime, yellowTime, offset);
        }

        @Override
        public String toString() {
            return "TrafficLightsPhase{" +
                    "start=" + timeStart +
                    ", end=" + timeEnd +
                    ", cycle=" + cycle +
                    ", green=" + greenTime +
                    ", red=" + redTime +
                    ", yellow=" + yellowTime +
                    ", offset=" + offset +
                    ", L=" + influenceLength +
                    '}';
        }
    }


    public static class LightAction {
        /**
         * Action codes passed as the type argument of AbstractLightNotifier.notifyLight.
         */
        public static final int NoAction = 0;
        public static final int Show = 1;
        public static final int Update = 2;
        public static final int Hide = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface LightActionDef {

        }
    }


    public enum LightHideReasonEnum {
        /**
         * 未知
         */
        TrafficLightHideReason_None,

        TrafficLightHideReason_Pass,

        /**
         * 导航离线
         */
        TrafficLightHideReason_Offline,

        /**
         * 切换导航后，不再展示状态
         */
        TrafficLightHideReason_SwitchRoute,

        /**
         * 退出全屏导航。暂停展示
         */
        TrafficLightHideReason_ExitFullScreenGuide,

        /**
         * 结束导航后，不再展示状态
         */
        TrafficLightHideReason_EventIdle,

        /**
         *  无法获取可用的phase。等待phase更新
         */
        TrafficLightHideReason_PhaseUpdate
    }

}
