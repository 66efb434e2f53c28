/*
 * Immutable record of an app's package name, signature MD5 string and integer category, whose
 * toString prints all three fields.
 */
package com.xiaomi.security.xsof;

public final class AppData {
    public final String packageName;

    public final String signatureMd5;

    public final int appCategory;

    public AppData(String packageName, String signatureMd5, int appCategory) {
        this.packageName = packageName;
        this.signatureMd5 = signatureMd5;
        this.appCategory = appCategory;
    }

    @Override
    public final String toString() {
        return "AppData{packageName='" + this.packageName + "', signatureMd5='" + this.signatureMd5 + "', appCategory=" + this.appCategory + "}";
    }
}
