/*
 * Writes map debug dumps into a hidden folder under the app's external cache directory: a JSON
 * tree plus JPEG-compressed bitmaps, all sharing one base name built from the construction time
 * and the package name. The constructor creates the folder, and setTree must be called before
 * saveTree because saveTree calls toString on the tree.
 */
package map.dump;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawaii.utils.HWSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class MapDumper {

    public static final String dumpExtension = ".mapdump";
    public final String outputDir;
    public final String baseName;
    public JSONArray tree;

    public MapDumper(Context context) throws IOException {
        // The timestamp has one-second resolution, so two dumpers created within the same second
        // share a base name and overwrite each other's files.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        outputDir = context.getExternalCacheDir() + "/.mapdump/";
        baseName = format.format(new Date()) + "_" + HWSystem.getPackageName();

        final File outputDirFile = new File(outputDir);
        if (!outputDirFile.exists()) {
            // mkdirs returns false on failure, so the constructor throws rather than return an
            // instance without its folder.
            if (!outputDirFile.mkdirs()) {
                throw new IOException("Can't create " + outputDir);
            }
        }
    }

    public void saveBitmapToFile(String filePath, Bitmap bitmap) throws IOException {
        final File file = new File(filePath);
        try (FileOutputStream fileStream = new FileOutputStream(file)) {
            // Quality 100 is the maximum for JPEG compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
            fileStream.flush();
        }
    }

    public void saveBitmap(String fileName, Bitmap bitmap) throws IOException {
        // Example: fileName "layer" gives outputDir + baseName + "_layer.png".
        saveBitmapToFile(outputDir + baseName + "_" + fileName + ".png", bitmap);
    }

    public void saveTree() throws IOException {
        try (FileWriter writer = new FileWriter(outputDir + "/" + baseName + dumpExtension)) {
            writer.write(tree.toString());
        }
    }

    public void setTree(JSONArray tree) {
        this.tree = tree;
    }

    public void saveSnapshot(Bitmap bitmap) throws IOException {
        if (bitmap != null) {
            saveBitmapToFile(outputDir + baseName + ".png", bitmap);
        }
    }

    public JSONArray getTree() {
        return tree;
    }
}
