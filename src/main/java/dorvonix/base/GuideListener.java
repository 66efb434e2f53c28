/*
 * BaseListener extension adding a GuideView result callback and an enabled toggle.
 */
package dorvonix.base;

import app.jalnovel.guide.BaseListener;

public interface GuideListener extends BaseListener {

    void onResult(GuideView view);

    void setEnabled(boolean enabled);

}
