/*
 * Declares a single accessor for supplying a View; ViewItem implements it.
 */
package ui;

import android.view.View;

public interface HasView {
    // 获取一个视图
    View getView();
}
