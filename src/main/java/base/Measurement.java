/*
 * A mutable record of one measurement. type is fixed when it is built; the name, the times and the
 * duration are each set separately.
 */
package base;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement.MeasurementType;

/**
 * One APM measurement: its kind, its name, when it started and ended (wall clock, ms) and how
 * long it took.
 */
public class Measurement {
    public final MeasurementType type;
    public String name;
    public long startTime;
    public long endTime;
    /**
     * duration is stored as given, not computed from the times. With a start of 1000 and an end of
     * 1250 it stays 0 until setDuration is called.
     */
    public long duration;

    public Measurement(MeasurementType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** How long it took, in the unit of its start and end times. */
    public void setDuration(long duration) {
        this.duration = duration;
    }
}
