/*
 * Mutable holder of a stage code, sub-stage and name. The no-arg constructor leaves stage at
 * STAGE_PICKUP (3), subStage at 0 and an empty name.
 */
package h0;

/**
 * 阶段状态拼装类
 */
public class StageInfo {
    /**
     * These codes differ from TripState's, where STAGE_PICKUP is 1, so the two sets are not
     * interchangeable.
     */
    public static final int STAGE_PICKUP = 3;
    public static final int STAGE_ON_TRIP = 4;

    public String stageName = "";
    public int subStage;
    public int stage = STAGE_PICKUP;

    public StageInfo(String name, int subStage, int stage) {
        stageName = name;
        this.subStage = subStage;
        this.stage = stage;
    }

    public StageInfo() {
    }

    public int getStage() {
        return stage;
    }

    public void setSubStage(int subStage) {
        this.subStage = subStage;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getSubStage() {
        return subStage;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
