/*
 * Stand-in for the analytics SDK's feedback settings (the SDK can't be had here): it keeps the
 * getters of the business id and the language that the feedback page would send.
 */
package com.didichuxing.omega.sdk.feedback;

public final class FeedbackConfig {
    private static Getter businessId;
    private static Getter language;

    private FeedbackConfig() {
    }

    public interface Getter {
        String get();
    }

    public static void setGetBusinessId(Getter getter) {
        businessId = getter;
    }

    public static void setGetLanguage(Getter getter) {
        language = getter;
    }
}
