/*
 * Message-only DRNException subtype used to mark network errors.
 */
package com.didi.drn.exception

class DRNNetWorkException(msg: String) : DRNException(msg)
