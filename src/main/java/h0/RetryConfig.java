/*
 * Mutable retry settings defaulting to 5000 for both delays and 10 retries.
 */
package h0;

/**
 * 重试配置
 *
 */
public class RetryConfig {

    // 重试间隔
	public int reTryDelayTime = 5000;
    // 用户地图操作后恢复默认状态时延
	public int mapRecoverAfterTouch = 5000;
    // 最大重试次数
	public int retryCount = 10;

    public RetryConfig() {
    }
}
