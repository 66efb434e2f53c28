/*
 * Click handler for a network-error dialog that ends FaceNfcDetectActivity with the
 * EID_NET_EXCEPTION result code, using the activity held by the owning RecordCallback.
 */
package com.didi.security.diface.appeal.eid;

import listener.DialogCallbacks.ClickAction;

import result.ResultCode;

public class FaceNfcDetectActivity$RecordCallback$NetErrorExitListener implements ClickAction {
    public final FaceNfcDetectActivity$RecordCallback this$1;

    public FaceNfcDetectActivity$RecordCallback$NetErrorExitListener(FaceNfcDetectActivity$RecordCallback callback) {
        this.this$1 = callback;
    }

    @Override
    public void onClick() {
        FaceNfcDetectActivity.exitWithResult(this.this$1.activity, ResultCode.EID_NET_EXCEPTION);
    }
}
