/*
 * Wraps a native detection library in a lazily created singleton. Setup runs in a fixed order:
 * init loads the shared library and creates the native SDK object, preInit stores the config and
 * copies the model files for the detect type out of the assets, and initModel verifies those files
 * and asks the native side to load them. The state they share is nativeSdk, config, modelLoaded
 * and the modelFiles/modelMd5s pair. Each image and detection method forwards to the native object
 * and returns a default value when that object was never created. release unloads the models and
 * clears the config.
 */
package alpha.detect;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.tools.ultron.loader.RemoteLoadCallback;
import com.didi.tools.ultron.loader.SoLoader;
import com.didichuxing.alphaonesdk.AlphaOnesdkNative;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import util.AppContextHolder;
import util.ErrorReporter;
import util.IoUtils;
import util.Logger2;
import util.Md5Utils;

public class AlphaOnesDetector {

    /**
     * init calls isRemoteLoad to choose the loading path and isFastMallocEnabled when it creates
     * the native object. On the remote path, onSuccess and onFailure2 are called from the loader's
     * callback rather than inside init's own flow.
     */
    public interface InitCallback {
        boolean isFastMallocEnabled();

        boolean isRemoteLoad();

        void onFailure2(String msg);

        void onSuccess();
    }

    /**
     * initModel reports through this interface: CODE_SUCCESS with "success" or "", or CODE_FAILED
     * with a text saying which step failed.
     */
    public interface ResultCallback {
        int CODE_SUCCESS = 100000;
        int CODE_FAILED = 100001;

        void onResult(int code, String msg);
    }

    /**
     * Passed to Context.getDir, which creates the directory if needed and adds the "app_" prefix
     * to its name inside the app's private data directory.
     */
    public static final String MODEL_FILES_DIR = "dfalpha_models";
    public static final String SO_NAME = "alphaonesdk";

    /**
     * Chosen for DETECT_TYPE_GOD_OLD. Every file list is paired index by index with its _MD5
     * array, because selectModelFiles and verifyModelMd5 read md5s[i] for files[i]. Lengths and
     * order must stay aligned.
     */
    public static final String[] MODEL_NORTANIX_FILES = new String[]{
        "door.detection.all.bin",
        "door.quality.all.bin",
        "door.screen.all.bin",
        "door.car_outlook.all.bin"
    };

    /**
     * Chosen for DETECT_TYPE_GOD. It differs from MODEL_NORTANIX_FILES only in its first entry, so
     * only that hash differs in the paired MD5 array.
     */
    public static final String[] MODEL_NORTANIX_FILES_NEW = new String[]{
        "door_detection_V2.all.bin",
        "door.quality.all.bin",
        "door.screen.all.bin",
        "door.car_outlook.all.bin"
    };

    /**
     * The hashes are compared with String.equals against Md5Utils output, so they must use the
     * same text format that getFileMd5 returns.
     */
    public static final String[] MODEL_NORTANIX_FILES_NEW_MD5 = new String[]{
        "659b83a52626596802554154ce637fac",
        "1b0f9c8e3673b834170fff139a0989d8",
        "8b83194c523af1f29c4affaccad3c1bc",
        "72ecd1b42e2d13a0de195656ad6cb37f"
    };


    public static final String[] MODEL_NORTANIX_FILES_MD5 = new String[]{
        "9e86f950c222c211eba1239b9380859a",
        "1b0f9c8e3673b834170fff139a0989d8",
        "8b83194c523af1f29c4affaccad3c1bc",
        "72ecd1b42e2d13a0de195656ad6cb37f"
    };


    /**
     * Chosen for DETECT_TYPE_FACE when attackEnabled is true. The list without the first entry
     * below is used when it is false.
     */
    public static final String[] MODEL_DIFACE_FILES = new String[]{
        "sequerence-mobile-model-int8.all.bin",
        "quality.all.bin", "landmark.all.bin",
        "eye.all.bin",
        "eye_v2.all.bin",
        "light_detect.all.bin"
    };

