/*
 * Lets a report screen get one picture, either captured by the camera into a private temp file or
 * picked from the gallery and copied out. The picture is then compressed on a background thread,
 * and the compressed file and a content URI are handed to a callback. Each launch registers a
 * one-off activity result launcher, and its handler unregisters that launcher before acting. The
 * camera path may first go through a permission request, and a grant re-enters takeShot with no
 * second check. Temp files, the capture URI and the latest result are fields shared by launchers,
 * result handlers and the main-thread half of compression.
 */
package app.picselect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;
import com.didi.sdk.keyreport.supply.pic.PicDisplayActivity;
import com.didi.sdk.keyreport.tools.CommonUtil;

import logging.ReportLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import keyreport.ReportPreferences;

import util.AppUtil;

import permission.PermissionTracker;

public class PicSelectController {

    public static final String TAG = "PicSelectController";
    /**
     * Temp names are this prefix, a millisecond timestamp, an underscore and a type tag, for
     * example the prefix followed by a timestamp and _shot.jpg.
     */
    public static final String TMP_PREFIX = "supply_tmp_";
    /**
     * The trailing slash lets this subfolder be joined straight onto a file name.
     */
    public static final String REPORT_DIR = "didi_report/";

    public FragmentActivity activity;
    public PicCallback callback;

    /**
     * Holds the FileProvider URI of takeShotFile while the camera runs. It is cleared after a
     * failed capture, after compression finishes, and in deleteTmpFiles.
     */
    public Uri originUri;
    public File takeShotFile;
    public File selectFile;
    /**
     * Holds the latest compressed output. deleteTmpFiles leaves it in place, so it outlives the
     * two source files above.
     */
    public File resultFile;

    /**
     * These limits stay zero until setCompressParams is called. The executor thread reads them at
     * compression time, so set them before starting a pick.
     */
    public long maxSize;
    public int maxWidth;
    public int maxHeight;

    //true 时使用应用包名 + ".fileprovider" 作为 authority
    public boolean useDefaultAuthority = true;

