package db

/**
 * What the requests a web page hands to the app (such as ClientCertRequest) have in common.
 */
interface RequestBase {

    /** The answer the page was given to the request, if any. */
    fun getResult(): Any?
}
