/*
 * Tracks map request tasks in static tables shared by every instance: tasks maps an id to its
 * MapTask, and taskIdsByType keeps one id per type. Each instance is bound to one TYPE_ constant
 * and acts on that type's entry. cancelTasksOfType looks up the stored id and passes it to
 * cancelTask, which cancels the task and clears both tables. Nothing here adds entries or advances
 * taskIdSeed.
 */
package app.navi.request;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.didi.hawaii.task.MapTask;

public class MapTaskManager {

    public static final int TYPE_POI_SEARCH = 1;
    public static final int TYPE_CIRCUM_SEARCH = 2;
    public static final int TYPE_GEO_CODER = 3;
    public static final int TYPE_CAR_ROUTE_PLAN = 4;
    public static final int TYPE_BUS_ROUTE_PLAN = 5;
    public static final int TYPE_WALK_ROUTE_PLAN = 6;
    public static final int TYPE_BUS_STOP = 7;
    public static final int TYPE_BUS_LINE = 8;
    public static final int TYPE_CAR_NAV_RECOMPUTE = 9;
    public static final int TYPE_WALK_NAV_RECOMPUTE = 10;
    public static final int TYPE_ANNO_CODER = 11;
    public static final int TYPE_FUZZY_SEARCH = 12;
    public static final int TYPE_BUS_LINES_SEARCH = 13;
    public static final int TYPE_SUGGESTION = 14;
    public static final int TYPE_POI_COMMENT = 15;
    public static final int TYPE_POI_DOT = 16;
    public static final int TYPE_STREET_VIEW_CODER = 17;
    public static final int TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC = 18;
    public static final int TYPE_UPLOAD_LOG_STATISTICS = 19;
    public static final int TYPE_ROUTE_TRAFFIC = 20;
    public static final int TYPE_WORLD_POI_SEARCH = 21;
    public static final int TYPE_POINT_TO_ROAD_DISTANCE = 22;

    public static final int TYPE_OILPRICE_SEARCH = 23;

    public static final int TYPE_CAR_DYNAMIC  = 24;

    /**
     * 任务的id生成
     */
    public static int taskIdSeed = 1;
    /**
     * 现存的任务表
     */
    public static SparseArray<MapTask> tasks = new SparseArray<>();
    /**
     * 每类任务只保存最新的一个Task
     */
    public static SparseIntArray taskIdsByType = new SparseIntArray();
    public final int modeNone = 0;
    public final int modeBasic = 1;
    public final int modeExtended = 2;
    public int taskType;

    public MapTaskManager(int type) {
        this.taskType = type;
    }

    public static MapTaskManager of(int type) {
        return new MapTaskManager(type);
    }

    /**
     * True for every type except 17, 18 and 15; e.g. TYPE_CAR_ROUTE_PLAN (4) gives true and
     * TYPE_STREET_VIEW_CODER (17) gives false.
     */
    public final boolean isNavigationType() {
        if (taskType != TYPE_STREET_VIEW_CODER && taskType != TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC
                && taskType != TYPE_POI_COMMENT) {
            return true;
        }
        return false;
    }


    public void cancelTask(int taskId) {
        MapTask removedTask = tasks.get(taskId);
        if (removedTask != null) {
            removedTask.cancel(true);
        }
        tasks.delete(taskId);
        // Clears this instance's type entry even if taskId was stored under another type.
        taskIdsByType.delete(taskType);
    }

    public void cancelTasksOfType() {
        final int taskId = taskIdsByType.get(taskType);
        // SparseIntArray.get returns 0 for a missing key, so 0 means no recorded task.
        if (0 != taskId) {
            cancelTask(taskId);
        }
    }

}
