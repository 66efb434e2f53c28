/*
 * Mutable holder of a trip's label, name, type, maxLength, progress and start and end times. The
 * defaults are type STAGE_PICKUP (1), maxLength 260, progress 0, times 0, an empty label and a
 * null name. The six-argument constructor sets every field but name, which only setName sets.
 * Nothing checks that progress stays within maxLength or that startTime precedes endTime.
 */
package h0;

/**
 * 行程状态拼装类
 */
public class TripState {
    /**
     * STAGE_ON_TRIP equals StageInfo's 4, but STAGE_PICKUP is 1 here and 3 there.
     */
    public static final int STAGE_PICKUP = 1;
    public static final int STAGE_ON_TRIP = 4;

    public String label = "";
    public String name;
    public int type = STAGE_PICKUP;
    public int maxLength = 260;
    public int progress = 0;
    public long startTime = 0;
    public long endTime;

    public TripState(String tripLabel, int tripType, int maxLength, int progress, long startTime, long endTime) {
        label = tripLabel;
        type = tripType;
        this.maxLength = maxLength;
        this.progress = progress;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TripState() {
    }

    public long getEndTime() {
        return endTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLabel() {
        return label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }
}
