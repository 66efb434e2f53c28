/*
 * Receives EidResult values from GuidePage's backup-card dialog actions, plus notice messages.
 */
package app.eid.guide;

import result.EidResult;

public interface GuideCallback {

    void onResult(EidResult result);
    void onNotice(String msg);
}
