/*
 * Holds messages in one static in-memory list, with every access guarded by the class lock.
 */
package com.peltelin.driver.msg;

import com.peltelin.driver.msg.db.HomeMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages shown on the home screen, newest first.
 */
public final class MsgManager {
    private static final List<HomeMsg> messages = new ArrayList<>();

    private MsgManager() {
    }

    public static synchronized void insertMsg(HomeMsg msg) {
        // Inserting at index 0 keeps the newest first, at a cost linear in the list size.
        messages.add(0, msg);
    }

    public static synchronized List<HomeMsg> getMessages() {
        // Copies under the lock, so callers get a snapshot that later inserts do not change.
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }
}
