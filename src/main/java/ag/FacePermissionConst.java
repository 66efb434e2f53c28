/*
 * Shared constants for the face flow: the permissions to request, page origin codes, recognition
 * plan codes, detect status codes, message keys and tags, plus one mutable path field.
 */
package ag;

import android.Manifest;

public class FacePermissionConst {
    //permission
    // ========================================================================================
    // 获取授权的权限列表
    public final static String[] PERMISSIONS_FACE = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA,
    };
    public static final String HOST_XJP="https://api-sgp.megvii.com";
    public static final String HOST_YINNI="https://api-idn.megvii.com";

    public static final int FROM_GUIDE_PAGE = 1;
    public static final int FROM_DETECT_PAGE = 2;
    public static final int FROM_FPP_PAGE = 3;

    /**
     * Plan codes are not contiguous, and the liveness V2 and colorful codes sit between and above
     * the FPP ones, so compare against each constant rather than a range.
     */
    public static final int RECOGNIZE_PLAN_NORMAL = 1;
    public static final int RECOGNIZE_PLAN_LIVENESS = 2;
    public static final int RECOGNIZE_PLAN_FPP = 6;
    public static final int RECOGNIZE_PLAN_FPP_DEGRADE = 7;

    public static final int RECOGNIZE_PLAN_LIVENESS_V2 = 5;
    public static final int ALIVE_BIO_COLORFUL = 4;
    public static final int RECOGNIZE_PLAN_LIVENESS_COLORFUL = 10;

    /**
     * A mutable static shared across the process, so whatever sets it affects every later reader.
     */
    public static    String livenessFilePath;
    public static boolean isColorfulBio(int recognizingType) {
        // True for both the colorful bio type 4 and the colorful liveness plan 10.
        return ALIVE_BIO_COLORFUL == recognizingType || RECOGNIZE_PLAN_LIVENESS_COLORFUL == recognizingType;
    }

    // ==================================detect======================================
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_FAIL_LIMIT = 4;
    public static final int STATUS_UNDERWAY = 2;


    /**
     * These and the fields below are not final, so code elsewhere can reassign them at runtime.
     */
    public static int DETECT_STATUS_MIRROR = 0;
    public static int DETECT_STATUS_ACTION = 1;
    public static int DETECT_STATUS_TIMEOUT = 2;

    //接收子消息内容的key
    public static String GLOBAL_SUB_MESSAGE_KEY = "globalSubMessage";

    public static String GLOBAL_WHITE_LIST_TAG = "白名单";
    public static String GLOBAL_FAILED_OVER_TIMES_TAG = "失败次数过多";
    public static String GLOBAL_SYSTEM_EXCEPTION_TAG = "系统异常";

    public static int ACTION_SKIP_TIME = 75;
}
