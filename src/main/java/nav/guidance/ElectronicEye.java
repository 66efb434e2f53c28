/*
 * Value object for one speed camera on the route, holding its position, type, speed limit, group,
 * bubble style and risk or speed-section flags. Equality looks only at bubble type, group, camera
 * type, speed, map point and the high-risk flag. Index, distance, weight, description, isUpdate
 * and the risk detail fields play no part in equality.
 */
package nav.guidance;

import com.didi.map.outer.model.LatLng;

/**
 * 电子眼信息
 */
public class ElectronicEye {
    public int index;//下标

    public int distance;//距离

    public int eyeType; //电子眼类型
    public int speed;//限速信息

    public LatLng mapPoint;//电子眼的地图坐标

    public int weight;//热力等级

    public int groupId; // 电子眼所属的group

    public String describe = "";  //名字描述

    public int bubbleType; //气泡类型

    public boolean isUpdate = false;//更新电子眼视觉效果

    /**
     * 是否高风险路段
     */
    public boolean isHighRisk = false;

    /**
     * 是否区间测速路段
     */
    public boolean isSpeedSection = false;

    /**
     * 当前高风险路段类型
     */
    public int riskType = 0;


    /**
     * 风险等级
     */
    public int riskLevel = 0;


    /**
     * Defaults to empty, and shows up in toString but not in equals.
     */
    public String riskTypeName = "";

    /**
     * mapPoint must be non-null on this instance, because its equals is called directly without a
     * null check.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElectronicEye)) {
            return false;
        }
        ElectronicEye electronicEye = (ElectronicEye) o;
        return ((this.bubbleType == electronicEye.bubbleType) &&
                (this.groupId == electronicEye.groupId) &&
                (this.eyeType == electronicEye.eyeType) &&
                (this.speed == electronicEye.speed) &&
                (this.mapPoint.equals(electronicEye.mapPoint)) &&
                (this.isHighRisk == electronicEye.isHighRisk));
    }


    /**
     * Prints every field except isUpdate.
     */
    @Override
    public String toString() {
        return "NavElectronicEye{" +
                "index=" + index +
                ", distance=" + distance +
                ", eyeType=" + eyeType +
                ", speed=" + speed +
                ", mapPoint=" + mapPoint +
                ", weight=" + weight +
                ", groupId=" + groupId +
                ", bubbleType=" + bubbleType +
                ", describe='" + describe +
                ", isHighRisk=" + isHighRisk +
                ", isSpeedSection=" + isSpeedSection +
                ", riskType=" + riskType +
                ", riskLevel=" + riskLevel +
                ", riskTypeName=" + riskTypeName +
                '\'' +
                '}';
    }
}
