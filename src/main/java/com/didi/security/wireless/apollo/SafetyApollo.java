/*
 * Keeps toggle configurations cached in app-private files, so each ApolloConfig answers from
 * values saved on an earlier run. registerConfig loads the file named KEY_PREFIX plus the toggle
 * name into the config, deletes that file, queues a fetch five seconds later on a dedicated
 * background thread, and records the config by name. The delayed task writes the fetched JSON back
 * to the same file but does not update jsonConfig. A value fetched now therefore takes effect only
 * when the config is registered again, for example in the next process. The ApolloConfig getters
 * parse the stored JSON again on every call.
 */
package com.didi.security.wireless.apollo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.security.wireless.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * WSG在Apollo配置服务层
 */
public class SafetyApollo {


    public Context context;
    public Handler handler = null;
    public static volatile SafetyApollo instance;
    public static final String KEY_PREFIX = "wsg_khporujx_";

    public final Map<String, ApolloConfig> configs = new HashMap<>();

    /**
     * A null context leaves both context and handler null, so callers must pass a real context
     * before registering configs.
     */
    public SafetyApollo(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        HandlerThread handlerThread = new HandlerThread("safety_apollo_thread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Double-checked lazy singleton that relies on the volatile field; the context from the first
     * call is kept and later arguments are ignored.
     */
    public static SafetyApollo getInstance(Context context) {
        if (instance == null) {
            synchronized (SafetyApollo.class) {
                if (instance == null) {
                    instance = new SafetyApollo(context);
                }
            }
        }
        return instance;
    }

    public void registerConfig(final ApolloConfig config) {
        if (config == null) {
            return;
        }
        final String key = config.getToggleName();

        // readFile returns an empty string when the file is missing or unreadable, and jsonConfig
        // is then left untouched.
        String json = readFile(getFileName(key));
        if (!TextUtils.isEmpty(json)) {
            config.setJsonConfig(json);
            // Deleting right after loading consumes the saved value once; if the delayed fetch
            // returns null or empty, no file is left for the next registration.
            deleteFile(getFileName(key));
        }
        scheduleSave(key, config);
        // A second config with the same toggle name replaces the first in this plain HashMap.
        configs.put(key, config);
    }

    public final void scheduleSave(final String key, final ApolloConfig config) {
        // Runs on the safety_apollo_thread looper after 5000 ms; only non-empty JSON is written.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String json = config.fetchConfig();
                if (!TextUtils.isEmpty(json)) {
                    writeFile(getFileName(key), json);
                }
            }
        }, 5 * 1000);
    }

    public ApolloConfig getConfig(String key) {
        return configs.get(key);
    }

    public final void writeFile(String fileName, String json) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing content, so each save overwrites the previous
            // snapshot.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(json.getBytes());
        } catch (Throwable ignore) {

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable ignore) {
            }
        }

    }

    public void deleteFile(String fileName) {
        try {
            File file = new File(context.getFilesDir(), fileName);
            file.delete();
        } catch (Throwable ignore) {
        }
    }

    public final String readFile(String fileName) {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String content = "";
        try {
            fis = context.openFileInput(fileName);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            String readLine;
            StringBuilder sb = new StringBuilder();
            // Lines are joined with "\n" and the final line terminator is dropped, so single-line
            // JSON reads back exactly as it was written.
            for (int i = 0; (readLine = br.readLine()) != null; i++) {
                if (i != 0) {
                    sb.append("\n");
                }
                sb.append(readLine);
            }
            content = sb.toString();
        } catch (Throwable ignore) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Throwable ignore) {
            }
            try {
                if (isr != null) {
                    isr.close();
                }
            } catch (Throwable ignore) {
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable ignore) {
            }
        }
        return content;
    }

    /**
     * For example, "wsg_time_sign" maps to the file "wsg_khporujx_wsg_time_sign".
     */
    public final String getFileName(String key) {
        return KEY_PREFIX + key;
    }

    public static abstract class ApolloConfig {

        public String jsonConfig;

        public abstract String getToggleName();

        public abstract String fetchConfig();

        /**
         * True only when the stored JSON has allow equal to 1; malformed JSON is caught, logged
         * and reported as false.
         */
        public boolean isEnabled() {
            try {
                JSONObject json = new JSONObject(getJsonConfig());
                return 1 == json.optInt("allow");

            } catch (Throwable e) {
                Logger.logInfo("WSGLOG", "ApolloGetToggle error " + e.getMessage());

            }
            return false;
        }

        /**
         * Returns the given default both when the key is absent or not numeric and when parsing
         * fails.
         */
        public int getInt(String key, int value) {
            try {
                JSONObject json = new JSONObject(getJsonConfig());
                return json.optInt(key, value);
            } catch (Throwable e) {
                Logger.logInfo("WSGLOG", "ApolloGetToggle error " + e.getMessage());
            }
            return value;
        }

        /**
         * Same pattern as getInt; the default is returned when the key is absent or parsing fails.
         */
        public String getString(String key, String value) {
            try {
                JSONObject json = new JSONObject(getJsonConfig());
                return json.optString(key, value);
            } catch (Throwable e) {
                Logger.logInfo("WSGLOG", "ApolloGetToggle error " + e.getMessage());
            }
            return value;
        }

        public final String getJsonConfig() {
            return jsonConfig;
        }

        public void setJsonConfig(@NonNull String jsonConfig) {
            this.jsonConfig = jsonConfig;
        }
    }
}
