/*
 * Settings holder for class scanning, filled by ApolloConfigLoader.loadObject: its public
 * non-final fields keep the defaults below unless the JSON supplies a value under the same name.
 */
package com.didi.security.wireless.apollo.json.bean;

import java.util.Arrays;

public class ScanClassConfig {

    /**
     * Default package-prefix filter. Because the loader merges String[] fields, JSON can add
     * entries through "filter" or drop them through "filterRemove" instead of replacing the whole
     * list.
     */
    public static final String[] SYSTEM_PREFIXES = new String[]{
            "android.",
            "androidx.",
            "com.android.",
            "java.",
            "javax.",
            "junit.",
            "dalvik.",
            "libcore.",
            "sun.",
            "jdk.",
            "jdk.internal.",
            "com.sun.",
            "org.apache.",
            "org.json.",
            "org.xml.",
            "org.w3c.",
            "org.xmlpull.",
            "org.chromium.",
            "kotlin.",
            "kotlinx.",
            "com.google.android.",
            "com.google.common.",
            "com.google.gson.",
            "miui.",
            "com.miui.",
            "com.xiaomi.",
            "com.qualcomm.",
            "com.qti.",
            "com.quicinc.",
            "gov.nist.",
            "gov.nist.core.",
            "gov.nist.javax.sip.",
            "org.ccil.cowan.tagsoup.",
    };

    public boolean jvmEnable = false;
    public boolean jvmLoader = false;
    public boolean threadOnlyLoader = true;
    public boolean onlyLoader = true;
    /**
     * The loader's merge builds a new array and never writes into the current one, so this shared
     * static array is not altered by loading.
     */
    public String[] filter = SYSTEM_PREFIXES;
    public int jvmCount = 1000;
    public int reportCount = 20;

    @Override
    public String toString() {
        return "ScanClassConfig{" +
                "jvmEnable=" + jvmEnable +
                ", jvmLoader=" + jvmLoader +
                ", filter=" + Arrays.toString(filter) +
                ", jvmCount=" + jvmCount +
                ", reportCount=" + reportCount +
                '}';
    }
}
