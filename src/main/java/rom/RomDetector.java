/*
 * Answers questions about the running device from the platform SDK level, the build display string
 * and the system build.prop file. The EMUI and MIUI checks parse that properties file again on
 * every call. Any read failure counts as a negative answer. The prop-name constants hold the same
 * keys that those checks look up as literals.
 */
package rom;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomDetector {
    public static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    public static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    public static final String MIUI_NAME_PROP = "ro.miui.ui.version.name";
    public static final String MIUI_CODE_PROP = "ro.miui.ui.version.code";

    public RomDetector() {
    }

    /**
     * Returns true on every device.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isAndroidR() {
        // True on API level 30 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isFlyme() {
        return Build.DISPLAY.startsWith("Flyme");
    }

    public static boolean isEmui() {
        // Environment.getRootDirectory() is the system partition, so this reads its build.prop. A
        // missing file answers false before any parsing.
        File file = new File(Environment.getRootDirectory(), "build.prop");
        if (!file.exists()) {
            return false;
        } else {
            Properties properties = new Properties();
            FileInputStream inputStream = null;

            boolean containsKey;
            try {
                inputStream = new FileInputStream(file);
                properties.load(inputStream);
                containsKey = properties.containsKey("ro.build.hw_emui_api_level");
            } catch (Exception e) {
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

            return containsKey;
        }
    }

    public static boolean isMiui() {
        boolean isMiui = false;
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            Properties properties = new Properties();
            properties.load(inputStream);
            // Any one of the three MIUI keys is enough. For example, a file that defines only the
            // version name still answers true.
            isMiui = properties.getProperty("ro.miui.ui.version.code") != null || properties.getProperty("ro.miui.ui.version.name") != null || properties.getProperty("ro.miui.internal.storage") != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                }
            }

        }

        return isMiui;
    }
}
