/*
 * Holds one route link's ID, level and Mercator geometry in public fields, with toString printing
 * all three under the label ReasonForUnreasonableRouteLink.
 */
package com.didi.map.core.element;

import androidx.annotation.Keep;

import com.didi.map.outer.model.MercatorPoint;

import java.util.List;

@Keep
public class ReasonForUnreasonableRouteLinkAttr {
    /** 线段 ID */
    public long linkId;
    /** 线段等级 */
    public int linkLevel;
    /** 该线段的几何属性 */
    public List<MercatorPoint> geoList;

    @Override
    public String toString() {
        return "ReasonForUnreasonableRouteLink{" +
                "linkId=" + linkId +
                ", linkLevel=" + linkLevel +
                ", geoPoints=" + geoList +
                '}';
    }
}
