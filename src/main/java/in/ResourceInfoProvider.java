/*
 * Supplies device resource figures, each read with a Context: total memory as a long, memory, CPU
 * and battery as floats, and disk sizes as doubles.
 */
package in;

import android.content.Context;

public interface ResourceInfoProvider {
    /**
     * 系统总内存
     */
    long getTotalMemory(Context context);

    /**
     * 内存使用率
     */
    float getMemoryUsage(Context context);

    float getCpuUsage(Context context);

    float getBatteryLevel(Context context);

    double getDiskSize(Context context);

    double getFreeDisk(Context context);
}
