/*
 * Mutable message carrying text, a type, a path, an event id, a voice type and a mic flag. The
 * three constructors set growing subsets of fields, and fields left out keep Java defaults of 0,
 * null or false. Only text and micEnabled have setters, but every field is public, so any of them
 * can be changed directly.
 */
package com.didi.map.sdk.assistant.business;

import androidx.annotation.NonNull;

public class AssistantVoiceMessage {
    public int type;

    public String text;

    public String path;

    public String eventId;

    public int voiceType;

    /**
     * No constructor sets this flag, so it stays false until setMicEnabled or a direct assignment
     * changes it.
     */
    public boolean micEnabled;

    public AssistantVoiceMessage(String text) {
        this.text = text;
    }

    public AssistantVoiceMessage(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    /**
     * Only this constructor sets voiceType; the others leave it at 0.
     */
    public AssistantVoiceMessage(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public String getEventId() {
        return eventId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    @NonNull
    @Override
    public String toString() {
        // micEnabled is left out of this string.
        return "(type:" + type + ", text:" + text + ", path:" + path + ", eventId:" +
                eventId + ", voiceType:" + voiceType + ")";
    }
}
