/*
 * Plain holder for one voice broadcast: its event, text and asset path, type and priority fields,
 * and optional raw mp3 bytes; it has no methods, and mp3Data stays null unless set.
 */
package ca;

public class VoiceItem {
    public String eventId;           // 播报id
    public int    eventIdRaw;        // 原始事件类型
    public String text;              // 播报文案
    public String assetPath;         // 资产文件路径
    public int    type;              // 播报类型
    public int    subType;           // 播报子类
    public int    distanceKind;      // 距离种类
    public int    priority;          // 播报优先级
    public int    beepType;
    public int    voiceType;
    public int    modifyMode;
    public boolean isIncreasePriority;
    public long   voiceId;
    public long   voiceDataLen;
    public long   voiceDataOff;

    /** mp3 二进制数据 */
    public byte[] mp3Data;
}
