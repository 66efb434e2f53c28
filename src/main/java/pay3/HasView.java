package pay3;

import android.view.View;

/**
 * Gives access to the Android view behind an interface.
 */
public interface HasView {
    /**
     * 获取实际视图
     *
     * @return 实际视图
     */
    View getView();
}
