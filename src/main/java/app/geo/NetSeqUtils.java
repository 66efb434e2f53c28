/*
 * Holds a process-wide session ID and a request counter in static fields. init must run first: it
 * builds the session ID from the device fingerprint, the current time and a random number, hashed
 * with MD5, and resets the counter to zero. Before init, getSessionId returns null and the
 * sequence methods return an empty string.
 */
package app.geo;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.Md5Util;
import com.didi.map.alpha.adapt.MapUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求序列工具类
 * <p>
 * 用于生成和管理网络请求的会话ID和序列号
 * 
 */
public final class NetSeqUtils {

    /** 会话ID后缀长度 */
    public static final int SUFFIX_LENGTH = 10;

    /** 会话ID，用于标识一次请求会话 */
    public static String sessionId;

    /** 序列号生成器 */
    public static AtomicInteger sequence;

    /** 是否已初始化 */
    public static boolean initialized = false;

    /**
     * 获取会话ID
     *
     * @return 当前会话ID
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 初始化会话ID和序列号生成器
     */
    public static void init() {
        sessionId = generateSessionId();
        // Each init restarts numbering, so the first nextSeq after it returns "1".
        sequence = new AtomicInteger(0);
        initialized = true;
        HWLog.fiftyninenvcdvzxzu("hw", "NetSeqUtils-init");
    }

    /**
     * 获取下一个序列号
     *
     * @return 下一个序列号
     */
    public static String nextSeq() {
        // incrementAndGet gives each call a distinct number, even across threads.
        return sequence == null ? "" : "" + sequence.incrementAndGet();
    }

    /**
     * 获取当前序列号
     *
     * @return 当前序列号
     */
    public static String currentSeq() {
        return sequence == null ? "" : "" + sequence.get();
    }

    /**
     * 生成会话ID
     * 基于DDFP、时间戳和随机数生成会话标识
     *
     * @return MD5格式的会话ID
     */
    public static String generateSessionId() {
        String ddfp = MapUtil.getDDFP();
        StringBuilder builder = new StringBuilder(ddfp.length() + SUFFIX_LENGTH * 2);
        builder.append(ddfp);
        String time = Long.toString(HWSystem.currentTime());
        int len = time.length();
        // Keeps only the last SUFFIX_LENGTH characters of the time, so the time string must be at
        // least that long.
        time = time.substring(len - SUFFIX_LENGTH, len);
        builder.append(time);
        int random = (int) (1000000000 * (1 + 9 * Math.random()));
        builder.append(random);
        return Md5Util.getMD5(builder.toString());
    }

    /**
     * 检查是否已初始化
     *
     * @return 是否已初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }
}
