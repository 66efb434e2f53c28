/*
 * String constants identifying map providers, split into a third-party group and a native group;
 * the class holds no state or methods.
 */
package app.navi.data;

/**
 * 地图服务商
 */
public class MapProvider {
    public static final String BAIDU_THIRD = "baidu-third";
    public static final String SOSO_THIRD = "soso-third";
    public static final String AMAP_THIRD = "amap-third";

    public static final String DIDI_NATIVE = "didi-native";
    public static final String AMAP_NATIVE = "amap-native";
    public static final String SOSO_NATIVE = "soso-native";
}
