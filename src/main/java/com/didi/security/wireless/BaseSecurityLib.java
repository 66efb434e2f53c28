/*
 * Declares an empty public class with no fields or methods.
 */
package com.didi.security.wireless;

public class BaseSecurityLib {
}
