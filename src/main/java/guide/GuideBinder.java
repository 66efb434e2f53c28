/*
 * Listener that also receives the GuideView it drives through bind.
 */
package guide;

import base.BaseListener;

public interface GuideBinder extends BaseListener {
    void bind(GuideView view);
}
