/*
 * Wraps one private SharedPreferences file as a process-wide singleton. Each put method writes
 * through a single shared editor and commits at once. Getters read straight from the preferences
 * and fall back to caller-supplied defaults. The string constants name the app version, build
 * version, job id and upload-enabled keys.
 */
package performance;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 存储少量Key-Value数据 示例 :
 * PreferenceStore.getInstance(context).putString("key", value) ;
 */

public class PreferenceStore {
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * app版本
     */
    public static final String APP_VERSION = "app_version";

    /**
     * 包版本
     */
    public static final String BUILD_VERSION = "build_version";

    /**
     * 任务ID
     */
    public static final String JOB_ID = "job_id";

    /**
     * 是否允许上传
     */
    public static final String ENABLE_UPLOAD_FLAG = "enable_upload_flag";


    /**
     * Opens the file in private mode and keeps one editor for the object's lifetime, and every
     * write goes through that editor. SHARAED_PREFERENCE_NAME is declared lower down but is a
     * compile-time constant, so it is already set here.
     */
    public PreferenceStore(Context context) {
        this.context = context;
        SharedPreferences sp =  context.getSharedPreferences(SHARAED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        this.prefs = sp;
        this.editor = prefs.edit();
    }

    public static volatile PreferenceStore instance;
    /**
     * Double-checked locking on the volatile field builds the store only once. The context from
     * the first call is kept, and any later context argument is ignored.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }
    public boolean contains(String key){
        return prefs.contains(key);
    }
    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        commit();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public  void putLong(String key, long value) {
        editor.putLong(key, value);
        commit();
    }

    /**
     * A null or empty value removes the key instead of storing an empty string, so a later
     * getString returns the caller's default.
     */
    public  void putString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        }else{
            editor.remove(key);
        }
        commit();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public  void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commit();
    }


    /**
     * 提交到磁盘
     */
    public final void commit() {
        // SharedPreferences.Editor.commit writes synchronously on the calling thread, and its
        // boolean result is discarded here.
        editor.commit();
    }

    /**
     * 清空所有内容,已经存入的内容全部清空
     */
    public void clear() {
        // Removes every key in this preferences file, not only the ones named by the constants
        // above.
        editor.clear();
        commit();
    }

    public int  getInt(String key, int def ){
        return prefs.getInt(key,def);
    }

    /**
     * 定义文件名
     */
    public static final String SHARAED_PREFERENCE_NAME = "performance_scheme";

}
