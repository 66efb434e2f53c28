/*
 * Map display mode codes plus process-wide mutable state. The current mode starts at 3D
 * navigation, lane display starts on and camera display starts off. Because these are static, any
 * change is seen by every reader.
 */
package ca;

public class NaviMapMode {
    public static final int NAVI_MAP_MODE_3DNAVIGATION = 1;
    public static final int NAVI_MAP_MODE_2DFULLBROWSER = 2;
    public static final int NAVI_MAP_MODE_2DNAVIGATION = 3;
    public static final int NAVI_MAP_MODE_2DFULLBROWSER_NEARESTPASSPOINT = 4;
    public static final int NAVI_MAP_MODE_LIGHT = 5;
    public static final int NAVI_MAP_MODE_2DFULLBROWSER_SECOND = 22;

    public static int curNaviMapMODE = NAVI_MAP_MODE_3DNAVIGATION;
    public static boolean isShowNaviLane = true;
    public static boolean isShowCamera = false;
}
