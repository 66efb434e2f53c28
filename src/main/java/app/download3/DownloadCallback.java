/*
 * Callback contract for one download: integer failure codes that accompany onError, plus progress,
 * cancellation and completion notifications sent to the caller.
 */
package app.download3;

import java.io.File;

public interface DownloadCallback {
    int CONNECTION_FAIL = 1;
    int CONTENT_LENGTH_FAIL = 2;
    int NETWORK_IO_FAIL = 3;
    int CREATE_FILE_FAIL = 4;
    int NO_SPACE_FAIL = 5;
    int PATCH_MD5_CHECK_FAIL = 6;//补丁合成后的md5检测返回
    int MD5_CHECK_FAIL = 7; //下载完成后md5检测返回
    int PATCH_FAIL = 8;
    int PATCH_CREATE_FILE_FAIL = 9; //创建补丁失败
    int CONNECT_DB_FAILED = 10; //连接数据库失败


    void onProgress(int progress);

    void onError(Throwable e, int code);

    void onCancel();

    void onComplete(File file);
}
