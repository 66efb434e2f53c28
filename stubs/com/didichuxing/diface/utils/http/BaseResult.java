package com.didichuxing.diface.utils.http;

import java.io.Serializable;

/**
 * Stand-in for the face SDK's base of its server answers (the face recogniser SDK is not here):
 * the app's answer types extend it and add their own fields.
 */
public class BaseResult implements Serializable {
}