    /**
     * A single worker runs the compressions one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 创建临时图片文件
     */
    public final File createTmpFile(String type) {
        // Two calls with the same type in the same millisecond produce the same path.
        String time = new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.getDefault()).format(new Date());
        String fileName = TMP_PREFIX + time + "_" + type + ".jpg";
        File tmpFile = new File(activity.getExternalFilesDir("images"), REPORT_DIR + fileName);
        // This creates the report subfolder on first use. Its boolean result is ignored.
        if (tmpFile.getParentFile() != null) {
            tmpFile.getParentFile().mkdirs();
        }
        return tmpFile;
    }

    /**
     * 拍完照后文件不会被清理
     */
    public String getResultPath() {
        // Returns null until the first compression has completed on the main thread.
        return resultFile == null ? null : resultFile.getAbsolutePath();
    }

    /**
     * Both methods run on the main thread: onPicSelected after a compression finishes, and
     * onPicDismissed when the preview returns RESULT_OK.
     */
    public interface PicCallback {
        //file 表示压缩后的文件  fileUri可能为null 如果为null 需要自行转化
        void onPicSelected(@Nullable File file, @Nullable Uri fileUri);

        //图片预览时 删除(需要删除该文件)
        void onPicDismissed();
    }

    /**
     * 设置压缩参数
     *
     * @param maxSize   压缩的大小上限
     * @param maxWidth  压缩的宽度
     * @param maxHeight 压缩的高度
     */
    public void setCompressParams(long maxSize, int maxWidth, int maxHeight) {
        // The values are stored as given, with no range check, and are passed to
        // CommonUtil.compressImage.
        this.maxSize = maxSize;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Switches resolveAuthority between the two provider suffixes. This affects the capture URI
     * and the result URI alike.
     */
    public void setUseDefaultAuthority(boolean useDefaultAuthority) {
        this.useDefaultAuthority = useDefaultAuthority;
    }

    /**
     * @param activity 必须是FragmentActivity 且实现LifecycleOwner 因为使用新的activity result api
     */
    public PicSelectController(@NonNull FragmentActivity activity, PicCallback callback) {
        // With a null activity the fields stay null, and takeShot, selectPhoto and displayPic
        // return early.
        if (activity != null) {
            this.activity = activity;
            this.callback = callback;
        }
        log("Create  SDK_INT: " + Build.VERSION.SDK_INT + ", owner: " + activity);
    }

    /**
     * 处理拍照
     *
     * @param checkPermission 是否检查拍照授权 true使用该model时检查 false不需要检查 设备支持不用授权即可拍照时 或 已进行了权限检查
     */
    public void takeShot(boolean checkPermission) {
        if (null == activity) {
            return;
        }

        if (checkPermission) {
            if (!checkCameraPermission()) {
                log("handleTakeShot  handle permission");
                return;
            }
        }

        // The one-element array lets the lambda reach the launcher that register returns, so the
        // handler can unregister it. This register form takes no lifecycle owner, so it can be
        // called at any time but is never removed automatically.
        final ActivityResultLauncher[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("PicSelectControllerTakeShot",
                new ActivityResultContracts.TakePicture(), isSuccess -> onTakeShotResult(launcher, isSuccess));

        Intent takeShotIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle ACTION_IMAGE_CAPTURE, nothing is launched and no temp file is
        // created.
        if (takeShotIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                takeShotFile = createTmpFile("shot");
                if (takeShotFile.exists()) {
                    takeShotFile.delete();
                } else {
                    takeShotFile.createNewFile();
                }

                //Note: 此处authority改变，需要为注册时的值
                originUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                        resolveAuthority(), takeShotFile);
            } catch (Exception e) {
                e.printStackTrace();
                log("handleTakeShot  err: " + e + ", mTakeShotTmpFile: " + takeShotFile.getAbsolutePath());
                return;
            }
            log("handleTakeShot  to launch uri: " + originUri + ", mTakeShotTmpFile: " + takeShotFile.getAbsolutePath());
            // TakePicture lets the camera write into originUri. onTakeShotResult gets true only
            // when an image was saved there.
            launcher[0].launch(originUri);
        } else {
            log("handleTakeShot  Err, resolve intent(ACTION_IMAGE_CAPTURE) as null");
        }
    }

    /**
     * 处理相册选择
     * 选中相册内照片会转为临时文件(以supply_tmp_开头，后面是时间_type)
     */
    public void selectPhoto() {
        if (null == activity) {
            return;
        }
        final ActivityResultLauncher[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("PicSelectControllerSelectPhoto",
                new ActivityResultContracts.StartActivityForResult(), result -> onSelectPhotoResult(launcher, result));
        // ACTION_PICK on external images returns the chosen content URI inside the result Intent,
        // which onSelectPhotoResult reads.
        Intent selectIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        launcher[0].launch(selectIntent);
    }

    /**
     * 预览图片  外部可以使用PicDisplayActivity
     */
    public void displayPic(Uri imageUri) {
        if (null == activity) {
            return;
        }
        if (imageUri == null) {
            return;
        }
        final ActivityResultLauncher[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("PicSelectControllerDisplayPic",
                new ActivityResultContracts.StartActivityForResult(), result -> onDisplayPicResult(launcher, result));
        Intent intent = new Intent(activity, PicDisplayActivity.class);
        // The URI travels as a Parcelable extra. The display activity answers with RESULT_OK to
        // signal that the picture was removed.
        intent.putExtra("key_image_url", imageUri);
        launcher[0].launch(intent);
    }

    /**
     * With the callback cleared, a compression that finishes later still updates the fields but
     * notifies no one. resultFile is kept, as getResultPath promises.
     */
    public void release() {
        this.callback = null;
        deleteTmpFiles();
    }

    /**
     * 检查拍照权限 是否使用可自行处理
     *
     * @return true 已授权拍照权限 可以调用takeShot false 不可以调用takeShot
     */
    public final boolean checkCameraPermission() {
        PermissionTracker.INSTANCE.trackPermission();
        // Denied with a rationale means the user refused before, so the request is made again.
        // Denied without a rationale is either the first request or a lasting refusal, so a stored
        // count tells them apart. For example, a first call reads 0, requests, and stores 1, and
        // every later call in that state returns false without prompting.
        boolean isGranted = CommonUtil.checkPermission(activity, Manifest.permission.CAMERA);
        if (isGranted) {
            log("checkCameraPermission  is granted");
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                log("checkCameraPermission  should showCameraPermissionRationale");
                requestCameraPermission();
                return false;
            } else {
                long requestCount = ReportPreferences.getFirstRequestCameraPermissionTime(activity);
                log("checkCameraPermission  requestCount: " + requestCount);
                if (requestCount == 0) {
                    // first request
                    requestCameraPermission();
                    // The pre-increment stores 1, so this branch runs at most once while the
                    // stored value stays non-zero.
                    ReportPreferences.setFirstRequestCameraPermissionTime(activity, ++requestCount);
                }
                return false;
            }
        }
    }

    public final void requestCameraPermission() {
        // The request dialog is tracked with the camera title and description strings just before
        // the system prompt appears.
        PermissionTracker.INSTANCE.trackRequestDialog(activity, activity.getString(R.string.map_permission_camera_title), activity.getString(R.string.report_supply_request_camera_desc));

        final ActivityResultLauncher[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("PicSelectControllerCamPermission",
                new ActivityResultContracts.RequestPermission(), isGranted -> onCameraPermissionResult(launcher, isGranted));
        // The grant or denial arrives in onCameraPermissionResult.
        launcher[0].launch(Manifest.permission.CAMERA);
    }

    /**
     * 删除临时文件
     */
    public final void deleteTmpFiles() {
        originUri = null;
        if (takeShotFile != null && takeShotFile.exists()) {
            takeShotFile.delete();
        }
        if (selectFile != null && selectFile.exists()) {
            selectFile.delete();
        }
    }

    public final void log(String info) {
        // Every message goes out at error level, whatever its severity.
        ReportLogger.error(TAG, info);
        if (SupplyTextVoicePicView.IS_LOCAL_TEST) {
            // 本地测试时拼接的日志文本未被使用
            String localLog = TAG + "  " + info;
        }
    }

    public final void compressAndNotify(Context context, String oriPath) {
        // A null path ends here silently, for example when a gallery copy could not be resolved to
        // a path.
        if (context == null || oriPath == null) {
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    File resultFile = createTmpFile("compress");
                    // If compression throws, the catch below only logs it, so the callback is
                    // never called and the source files stay on disk.
                    CommonUtil.compressImage(oriPath, maxSize, maxWidth, maxHeight, resultFile);

                    // Posted to the main looper, so field updates and the callback happen on the
                    // same thread as the launchers and result handlers.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The source files are removed only after compressImage has finished
                            // reading from oriPath, which is one of them.
                            if (takeShotFile != null && takeShotFile.exists()) {
                                takeShotFile.delete();
                            }
                            if (selectFile != null && selectFile.exists()) {
                                selectFile.delete();
                            }
                            originUri = null;
                            // The local resultFile shadows the field, so the field is named
                            // through the outer instance.
                            PicSelectController.this.resultFile = resultFile;

                            if (callback != null) {
                                try {
                                    // The result URI uses the same authority as the capture URI.
                                    // If building it throws, the error is logged and onPicSelected
                                    // is skipped.
                                    Uri fileUri = CommonUtil.getUriFromFile(context, resolveAuthority(), resultFile);
                                    log("compressImageFile  uri: " + fileUri + ", file: " + resultFile.getAbsolutePath());
                                    callback.onPicSelected(resultFile, fileUri);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    log("compressImageFile  getUriFromFile err: " + e);
                                }
                            }
                        }
                    };
                    mainHandler.post(runnable);
                } catch (Exception e) {
                    e.printStackTrace();
                    log("compressImageFile  err: " + e);
                }
            }
        });
    }

    public final String resolveAuthority() {
        String authority = "";
            // A matching host package gets its package name plus the SDK provider suffix.
            // Otherwise the flag chooses the suffix: with the flag true and package a.b, the
            // authority is a.b.fileprovider.
            if ("com.didi.sdk.onekey_report".equalsIgnoreCase(AppUtil.getAppPackage(activity))) {
                authority = activity.getPackageName() + ".com.didi.sdk.fileprovider";
            } else if (useDefaultAuthority) {
                authority = AppUtil.getAppPackage(activity) + ".fileprovider";
            } else if (!useDefaultAuthority) {
                authority = AppUtil.getAppPackage(activity) + ".com.didi.sdk.fileprovider";
            }

        return authority;
    }

    public final void onCameraPermissionResult(final ActivityResultLauncher[] launcher, Boolean isGranted) {
            log("showCameraPermissionRationale  isGranted: " + isGranted);
            PermissionTracker.INSTANCE.trackPermission();

            // takeShot(false) skips the permission check, so a grant cannot loop back into another
            // request. Boolean null would throw here when unboxed.
            if (isGranted) {
                takeShot(false);
            }

            if (launcher[0] != null) {
                launcher[0].unregister();
            }

    }

    public final void onTakeShotResult( final ActivityResultLauncher[] launcher, Boolean isSuccess) {
            // The launcher is unregistered before any other work, so the next takeShot registers a
            // fresh one under the same key.
            if (launcher[0] != null) {
                launcher[0].unregister();
            }

            log("handleTakeShot  result: " + isSuccess + ", origin picture uri: " + originUri);

            // False covers both cancellation and a camera failure. In that case the empty shot
            // file remains until deleteTmpFiles or a later successful compression.
            if (isSuccess) {
                compressAndNotify(activity, takeShotFile == null ? null : takeShotFile.getAbsolutePath());
            } else {
                originUri = null;
            }

    }

    public final void onSelectPhotoResult(final ActivityResultLauncher[] launcher,  ActivityResult result) {

            if (launcher[0] != null) {
                launcher[0].unregister();
            }

            log("handleSelectPhoto  result: " + result);

            // Cancellation, or a result with no Intent, does nothing, and no temp file is made.
            if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Uri selectPhotoUri = result.getData().getData();
                try {
                    // selectFile is the copy target for resolvePath. If creating it throws, the
                    // field keeps its earlier value, which may be null.
                    selectFile = createTmpFile("select");
                    log("handleSelectPhoto  selected photo uri: " + selectPhotoUri + ", mSelectPhotoTmpFile: " + selectFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    log("handleSelectPhoto   newTmpFile, err: " + e);
                }

                // resolvePath may return null, and compressAndNotify then stops early without
                // notifying.
                compressAndNotify(activity, CommonUtil.resolvePath(activity, selectPhotoUri, selectFile));
            }

    }

    public final void onDisplayPicResult(final ActivityResultLauncher[] launcher,  ActivityResult result) {
            if (launcher[0] != null) {
                launcher[0].unregister();
            }
            log("displayPic  result: " + result);

            // Only RESULT_OK counts as a dismissal. The source temps are deleted here, while
            // resultFile is left for the callback owner to delete.
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                deleteTmpFiles();
                if (callback != null) {
                    callback.onPicDismissed();
                }
            }

    }
}
