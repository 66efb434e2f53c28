/*
 * Holds only a static no-op hook. Anything added to prepare would run before every channel that
 * NotificationChannelHelper builds.
 */
package com.didi.beatles.im.access.notify;

/**
 * The step that runs before each notification channel is made. This app's channels need nothing
 * set up before them (no channel groups), so it has nothing to do.
 */
public final class ChannelSetup {
    private ChannelSetup() {
    }

    public static void prepare() {
    }
}
