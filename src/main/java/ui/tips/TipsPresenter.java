/*
 * Contract for showing, repositioning, querying and dismissing a TipsView tied to an anchor view.
 */
package ui.tips;

import android.view.View;

import com.didi.sdk.view.tips.TipsView;

public interface TipsPresenter {
    void dismiss();

    boolean isShowing();

    void show(View anchor, TipsView tipsView);

    void updatePosition(int x, int y, int width, int height, int gravity, boolean isActive);
}
