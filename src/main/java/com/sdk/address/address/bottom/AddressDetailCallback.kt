package com.sdk.address.address.bottom

/**
 * What the host hands the bottom views for the detail of a confirmed point.
 */
interface AddressDetailCallback
