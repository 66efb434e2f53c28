package app.pridetor;

import android.content.Context;

/**
 * Supplies the host app's context and whether the SDK should run at all.
 */
public interface AppInfo {

    /**
     * @return application context
     */
    Context getAppContext();

    /**
     * 是否可用
     *
     * @return true - 正常使用，false - 不使用
     */
    boolean isAvailable();

    /**
     * Implementations that don't override this report an empty app code.
     */
    default String getAppCode() {
        return "";
    }
}
