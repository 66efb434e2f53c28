package com.didi.sdk.audiorecorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The upload server's answer to a recording's upload: its errno and errmsg, as the app's other
 * server answers.
 */
public class UploadResponse extends BaseNetResponse {
}
