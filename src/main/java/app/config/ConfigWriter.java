/*
 * Batches typed configuration writes. Each put method stores its value in the shared values map
 * and records the key's type in pendingTypes. flushPending runs on a background handler thread,
 * copies each pending entry to the editor by type, and applies it. scheduleFlush posts a flush
 * only when enough keys are pending, while commitAsync always posts one and then runs its
 * callback. putIntNow and putStringNow write straight to the editor and skip the map and the
 * pending set. setEditor and setValues must be called before any put or flush, as the ConfigReader
 * constructor does.
 */
package app.config;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigWriter {
    /**
     * Type tags stored in pendingTypes and switched on in applyEntry; TYPE_RESERVED has no case
     * there, so an entry tagged with it writes nothing.
     */
    public static final int TYPE_INT = 0;
    public static final int TYPE_LONG = 1;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_STRING = 3;
    public static final int TYPE_BOOLEAN = 4;
    public static final int TYPE_RESERVED = 5;
    public static volatile ConfigWriter instance;
    public SharedPreferences.Editor editor;

    // Keys waiting to be written to the editor, mapped to their value type
    public ConcurrentHashMap<String, Integer> pendingTypes = new ConcurrentHashMap<>();
    public Handler handler;
    public ConcurrentHashMap<String, Object> values;


    public ConfigWriter() {
        HandlerThread thread = new HandlerThread(ConfigWriter.class.getSimpleName());
        thread.start();

        // Runs on the dedicated HandlerThread, so every posted flush is serialized on that one
        // thread, and a callback runs only after its flush has been applied.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                flushPending();
                if (msg.obj == null) {
                    return;
                }

                CommitCallback callback = (CommitCallback) msg.obj;
                callback.onCommit();
            }
        };
    }

    public static ConfigWriter getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ConfigWriter.class) {
            if (instance != null) {
                return instance;
            }

            instance = new ConfigWriter();
            return instance;
        }
    }


    /**
     * Each key is removed as it is visited, so a value put again during the flush re-registers its
     * key and is written by the next flush instead of being dropped.
     */
    public final void flushPending() {
        Iterator<String> iterator = pendingTypes.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            int type = pendingTypes.remove(key);
            Object value = values.get(key);
            applyEntry(key, value, type);
        }

        editor.apply();
    }

    /**
     * Batches writes: with four keys pending nothing is posted, while a fifth pending key makes
     * this call post a message with no callback.
     */
    public void scheduleFlush() {
        if (pendingTypes.size() < 5) {
            return;
        }

        handler.sendEmptyMessage(0);
    }

    public void commit() {
        editor.commit();
    }

    public void putIntNow(String key, int value) {
        if (editor == null) {
            return;
        }

        editor.putInt(key, value);
    }

    /**
     * Leaves the values map and pendingTypes as they are, so cached values stay readable and
     * pending keys are written again on the next flush.
     */
    public void clearAll() {
        editor.clear();
        editor.apply();
    }

    public void putLong(String key, long value) {
        values.put(key, value);
        pendingTypes.put(key, TYPE_LONG);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
        pendingTypes.put(key, TYPE_BOOLEAN);
    }

    public void putStringNow(String key, String value) {
        if (editor == null) {
            return;
        }

        editor.putString(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
        pendingTypes.put(key, TYPE_INT);
    }

    public void commitAsync(CommitCallback callback) {
        handler.sendMessage(Message.obtain(handler, 0, callback));
    }

    public void setEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public void setValues(ConcurrentHashMap<String, Object> values) {
        this.values = values;
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
        pendingTypes.put(key, TYPE_FLOAT);

    }

    public void putString(String key, String value) {
        if (value == null) {
            value = "";
        }

        values.put(key, value);
        pendingTypes.put(key, TYPE_STRING);
    }

    public final void applyEntry(String key, Object value, int flag) {
        switch (flag) {
            case TYPE_INT:
                editor.putInt(key, Integer.parseInt(String.valueOf(value)));
                break;
            case TYPE_LONG:
                editor.putLong(key, Long.parseLong(String.valueOf(value)));
                break;
            case TYPE_FLOAT:
                editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
                break;
            case TYPE_STRING:
                editor.putString(key, String.valueOf(value));
                break;
            case TYPE_BOOLEAN:
                editor.putBoolean(key, Boolean.parseBoolean(String.valueOf(value)));
                break;
        }
    }


    public interface CommitCallback {
        void onCommit();
    }
}
