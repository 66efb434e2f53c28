/*
 * Holds integer codes for the app update flow. Positive values mark progress stages of the check
 * and the download, and negative values mark failures, so one int can carry either and a sign test
 * tells them apart.
 */
package app.dialog;

public final class UpdateCodes {

    /**
     * 检查更新 - 进度对话框的加载状态码
     */
    public static final int MSG_CHECK_LOADING_BEGIN = 1;
    /**
     * Each stage uses a BEGIN/END pair; the download adds DOING for updates in between.
     */
    public static final int MSG_CHECK_LOADING_END = 2;

    /**
     * 下载升级包 - 进度对话框的状态码
     */
    public static final int MSG_DOWNLOAD_APK_BEGIN = 3;
    public static final int MSG_DOWNLOAD_APK_DOING = 4;
    public static final int MSG_DOWNLOAD_APK_END = 5;

    /**
     * 检查版本更新的错误码
     */
    public static final int ERROR_GET_LOCAL_APK_FILE_NAME = -1;
    public static final int ERROR_GET_LOCAL_APK_MD5 = -2;
    public static final int ERROR_REQUEST_APK_UPGRADE_MSG = -3;
    public static final int ERROR_RESPONSE_APK_UPGRADE_MSG = -4;
    public static final int ERROR_DOWNLOAD_APK_ERROR = -5;
    public static final int ERROR_DOWNLOAD_APK_STOP = -6;
    public static final int ERROR_DOWNLOAD_APK_DELETE = -7;
    public static final int ERROR_RESPONSE_APK_UPGRADE_ERROR = -8;
    public static final int ERROR_OTA_NO_ENOUGH_SPACE = -9;
    public static final int ERROR_OTA_JNI = -10;
}
