/*
 * Mutable holder pairing a package name with its signature MD5 string.
 */
package com.xiaomi.security.xsof;

public final class AppIdentity {
    public String packageName;
    public String signatureMd5;
}
