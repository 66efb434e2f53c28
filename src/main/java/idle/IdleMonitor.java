/*
 * Runs queued tasks after garbage collections by holding only a weak reference to a Sentinel
 * object. When the collector clears that reference and finalizes the sentinel, it runs every
 * queued task on the finalizer thread and arms a new sentinel. addIdleTask arms the first
 * sentinel, and removeIdleTask drops it once the list empties, so nothing runs with no tasks. List
 * and sentinel changes are made under the shared lock.
 */
package idle;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IdleMonitor {

    /**
     * Null means disarmed; finalize runs tasks only when this is set and already cleared, so a
     * replaced or dropped sentinel that finalizes later does nothing.
     */
    public static WeakReference<Sentinel> sentinel;
    public static ArrayList<Runnable> idleTasks = new ArrayList<>();


    public static Object lock = new Object();

    /**
     * Uptime in milliseconds of the latest sentinel finalization, written before the lock is
     * taken, so even a stale sentinel that then returns updates it.
     */
    public static long gcTime;

    public static ArrayList getIdleTasks() {
        return idleTasks;
    }

    public static WeakReference setSentinel(WeakReference sentinel) {
        IdleMonitor.sentinel = sentinel;
        return sentinel;
    }

    public static Object getLock() {
        return lock;
    }

    public static void removeIdleTask(Runnable r){

        synchronized (lock){
            idleTasks.remove(r);

            if (idleTasks.isEmpty()){
                sentinel = null;
            }
        }
    }

    public static long setGcTime(long gcTime) {
        IdleMonitor.gcTime = gcTime;
        return gcTime;
    }

    /**
     * A sentinel is created only when none is armed, so repeated adds share one pending sentinel.
     */
    public static void addIdleTask(Runnable r){
        synchronized (lock){
            idleTasks.add(r);

            if (sentinel == null){
                sentinel = new WeakReference(new Sentinel());
            }
        }
    }


    // Only weakly reachable: finalized on a garbage collection, runs the tasks and arms a new sentinel.
    public static final class Sentinel{
        public void finalize()throws Throwable{
             setGcTime(SystemClock.uptimeMillis());
            synchronized (getLock()) {
                // Only the armed sentinel, whose reference has been cleared, runs the tasks.
                if (sentinel == null || sentinel.get() != null) {
                    return;
                }
                ArrayList<Runnable> tasks = getIdleTasks();

                try {
                    // Size is read on each pass; a throwing task ends this round, so with three
                    // tasks where the second throws, the third is skipped, yet a new sentinel is
                    // still armed.
                    int i = 0;
                    while (i < tasks.size()) {
                        if (tasks.get(i) != null) {
                            tasks.get(i).run();
                        }
                        i++;
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
                // Re-arms a fresh sentinel so tasks run again after the next collection.
                setSentinel(new WeakReference(new Sentinel()));
            }

        }

    }


}
