/*
 * Keeps one banner text and one listener in static fields, and the class lock stops register, show
 * and unregister from interleaving.
 */
package com.peltelin.driver.home.banner;

/**
 * The banner shown on top of the home screen; one listener at a time hears when it changes.
 */
public final class Banner {
    public interface BannerListener {
        void onBannerChanged(String text);
    }

    private static BannerListener listener;
    private static String text;

    private Banner() {
    }

    /**
     * A listener that registers after show gets the last text at once; registering again replaces
     * the earlier listener, which hears nothing more.
     */
    public static synchronized void register(BannerListener bannerListener) {
        listener = bannerListener;
        if (text != null) {
            bannerListener.onBannerChanged(text);
        }
    }

    public static synchronized void unregister() {
        listener = null;
    }

    /**
     * The text is kept even when no listener is set, so a later register can replay it.
     */
    public static synchronized void show(String bannerText) {
        text = bannerText;
        if (listener != null) {
            listener.onBannerChanged(bannerText);
        }
    }
}
