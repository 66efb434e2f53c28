/*
 * A single process-wide store of the most recent sensor samples, capped at MAX_RECORDS. Each
 * record call appends an axis triple to one deque and a type/time pair to a second deque. Both
 * steps run under the instance lock, so the two deques always stay the same length and
 * index-aligned.
 */
package vdr;

import java.util.ArrayDeque;

/**
 * Keeps the latest sensor readings that the VDR was handed, each as its three axes, its type
 * (0 acceleration, 1 gyroscope, 2 pressure, 3 magnetic field, 4 uncalibrated gyroscope,
 * 5 orientation) and its local time; the oldest goes when MAX_RECORDS are kept.
 */
public final class SensorRecorder {
    public static final int MAX_RECORDS = 500;

    private static final SensorRecorder INSTANCE = new SensorRecorder();

    /**
     * Parallel deques: entry i of values and entry i of meta describe the same reading.
     */
    private final ArrayDeque<float[]> values = new ArrayDeque<>();
    private final ArrayDeque<long[]> meta = new ArrayDeque<>();

    private SensorRecorder() {
    }

    public static SensorRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(float x, float y, float z, int type, long localTimeMills) {
        // When the store is full, the oldest entry is evicted from both deques together. For
        // example, the 501st record drops the first one and keeps the size at 500.
        if (values.size() == MAX_RECORDS) {
            values.removeFirst();
            meta.removeFirst();
        }
        values.addLast(new float[]{x, y, z});
        meta.addLast(new long[]{type, localTimeMills});
    }
}
