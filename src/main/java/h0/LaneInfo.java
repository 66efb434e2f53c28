package h0;

import android.graphics.Bitmap;

import com.didi.common.map.model.LatLng;

/**
 *
 * 车道线信息
 *
 */
public class LaneInfo {
	// 车道数据
	public String lane;
	// 点串中的位置
	public int startIndex;

    // 地图打点位置
	public LatLng mapPoint = null;

    // 车道转向图标
    public Bitmap laneBitmap = null;

    // 引导标识
    public String flag;

}
