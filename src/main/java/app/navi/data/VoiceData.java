/*
 * Describes one voice announcement: its text, an optional file path or in-memory MP3 bytes with
 * offset and length, event and voice identifiers, type codes and a priority flag. Each constructor
 * fills more fields than the last and leaves the rest at Java defaults (0, false, null). Only text
 * has a setter, so the other fields change only through direct field access. toString prints type,
 * text, path, eventId, voiceType and subType, but omits the audio bytes, offsets, modifyMode,
 * priority and voiceId.
 */
package app.navi.data;

import androidx.annotation.NonNull;

/**
 * 播报数据
 */
public class VoiceData {


    public int type;
    public String text;
    public String path;
    public String eventId;
    public int voiceType;
    public int subType;
    /**
     * Stored by reference, not copied, so the caller's array is shared with this object.
     */
    public byte[] mp3Data;
    public int modifyMode;
    /**
     * voiceDataOff and voiceDataLen are kept alongside mp3Data; nothing in this class checks them
     * against the array length.
     */
    public long voiceDataOff;
    public long voiceDataLen;
    public boolean isIncreasePriority;
    public String voiceId;

    public int getSubType() {
        return subType;
    }

    public String getText() {
        return text;
    }

    /**
     * Text-only form: type, voiceType and subType are 0, and every other reference field is null.
     */
    public VoiceData(String text) {
        this.text = text;
    }

    public VoiceData(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    public VoiceData(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }

    /**
     * Adds the audio payload fields; isIncreasePriority stays false and voiceId stays null.
     */
    public VoiceData(int type, String text, String path, String eventId, int voiceType, int subType,
                     byte[] mp3Data, int modifyMode, long voiceDataOff, long voiceDataLen) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subType = subType;
        this.mp3Data = mp3Data;
        this.modifyMode = modifyMode;
        this.voiceDataOff = voiceDataOff;
        this.voiceDataLen = voiceDataLen;
    }

    /**
     * The only constructor that sets isIncreasePriority and voiceId.
     */
    public VoiceData(int type, String text, String path, String eventId, int voiceType, int subType,
                     byte[] mp3Data, int modifyMode, long voiceDataOff, long voiceDataLen,
                     boolean isIncreasePriority, String voiceId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subType = subType;
        this.mp3Data = mp3Data;
        this.modifyMode = modifyMode;
        this.voiceDataOff = voiceDataOff;
        this.voiceDataLen = voiceDataLen;
        this.isIncreasePriority = isIncreasePriority;
        this.voiceId = voiceId;
    }

    public String getPath() {
        return path;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public String getEventId() {
        return eventId;
    }

    public int getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public String toString() {
        return "(type:" + type + ", text:" + text + ", path:" + path + ", eventId:" + eventId + ", voiceType:" + voiceType +", subtype="
                + subType + ")";
    }
}
