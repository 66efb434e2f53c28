/*
 * Describes one map camera through public fields: its position, type, speed limit, display
 * placement and risk details, with an optional nested sub-camera. The query methods classify
 * eyeType and riskType by fixed numeric values. refreshHighRisk rewrites isHighRisk from riskType.
 * equals identifies a camera by type, speed, weight and position only.
 */
package ca;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;

public class CameraDescriptor {
    public int index ;//电子眼索引

    public int distance = -1;

    public int eyeType;//电子眼类型

    public int speed;// 限速速度
    @NonNull
    public LatLng mapPoint;// 坐标
    public int weight;//权重
    public boolean anchorCenter;//是否以中点作为图标位置
    public String fileName = "";// 电子眼文件名
    public int groupId;//电子眼组id
    public int bubbleType;// 气泡类型

    public int direction;// 显示方向
    public int curDirection;// 当前显示方向
    public String describe;// 描述

    /** 是否更新*/
    public boolean isUpdate = false;

    /** 是否高风险*/
    public boolean isHighRisk = false;

    /** 是否限速区间*/
    public boolean isSpeedSection = false;

    /**是否是电子眼组*/
    public boolean isGroup = false;

    // 子电子眼
    public CameraDescriptor subNcd;

    // 子电子眼文件名
    public String subFileName="";

    /** 电子警察风险类型
     * 1：近期多人抓拍
     * 2：局车限速
     * 3：即将抓拍
     * 4：近期新增抓拍
     */
    public int riskType = 0;

    public int riskLevel = 0;

    /** 电子警察风险类型描述文本*/
    public String riskTypeName = "";

    /** 近期多人抓拍 */
    public final static int CAMERA_RISK_TYPE_MULTI_PEOPLE_SNAP = 1;

    /** 局车限速 */
    public final static int CAMERA_RISK_TYPE_LOCAL_STRICT_SNAP = 2;

    /** 即将抓拍 */
    public final static int CAMERA_RISK_TYPE_SOON_SNAP = 3;

    /** 近期新增抓拍 */
    public final static int CAMERA_RISK_TYPE_RECENT_NEW_ADD_SNAP = 4;

    public static final int DIRECTION_CENTER = 0;//中间方向
    public static final int DIRECTION_LEFT = 1;//左侧方向
    public static final int DIRECTION_RIGHT = 2;//右侧方向

    public static final int EYE_TYPE_ICON = 1;//以图标形式显示
    public static final int EYE_TYPE_BUBBLE = 0;//以气泡形式显示

    public static final int EYE_TYPE_SAFETY_ACCIDENT_AREA = 500;//事故多发区

    public static final int EYE_TYPE_SAFETY_PEOPLE_EASY_COME = 501;//行人易闯入区

    public static final int EYE_TYPE_SAFETY_NO_LIGHT_CROSSING = 502;// 无灯路口

    /**
     * True for the safety-area types 500 through 502 inclusive; e.g. eyeType 501 gives true, 503
     * gives false.
     */
    public boolean isSafetyEye() {
        return EYE_TYPE_SAFETY_ACCIDENT_AREA <= eyeType && eyeType <= EYE_TYPE_SAFETY_NO_LIGHT_CROSSING;
    }

    /** 是否是特殊电子眼（类型 19~23） */
    public boolean isSpecialEye(){
        return eyeType >= 19 && eyeType <= 23;
    }

    public boolean isSafetyNoLightCrossing() {
        return EYE_TYPE_SAFETY_NO_LIGHT_CROSSING == eyeType;
    }

    /**
     * Counts risk types 2, 3 and 4 as snapshot risks; type 1 is left out here and instead feeds
     * refreshHighRisk.
     */
    public boolean isSnapRisk() {
        return riskType == CAMERA_RISK_TYPE_LOCAL_STRICT_SNAP
                || riskType == CAMERA_RISK_TYPE_SOON_SNAP
                || riskType == CAMERA_RISK_TYPE_RECENT_NEW_ADD_SNAP;
    }

    /**
     * isHighRisk only latches on: once true it stays true on every call, otherwise it turns true
     * only when riskType is 1, and the new value is also returned. E.g. false with riskType 3
     * stays false, while false with riskType 1 becomes true.
     */
    public boolean refreshHighRisk() {
        boolean wasSpeedRisk = isHighRisk;
        if (wasSpeedRisk || riskType == CAMERA_RISK_TYPE_MULTI_PEOPLE_SNAP) {
            return isHighRisk = true;
        } else {
            return isHighRisk = false;
        }
    }

    /**
     * Two distinct descriptors are equal only when both have a mapPoint and their eyeType, speed,
     * weight and mapPoint all match. index, distance, fileName, the risk fields and the rest are
     * ignored, and a null mapPoint on either side makes them unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof CameraDescriptor))
            return false;
        CameraDescriptor nvb = (CameraDescriptor) other;
        if (nvb == null)
            return false;
        if (mapPoint != null && nvb.mapPoint != null) {
            boolean isSame = eyeType == nvb.eyeType
                    && speed == nvb.speed &&
                    weight == nvb.weight &&
                    mapPoint.equals(nvb.mapPoint);
            return isSame;
        }
        return false;
    }

    /**
     * Prints position, type and display fields under the label NavigationCameraDescriptor; the
     * risk, group and update flags are not included.
     */
    @Override
    public String toString() {
        return "NavigationCameraDescriptor{" +
                "index=" + index +
                ", distance=" + distance +
                ", eyeType=" + eyeType +
                ", speed=" + speed +
                ", mapPoint=" + mapPoint +
                ", weight=" + weight +
                ", anchorCenter=" + anchorCenter +
                ", fileName='" + fileName + '\'' +
                ", groupId=" + groupId +
                ", bubbleType=" + bubbleType +
                ", direction=" + direction +
                ", curDirection=" + curDirection +
                ", describe='" + describe + '\'' +
                '}';
    }
}
