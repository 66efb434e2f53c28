/*
 * Tracks one preload for a URL and context through an int state that starts at -1. startLoad marks
 * the preload consumed and returns the stored result, which is null if nothing has set it. Each
 * constructor call also records the current time in a static field shared by all loaders.
 */
package ec;

import android.content.Context;

import preloadresult.ResultData;

/**
 * title 网页url加载器
 * desc  网页预加载
 */
@Deprecated
public class PreloadLoader {
    public static final String TAG = "FusionUrlPreLoader";

    public UrlRequest loader = null;
    public ResultData result;
    public static long ActivityStart = -1;
    public volatile int state = -1;
    public static final short STATE_PENDING = 201;
    public static final short STATE_CONSUMED = 202;
    public static final short STATE_FAILED = 203;
    // 请求地址
    public String url;
    // 上下文
    public Context context;

    /**
     * @param context 上下文
     * @param url     链接
     */
    public PreloadLoader(Context context, String url) {
        this.context = context;
        this.url = url;
        ActivityStart = System.currentTimeMillis();
    }

    /**
     * Active means some state has been set and the result not yet taken: state 201 gives true,
     * while -1 or 202 gives false.
     */
    public synchronized boolean isActive() {
        return state != -1 && state != STATE_CONSUMED;
    }

    public synchronized void clear() {}

    /**
     * 网页是否加载失败
     *
     * @return boolean
     * - true:失败;false:成功;
     */
    public boolean isFailed() {
        // Not synchronized; because state is volatile, this read still sees the latest write.
        return state == STATE_FAILED;
    }

    public synchronized ResultData startLoad() {
        state = STATE_CONSUMED;
        return result;
    }
}
