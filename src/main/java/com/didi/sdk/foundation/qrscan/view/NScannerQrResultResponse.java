package com.didi.sdk.foundation.qrscan.view;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The backend's answer to a scanned QR code's lookup (dGetQrUrl); no field beyond errno and errmsg
 * is read.
 */
public class NScannerQrResultResponse extends BaseNetResponse {
}
