/*
 * Collects comments one at a time, chaining each add, and drops null or blank ones.
 */
package com.didi.sdk.keyreport.userexp.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an event that its panel shows: the line of comments that runs over it.
 */
public class ExpCommentEntry {

    private final List<String> barrage = new ArrayList<>();

    public ExpCommentEntry add(String comment) {
        if (comment != null && !comment.trim().isEmpty()) {
            barrage.add(comment);
        }
        return this;
    }

    public List<String> barrageList() {
        // Returns the live list, not a copy, so changes the caller makes show here.
        return barrage;
    }
}