    public static final String[] MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES =
            new String[]{
                    "quality.all.bin", "landmark.all.bin",
                    "eye.all.bin", "eye_v2.all.bin",
                    "light_detect.all.bin"
            };

    /**
     * Six hashes, matching the six entries of MODEL_DIFACE_FILES in order.
     */
    public static final String[] MODEL_DIFACE_FILES_MD5 = new String[]{
        "6a71acf144effa056528a1645297ee3c",
        "c930e506ee274fd4dac8b70bdf7d4d8c",
        "9e07fdba6c2511586955da69492d1ccb",
        "ee32287b708f6eda86c06031029826bc",
        "075859841cf0a1b50dad8e4911db4fbd",
        "93ee10c478658d949b621469e015a00e"
    };

    /**
     * The same hashes as MODEL_DIFACE_FILES_MD5 without the first one, following the shorter list.
     */
    public static final String[] MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES_MD5 = new String[]{
            "c930e506ee274fd4dac8b70bdf7d4d8c",
            "9e07fdba6c2511586955da69492d1ccb",
            "ee32287b708f6eda86c06031029826bc",
            "075859841cf0a1b50dad8e4911db4fbd",
            "93ee10c478658d949b621469e015a00e"
    };


    /**
     * car face
     */
    public static final String[] MODEL_CAR_FILES = new String[]{
        "dorvonix_detect_v2_fp16.all.bin",
        "dorvonix_quality_v2_int8.all.bin",
        "dorvonix_screen_v2_int8.all.bin"
    };

    /**
     * Paired with MODEL_CAR_FILES for DETECT_TYPE_CAR.
     */
    public static final String[] MODEL_CAR_FILES_MD5 = new String[]{
            "0ca13e234aa4dc5dbf2d3180ac2e330c",
            "3256e8dd51798c503e0bca36cb0bf1b3",
            "a95083e41cd97e86cf3ff0ef3a13f0ff"
    };


    /**
     * Chosen for DETECT_TYPE_CAR_NEW: the three car files plus one extra file. Its first three
     * hashes repeat MODEL_CAR_FILES_MD5.
     */
    public static final String[] MODEL_CAR_FILES_NEW = new String[]{
            "dorvonix_detect_v2_fp16.all.bin",
            "dorvonix_quality_v2_int8.all.bin",
            "dorvonix_screen_v2_int8.all.bin",
            "model_0712.all.bin"
    };

    public static final String[] MODEL_CAR_FILES_NEW_MD5 = new String[]{
            "0ca13e234aa4dc5dbf2d3180ac2e330c",
            "3256e8dd51798c503e0bca36cb0bf1b3",
            "a95083e41cd97e86cf3ff0ef3a13f0ff",
            "14ee86d13bf3f2317622b431f9ed0d4d"
    };

    /**
     * card
     */
    public static final String[] MODEL_BANKCARD_FILES = new String[]{
            "bank_card_detect_V1_1_fp16.all.bin"
    };

    /**
     * Single-entry hash list for DETECT_TYPE_BANKCARD.
     */
    public static final String[] MODEL_BANKCARD_FILES_MD5 = new String[]{"a4003f537bcfc574cf83750d502492f0"};

    /**
     * Chosen for DETECT_TYPE_INTL_GOD, together with the two hashes below.
     */
    public static final String[] MODEL_INTL_NORTANIX_FILES = new String[]{
            "detect.all.bin",
            "intl_quality.all.bin"
    };

    public static final String[] MODEL_INTL_NORTANIX_FILES_MD5 = new String[]{
            "c926e7196486575a7650c8b9a3991110",
            "5d8e3e4d52c7ccda0c5e0adb22baef53"
    };
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile AlphaOnesDetector INSTANCE;
    /**
     * Stays null until createNativeSdk runs. Every wrapper checks it first, so calls made before
     * init return a default instead of crashing.
     */
    public AlphaOnesdkNative nativeSdk;
    /**
     * Set only after modelInitNew returns true. It makes later initModel calls report success
     * right away, and release clears it.
     */
    public boolean modelLoaded;
    /**
     * Set by preInit and cleared by release. initModel and selectModelFiles throw RuntimeException
     * while it is null.
     */
    public ModelConfig config;
    public ErrorReporter errorReporter;

