package com.didi.sdk.keyreport.userexp.entry;

/**
 * The server's answer with the experience comment settings (keyreport.api.ExpCommentService); no
 * member is read.
 */
public class ExpCommentConfig {
}
