/*
 * Keeps a bounded history of page names in one static deque shared by all callers. Both methods
 * synchronize on the class, and getPages returns a copy, so a snapshot never sees a half-finished
 * update.
 */
package com.peltelin.driver.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The last pages the driver opened (at most 20, newest last), for crash and feedback reports.
 */
public final class PageRecorder {
    private static final int MAX_PAGES = 20;
    private static final Deque<String> pages = new ArrayDeque<>();

    private PageRecorder() {
    }

    public static synchronized void record(String page) {
        // At 20 entries the oldest entry goes first, so the 21st record leaves pages 2 to 21.
        if (pages.size() == MAX_PAGES) {
            pages.removeFirst();
        }
        pages.addLast(page);
    }

    public static synchronized List<String> getPages() {
        return new ArrayList<>(pages);
    }
}
