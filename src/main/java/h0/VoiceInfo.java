/*
 * Voice prompt type plus limit and current speed; type -1 matches no sVoice code.
 */
package h0;

/**
 * 语音播报数据结构
 *
 */
public class VoiceInfo {

    public static final int sVoiceElectronic = 0;// 电子眼类型播报
    public static final int sVoiceRoute = 1;// 路线播报
    public static final int sVoiceDengDeng = 2;

    public int type = -1;
    public int limitSpeed = 0;
    public int currentSpeed = 0;

}
