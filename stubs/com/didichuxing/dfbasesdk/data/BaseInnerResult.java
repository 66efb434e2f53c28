package com.didichuxing.dfbasesdk.data;

import java.io.Serializable;

/**
 * Stand-in for the face SDK's base of its inner request and answer data (the face recogniser SDK
 * is not here): the app's types extend it and add their own fields.
 */
public class BaseInnerResult implements Serializable {
}
