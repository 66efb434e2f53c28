/*
 * Periodically refreshes a navigation route through a main-looper Handler that starts UpdateTask
 * runs. start stores the provider and callback, then posts the first message after 10 seconds.
 * Each message starts a task if none is pending. The task asks the provider for a dynamic route,
 * passes it to the callback only when it matches the current route, and then reschedules itself
 * after updateInterval while running is true. stop cancels the task, drops queued messages and
 * clears the provider, and lock serialises start, stop and cancelUpdate.
 */
package nav.dynamic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.fiftyninedehiwnahj_2;

import j3.NavigationPlanDescriptor;

import report.ExceptionReporter;

public class DynamicRouteUpdater {
    /**
     * Minimum and default delay in milliseconds between update runs.
     */
    public static final int DYNAMIC_RADIO_GAP = 60000;
    public static final int MSG_UPDATE = 0;
    public boolean running = false;
    public boolean updating = false;
    public NavigationPlanDescriptor route;
    public RouteProvider routeProvider;
    public int updateInterval = DYNAMIC_RADIO_GAP;
    /**
     * Zero-length array used only as the monitor for the synchronized blocks in cancelUpdate, stop
     * and start.
     */
    public byte[] lock = new byte[0];
    public UpdateTask updateTask;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Starts a new update task unless one is already pending.
        @Override
        public void handleMessage(Message msg) {
            // Checking updateTask for null keeps at most one task in flight, since onPostExecute
            // clears it when a run ends.
            if (msg.what == 0 && DynamicRouteUpdater.this.updateTask == null) {
                DynamicRouteUpdater dynamicRouteUpdater = DynamicRouteUpdater.this;
                dynamicRouteUpdater.updateTask = new UpdateTask();
                DynamicRouteUpdater.this.updateTask.execute(new Void[0]);
            }
        }
    };
    public RouteCallback callback;

    /**
     * Only sets the task's cancelled flag, so a fetch already underway still finishes but its
     * result is not delivered; clearing updateTask lets a later message start a fresh task.
     */
    public void cancelUpdate() {
        HWLog.fiftyninenvcdvzxzu("hw", "dynamic NavDynamicUpdater cancel");
        synchronized (this.lock) {
            if (this.running) {
                if (this.updateTask != null) {
                    this.updateTask.cancelTask();
                    this.updateTask = null;
                }
            }
        }
    }

    public void stop() {
        HWLog.fiftyninenvcdvzxzu("hw", "dynamic NavDynamicUpdater stop");
        cancelUpdate();
        synchronized (this.lock) {
            // Dropping queued messages stops a pending tick from creating a task after stop; a
            // task created anyway returns null because running is false.
            this.handler.removeMessages(0);
            this.running = false;
            this.route = null;
            this.routeProvider = null;
        }
    }

    public boolean isUpdating() {
        return this.updating;
    }

    /**
     * Does nothing when parent is null or has no current route; calling again while running swaps
     * provider, callback and route but keeps the existing schedule.
     */
    public void start(RouteProvider parent, RouteCallback listener) {
        if (parent != null) {
            RouteProvider provider = parent;
            if (provider.getCurrentRoute() != null) {
                HWLog.fiftyninenvcdvzxzu("hw", "dynamic NavDynamicUpdater start");
                this.routeProvider = parent;
                this.callback = listener;
                synchronized (this.lock) {
                    if (this.routeProvider != null) {
                        this.route = this.routeProvider.getCurrentRoute();
                    }
                    if (!this.running) {
                        this.handler.removeMessages(0);
                        // The first update fires 10000 ms after start, not after updateInterval.
                        this.handler.sendEmptyMessageDelayed(0, 10000);
                        this.running = true;
                    }
                }
            }
        }
    }

    public void setUpdateInterval(int time) {
        HWLog.fiftyninenvcdvzxzu("hw", "dynamic NavDynamicUpdater setUpdateInterval time=" + time);
        // Clamps to the minimum, so 30000 becomes 60000 while 120000 is kept; the new value is
        // used from the next reschedule in onPostExecute.
        if (time < DYNAMIC_RADIO_GAP) {
            time = DYNAMIC_RADIO_GAP;
        }
        this.updateInterval = time;
    }

    public class UpdateTask extends MapTask<Void, Integer, NavigationPlanDescriptor> {
        public boolean cancelled;

        public UpdateTask() {
            this.cancelled = false;
        }

        @Override
        public NavigationPlanDescriptor doInBackground(Void... params) {
            NavigationPlanDescriptor dynamicPlan = null;
            if (!DynamicRouteUpdater.this.running || this.cancelled) {
                return null;
            }
            try {
                DynamicRouteUpdater dynamicRouteUpdater = DynamicRouteUpdater.this;
                dynamicRouteUpdater.route = dynamicRouteUpdater.routeProvider.getCurrentRoute();
                // Fetches only when a current route exists, fiftyninedehiwnahj returns false for
                // its id, and the id is not "O" in any case; otherwise the result stays null.
                if (!(DynamicRouteUpdater.this.route == null || fiftyninedehiwnahj_2.fiftyninedehiwnahj(DynamicRouteUpdater.this.route.getRouteId()))) {
                    if (!DynamicRouteUpdater.this.route.getRouteId().equalsIgnoreCase("O")) {
                        HWLog.fiftyninenvcdvzxzu("hw", "dynamic NavDynamicUpdater doInBackground originalRouteId=" + DynamicRouteUpdater.this.route.getRouteId());
                        dynamicPlan = DynamicRouteUpdater.this.routeProvider.fetchDynamicRoute();
                    }
                }
                return dynamicPlan;
            } catch (Exception e) {
                ExceptionReporter.report(e);
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            if (!DynamicRouteUpdater.this.running || this.cancelled) {
                DynamicRouteUpdater.this.updating = false;
            } else {
                DynamicRouteUpdater.this.updating = true;
            }
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(NavigationPlanDescriptor result) {
            super.onPostExecute(result);
            if (DynamicRouteUpdater.this.running && !this.cancelled) {
                try {
                    DynamicRouteUpdater dynamicRouteUpdater = DynamicRouteUpdater.this;
                    dynamicRouteUpdater.route = dynamicRouteUpdater.routeProvider.getCurrentRoute();
                    HWLog.fiftyninenvcdvzxzu("hw", "dynamic NavDynamicUpdater onPostExecute originalRouteId=" + (DynamicRouteUpdater.this.route == null ? "null" : DynamicRouteUpdater.this.route.getRouteId()) + ",dyrouteid=" + (result != null ? result.getRouteId() : "null"));
                    // Delivers the result only if its dynamicInfo.pre_routeid equals the current
                    // route id ignoring case, e.g. current "123" and pre_routeid "123"; any
                    // missing field or mismatch sends null instead, always with code "0".
                    if (DynamicRouteUpdater.this.route == null || result == null || result.route == null || result.route.dynamicInfo == null || result.route.dynamicInfo.pre_routeid == null || !DynamicRouteUpdater.this.route.getRouteId().equalsIgnoreCase(result.route.dynamicInfo.pre_routeid)) {
                        if (DynamicRouteUpdater.this.callback != null) {
                            DynamicRouteUpdater.this.callback.onRouteUpdated(null, String.valueOf(0));
                        }
                    } else if (DynamicRouteUpdater.this.callback != null) {
                        DynamicRouteUpdater.this.callback.onRouteUpdated(result, String.valueOf(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rescheduling runs even for a cancelled task, so the update chain continues as long
            // as running stays true.
            DynamicRouteUpdater.this.handler.removeMessages(0);
            if (DynamicRouteUpdater.this.running) {
                DynamicRouteUpdater.this.handler.sendEmptyMessageDelayed(0, (long) DynamicRouteUpdater.this.updateInterval);
            }
            // Clearing updateTask lets the next message create a new task.
            DynamicRouteUpdater.this.updateTask = null;
            DynamicRouteUpdater.this.updating = false;
        }

        public void cancelTask() {
            this.cancelled = true;
        }
    }
}
