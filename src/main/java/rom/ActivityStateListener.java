package rom;

import android.app.Activity;

/**
 * 监听Activity的前后台状态
 */
public interface ActivityStateListener {

    /**
     * Activity状态改变
     *
     * @param activity
     * @param isForeground true：到前台  false：到后台
     */
    void onActivityStateChanged(Activity activity, boolean isForeground);
}
