/*
 * Converts raw bytes to 16-bit samples in native byte order and counts samples above a threshold,
 * reporting whether that count stays below a limit.
 */
package app.norronex;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioPeakUtil {

    /**
     * apollo toggle
     */
    public static final String ANDROID_AUDIO_PEAK_PARAM_SHARE_TOGGLE = "Android_audio_peak_param_share_toggle";

    /**
     * 最大峰值采样点数参数
     */
    public static final String maxPeakNum = "maxPeakNum";
    public static final String maxPeakValue = "maxPeakValue";

    public static short[] toShortArray(byte[] src) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(src.length);
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.put(src);
        ((Buffer) byteBuffer).clear();
        // An odd trailing byte is dropped; clear() above resets the position to 0 so the short
        // view starts at the first byte.
        short[] dest = new short[src.length / 2];
        byteBuffer.asShortBuffer().get(dest);
        return dest;
    }

    /**
     * 判断检查指定数据的采样点最大值总数是否在 {@param maxPeakNum}以内
     *
     * @param input      音频采样点总数据
     * @param length     input有效长度
     * @param threshold  下限阈值 &gt; threshold 的采样点
     * @param maxPeakNum 最大峰值采样点数
     * @return -1-输入无效 0-多 1-少
     */
    public static int checkPeakCount(byte[] input, int length, int threshold, int maxPeakNum) {
        if (input == null || length < 0 || length % 2 != 0) {
            return -1;
        }
        // length must not exceed input.length, or the loop reads past the end of src.
        short[] src = AudioPeakUtil.toShortArray(input);
        if (length == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < length / 2; i++) {
            if (src[i] > threshold) {
                count++;
            }
        }
        // Example: length 8 gives 4 samples; with 100, 3000, 5000 and -200 and threshold 1000 the
        // count is 2, so maxPeakNum 3 yields 1 and maxPeakNum 2 yields 0.
        return count < maxPeakNum ? 1 : 0;
    }

}
