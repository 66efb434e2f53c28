/*
 * Extends DRNFatalException, so code catching fatal errors also catches timeouts.
 */
package com.didi.drn.exception

class DRNTimeOutException(msg: String) : DRNFatalException(msg)
