/*
 * Message-only DRNException subtype, outside the DRNFatalException branch.
 */
package com.didi.drn.exception

class DRNSoftException(msg: String) : DRNException(msg)
