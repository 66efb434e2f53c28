package com.didi.sdk.keyreport.userexp.entry;

/**
 * The server's answer to a sent experience comment (keyreport.api.ExpCommentService); no
 * member is read.
 */
public class ExpCommentResult {
}
