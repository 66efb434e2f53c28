/*
 * Declares a final class with no members, state or behaviour.
 */
package com.didi.sdk.tools.utils;

public final class EmptyHolder {}
