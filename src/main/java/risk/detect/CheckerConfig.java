/*
 * Thresholds with defaults for the risk checkers; AccelerationChecker reads acc, accDuration and
 * accSize, and keeps these defaults when given a null config.
 */
package risk.detect;

public class CheckerConfig {

    //加速度算法参数
    public float acc = 2.0f;//加速度梯度的判定阀值
    /**
     * Milliseconds, compared with timestamp differences.
     */
    public long accDuration = 2 * 1000;//持续时间
    /**
     * Minimum number of points in a run.
     */
    public int accSize = 3;

    public int preLocSize = 3;
    public int postLocSize = 3;

    public int locSize = 4;
    public int maxLocSize = 6;

    public double entryMeanSpeed = 35;
    public double minBearingDiff = 12;
    public double minSpeedDiff = 20;

    public double varSpeed = 5;
    public double varBearing = 5;

    //最短时长
    public long minMillis = 16 * 1000;//最少16s

}
