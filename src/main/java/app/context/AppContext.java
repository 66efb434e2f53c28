package app.context;

import android.content.Context;

/**
 * 全局应用上下文
 * 使用ApplicationContext防止内存泄漏
 */
public final class AppContext {
    public static Context context;
    
    /**
     * 初始化应用上下文
     * @param appContext 应用上下文
     */
    public static void init(Context appContext) {
        // Keeps only the application context, so an activity passed here is not held past its
        // lifetime; getContext returns null before init.
        context = appContext.getApplicationContext();
    }
    
    /**
     * 获取应用上下文
     * @return 应用上下文
     */
    public static Context getContext() {
        return context;
    }
}
