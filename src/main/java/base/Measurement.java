package base;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement.MeasurementType;

/**
 * One APM measurement: its kind, its name and when it started (wall clock, ms).
 */
public class Measurement {
    public final MeasurementType type;
    public String name;
    public long startTime;

    public Measurement(MeasurementType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