    /**
     * When true, initModel checks the external modelDir for non-empty files only. When false, it
     * checks the private directory by MD5. preInit reads this flag too, so set it before preInit.
     */
    public boolean useModelDir = false;
    public String modelDir;
    /**
     * selectModelFiles fills this field and modelMd5s; checkModelFiles overwrites only this one.
     */
    public String[] modelFiles;
    public String[] modelMd5s;
    /**
     * Chooses the face file list and is passed to modelInitNew as 1 or 0. selectModelFiles reads
     * it at preInit time, so a later change alters the native flag but not the face files prepared
     * in the private directory.
     */
    public boolean attackEnabled = true;

    /**
     * See {@link AlphaOnesdkNative#enableFastMallocV2()} for more info about fast malloc.
     */
    public boolean fastMallocEnabled = false;

    /**
     * Compared with config.getDetectType() in selectModelFiles and checkModelFiles. For example, 1
     * selects the newer list and 5 selects the older list.
     */
    public static final int DETECT_TYPE_FACE = 0;
    public static final int DETECT_TYPE_GOD = 1;
    public static final int DETECT_TYPE_CAR = 2;
    public static final int DETECT_TYPE_BANKCARD = 3;
    public static final int DETECT_TYPE_INTL_GOD = 4;
    public static final int DETECT_TYPE_GOD_OLD = 5;
    public static final int DETECT_TYPE_CAR_NEW = 6;

