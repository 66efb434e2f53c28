/*
 * Holds tab data for the message pages; both ints start at 0 until set.
 */
package com.didi.sdk.business.core.msg.api.model;

/**
 * The message pages' tabs.
 */
public class PagerInfo {

    /** A tab: the request id its counters carry and the unread count it starts with. */
    public static class TabInfo {
        public int mTabRequestId;
        public int mRedDotNumber;
    }
}
