// Stand-in for the speech SDK's configuration (see SpeechSynthesizer): its remote settings come from the
// SDK's server, which is not here, so every setting reads as the caller's default.
package com.didi.speechsynthesizer.config;

public final class SpeechConfig {

    private static final SpeechConfig INSTANCE = new SpeechConfig();

    private final RemoteConfig remoteConfig = new RemoteConfig();

    private SpeechConfig() {
    }

    public static SpeechConfig getInstance() {
        return INSTANCE;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /** The settings the SDK's server sends; none arrive here. */
    public static final class RemoteConfig {
        public String getString(String key, String defaultValue) {
            return defaultValue;
        }
    }
}