    /**
     * Double-checked locking: only the first callers pay for the lock, and the inner check stops
     * two racing threads from each creating an instance.
     */
    public static AlphaOnesDetector getInstance() {
        if (INSTANCE == null) {
            synchronized (AlphaOnesDetector.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AlphaOnesDetector();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * No lock is taken here. A second call once the native object exists reports success without
     * loading the library again.
     */
    public void init(final Context ctx, InitCallback callback) {
        if (nativeSdk != null) {
            // 要求上游务必对init调用做好加锁保护
            callback.onSuccess();
            return;
        }

        if (callback.isRemoteLoad()) {
            // remote load
            initFromRemoteSo(callback);
        } else {
            // default
            initFromLibrary(ctx, callback);
        }
    }

    /**
     * loadNativeLibrary returns null on success, which TextUtils.isEmpty treats as empty.
     * Otherwise it returns the collected error text, which is passed to onFailure2.
     */
    public final void initFromLibrary(Context context, InitCallback callback) {
        String failedMsg = loadNativeLibrary(context, SO_NAME);

        if (TextUtils.isEmpty(failedMsg)) {
            createNativeSdk(callback.isFastMallocEnabled());
            callback.onSuccess();
        } else {
            callback.onFailure2(failedMsg);
        }
    }

    /**
     * The native object is created only after the remote loader reports success.
     */
    public final void initFromRemoteSo(final InitCallback callback) {
        try {
            SoLoader.loadLibraryRemoteAsync(SO_NAME, new RemoteLoadCallback() {
                @Override
                public void onFailure(@NonNull Throwable throwable) {
                    callback.onFailure2("SoLoader.loadLibraryRemoteAsync:" + throwable);
                }

                @Override
                public void onSuccess() {
                    // A static helper that calls createNativeSdk on the outer instance, reached
                    // from inside the anonymous callback.
                    initNative(AlphaOnesDetector.this, callback.isFastMallocEnabled());
                    callback.onSuccess();
                }
            });
        } catch (Throwable e) {
            // Catches errors thrown synchronously by the load request itself, as opposed to
            // failures reported later through onFailure.
            callback.onFailure2("SoLoader.loadLibraryRemoteAsync:" + e);
        }
    }

    public static void initNative(AlphaOnesDetector instance, boolean useFastMalloc) {
        instance.createNativeSdk(useFastMalloc);
    }

    /**
     * Tries System.loadLibrary first, which maps "alphaonesdk" to libalphaonesdk.so. If that
     * fails, it loads nativeLibraryDir + "/libalphaonesdk.so" by absolute path. Returns null on
     * success, or text such as "loadLibrary(), System.loadLibrary:<error>, file not
     * exists:<path>".
     */
    public final String loadNativeLibrary(Context context, String soName) {
        StringBuilder error = new StringBuilder("loadLibrary()");

        try {
            System.loadLibrary(soName);
            return null;
        } catch (Throwable e1) {
            error.append(", System.loadLibrary:").append(e1);
        }

        // fallback
        try {
            String libPath = context.getApplicationInfo().nativeLibraryDir;
            // TextUtils.isEmpty also covers a null directory, which leads to the else branch
            // below.
            if (!TextUtils.isEmpty(libPath)) {
                String uriString = libPath + File.separator + "lib" + soName + ".so";
                File file = new File(uriString);
                if (file.exists()) {
                    System.load(uriString);
                    return null;
                }

                error.append(", file not exists:").append(file.getAbsolutePath());
            } else {
                error.append(", context.getApplicationInfo().nativeLibraryDir=").append(libPath);
            }
        } catch (Throwable e) {
            error.append(", System.load:").append(e);
        }
        return error.toString();
    }

    /**
     * Null-safe, so the model-init paths accept a null callback.
     */
    public final void notifyResult(ResultCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onResult(code, msg);
        }
    }

    /**
     * Must run before initModel. When the private directory is used, it chooses the file lists and
     * copies missing or changed models out of the assets.
     */
    public void preInit(ModelConfig config) {
        this.config = config;
        AppContextHolder.sContext = config.getContext();
        if (!useModelDir) {
            selectModelFiles();
        }
    }

    /**
     * fastMallocEnabled acts as a one-shot guard: the first call sets it to true whatever
     * useFastMalloc is. enableFastMallocV2 is therefore tried at most once per detector instance,
     * and later calls only create a new native object.
     */
    public final void createNativeSdk(boolean useFastMalloc) {
        nativeSdk = new AlphaOnesdkNative();
        if (!fastMallocEnabled) {
            fastMallocEnabled = true;
            if (useFastMalloc) {
                nativeSdk.enableFastMallocV2();
            }
        }
    }

    /**
     * useModelDir true goes to initWithModelPath (the external modelDir); false goes to
     * initWithModelDir (the private directory). Once modelLoaded is set, neither runs again until
     * release.
     */
    public void initModel(ResultCallback callback, int modelSpec) {
        if (config == null) {
            throw new RuntimeException("preInit must be called firstly!!!");
        }
        if (!modelLoaded) {
            if (useModelDir) {
                initWithModelPath(callback, modelSpec);
            } else {
                initWithModelDir(callback, modelSpec);
            }
        } else {
            callback.onResult(ResultCallback.CODE_SUCCESS, "");
        }
    }

    /**
     * Any throwable from the native call is swallowed, so the caller gets no sign of failure.
     */
    public void setColorParams(boolean color, float saturation, float minCurveA, float curveA, float curveB) {
        if (nativeSdk == null) return;
        try {
            nativeSdk.setColorParams(color, saturation, minCurveA, curveA, curveB);
        } catch (Throwable throwable) {
        }
    }

    public void setRandomParams(boolean colorRandom, float colorMin, float colorMax, float curveK) {
        if (nativeSdk == null) return;
        try {
            nativeSdk.setRandomParams(colorRandom, colorMin, colorMax, curveK);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Returns 1 when the native object is missing, -1 when the native call throws, and otherwise
     * the native result.
     */
    public int setNewFaceQ(boolean enable, boolean isUseGlobalThresh) {
        if (nativeSdk == null) return 1;
        try {
            return nativeSdk.setNewFaceQ(enable, isUseGlobalThresh);
        } catch (Throwable throwable) {
            return -1;
        }
    }

    /**
     * Returns 1 both when the native object is missing and when the native call throws.
     */
    public int setNewFaceQThresh(boolean isUseLevel1, float blur_t, float black_t, float bg_white_t,
                                  float noise_up_t, float noise_down_t, float illum_t,
                                  float blur2_t, float blur3_t, float twist_t,
                                  float face2_t, float distance_t) {
        if (nativeSdk == null) return 1;
        try {
            return nativeSdk.setNewFaceQThresh(isUseLevel1, blur_t, black_t, bg_white_t,
                    noise_up_t, noise_down_t, illum_t,
                    blur2_t, blur3_t, twist_t,
                    face2_t, distance_t);
        } catch (Throwable throwable) {
            return 1;
        }
    }

    /**
     * Unlike the setters, these buffer operations do not catch errors, so native throwables reach
     * the caller. Both buffers are supplied and sized by the caller.
     */
    public void mirrorNV21(byte[] srcBuf, int width, int height, byte[] dstBuf) {
        if (nativeSdk == null) return;
        nativeSdk.mirrorNV21(srcBuf, width, height, dstBuf);
    }

    public void rotateNV21(byte[] srcBuf, int width, int height, byte[] dstBuf, int angle) {
        if (nativeSdk == null) return;
        nativeSdk.rotateNV21(srcBuf, width, height, dstBuf, angle);
    }

    /**
     * Scales a source frame of sw by sh into dstBuf at dw by dh.
     */
    public void resizeNV21(byte[] srcBuf, int sw, int sh, byte[] dstBuf, int dw, int dh) {
        if (nativeSdk == null) return;
        nativeSdk.resizeNV21(srcBuf, sw, sh, dstBuf, dw, dh);
    }


    public void convertNV21ToNV12(byte[] src, int width, int height, byte[] dst) {
        if (nativeSdk == null) return;
        nativeSdk.convertNV21ToNV12(src, width, height, dst);
    }

    public void rgbaToNV21(byte[] bytes, int width, int height, byte[] mYuvBuf) {
        if (nativeSdk == null) return;
        nativeSdk.rgbaToNV21(bytes, width, height, mYuvBuf);
    }

    public void rgbaToNV21AndRotateAndScale(byte[] rgba, int width, int height, byte[] yuv,
                                            int dstWidth, int dstHeight, int angle) {
        if (nativeSdk == null) return;
        nativeSdk.RGBAtoNV21AndRotateAndScale(rgba, width, height, yuv, dstWidth, dstHeight, angle);
    }

    public void rgbaToNV21AndScale(byte[] rgba, int width, int height, byte[] yuv,
                                   int dstWidth, int dstHeight) {
        if (nativeSdk == null) return;
        nativeSdk.RGBAtoNV21AndScale(rgba, width, height, yuv, dstWidth, dstHeight);
    }

    /**
     * Returns null when the native object is missing; otherwise returns the array the native side
     * produces.
     */
    public byte[] convertRGBAtoNV21(byte[] rgba, int width, int height) {
        if (nativeSdk == null) return null;
        return nativeSdk.convertRGBAtoNV21(rgba, width, height);
    }

    public void setErrorReporter(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    /**
     * Prints the stack trace and also forwards it to the reporter when one is set. The detection
     * wrappers use this as their only error signal, besides returning null or 0.
     */
    public void reportError(Throwable t) {
        t.printStackTrace();
        if (errorReporter != null) {
            errorReporter.report(t);
        }
    }

    /**
     * An empty or null modelDir gives "model files verify failed". Files here are checked only for
     * existence and non-zero length, not by MD5. Any throwable, including one from
     * checkModelFiles, becomes CODE_FAILED with its message.
     */
    public final void initWithModelPath(ResultCallback callback, int modelSpec) {
        if (nativeSdk == null) {
            notifyResult(callback, ResultCallback.CODE_FAILED, "so not loaded");
            return;
        }
        try {
            if (!TextUtils.isEmpty(modelDir) && checkModelFiles(new File(modelDir))) {
                boolean success = nativeSdk.modelInitNew(modelDir, modelSpec, attackEnabled ? 1 : 0);
                if (success) {
                    modelLoaded = true;
                    notifyResult(callback, ResultCallback.CODE_SUCCESS, "success");
                } else {
                    notifyResult(callback, ResultCallback.CODE_FAILED, "failed with modelInit");
                }
            } else {
                notifyResult(callback, ResultCallback.CODE_FAILED, "model files verify failed");
            }
        } catch (Throwable e) {
            notifyResult(callback, ResultCallback.CODE_FAILED, "failed with exception: " + e.getMessage());
        }
    }

    public final boolean checkModelFiles(File modelRootDir) {
        // Overwrites modelFiles from the detect type. A type with no branch here keeps whatever
        // list was set before, and if none was ever set the
        // loop below throws and initWithModelPath reports it as an exception.
        if (config.getDetectType() == DETECT_TYPE_FACE) {
            if (attackEnabled) {
                modelFiles = MODEL_DIFACE_FILES;
            } else {
                modelFiles = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES;
            }

        } else if (config.getDetectType() == DETECT_TYPE_GOD) {
            modelFiles = MODEL_NORTANIX_FILES_NEW;

        } else if (config.getDetectType() == DETECT_TYPE_CAR) {
            modelFiles = MODEL_CAR_FILES;

        } else if (config.getDetectType() == DETECT_TYPE_GOD_OLD) {
            modelFiles = MODEL_NORTANIX_FILES;

        } else if (config.getDetectType() == DETECT_TYPE_INTL_GOD) {
            modelFiles = MODEL_INTL_NORTANIX_FILES;

        } else if (config.getDetectType() == DETECT_TYPE_CAR_NEW) {
            modelFiles = MODEL_CAR_FILES_NEW;

        } else if (config.getDetectType() == DETECT_TYPE_BANKCARD) {
            modelFiles = MODEL_BANKCARD_FILES;
        }

        // Each listed file must be a regular file with a length above 0, and the first miss
        // returns false. For example, with DETECT_TYPE_FACE and attackEnabled false, all five
        // files must be present.
        for (String mf : modelFiles) {
            File file = new File(modelRootDir, mf);
            if (!file.isFile() || file.length() <= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * The file lists and hashes checked here are the ones selectModelFiles chose during preInit. A
     * mismatch is reported as "model files verify failed".
     */
    public final void initWithModelDir(ResultCallback callback, int modelSpec) {
        if (nativeSdk == null) {
            notifyResult(callback, ResultCallback.CODE_FAILED, "so not loaded");
            return;
        }
        try {
            File modelRootDir = config.getContext().getDir(MODEL_FILES_DIR, Context.MODE_PRIVATE);
            Logger2.debug("martin", modelRootDir.getPath());
            // check model md5
            if (verifyModelMd5(modelRootDir)) {
                boolean success = nativeSdk.modelInitNew(modelRootDir.getPath(), modelSpec, attackEnabled ? 1 : 0);
                if (success) {
                    modelLoaded = true;
                    notifyResult(callback, ResultCallback.CODE_SUCCESS, "success");
                } else {
                    notifyResult(callback, ResultCallback.CODE_FAILED, "failed with modelInit");
                }
            } else {
                notifyResult(callback, ResultCallback.CODE_FAILED, "model files verify failed");
            }
        } catch (Throwable e) {
            notifyResult(callback, ResultCallback.CODE_FAILED, "failed with exception: " + e.getMessage());
        }
    }

    /**
     * Walks modelFiles and modelMd5s in step and stops at the first mismatch, logging the actual
     * and expected hash. If the lists were never set, the loop throws, and initWithModelDir
     * reports that as an exception.
     */
    public final boolean verifyModelMd5(File modelRootDir) {
        for (int index = 0; index < modelFiles.length; index++) {
            String fileName = modelFiles[index];
            String md5 = Md5Utils.getFileMd5(new File(modelRootDir, fileName));
            String expectMd5 = modelMd5s[index];
            if (!expectMd5.equals(md5)) {
                Logger2.error("martin " + fileName + " failed, realMd5=" + md5 + ", expectedMd5=" + expectMd5);
                return false;
            }
        }
        return true;
    }

    public boolean isUseModelDir() {
        return useModelDir;
    }

    /**
     * Read by preInit and initModel, so change it before preInit.
     */
    public void setUseModelDir(boolean useModelDir) {
        this.useModelDir = useModelDir;
    }

    /**
     * Used only when useModelDir is true; initWithModelPath reads it as a directory path.
     */
    public void setModelDir(String modelDir) {
        this.modelDir = modelDir;
    }

    public String getModelDir() {
        return modelDir;
    }

    /**
     * An unknown detect type logs and returns, leaving any earlier lists in place. For a known
     * type, each file is copied again from the assets when it is missing or its MD5 differs. The
     * result of copyAssetToFile is not checked here; a bad copy shows up later in verifyModelMd5.
     */
    public final void selectModelFiles() {
        if (config == null) {
            throw new RuntimeException("preInit must be called firstly!!!");
        }

        if (config.getDetectType() == DETECT_TYPE_GOD) {
            modelFiles = MODEL_NORTANIX_FILES_NEW;
            modelMd5s = MODEL_NORTANIX_FILES_NEW_MD5;
        } else if (config.getDetectType() == DETECT_TYPE_CAR) {
            modelFiles = MODEL_CAR_FILES;
            modelMd5s = MODEL_CAR_FILES_MD5;
        } else if (config.getDetectType() == DETECT_TYPE_FACE) {
            if (attackEnabled) {
                modelFiles = MODEL_DIFACE_FILES;
                modelMd5s = MODEL_DIFACE_FILES_MD5;
            } else {
                modelFiles = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES;
                modelMd5s = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES_MD5;
            }
        } else if (config.getDetectType() == DETECT_TYPE_BANKCARD) {
            modelFiles = MODEL_BANKCARD_FILES;
            modelMd5s = MODEL_BANKCARD_FILES_MD5;
        } else if (config.getDetectType() == DETECT_TYPE_GOD_OLD) {
            modelFiles = MODEL_NORTANIX_FILES;
            modelMd5s = MODEL_NORTANIX_FILES_MD5;
        } else if (config.getDetectType() == DETECT_TYPE_INTL_GOD) {
            modelFiles = MODEL_INTL_NORTANIX_FILES;
            modelMd5s = MODEL_INTL_NORTANIX_FILES_MD5;
        } else if (config.getDetectType() == DETECT_TYPE_CAR_NEW) {
            modelFiles = MODEL_CAR_FILES_NEW;
            modelMd5s = MODEL_CAR_FILES_NEW_MD5;
        } else {
            Logger2.error("参数异常");
            return;
        }

        File modelRootDir = config.getContext().getDir(MODEL_FILES_DIR, Context.MODE_PRIVATE);
        try {
            // Only outdated entries are copied. For example, with the three car files, if only the
            // second hash differs, only that file is copied again.
            for (int i = 0; i < modelFiles.length; i++) {
                String file = modelFiles[i];
                //check model file modified
                if (isModelOutdated(new File(modelRootDir, file), modelMd5s[i])) {
                    //release from asset
                    Logger2.info("start release " + file + " to " + modelRootDir);
                    copyAssetToFile(config.getContext(), modelRootDir, file);
                    Logger2.info("release " + file + " done.");
                }
            }
        } catch (Throwable t) {
            Logger2.error(t.getMessage());
        }
    }

    /**
     * True when the file is absent or its hash differs from the expected value.
     */
    public final boolean isModelOutdated(File file, String expectMd5) {
        String fileMd5 = Md5Utils.getFileMd5(file);
        Logger2.debug("martin", "model " + " MD5 " + fileMd5);
        return !file.exists() || !expectMd5.equals(fileMd5);
    }

    /**
     * Deletes any existing target, creates an empty file, then streams the asset with the same
     * name from the assets root into it. Returns true only when IoUtils.copy reports more than 0
     * bytes. Returns false when the delete or create fails or the copy throws; createNewFile can
     * also throw to the caller. The finally block closes both streams even after a successful
     * return.
     */
    public final boolean copyAssetToFile(Context context, File targetDir, String fileName) throws Throwable {
        File targetFile = new File(targetDir, fileName);
        boolean targetFileDeleted = true;
        if (targetFile.exists()) {
            targetFileDeleted = targetFile.delete();
        } else {
            targetFileDeleted = true;
        }
        if (targetFileDeleted) {
            if (!targetFile.createNewFile()) {
                return false;
            }

            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = context.getAssets().open(fileName);
                os = new FileOutputStream(targetFile);
                int size = IoUtils.copy(is, os);
                return size > 0;
            } catch (Throwable e) {
                Logger2.error("copy from assets error, msg=" + e.getMessage());
            } finally {
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(os);
            }
        }
        return false;
    }

    /**
     * Passes zeros for the region bounds and the angle. Returns null when the native object is
     * missing or the call throws; the error is reported.
     */
    public DetectResultBean imageDetect(byte[] src, int width, int height, String[] info, int modelSpec) {
        if (nativeSdk == null) return null;
        try {
            return nativeSdk.imageDetect(src, width, height, 0, 0, 0f, 0f, 0, info, modelSpec);
        } catch (Throwable t) {
            reportError(t);
        }
        return null;
    }

    /**
     * The rect fields are passed in the order top, bottom, left, right, matching the native
     * parameter order rather than Rect's left, top order. A null rect returns null.
     */
    public DetectResultBean imageDetectInRect(byte[] src, int width, int height,
                                              Rect rect, int angle, String[] info, int modelSpec) {
        if (nativeSdk == null) return null;
        if (rect == null) return null;

        try {
            return nativeSdk.imageDetect(src, width, height,
                    rect.top, rect.bottom, rect.left, rect.right,
                    angle, info, modelSpec);
        } catch (Throwable t) {
            reportError(t);
        }
        return null;
    }

    /**
     * Returns 0 both when the native object is missing and after an error, so 0 cannot tell those
     * cases apart from a native 0.
     */
    public int livenessProcess(int width, int height, int angle) {
        if (nativeSdk == null) return 0;
        try {
            return nativeSdk.livenessProcess(width, height, angle);
        } catch (Throwable t) {
            reportError(t);
        }
        return 0;
    }

    /**
     * The wrapper takes angle before flip, but the native call takes flip before angle.
     */
    public int yuv2rgba(byte[] src, int width, int height, byte[] dst, int angle, boolean flip) {
        if (nativeSdk == null) return 0;
        try {
            return nativeSdk.yuv2rgba(src, width, height, dst, flip, angle);
        } catch (Throwable t) {
            reportError(t);
        }
        return 0;
    }

    /**
     * Models are unloaded only if they were loaded. nativeSdk is kept, so a later init reports
     * success without loading again, but preInit must run again before initModel because config
     * becomes null.
     */
    public void release() {
        if (modelLoaded) {
            if (nativeSdk != null) {
                nativeSdk.modelUnInit();
            }
            modelLoaded = false;
        }
        config = null;
    }

    public ModelConfig getConfig() {
        return config;
    }

    /**
     * Read by selectModelFiles during preInit and by both initWithModel methods, so it is best set
     * before preInit.
     */
    public void setAttackEnabled(boolean enableAttack) {
        this.attackEnabled = enableAttack;
    }
}
