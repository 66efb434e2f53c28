/*
 * Mutable record of one navigation step: timing values, a distance, three map points, display and
 * speech text, counters, state flags, a page type and a config. Every field is public and is also
 * reached through plain accessors. Nothing is checked or derived except in the constructor, which
 * fixes the fixed flag and picks the starting phase, and in incrementHits. Callers therefore own
 * every range and consistency rule.
 */
package app.navigation.model;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.PageType;

import ca.NavigationService.Config;

public class NavigationStep {
    public int stepIndex;
    public long startTime;
    public long elapsed;
    /**
     * Null until setTimeSpan is called, so getTimeSpan can return null.
     */
    public TimeSpan timeSpan;
    public long distance;
    /**
     * Each step starts with its own three LatLng objects at 0,0 rather than null. The matching
     * setters store the caller's reference as given, null included.
     */
    public LatLng position = new LatLng(0, 0);
    public LatLng target = new LatLng(0, 0);
    public LatLng anchor = new LatLng(0, 0);
    public String label;
    public String message;
    /**
     * hint and tag start empty rather than null, but their setters accept any value, null
     * included.
     */
    public String hint = "";
    public int count = 0;
    public int attempts = 0;
    public int priority = 0;
    public int group = 0;
    /**
     * lane and lastSeen start at -1, limit at 5 and the counters at 0. No setter checks a range,
     * so callers must handle these starting values themselves.
     */
    public int lane = -1;
    public int limit = 5;
    public long lastSeen = -1;
    public int hits = 0;
    public boolean visible = false;
    public boolean enabled = true;
    public boolean locked = false;
    public boolean silent = false;
    public boolean failed = false;
    public boolean ready = false;
    public boolean muted = false;
    public boolean pinned = false;
    public PageType pageType = PageType.UNKNOWN;
    public Config config;
    public String speechText;
    public int sequence;
    public long duration;
    public String tag = "";
    public long timestamp;
    public int phase;
    public int rank = 0;
    public long baseTime;
    public long offsetMs;
    public long anchorTime;
    /**
     * Set only by the constructor and final, so it cannot change for the life of the step.
     */
    public final boolean fixed;

    public NavigationStep(boolean fixed) {
        this.fixed = fixed;
        // A fixed step starts at phase 0 and any other at -1; setPhase can later overwrite either.
        phase = fixed ? 0 : -1;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSpeechText(String speechText) {
        this.speechText = speechText;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * hits has no setter; incrementHits is the only method that changes it.
     */
    public int getHits() {
        return hits;
    }

    public int getAttempts() {
        return attempts;
    }

    public long getOffsetMs() {
        return offsetMs;
    }

    public int getRank() {
        return rank;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSilent() {
        return silent;
    }

    public int getLimit() {
        return limit;
    }

    public long getDistance() {
        return distance;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public long getDuration() {
        return duration;
    }

    public int getLane() {
        return lane;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setOffsetMs(long offsetMs) {
        this.offsetMs = offsetMs;
    }

    public String getLabel() {
        return label;
    }

    /**
     * A plain increment with no upper bound; past Integer.MAX_VALUE the count wraps to a negative
     * number.
     */
    public void incrementHits() {
        hits++;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setAnchorTime(long anchorTime) {
        this.anchorTime = anchorTime;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMuted() {
        return muted;
    }

    public LatLng getAnchor() {
        return anchor;
    }

    public TimeSpan getTimeSpan() {
        return timeSpan;
    }

    public String getSpeechText() {
        return speechText;
    }

    public String getTag() {
        return tag;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public PageType getPageType() {
        return pageType;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Reads the same baseTime field as getBaseTime, so the two always agree.
     */
    public long getBaseTimeValue() {
        return baseTime;
    }

    public int getPriority() {
        return priority;
    }

    public int getGroup() {
        return group;
    }

    public boolean isFailed() {
        return failed;
    }

    public int getCount() {
        return count;
    }

    public Config getConfig() {
        return config;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPinned() {
        return pinned;
    }

    public int getSequence() {
        return sequence;
    }

    public LatLng getTarget() {
        return target;
    }

    /**
     * A step built with fixed set to false reports -1 here until setPhase is called.
     */
    public int getPhase() {
        return phase;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getAnchorTime() {
        return anchorTime;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setTarget(LatLng target) {
        this.target = target;
    }

    public void setAnchor(LatLng anchor) {
        this.anchor = anchor;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * Stores the reference as given; passing null clears the span.
     */
    public void setTimeSpan(TimeSpan timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    /**
     * ready changes only through setReady or direct field access, and no other method here reads
     * it.
     */
    public boolean isReady() {
        return ready;
    }
}
