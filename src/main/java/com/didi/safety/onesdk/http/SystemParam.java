package com.didi.safety.onesdk.http;

import java.io.Serializable;

/**
 * Base of the safety SDK's request data; the request types extend it with their own fields.
 */
public class SystemParam implements Serializable {
}
