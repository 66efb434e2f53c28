/*
 * Carries one frame of speech audio, with its frame index, the total length, the progress
 * percentage, the request serial number, and an error code and message.
 */
package app.speech.model;

public class SpeechResponse {
    public byte[] audioData;                 //音频数据
    public int index;                        //当前音频帧索引号
    public int totalLength;                  //音频文件总长度
    public int progress;                     //当前进度百分比

    public String serialNumber;                     //语音请求流水号
    public int errorNumber;                         //语音错误码
    /**
     * Text paired with errorNumber.
     */
    public String errorMessage;

}
