/*
 * Click handler for a network-error dialog that asks FaceNfcDetectActivity to retry, passing the
 * activity and stage stored in the owning RecordCallback.
 */
package com.didi.security.diface.appeal.eid;

import listener.DialogCallbacks.ClickAction;

public class FaceNfcDetectActivity$RecordCallback$NetErrorCancelListener implements ClickAction {
    public final FaceNfcDetectActivity$RecordCallback this$1;

    public FaceNfcDetectActivity$RecordCallback$NetErrorCancelListener(FaceNfcDetectActivity$RecordCallback callback) {
        this.this$1 = callback;
    }

    @Override
    public void onClick() {
        FaceNfcDetectActivity.retry(this.this$1.activity, this.this$1.stage);
    }
}
