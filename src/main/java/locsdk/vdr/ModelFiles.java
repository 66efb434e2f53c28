/*
 * Builds paths for the bundled model files under a VDRSDK folder and copies asset folders to disk.
 * initBaseDir must run first: until then baseDir is empty and every path is relative, such as
 * VDRSDK/tcn_dnn_v1.model. After it runs with a files dir of /data/app/files, getTcnDnnModelPath
 * gives /data/app/files/VDRSDK/tcn_dnn_v1.model.
 */
package locsdk.vdr;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ModelFiles {
    public static String baseDir = "";

    public static String getTcnDnnModelPath() {
        return getModelDir() + "tcn_dnn_v1.model";
    }

    public static String getTcnXgbModelPath() {
        return getModelDir() + "tcn_xgb_v1.model";
    }

    public static String getTrainModel4Path() {
        return getModelDir() + "train_model4.model";
    }

    public static String getElevatedRoadModelPath() {
        return getModelDir() + "elevated_road_detection.model";
    }

    public static String getModelDir() {
        return baseDir + "VDRSDK" + File.separator;
    }

    /**
     * Copies only the names listed directly under assetPath, opening each one as an asset file and
     * overwriting any same-named file in destDir in 1024-byte chunks. Any exception ends the loop
     * silently, so the files copied before it stay on disk.
     */
    public static void copyAssetDir(Context context, String assetPath, String destDir) {
        try {
            String[] files = context.getAssets().list(assetPath);
            if (files != null && files.length > 0) {
                new File(destDir).mkdirs();
                byte[] buf = new byte[1024];
                for (String file : files) {
                    if (TextUtils.isEmpty(file)) {
                        continue;
                    }
                    File src = new File(assetPath, file);
                    File dest = new File(destDir, file);
                    InputStream in = context.getAssets().open(src.getPath());
                    FileOutputStream out = new FileOutputStream(dest);
                    int read;
                    while ((read = in.read(buf)) != -1) {
                        out.write(buf, 0, read);
                    }
                    out.flush();
                    in.close();
                    out.close();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * An existing directory is left as it is, and the result of mkdirs is not checked.
     */
    public static void ensureDir(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    public static void initBaseDir(Context context) {
        File dir = context.getFilesDir();
        if (dir != null) {
            // The trailing separator lets getModelDir append VDRSDK directly, so the model folder
            // sits inside the app's files directory.
            baseDir = dir.getAbsolutePath() + File.separator;
            File vdrSdkBaseDir = new File(getModelDir());
            if (!vdrSdkBaseDir.exists()) {
                vdrSdkBaseDir.mkdirs();
            }
        }
    }
}
