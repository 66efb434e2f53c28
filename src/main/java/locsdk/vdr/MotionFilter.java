/*
 * Averages raw accelerometer and gyroscope samples down to about one output every 0.04 s, keeping
 * all state in static fields shared by the whole process. Callers pass each sample and its
 * millisecond timestamp to feedAcc or feedGyro. A true return means acc_ or gyro_ now holds a new
 * value to read; false means the sample was only added to the running sum. The two sensors keep
 * separate sums, counts and last-output times, so their windows advance independently.
 */
package locsdk.vdr;

public class MotionFilter {
    /**
     * Latest output vectors, read by callers after a true return.
     */
    public static float[] acc_ = {0.0f, 0.0f, 0.0f};
    public static float[] gyro_ = {0.0f, 0.0f, 0.0f};
    public static float[] accSum = {0.0f, 0.0f, 0.0f};
    public static float[] gyroSum = {0.0f, 0.0f, 0.0f};
    public static double window = 0.04; // 25HZ
    public static int accCount = 0;
    public static int gyroCount = 0;
    /**
     * Time in seconds of the last output; 0 means none yet, which the < 0.001 test in the feed
     * methods treats as the first sample.
     */
    public static double lastAccTime = 0.0;
    public static double lastGyroTime = 0.0;
    public static final double FILTER_RATIO = 0.1;
    public static double accMaxGap = 1;  // 1s
    public static double gyroMaxGap = 1;  // 1s

    public static boolean feedGyro(float[] data, long timestampMs) {
        double timestamp = timestampMs / 1000.0;
        // A first sample, or a jump of more than gyroMaxGap seconds in either direction, discards
        // the window and outputs the sample unchanged.
        if (lastGyroTime < 0.001 || Math.abs(timestamp - lastGyroTime) > gyroMaxGap) {
            gyro_ = data;
            lastGyroTime = timestamp;
            gyroSum[0] = 0.0f;
            gyroSum[1] = 0.0f;
            gyroSum[2] = 0.0f;
            gyroCount = 0;
            return true;
        }
        // If less than 0.036 s has passed since the last output, the sample only joins the sum;
        // this includes a timestamp slightly earlier than that output.
        if ((timestamp - lastGyroTime) < (window * 0.9)) {
            gyroSum[0] += data[0];
            gyroSum[1] += data[1];
            gyroSum[2] += data[2];
            gyroCount++;
            return false;
        } else if ((timestamp - lastGyroTime) >= (0.9 * window) && (timestamp - lastGyroTime) <= (window * 2)) {
            gyroSum[0] += data[0];
            gyroSum[1] += data[1];
            gyroSum[2] += data[2];
            gyroCount++;
            gyro_[0] = gyroSum[0] / gyroCount;
            gyro_[1] = gyroSum[1] / gyroCount;
            gyro_[2] = gyroSum[2] / gyroCount;
            gyroSum[0] = 0.0f;
            gyroSum[1] = 0.0f;
            gyroSum[2] = 0.0f;
            gyroCount = 0;
            lastGyroTime = timestamp;
            return true;
        } else {
            gyro_ = data;
            lastGyroTime = timestamp;
            gyroSum[0] = 0.0f;
            gyroSum[1] = 0.0f;
            gyroSum[2] = 0.0f;
            gyroCount = 0;
            return true;
        }
    }

    public static boolean feedAcc(float[] data, long timestampMs) {
        double timestamp = timestampMs / 1000.0;
        // Same three-way window logic as feedGyro, using accMaxGap and the acc fields.
        if (lastAccTime < 0.001 || Math.abs(timestamp - lastAccTime) > accMaxGap) {
            acc_ = data;
            lastAccTime = timestamp;
            accSum[0] = 0.0f;
            accSum[1] = 0.0f;
            accSum[2] = 0.0f;
            accCount = 0;
            return true;
        }
        if ((timestamp - lastAccTime) < (window * 0.9)) {
            accSum[0] += data[0];
            accSum[1] += data[1];
            accSum[2] += data[2];
            accCount++;
            return false;
        } else if ((timestamp - lastAccTime) >= (0.9 * window) && (timestamp - lastAccTime) <= (window * 2)) {
            accSum[0] += data[0];
            accSum[1] += data[1];
            accSum[2] += data[2];
            accCount++;
            acc_[0] = accSum[0] / accCount;
            acc_[1] = accSum[1] / accCount;
            acc_[2] = accSum[2] / accCount;
            accSum[0] = 0.0f;
            accSum[1] = 0.0f;
            accSum[2] = 0.0f;
            accCount = 0;
            lastAccTime = timestamp;
            return true;
        } else {
            acc_ = data;
            lastAccTime = timestamp;
            accSum[0] = 0.0f;
            accSum[1] = 0.0f;
            accSum[2] = 0.0f;
            accCount = 0;
            return true;
        }
    }

}
