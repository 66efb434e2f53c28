/*
 * Contract for a guide page to report its name and controller and follow host lifecycle events.
 */
package app.jalnovel.guide;

import com.didi.safety.onesdk.business.ViewController;

public interface BaseListener{
    String getPageName();

    void release();

    void onPause();

    void onResume();

    void onDestroy();

    ViewController getViewController();
}
