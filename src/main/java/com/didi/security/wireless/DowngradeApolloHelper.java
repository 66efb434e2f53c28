/*
 * Keeps four downgrade and logging switches that come from a remote toggle and persist in a
 * private app file between launches. init loads the file into the shared volatile config at once,
 * then five seconds later queries the toggle and rewrites the file; the fresh values reach config
 * only on a later init. Every getter answers false until init has run, and a missing or unreadable
 * file also gives all false. I/O and JSON errors are swallowed throughout, so failures show up
 * only as default values.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DowngradeApolloHelper {

    /**
     * All fields default to false, so a missing file or a missing key means no downgrade and no
     * logging.
     */
    public static class DowngradeApolloConfig {
        public boolean wsg_sdk_downgrade = false;
        public boolean downgrade_log = false;
        public boolean report_log = false;
        public boolean collect_log = false;
    }

    public static final String CONFIG_FILE = "wsg_downgrade_apollo";
    /**
     * In this code it is set only by init; volatile lets getters on other threads see the instance
     * init stored.
     */
    public static volatile DowngradeApolloConfig config = null;

    public static void init(final Context context) {
        // read from local first
        config = loadConfig(context, CONFIG_FILE);
        Timer timer = new Timer();
        // Runs on the Timer's own thread after 5000 ms and writes only the file, so this launch
        // keeps the values read above.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                IToggle toggle = Apollo.fiftyninedybylz("wsg_sdk_downgrade_new", false);
                saveConfig(context, toggle, CONFIG_FILE);
            }
        }, 5000);
    }

    public static boolean isWsgSdkDowngrade() {
        if (config == null) {
            return false;
        }
        return config.wsg_sdk_downgrade;
    }

    public static boolean isDowngradeLogEnabled() {
        if (config == null) {
            return false;
        }
        return config.downgrade_log;
    }

    public static boolean isReportLogEnabled() {
        if (config == null) {
            return false;
        }
        return config.report_log;
    }

    public static boolean isCollectLogEnabled() {
        if (config == null) {
            return false;
        }
        return config.collect_log;
    }

    public static void deleteConfig(Context context) {
        try {
            // Same name as CONFIG_FILE and the same directory that openFileInput and
            // openFileOutput use, so after deletion loadConfig yields all false.
            File file = new File(context.getFilesDir(), "wsg_downgrade_apollo");
            file.delete();
        } catch (Throwable e) {
        }
    }

    public static void saveConfig(Context context, IToggle toggle, String file) {
        writeConfig(context, toggle, file);
    }

    public static DowngradeApolloConfig loadConfig(Context context, String file) {
        DowngradeApolloConfig config = new DowngradeApolloConfig();
        String content = readFile(context, file);
        // Empty content covers both a missing file and an empty one; a parse failure in the
        // JSONObject constructor keeps every default.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jo = new JSONObject(content);
                // Keys carry the _new suffix that writeConfig writes; optBoolean gives false for
                // any absent key.
                config.wsg_sdk_downgrade = jo.optBoolean("wsg_sdk_downgrade_new", false);
                config.downgrade_log = jo.optBoolean("downgrade_log_new", false);
                config.report_log = jo.optBoolean("report_log_new", false);
                config.collect_log = jo.optBoolean("collect_log_new", false);
            } catch (Throwable t) {
            }
        }
        return config;
    }

    public static String readFile(Context context, String file) {
        BufferedReader in = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;
        StringBuilder data = new StringBuilder();
        try {
            fis = context.openFileInput(file);
            isr = new InputStreamReader(fis);
            in = new BufferedReader(isr);
            String line;
            // Each line gets a trailing newline, which the JSON parser ignores; if opening fails
            // the builder stays empty and an empty string is returned.
            while ((line = in.readLine()) != null) {
                data.append(line).append("\n");
            }
            fis.close();
        } catch (Throwable e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Throwable e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                }
            }
        }

        return data.toString();
    }

    public static void writeFile(Context context, String file, String content) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any earlier content rather than appending to it.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
        } catch (Throwable e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    public static void writeConfig(Context context, IToggle toggle, String file) {
        try {
            boolean sdk = false;
            boolean down_log = false;
            boolean report_log = false;
            boolean collect_log = false;
            // A null toggle writes all four flags as false, overwriting whatever was saved before.
            if (toggle != null) {
                boolean active = toggle.fiftynineiwnxg();
                sdk = active;
                // Log flags are read only when the downgrade flag is on, so a saved file never has
                // a log flag true while wsg_sdk_downgrade_new is false.
                if (sdk) {
                    IExperiment exp = toggle.fiftyninebiqhij();
                    if (exp != null) {
                        // A parameter counts as on only when it equals 1; an absent one gives the
                        // default 0, and values such as 2 are off too.
                        down_log = 1 == exp.fiftyninedehiwnahj("downgrade_log_new", 0);
                        report_log = 1 == exp.fiftyninedehiwnahj("report_log_new", 0);
                        collect_log = 1 == exp.fiftyninedehiwnahj("collect_log_new", 0);
                    }
                }
            }
            JSONObject jo = new JSONObject();
            jo.put("wsg_sdk_downgrade_new", sdk);
            jo.put("downgrade_log_new", down_log);
            jo.put("report_log_new", report_log);
            jo.put("collect_log_new", collect_log);
            writeFile(context, file, jo.toString());
        } catch (Throwable e) {
        }
    }
}
