package com.didi.drn.exception

/**
 * Base of the errors of the React Native container (fatal, soft, network and timeout kinds).
 */
open class DRNException(msg: String) : Exception(msg)
