package rr;

/**
 * 日志文件滚动策略
 */
public interface RollPolicy {
	/**
	 * Sentinel meaning no timestamp is available.
	 */
	long TIME_UNAVAILABLE = -1;
	/**
	 * 是否已经过期
	 * @return 是否已经过期
	 */
	boolean isExpired(long timestamp);
}
