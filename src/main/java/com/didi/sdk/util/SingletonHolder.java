package com.didi.sdk.util;

/**
 * The one instance a class, under the name the share callback's dispatcher uses: the
 * address module's holder ({@code getInstance(Class)} through its no-argument constructor).
 */
public class SingletonHolder extends com.sdk.address.util.SingletonHolder {
}
