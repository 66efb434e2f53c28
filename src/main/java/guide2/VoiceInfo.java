/*
 * Mutable holder for one voice prompt's fields, all public and with no logic, so callers read and
 * write them directly.
 */
package guide2;

public class VoiceInfo {

    public String eventId;
    public int eventIdRaw;
    public int type;
    public long voiceId;
    public int messageBeep;
    public long voiceDataOff;
    public long voiceDataLen;
    public byte[] mp3Data;
    public String text;
    public int distanceKind;
    public int voiceType;
    public boolean isIncreasePriority;
    public int subType;
    public int priority;
    public int modifyMode;
}
