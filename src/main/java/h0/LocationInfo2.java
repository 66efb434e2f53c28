package h0;

/**
 * 定位数据结构体
 */
public class LocationInfo2 {

    public double latitude = 0.0; // 纬度
    public double longitude = 0.0; // 经度
    public double altitude = 0.0; // 海拔
    /**
     * The default of 0 for accuracy cannot be told apart from a fix with zero error.
     */
    public int accuracy = 0; // 水平精度半径
    /**
     * -1 marks an unknown direction, since a real bearing is never negative.
     */
    public float direction = -1; // 方向
    public float velocity = 0f;    // 速度
    public long time = 0;
    public String provider = "";
    public boolean isCache = false; // 是否是缓存定位
    public long localTime = 0; // 机器时间
}
