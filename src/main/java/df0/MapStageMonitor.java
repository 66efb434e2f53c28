/*
 * Singleton that collects start-up timings for a map screen. Callers set the init start time and a
 * listener, call recordStage as each stage happens, and call reset so stages can be reported
 * again. The single StageListener receives the elapsed milliseconds together with a fixed key for
 * each stage.
 */
package df0;

import android.text.TextUtils;

import java.util.BitSet;

public class MapStageMonitor {
    public static final int STAGE_MAP_INIT = 1;
    public static final int STAGE_MAP_RENDER_FINISH = 2;
    public static final int STAGE_MYLOCATION_SHOW = 3;
    public static final int STAGE_PIN_SHOW = 5;
    public static final int STAGE_START_FILL = 4;
    public static final String KEY_MAP_INIT = "key_map_init";
    public static final String KEY_MAP_RENDER_FINISH = "key_map_first_tile_rending";
    public static final String KEY_MYLOCATION_SHOW = "key_map_mylocation_show";
    public static final String KEY_START_FILL = "key_map_start_fill";
    public static final String KEY_PIN_SHOW = "key_map_pin_show";
    public static MapStageMonitor instance;
    /**
     * -1 means unset; unless setInitStartTime runs before stage 1, the reported init duration is
     * the current time plus one.
     */
    public long initStartTime = -1L;
    /**
     * Stays -1 until stage 1 is recorded, and stages 2 to 5 are dropped while it is -1.
     */
    public long mapInitTime = -1L;
    /**
     * Indexed by stage number; the BitSet grows past 8 for larger stages, and a negative stage
     * throws IndexOutOfBoundsException.
     */
    public BitSet recordedStages = new BitSet(8);
    public StageListener listener;

    public interface StageListener {
        void onStageRecorded(int stage, String key, long duration);
    }

    public static MapStageMonitor getInstance() {
        if (instance == null) {
            instance = new MapStageMonitor();
        }
        return instance;
    }

    // Reports each stage once; the map init stage is timed from the init start time,
    // later stages from the moment the map init stage was recorded.
    public void recordStage(int stage) {
        // Without a listener the stage is not marked, so it can still be reported once a listener
        // is set.
        if (!this.recordedStages.get(stage) && this.listener != null) {
            // The bit is set before the map-init check below, so a later stage arriving before
            // stage 1 is consumed without a report and stays silent until reset.
            this.recordedStages.set(stage);
            long baseTime;
            String key = "";
            switch (stage) {
                case STAGE_MAP_INIT:
                    mapInitTime = System.currentTimeMillis();
                    key = KEY_MAP_INIT;
                    baseTime = initStartTime;
                    break;
                case STAGE_MAP_RENDER_FINISH:
                    if (mapInitTime == -1L) {
                        return;
                    }
                    key = KEY_MAP_RENDER_FINISH;
                    baseTime = mapInitTime;
                    break;
                case STAGE_MYLOCATION_SHOW:
                    if (mapInitTime == -1L) {
                        return;
                    }
                    key = KEY_MYLOCATION_SHOW;
                    baseTime = mapInitTime;
                    break;
                case STAGE_START_FILL:
                    if (mapInitTime == -1L) {
                        return;
                    }
                    key = KEY_START_FILL;
                    baseTime = mapInitTime;
                    break;
                case STAGE_PIN_SHOW:
                    if (mapInitTime == -1L) {
                        return;
                    }
                    key = KEY_PIN_SHOW;
                    baseTime = mapInitTime;
                    break;
                default:
                    // Unknown stages keep an empty key, so they are marked but never reported.
                    baseTime = 0L;
                    break;
            }
            if (!TextUtils.isEmpty(key)) {
                // Example: if stage 1 is recorded at 10000 ms and stage 2 at 10450 ms, the
                // listener gets 450 for key_map_first_tile_rending.
                this.listener.onStageRecorded(stage, key, System.currentTimeMillis() - baseTime);
            }
        }
    }

    public void setInitStartTime(long initStartTime) {
        this.initStartTime = initStartTime;
    }

    /**
     * Only the recorded bits are cleared; mapInitTime keeps its old value, so later stages can be
     * timed against the previous init until stage 1 runs again.
     */
    public void reset() {
        this.recordedStages.clear();
    }

    public void setListener(StageListener listener) {
        this.listener = listener;
    }
}
