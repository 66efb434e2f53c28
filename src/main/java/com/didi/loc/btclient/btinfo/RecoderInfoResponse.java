package com.didi.loc.btclient.btinfo;

/**
 * The server's answer to a driving recorder info request (RequestRecorderInfoService.fetchRecorderInfo).
 * No line reads its fields, so it holds none.
 */
public class RecoderInfoResponse {
}
