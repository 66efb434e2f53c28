/*
 * Open, message-only base for fatal DRN errors; DRNTimeOutException extends it.
 */
package com.didi.drn.exception

open class DRNFatalException(msg: String) : DRNException(msg)
