package com.didi.sdk.keyreport.userexp.entry;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The server's answer to a sent experience comment (keyreport.api.ExpCommentService); no
 * member is read.
 */
public class ExpCommentResult extends BaseNetResponse {
}
